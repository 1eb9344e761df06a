/*
 * Wraps the views of the input_form layout in one object. Each inflate overload turns the layout
 * into a view tree and hands its root to bind. bind looks up ten required children by id, casts
 * the root to ConstraintLayout and passes everything to the constructor. Lookups run in a fixed
 * order and stop at the first missing view, so each failure reports exactly one id. Once built,
 * the binding only holds final references to views that already exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.StatusBarPlaceholder;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 与布局文件 input_form.xml 对应的 ViewBinding 实现类。
 * 说明：这里仍然按照 ViewBinding 的既有规则返回 ConstraintLayout 根布局。
 */
public final class InputFormBinding implements ViewBinding {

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
     * 底部占位视图。
     */
    @NonNull
    public final Space bottomSpace;

    /**
     * 输入区域整体容器。
     */
    @NonNull
    public final ConstraintLayout container;

    /**
     * 生成中的加载进度条。
     */
    @NonNull
    public final ProgressBar generateLoading;

    /**
     * 文本输入框。
     */
    @NonNull
    public final AppCompatEditText input;

    /**
     * 粘贴按钮。
     */
    @NonNull
    public final AppCompatImageView pasteButton;

    /**
     * 状态栏占位视图。
     */
    @NonNull
    public final StatusBarPlaceholder statusBarPlaceholder;

    /**
     * 提交按钮。
     */
    @NonNull
    public final AppCompatTextView submitButton;

    /**
     * 提示文案。
     */
    @NonNull
    public final AppCompatTextView tips;

    /**
     * 页面标题。
     */
    @NonNull
    public final AppCompatTextView title;

    /**
     * Takes the root and the ten child views in the same order that bind finds them. It stores
     * them as given without any checks, so a caller that skips bind must itself pass the real
     * children of rootView.
     */
    public InputFormBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView backButton,
            @NonNull Space bottomSpace,
            @NonNull ConstraintLayout container,
            @NonNull ProgressBar generateLoading,
            @NonNull AppCompatEditText input,
            @NonNull AppCompatImageView pasteButton,
            @NonNull StatusBarPlaceholder statusBarPlaceholder,
            @NonNull AppCompatTextView submitButton,
            @NonNull AppCompatTextView tips,
            @NonNull AppCompatTextView title
    ) {
        // 记录根布局，供 getRoot() 返回给调用方。
        this.rootView = rootView;
        // 保存文本输入页所有关键控件引用，后续可直接通过 binding.xxx 访问。
        this.backButton = backButton;
        // Each field is final and assigned exactly once here, so a binding keeps pointing at the
        // same view objects for its whole life.
        this.bottomSpace = bottomSpace;
        this.container = container;
        this.generateLoading = generateLoading;
        this.input = input;
        this.pasteButton = pasteButton;
        this.statusBarPlaceholder = statusBarPlaceholder;
        this.submitButton = submitButton;
        this.tips = tips;
        this.title = title;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers get the root already
     * typed; the same instance passed to the constructor is returned on every call.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // 返回当前 binding 绑定的根布局 View。
        return rootView;
    }

    /**
     * 把一个已经 inflate 完成的根布局 View 绑定成 InputFormBinding。
     *
     * @param rootView 根布局 View
     * @return 绑定后的 InputFormBinding 实例
     */
    @NonNull
    public static InputFormBinding bind(@NonNull View rootView) {
        // 使用局部变量 id 记录当前正在查找的控件 ID，方便异常提示时定位问题。
        int id;
        // The labelled block is the single failure exit: any failed lookup breaks out to the throw
        // below, where id still holds the id just searched. Only a complete set of views reaches
        // the return inside the block.
        missingId: {
            // 查找返回按钮控件；若查不到就是布局文件和代码不一致。
            id = R.id.backButton;
            // findChildViewById gives null when no view with this id is found under rootView, and
            // the null checks depend on that. The id must be assigned before each lookup, or a
            // failure would report the previous id.
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            // 查找底部占位视图；若查不到就是布局文件和代码不一致。
            id = R.id.bottomSpace;
            Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (bottomSpace == null) {
                break missingId;
            }
            // 查找输入区域容器；若查不到就是布局文件和代码不一致。
            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            // 查找生成加载进度条；若查不到就是布局文件和代码不一致。
            id = R.id.generateLoading;
            ProgressBar generateLoading = ViewBindings.findChildViewById(rootView, id);
            if (generateLoading == null) {
                break missingId;
            }
            // 查找输入框控件；若查不到就是布局文件和代码不一致。
            id = R.id.input;
            AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }
            // 查找粘贴按钮控件；若查不到就是布局文件和代码不一致。
            id = R.id.pasteButton;
            AppCompatImageView pasteButton = ViewBindings.findChildViewById(rootView, id);
            if (pasteButton == null) {
                break missingId;
            }
            // 查找状态栏占位视图；若查不到就是布局文件和代码不一致。
            id = R.id.statusBarPlaceholder;
            StatusBarPlaceholder statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (statusBarPlaceholder == null) {
                break missingId;
            }
            // 查找提交按钮控件；若查不到就是布局文件和代码不一致。
            id = R.id.submitButton;
            AppCompatTextView submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }
            // 查找提示文案控件；若查不到就是布局文件和代码不一致。
            id = R.id.tips;
            AppCompatTextView tips = ViewBindings.findChildViewById(rootView, id);
            if (tips == null) {
                break missingId;
            }
            // 查找标题控件；若查不到就是布局文件和代码不一致。
            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            // The last check is inverted: success returns from inside the block, and failure falls
            // off its end to the throw, so no break is needed.
            if (title != null) {
                // The cast requires the root of input_form to be a ConstraintLayout. Any other
                // root type fails here with a ClassCastException, even after all ten children were
                // found.
                return new InputFormBinding(
                        (ConstraintLayout) rootView,
                        backButton,
                        bottomSpace,
                        container,
                        generateLoading,
                        input,
                        pasteButton,
                        statusBarPlaceholder,
                        submitButton,
                        tips,
                        title
                );
            }
        }
        // Example: if pasteButton is absent, the first five lookups succeed and the sixth breaks
        // out with id equal to R.id.pasteButton. The message then ends with that id's full
        // resource name in package:type/name form.
        String missingId = rootView.getResources().getResourceName(id);
        // This path always throws, so bind never returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 先把布局文件 inflate 成 View，再返回对应的 InputFormBinding。
     *
     * @param inflater LayoutInflater
     * @return 绑定后的 InputFormBinding 实例
     */
    @NonNull
    public static InputFormBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no parent-derived layout params and is not attached;
        // the caller must add it to a container itself.
        return inflate(inflater, null, false);
    }

    /**
     * 先把布局文件 inflate 成 View，再按参数决定是否挂载到 parent，最后返回对应的 InputFormBinding。
     *
     * @param inflater LayoutInflater
     * @param parent 需要把当前布局挂载到哪个父容器里
     * @param attachToParent 是否把 inflate 好的 View 直接挂到 parent
     * @return 绑定后的 InputFormBinding 实例
     */
    @NonNull
    public static InputFormBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflation always passes attachToRoot as false, so the returned View is the layout's own
        // root and never parent. When parent is given, it only supplies layout params.
        View root = inflater.inflate(R.layout.input_form, parent, false);
        // Attaching is done by hand after inflation. When attachToParent is true, parent must be
        // non-null, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so a missing child still throws even though the root may
        // already sit inside parent.
        return bind(root);
    }
}
