package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.talvaro.podcast.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;

/**
 * 与布局文件 text_content.xml 对应的 ViewBinding 实现类。
 * 说明：这里仍然按照 ViewBinding 的既有规则返回根布局 View，而不是只保留控件字段。
 */
public final class TextContentBinding implements ViewBinding {

    /**
     * 当前绑定对象对应的根布局 View。
     */
    @NonNull
    public final View rootView;

    /**
     * 正文内容。
     */
    @NonNull
    public final AppCompatTextView content;

    /**
     * Holds the root and the single content view; bind() only creates an instance once content was
     * found.
     */
    public TextContentBinding(
            @NonNull View rootView,
            @NonNull AppCompatTextView content
    ) {
        // 记录根布局，供 getRoot() 返回给调用方。
        this.rootView = rootView;
        // 保存正文控件引用，后续可直接通过 binding.content 访问。
        this.content = content;
    }

    @Override
    @NonNull
    public View getRoot() {
        // 返回当前 binding 绑定的根布局 View。
        return rootView;
    }

    /**
     * 把一个已经 inflate 完成的根布局 View 绑定成 TextContentBinding。
     *
     * @param rootView 根布局 View
     * @return 绑定后的 TextContentBinding 实例
     */
    @NonNull
    public static TextContentBinding bind(@NonNull View rootView) {
        // 查找唯一的正文控件；若查不到就是布局文件和代码不一致。
        int id = R.id.content;
        // A single lookup needs no labeled block: a missing view throws right away with this id.
        AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
        if (content == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new TextContentBinding(rootView, content);
    }

    /**
     * 先把布局文件 inflate 成 View，再返回对应的 TextContentBinding。
     *
     * @param inflater LayoutInflater
     * @param parent 需要把当前布局挂载到哪个父容器里
     * @return 绑定后的 TextContentBinding 实例
     */
    @NonNull
    public static TextContentBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent
    ) {
        // Explicit null check despite the @NonNull annotation, so a null parent fails here with
        // the message "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // 把 text_content.xml 挂载到传入的 parent 上，然后再把完整根布局绑定给 binding。
        inflater.inflate(R.layout.text_content, parent);
        // inflate with two arguments attaches to parent, so parent is bound as rootView and
        // content is searched for under parent.
        return bind(parent);
    }
}
