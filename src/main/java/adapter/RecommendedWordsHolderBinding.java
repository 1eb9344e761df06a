/*
 * Supplies the binding for a knowledge row: invoke binds the held ViewHolder's itemView to
 * ItemKnowledgeRecommendedWordsBinding, and RecommendedWordsHolder hands this object to its
 * ViewBindingDelegate.
 */
package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talvaro.podcast.databinding.ItemKnowledgeRecommendedWordsBinding;

import kotlin.jvm.functions.Function0;

public final class RecommendedWordsHolderBinding implements Function0 {
    public final RecyclerView.ViewHolder holder;
    
    public RecommendedWordsHolderBinding(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }
    
    @Override
    public final ViewBinding invoke() {
        View itemView = holder.itemView;
        return ItemKnowledgeRecommendedWordsBinding.bind(itemView);
    }
}
