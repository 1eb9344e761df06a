/*
 * Supplies the grid cell's view binding on demand. The grid holder's ViewBindingDelegate calls
 * invoke, which binds ItemHomeImportGridBinding to the holder's item view.
 */
package home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talvaro.podcast.databinding.ItemHomeImportGridBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension({"SMAP\nExtension.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Extension.kt\ncom/talvaro/viewbinding/ExtensionKt$viewBinding$6\n+ 2 ImportTypeAdapter.kt\ncom/talvaro/podcast/ui/home/ImportTypeAdapter$GridHolder\n*L\n1#1,57:1\n207#2:58\n*E\n"})
final class GridBindingProvider implements Function0<ViewBinding> {
    private final RecyclerView.ViewHolder holder;

    public GridBindingProvider(RecyclerView.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public final ViewBinding invoke() {
        // itemView is set by the ViewHolder constructor, so invoke works only after the holder's
        // super constructor has run. The grid holder first calls it from its own constructor body.
        View itemView = this.holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        return ItemHomeImportGridBinding.bind(itemView);
    }
}
