/*
 * Collects the twelve required views of the knowledge_detail layout, plus its ConstraintLayout
 * root, into one final-field holder. The inflate overloads produce the view tree and always finish
 * in bind. bind checks each id in declaration order, from backButton through statusBarPlaceholder.
 * It either builds the binding from a full set or throws with the first id that is absent. The two
 * inflate overloads share one path: the single-argument form only forwards a null parent and no
 * attachment.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.MarqueeTextView;
import com.talvaro.podcast.widget.StatusBarPlaceholder;
import com.talvaro.podcast.widget.TypewriterView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 与布局文件 knowledge_detail.xml 对应的 ViewBinding 实现类。
 * 说明：这里仍然按照 ViewBinding 的既有规则返回 ConstraintLayout 根布局。
 */
public final class KnowledgeDetailBinding implements ViewBinding {

    /**
     * 当前绑定对象对应的根布局 View。
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * 返回按钮。
     */
    @NonNull
    public final AppCompatImageView backButton;

    /**
     * 底部按钮区域容器。
     */
    @NonNull
    public final ConstraintLayout bottomLayout;

    /**
     * 拷贝按钮。
     */
    @NonNull
    public final AppCompatImageView copyButton;

    /**
     * 删除按钮。
     */
    @NonNull
    public final AppCompatImageView deleteButton;

    /**
     * 删除中的加载进度条。
     */
    @NonNull
    public final ProgressBar deleteLoadingView;

    /**
     * 错误提示文案。
     */
    @NonNull
    public final AppCompatTextView errorText;

    /**
     * 知识库内容加载中的占位图标。
     */
    @NonNull
    public final AppCompatImageView knowledgeMsgLoading;

    /**
     * 知识库内容滚动容器。
     */
    @NonNull
    public final ScrollView knowledgeMsgScrollView;

    /**
     * 知识库打字机文本。
     */
    @NonNull
    public final TypewriterView knowledgeMsgText;

    /**
     * 知识库标题。
     */
    @NonNull
    public final MarqueeTextView knowledgeTitleText;

    /**
     * 举报按钮。
     */
    @NonNull
    public final AppCompatImageView reportButton;

    /**
     * 状态栏占位视图。
     */
    @NonNull
    public final StatusBarPlaceholder statusBarPlaceholder;

    /**
     * Argument order matches the field order and the lookup order in bind. Swapping two arguments
     * of the same type, such as copyButton and deleteButton, would compile but bind the wrong
     * views.
     */
    public KnowledgeDetailBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView backButton,
            @NonNull ConstraintLayout bottomLayout,
            @NonNull AppCompatImageView copyButton,
            @NonNull AppCompatImageView deleteButton,
            @NonNull ProgressBar deleteLoadingView,
            @NonNull AppCompatTextView errorText,
            @NonNull AppCompatImageView knowledgeMsgLoading,
            @NonNull ScrollView knowledgeMsgScrollView,
            @NonNull TypewriterView knowledgeMsgText,
            @NonNull MarqueeTextView knowledgeTitleText,
            @NonNull AppCompatImageView reportButton,
            @NonNull StatusBarPlaceholder statusBarPlaceholder
    ) {
        // 记录根布局，供 getRoot() 返回给调用方。
        this.rootView = rootView;
        // 保存知识库详情页所有关键控件引用，后续可直接通过 binding.xxx 访问。
        this.backButton = backButton;
        // These assignments copy references only; no listener, text or visibility is set, so every
        // view keeps its layout-defined state until a caller changes it.
        this.bottomLayout = bottomLayout;
        this.copyButton = copyButton;
        this.deleteButton = deleteButton;
        this.deleteLoadingView = deleteLoadingView;
        this.errorText = errorText;
        this.knowledgeMsgLoading = knowledgeMsgLoading;
        this.knowledgeMsgScrollView = knowledgeMsgScrollView;
        this.knowledgeMsgText = knowledgeMsgText;
        this.knowledgeTitleText = knowledgeTitleText;
        this.reportButton = reportButton;
        this.statusBarPlaceholder = statusBarPlaceholder;
    }

    /**
     * Returns the ConstraintLayout that was cast in bind, the same object on every call.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // 返回当前 binding 绑定的根布局 View。
        return rootView;
    }

    /**
     * 把一个已经 inflate 完成的根布局 View 绑定成 KnowledgeDetailBinding。
     *
     * @param rootView 根布局 View
     * @return 绑定后的 KnowledgeDetailBinding 实例
     */
    @NonNull
    public static KnowledgeDetailBinding bind(@NonNull View rootView) {
        // 使用局部变量 id 记录当前正在查找的控件 ID，方便异常提示时定位问题。
        int id;
        // Any break jumps past this block to the throw; the only way out with a result is the
        // return on the final successful lookup.
        missingId: {
            // 查找返回按钮控件；若查不到就是布局文件和代码不一致。
            id = R.id.backButton;
            // Lookups stop at the first null, so views after a missing one are never searched. For
            // example, with errorText absent, only six lookups run and the seventh id is never
            // touched.
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            // 查找底部按钮容器；若查不到就是布局文件和代码不一致。
            id = R.id.bottomLayout;
            // findChildViewById is generic, so the type of this local decides the cast. A view
            // with this id that is not a ConstraintLayout fails here with a ClassCastException,
            // not a null.
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }
            // 查找拷贝按钮控件；若查不到就是布局文件和代码不一致。
            id = R.id.copyButton;
            AppCompatImageView copyButton = ViewBindings.findChildViewById(rootView, id);
            if (copyButton == null) {
                break missingId;
            }
            // 查找删除按钮控件；若查不到就是布局文件和代码不一致。
            id = R.id.deleteButton;
            AppCompatImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }
            // 查找删除加载进度条；若查不到就是布局文件和代码不一致。
            id = R.id.deleteLoadingView;
            ProgressBar deleteLoadingView = ViewBindings.findChildViewById(rootView, id);
            if (deleteLoadingView == null) {
                break missingId;
            }
            // 查找错误提示控件；若查不到就是布局文件和代码不一致。
            id = R.id.errorText;
            AppCompatTextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }
            // 查找正文加载占位图标；若查不到就是布局文件和代码不一致。
            id = R.id.knowledgeMsgLoading;
            AppCompatImageView knowledgeMsgLoading = ViewBindings.findChildViewById(rootView, id);
            if (knowledgeMsgLoading == null) {
                break missingId;
            }
            // 查找正文滚动容器；若查不到就是布局文件和代码不一致。
            id = R.id.knowledgeMsgScrollView;
            // The id must resolve to a ScrollView or a subclass; a different view class throws at
            // this assignment instead of taking the missing-view path.
            ScrollView knowledgeMsgScrollView = ViewBindings.findChildViewById(rootView, id);
            if (knowledgeMsgScrollView == null) {
                break missingId;
            }
            // 查找正文打字机文本；若查不到就是布局文件和代码不一致。
            id = R.id.knowledgeMsgText;
            // The view with this id must be a TypewriterView or a subclass; any other class throws
            // a ClassCastException here rather than returning null.
            TypewriterView knowledgeMsgText = ViewBindings.findChildViewById(rootView, id);
            if (knowledgeMsgText == null) {
                break missingId;
            }
            // 查找标题文本；若查不到就是布局文件和代码不一致。
            id = R.id.knowledgeTitleText;
            // Same rule for MarqueeTextView: a plain TextView under this id would fail the
            // implicit cast, not the null check.
            MarqueeTextView knowledgeTitleText = ViewBindings.findChildViewById(rootView, id);
            if (knowledgeTitleText == null) {
                break missingId;
            }
            // 查找举报按钮控件；若查不到就是布局文件和代码不一致。
            id = R.id.reportButton;
            AppCompatImageView reportButton = ViewBindings.findChildViewById(rootView, id);
            if (reportButton == null) {
                break missingId;
            }
            // 查找状态栏占位视图；若查不到就是布局文件和代码不一致。
            id = R.id.statusBarPlaceholder;
            StatusBarPlaceholder statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
            // Final lookup: a non-null result returns at once, and a null one leaves the block
            // with id still set to R.id.statusBarPlaceholder for the message.
            if (statusBarPlaceholder != null) {
                // The root cast needs knowledge_detail's top-level element to be a
                // ConstraintLayout; it runs only after all twelve children were found.
                return new KnowledgeDetailBinding(
                        (ConstraintLayout) rootView,
                        backButton,
                        bottomLayout,
                        copyButton,
                        deleteButton,
                        deleteLoadingView,
                        errorText,
                        knowledgeMsgLoading,
                        knowledgeMsgScrollView,
                        knowledgeMsgText,
                        knowledgeTitleText,
                        reportButton,
                        statusBarPlaceholder
                );
            }
        }
        // getResourceName turns the numeric id into its full resource name, so the message names
        // the missing view, for example ending in id/deleteButton when that lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        // This line runs only after a failed lookup; bind never returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 先把布局文件 inflate 成 View，再返回对应的 KnowledgeDetailBinding。
     *
     * @param inflater LayoutInflater
     * @return 绑定后的 KnowledgeDetailBinding 实例
     */
    @NonNull
    public static KnowledgeDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment; the returned root is detached, and the
        // caller must add it to a container.
        return inflate(inflater, null, false);
    }

    /**
     * 先把布局文件 inflate 成 View，再按参数决定是否挂载到 parent，最后返回对应的 KnowledgeDetailBinding。
     *
     * @param inflater LayoutInflater
     * @param parent 需要把当前布局挂载到哪个父容器里
     * @param attachToParent 是否把 inflate 好的 View 直接挂到 parent
     * @return 绑定后的 KnowledgeDetailBinding 实例
     */
    @NonNull
    public static KnowledgeDetailBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is always false, so the inflater returns knowledge_detail's own root; a
        // non-null parent only contributes layout params.
        View root = inflater.inflate(R.layout.knowledge_detail, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and parent must then be non-null, or this
            // call throws before bind runs.
            parent.addView(root);
        }
        // bind always receives the layout root, whether or not it was attached, so lookups search
        // this layout's subtree only.
        return bind(root);
    }
}
