package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.talvaro.podcast.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;

/**
 * 与布局文件 item_summary.xml 对应的 ViewBinding 实现类。
 *
 * 通过 bind() 方法，既可以接收已经 inflate 好的 View，
 * 也可以在 inflate() 里直接加载这层布局，然后把每个控件持有在字段里。
 */
public final class ItemSummaryBinding implements ViewBinding {

    /**
     * 当前绑定对象对应的根布局 View。
     */
    @NonNull
    public final View rootView;

    /**
     * 简介内容。
     */
    @NonNull
    public final AppCompatTextView description;

    /**
     * 图标。
     */
    @NonNull
    public final AppCompatImageView icon;

    /**
     * 更多按钮。
     */
    @NonNull
    public final AppCompatImageView more;

    /**
     * 标题。
     */
    @NonNull
    public final AppCompatTextView title;

    public ItemSummaryBinding(
            @NonNull View rootView,
            @NonNull AppCompatTextView description,
            @NonNull AppCompatImageView icon,
            @NonNull AppCompatImageView more,
            @NonNull AppCompatTextView title
    ) {
        // 记录根布局，供 getRoot() 返回给调用方。
        this.rootView = rootView;
        // 保存各个控件引用，后续可以直接通过 binding.xxx 访问。
        this.description = description;
        this.icon = icon;
        this.more = more;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        // 返回当前 binding 绑定的根布局 View。
        return rootView;
    }

    /**
     * 把一个已经 inflate 完成的根布局 View 绑定成 ItemSummaryBinding。
     *
     * @param rootView 根布局 View
     * @return 绑定后的 ItemSummaryBinding 实例
     */
    @NonNull
    public static ItemSummaryBinding bind(@NonNull View rootView) {
        // 使用局部变量 id 记录当前正在查找的控件 ID，方便异常提示时定位问题。
        int id;
        // Every lookup breaks out of this block on the first null, so id then holds the first
        // missing control's ID and the code after the block turns it into an error message.
        missingId: {
            // 查找 description 控件；若查不到就是布局文件和代码不一致。
            id = R.id.description;
            AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            // 查找 icon 控件；若查不到就是布局文件和代码不一致。
            id = R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            // 查找 more 控件；若查不到就是布局文件和代码不一致。
            id = R.id.more;
            AppCompatImageView more = ViewBindings.findChildViewById(rootView, id);
            if (more == null) {
                break missingId;
            }
            // 查找 title 控件；若查不到就是布局文件和代码不一致。
            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            // The last lookup is tested the other way round: the only exit that returns an
            // instance is here, and falling out of the block means title was missing.
            if (title != null) {
                return new ItemSummaryBinding(rootView, description, icon, more, title);
            }
        }
        // This line is reached only after a break or a null title, so id is always the ID that
        // failed; getResourceName gives a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 先把布局文件 inflate 成 View，再返回对应的 ItemSummaryBinding。
     *
     * @param inflater LayoutInflater
     * @param parent 需要把当前布局挂载到哪个父容器里
     * @return 绑定后的 ItemSummaryBinding 实例
     */
    @NonNull
    public static ItemSummaryBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent
    ) {
        // The parameter is annotated @NonNull, yet this explicit check still fails fast before
        // inflate is called.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // 把 item_summary.xml 挂载到传入的 parent 上，然后再把完整根布局绑定给 binding。
        inflater.inflate(R.layout.item_summary, parent);
        // With a parent given and no attach flag, the inflated layout is attached to parent, so
        // parent itself is passed to bind() and becomes rootView; the layout's own top-level view
        // is never kept.
        return bind(parent);
    }
}
