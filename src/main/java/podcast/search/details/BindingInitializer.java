/*
 * Builds the row's view binding on demand: SearchDetailsAdapter.Holder hands one of these to its
 * ViewBindingDelegate, and each invoke binds the layout's views from that holder's itemView.
 */
package podcast.search.details;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.AiSearchResultBinding;

import kotlin.jvm.functions.Function0;

import androidx.viewbinding.ViewBinding;

@SourceDebugExtension("SMAP\nExtension.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Extension.kt\ncom/talvaro/viewbinding/ExtensionKt$viewBinding$6\n+ 2 SearchDetailsAdapter.kt\ncom/talvaro/podcast/ui/cyrolia/search/adapter/SearchDetailsAdapter$Holder\n*L\n1#1,57:1\n160#2:58\n*E\n")
public final class BindingInitializer implements Function0 {
    public final /* synthetic */ RecyclerView.ViewHolder holder;

    public BindingInitializer(RecyclerView.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public final ViewBinding invoke() {
        View itemView = holder.itemView;
        // itemView is checked for null first, so a missing view fails here rather than inside
        // bind.
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        return AiSearchResultBinding.bind(itemView);
    }
}
