/*
 * Supplies the binding for a word row: invoke binds the held ViewHolder's itemView to
 * ItemRecommendedWordsBinding, and RecommendedWordsViewHolder hands this object to its
 * ViewBindingDelegate.
 */
package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talvaro.podcast.databinding.ItemRecommendedWordsBinding;

import kotlin.jvm.functions.Function0;

public final class RecommendedWordsViewHolderBinding implements Function0 {
    public final RecyclerView.ViewHolder holder;
    
    public RecommendedWordsViewHolderBinding(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }
    
    @Override
    public final ViewBinding invoke() {
        View itemView = holder.itemView;
        return ItemRecommendedWordsBinding.bind(itemView);
    }
}
