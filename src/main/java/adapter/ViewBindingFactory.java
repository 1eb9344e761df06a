/*
 * Supplies AnswerHolder's binding. The delegate calls invoke, which binds views in the holder's
 * existing itemView instead of inflating a new layout.
 */
package adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.binding.PlaybackResultBinding;

// Creates the item binding from the holder's item view on first access.
@SourceDebugExtension({"SMAP\nExtension.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Extension.kt\ncom/talvaro/viewbinding/ExtensionKt$viewBinding$6\n+ 2 AnswerHolder.kt\ncom/talvaro/podcast/ui/details/adapter/AnswerHolder\n*L\n1#1,57:1\n25#2:58\n*E\n"})
public final class ViewBindingFactory implements Function0<ViewBinding> {
    // Holder whose itemView is bound; itemView is set by the time the holder is constructed.
    public final RecyclerView.ViewHolder holder;

    public ViewBindingFactory(RecyclerView.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public final ViewBinding invoke() {
        View itemView = this.holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        // Looks up child views inside itemView, so the item must use the matching layout.
        return PlaybackResultBinding.bind(itemView);
    }
}
