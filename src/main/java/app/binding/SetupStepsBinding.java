/*
 * Turns the setup_steps layout into a holder of eleven required views: two per-step icons, numbers
 * and titles, two guidelines, a back button, a page title and a status-bar placeholder. inflate
 * builds the tree and passes its root to bind. bind fills the fields through the constructor after
 * every lookup succeeds, or throws naming the first missing id. Lookups follow a fixed order, so a
 * layout lacking several ids always reports the earliest one in that order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.StatusBarPlaceholder;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 与布局文件 setup_steps.xml 对应的 ViewBinding 实现类。
 * 说明：这里仍然按照 ViewBinding 的既有规则返回 ConstraintLayout 根布局。
 */
public final class SetupStepsBinding implements ViewBinding {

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
     * 第一步图标。
     */
    @NonNull
    public final AppCompatImageView imageStep1;

    /**
     * 第二步图标。
     */
    @NonNull
    public final AppCompatImageView imageStep2;

    /**
     * 左侧辅助线。
     */
    @NonNull
    public final Guideline leftGuideline;

    /**
     * 第一步序号。
     */
    @NonNull
    public final AppCompatTextView numberStep1;

    /**
     * 第二步序号。
     */
    @NonNull
    public final AppCompatTextView numberStep2;

    /**
     * 右侧辅助线。
     */
    @NonNull
    public final Guideline rightGuideline;

    /**
     * 状态栏占位视图。
     */
    @NonNull
    public final StatusBarPlaceholder statusBarPlaceholder;

    /**
     * 标题。
     */
    @NonNull
    public final AppCompatTextView title;

    /**
     * 第一步标题。
     */
    @NonNull
    public final AppCompatTextView titleStep1;

    /**
     * 第二步标题。
     */
    @NonNull
    public final AppCompatTextView titleStep2;

    /**
     * Parameters follow the order that bind finds the views. Several share a type, such as
     * numberStep1, numberStep2 and the three titles, so a misordered call compiles but mixes up
     * steps.
     */
    public SetupStepsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView backButton,
            @NonNull AppCompatImageView imageStep1,
            @NonNull AppCompatImageView imageStep2,
            @NonNull Guideline leftGuideline,
            @NonNull AppCompatTextView numberStep1,
            @NonNull AppCompatTextView numberStep2,
            @NonNull Guideline rightGuideline,
            @NonNull StatusBarPlaceholder statusBarPlaceholder,
            @NonNull AppCompatTextView title,
            @NonNull AppCompatTextView titleStep1,
            @NonNull AppCompatTextView titleStep2
    ) {
        // 记录根布局，供 getRoot() 返回给调用方。
        this.rootView = rootView;
        // 保存分步引导所有关键控件引用，后续可以直接通过 binding.xxx 访问。
        this.backButton = backButton;
        // Step views are paired by suffix: imageStep1, numberStep1 and titleStep1 belong to the
        // first step, and the 2 fields to the second. Adding a step means a new field, constructor
        // parameter and lookup.
        this.imageStep1 = imageStep1;
        this.imageStep2 = imageStep2;
        this.leftGuideline = leftGuideline;
        this.numberStep1 = numberStep1;
        this.numberStep2 = numberStep2;
        this.rightGuideline = rightGuideline;
        this.statusBarPlaceholder = statusBarPlaceholder;
        this.title = title;
        this.titleStep1 = titleStep1;
        this.titleStep2 = titleStep2;
    }

    /**
     * Returns the root cast in bind, typed as ConstraintLayout, and always the same instance.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // 返回当前 binding 绑定的根布局 View。
        return rootView;
    }

    /**
     * 把一个已经 inflate 完成的根布局 View 绑定成 SetupStepsBinding。
     *
     * @param rootView 根布局 View
     * @return 绑定后的 SetupStepsBinding 实例
     */
    @NonNull
    public static SetupStepsBinding bind(@NonNull View rootView) {
        // 使用局部变量 id 记录当前正在查找的控件 ID，方便异常提示时定位问题。
        int id;
        // A labelled block gives every failed lookup one exit: break skips the remaining lookups
        // and the return, and lands on the throw below.
        missingId: {
            // 查找返回按钮控件；若查不到就是布局文件和代码不一致。
            id = R.id.backButton;
            // id is updated before each lookup so that, after a break, it names the view that was
            // not found.
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            // 查找第一步图标；若查不到就是布局文件和代码不一致。
            id = R.id.imageStep1;
            AppCompatImageView imageStep1 = ViewBindings.findChildViewById(rootView, id);
            if (imageStep1 == null) {
                break missingId;
            }
            // 查找第二步图标；若查不到就是布局文件和代码不一致。
            id = R.id.imageStep2;
            AppCompatImageView imageStep2 = ViewBindings.findChildViewById(rootView, id);
            if (imageStep2 == null) {
                break missingId;
            }
            // 查找左侧辅助线；若查不到就是布局文件和代码不一致。
            id = R.id.leftGuideline;
            // Guidelines are views inside the ConstraintLayout and are found like any other child.
            // A missing guideline fails binding even though it draws nothing.
            Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
            if (leftGuideline == null) {
                break missingId;
            }
            // 查找第一步序号控件；若查不到就是布局文件和代码不一致。
            id = R.id.numberStep1;
            AppCompatTextView numberStep1 = ViewBindings.findChildViewById(rootView, id);
            if (numberStep1 == null) {
                break missingId;
            }
            // 查找第二步序号控件；若查不到就是布局文件和代码不一致。
            id = R.id.numberStep2;
            // Example: if numberStep2 is absent, the five earlier lookups succeed, this one breaks
            // out, and the message names numberStep2. rightGuideline and every later view are
            // never checked.
            AppCompatTextView numberStep2 = ViewBindings.findChildViewById(rootView, id);
            if (numberStep2 == null) {
                break missingId;
            }
            // 查找右侧辅助线；若查不到就是布局文件和代码不一致。
            id = R.id.rightGuideline;
            Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
            if (rightGuideline == null) {
                break missingId;
            }
            // 查找状态栏占位视图；若查不到就是布局文件和代码不一致。
            id = R.id.statusBarPlaceholder;
            StatusBarPlaceholder statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (statusBarPlaceholder == null) {
                break missingId;
            }
            // 查找标题控件；若查不到就是布局文件和代码不一致。
            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // 查找第一步标题控件；若查不到就是布局文件和代码不一致。
            id = R.id.titleStep1;
            AppCompatTextView titleStep1 = ViewBindings.findChildViewById(rootView, id);
            if (titleStep1 == null) {
                break missingId;
            }
            // 查找第二步标题控件；若查不到就是布局文件和代码不一致。
            id = R.id.titleStep2;
            AppCompatTextView titleStep2 = ViewBindings.findChildViewById(rootView, id);
            // Success returns inside the block. When titleStep2 is null, control simply runs off
            // the block's end to the throw, with id still R.id.titleStep2.
            if (titleStep2 != null) {
                // The root must be a ConstraintLayout, or this cast throws a ClassCastException
                // after all eleven children were found.
                return new SetupStepsBinding(
                        (ConstraintLayout) rootView,
                        backButton,
                        imageStep1,
                        imageStep2,
                        leftGuideline,
                        numberStep1,
                        numberStep2,
                        rightGuideline,
                        statusBarPlaceholder,
                        title,
                        titleStep1,
                        titleStep2
                );
            }
        }
        // Resolves id into its full resource name in package:type/name form, so the message names
        // the exact missing view.
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only after a failed lookup, so bind never returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 先把布局文件 inflate 成 View，再返回对应的 SetupStepsBinding。
     *
     * @param inflater LayoutInflater
     * @return 绑定后的 SetupStepsBinding 实例
     */
    @NonNull
    public static SetupStepsBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards a null parent with no attachment, so the root has no parent-derived layout
        // params and must be added by the caller.
        return inflate(inflater, null, false);
    }

    /**
     * 先把布局文件 inflate 成 View，再按参数决定是否挂载到 parent，最后返回对应的 SetupStepsBinding。
     *
     * @param inflater LayoutInflater
     * @param parent 需要把当前布局挂载到哪个父容器里
     * @param attachToParent 是否把 inflate 好的 View 直接挂到 parent
     * @return 绑定后的 SetupStepsBinding 实例
     */
    @NonNull
    public static SetupStepsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot stays false, so the layout's own root comes back, not parent; parent, when
        // given, only shapes its layout params.
        View root = inflater.inflate(R.layout.setup_steps, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true; parent must then be non-null, or addView
            // throws before binding.
            parent.addView(root);
        }
        // bind searches only the inflated root's subtree, whether or not it now sits inside
        // parent.
        return bind(root);
    }
}
