/*
 * Shows one list row with a coloured title and a two-column grid of recommended words. showWords
 * builds the title from two string resources, gives the grid a fresh RecommendedWordsAdapter
 * holding dataList, adds the spacing decoration the first time only, and then attaches the
 * adapter. A tapped word is first reported to callback if it is unread, then
 * KnowledgeDetailsActivity is opened with this holder's adapter position and the word.
 */
package adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.koin.KoinExtensionKt;

import com.talvaro.podcast.R;
import com.talvaro.podcast.ui.details.KnowledgeDetailsActivity;

import com.talvaro.podcast.databinding.ItemKnowledgeRecommendedWordsBinding;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import app.model.BrainResult;

import app.router.core.RouterExtensionsKt;

import org.jetbrains.annotations.NotNull;

import app.resources.DimensionKt;

import com.talvaro.viewbinding.ViewBindingDelegate;

import app.ui.widget.GridSpacingItemDecoration;

public final class RecommendedWordsHolder extends RecyclerView.ViewHolder {
    public static final KProperty<?>[] BINDING_PROPERTIES = {Reflection.property1(new PropertyReference1Impl(
            RecommendedWordsHolder.class, "binding",
            "getBinding()Lcom/talvaro/podcast/databinding/ItemKnowledgeRecommendedWordsBinding;", 0))};
    @NotNull
    public final KnowledgeAdapter.CallbackEvent callback;
    @NotNull
    public final ViewBindingDelegate binding$delegate;
    
    public RecommendedWordsHolder(@NotNull View view, @NotNull KnowledgeAdapter.CallbackEvent callback) {
        super(view);
        this.callback = callback;
        binding$delegate = new ViewBindingDelegate<>(new RecommendedWordsHolderBinding(this));
    }
    
    public static final Unit onWordClick(RecommendedWordsHolder this$0, ItemKnowledgeRecommendedWordsBinding binding,
            BrainResult bean) {
        // Only unread words trigger onUnreadWordClicked; read ones go straight to the detail
        // screen.
        if (!bean.isRead()) {
            this$0.callback.onUnreadWordClicked();
        }
        Context context = binding.getRoot().getContext();
        // getBindingAdapterPosition is read at click time and may be RecyclerView.NO_POSITION (-1)
        // if the row is no longer bound.
        RouterExtensionsKt.startContextIntent(context, KnowledgeDetailsActivity.Companion.buildIntent(this$0.getBindingAdapterPosition(), bean));
        return Unit.INSTANCE;
    }
    
    public final void showWords(@NotNull List<BrainResult> dataList) {
        ItemKnowledgeRecommendedWordsBinding binding = getBinding();
        TextView titleView = binding.tvTitle;
        // Title: highlighted lead-in followed by the plain rest
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int colorRes = R.color.recommended_words_highlight;
        int color = ContextCompat.getColor(KoinExtensionKt.getApplication(), colorRes);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        int start = builder.length();
        int highlightRes = R.string.recommended_words_title_highlight;
        String highlight = KoinExtensionKt.getResources().getString(highlightRes);
        builder.append(highlight);
        // Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE: the colour covers only the lead-in, and text
        // appended after its end stays plain.
        builder.setSpan(span, start, builder.length(), 17);
        int titleRes = R.string.recommended_words_title;
        String title = KoinExtensionKt.getResources().getString(titleRes);
        builder.append(title);
        // Copied into an immutable SpannedString before being shown.
        titleView.setText(new SpannedString(builder));
        RecyclerView wordsList = binding.rvWords;
        Context context = wordsList.getContext();
        // Two columns, matching the span count given to the spacing decoration below.
        wordsList.setLayoutManager(new GridLayoutManager(context, 2));
        RecommendedWordsHolder holder = this;
        Function1<BrainResult, Unit> onClick = bean -> onWordClick(holder, binding, bean);
        // A new adapter on each call, so rebinding this holder replaces the words instead of
        // adding to them.
        RecommendedWordsAdapter adapter = new RecommendedWordsAdapter(onClick);
        adapter.setItems(dataList);
        // Rebinding reuses the same RecyclerView, so the decoration is added only once; without
        // this check the spacing would build up.
        if (binding.rvWords.getItemDecorationCount() < 1) {
            RecyclerView list = binding.rvWords;
            int horizontalSpacing = DimensionKt.dpToPxInt(12.0F);
            int verticalSpacing = DimensionKt.dpToPxInt(12.0F);
            list.addItemDecoration(new GridSpacingItemDecoration(2, horizontalSpacing, verticalSpacing, false));
        }
        // Set after setItems, which issues no notify, so the grid reads the full list when the
        // adapter is attached.
        binding.rvWords.setAdapter(adapter);
    }
    
    public final ItemKnowledgeRecommendedWordsBinding getBinding() {
        ViewBinding binding = binding$delegate.getValue(this, BINDING_PROPERTIES[0]);
        return (ItemKnowledgeRecommendedWordsBinding) binding;
    }
}
