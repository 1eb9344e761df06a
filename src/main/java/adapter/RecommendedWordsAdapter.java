/*
 * Lists words as buttons and hands the tapped BrainResult to onClickItem. The adapter owns its
 * items list. setItems copies a list in without notifying, so it suits filling the adapter before
 * it is attached, while addItem appends one item and reports the insertion. Each row reaches its
 * views through a delegate built from RecommendedWordsViewHolderBinding.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talvaro.podcast.R;

import com.talvaro.podcast.databinding.ItemRecommendedWordsBinding;

import app.ui.widget.ViewExtensionsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import app.model.BrainResult;

import org.jetbrains.annotations.NotNull;

import com.talvaro.viewbinding.ViewBindingDelegate;

public final class RecommendedWordsAdapter extends RecyclerView.Adapter<RecommendedWordsAdapter.RecommendedWordsViewHolder> {
    @NotNull
    public final Function1<BrainResult, Unit> onClickItem;
    @NotNull
    public List<BrainResult> items;
    
    public RecommendedWordsAdapter(@NotNull Function1<? super BrainResult, Unit> onClickItem) {
        super();
        this.onClickItem = (Function1<BrainResult, Unit>) onClickItem;
        items = new ArrayList<>();
    }
    
    /**
     * The size before adding is the new item's position: with 3 items, the new one is inserted at
     * 3.
     */
    public final void addItem(@NotNull BrainResult model) {
        int size = items.size();
        items.add(model);
        notifyItemInserted(size);
    }
    
    @Override
    public void onBindViewHolder(@NotNull RecommendedWordsViewHolder holder, int position) {
        // getOrNull leaves the row unbound instead of throwing when position is past the end of
        // the list.
        BrainResult item = CollectionsKt.getOrNull(items, position);
        if (item != null) {
            holder.bind(item);
        }
    }
    
    @Override
    @NotNull
    public RecommendedWordsViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Object properties = RecommendedWordsViewHolder.BINDING_PROPERTIES;
        // attachToRoot is false because RecyclerView adds the row to parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommended_words, parent, false);
        return new RecommendedWordsViewHolder(view);
    }
    
    /**
     * Replaces the contents in place without any notify call; the elements are copied in, so later
     * changes to dataList do not reach the adapter.
     */
    public final void setItems(@NotNull List<BrainResult> dataList) {
        items.clear();
        items.addAll(dataList);
    }
    
    @Override
    public int getItemCount() {
        return items.size();
    }
    
    public final class RecommendedWordsViewHolder extends RecyclerView.ViewHolder {
        /**
         * Property reference handed to the binding delegate's getValue.
         */
        public static final KProperty<?>[] BINDING_PROPERTIES = {Reflection.property1(new PropertyReference1Impl(
                RecommendedWordsViewHolder.class, "binding",
                "getBinding()Lcom/talvaro/podcast/databinding/ItemRecommendedWordsBinding;", 0))};
        @NotNull
        public final ViewBindingDelegate binding$delegate = new ViewBindingDelegate<>(new RecommendedWordsViewHolderBinding(this));
        
        public RecommendedWordsViewHolder(@NotNull View view) {
            super(view);
        }
        
        /**
         * Static bridge invoked by the click action with the bean captured at bind time.
         */
        public static final Unit onWordClick(RecommendedWordsAdapter adapter, BrainResult bean, View it) {
            adapter.onClickItem.invoke(bean);
            return Unit.INSTANCE;
        }
        
        public final void bind(@NotNull BrainResult bean) {
            ItemRecommendedWordsBinding binding = getBinding();
            RecommendedWordsAdapter adapter = RecommendedWordsAdapter.this;
            binding.wordsBtn.setText(bean.getWord());
            Button wordsBtn = binding.wordsBtn;
            // The click action is set on each bind, so a recycled row reports the bean it
            // currently shows.
            ViewExtensionsKt.setClickAction(wordsBtn, view -> onWordClick(adapter, bean, view));
        }
        
        @NotNull
        public final ItemRecommendedWordsBinding getBinding() {
            ViewBinding binding = binding$delegate.getValue(this, BINDING_PROPERTIES[0]);
            return (ItemRecommendedWordsBinding) binding;
        }
    }
}
