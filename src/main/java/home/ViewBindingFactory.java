/*
 * Holds one ViewHolder and, whenever invoke is called, binds ItemAuthorBinding to that holder's
 * itemView and returns the result.
 */
package home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.binding.ItemAuthorBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

/**
 * Creates the row's ItemAuthorBinding from the holder's itemView when the binding delegate
 * first asks for it.
 */
@SourceDebugExtension({"SMAP\nExtension.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Extension.kt\ncom/talvaro/viewbinding/ExtensionKt$viewBinding$6\n+ 2 CreateAiTypeAdapter.kt\ncom/talvaro/podcast/ui/home/CreateAiTypeAdapter$CreateAiTypeHolder\n*L\n1#1,57:1\n47#2:58\n*E\n"})
public final class ViewBindingFactory implements Function0 {
    // The holder whose itemView gets bound; set once in the constructor.
    public final RecyclerView.ViewHolder $$viewHolder;

    public ViewBindingFactory(RecyclerView.ViewHolder viewHolder) {
        this.$$viewHolder = viewHolder;
    }

    @Override
    public final ViewBinding invoke() {
        View view = this.$$viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        // itemView is already inflated at this point, since the holder receives the inflated view
        // in its constructor.
        return ItemAuthorBinding.bind(view);
    }
}
