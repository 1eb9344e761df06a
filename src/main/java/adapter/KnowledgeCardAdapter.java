package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvaro.podcast.R;

import java.util.ArrayList;
import java.util.List;

import app.model.BrainResult;

/**
 * Knowledge cards of the details screen: the podcast's own cards as one group at the top, then the
 * user's cards (questions with their answers), then a footer that says whether more pages load.
 * An answer being streamed goes into the last card.
 */
public final class KnowledgeCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface Listener {
        void onReport();

        void onResend(@NonNull BrainResult card);

        void onDelete(int position, @NonNull BrainResult card);

        void onRetryLoad();
    }

    private static final int TYPE_CARD = 0;
    private static final int TYPE_GROUP = 1;
    private static final int TYPE_FOOTER = 2;

    private final Listener listener;
    /** Cards and the top group (a List of cards); the footer is not in this list. */
    private final List<Object> items = new ArrayList<>();
    private boolean hasMore;
    private boolean failed;

    public KnowledgeCardAdapter(@NonNull Listener listener) {
        this.listener = listener;
    }

    @NonNull
    public List<Object> getCards() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == items.size()) return TYPE_FOOTER;
        return items.get(position) instanceof List ? TYPE_GROUP : TYPE_CARD;
    }

    public void setItems(@NonNull List<Object> newItems, boolean notify) {
        items.clear();
        items.addAll(newItems);
        if (notify) notifyDataSetChanged();
    }

    /** Replaces the top group with [cards]; an empty list removes it. */
    public void setTopCards(@NonNull List<BrainResult> cards, boolean notify) {
        boolean hadGroup = !items.isEmpty() && items.get(0) instanceof List;
        if (hadGroup) items.remove(0);
        if (!cards.isEmpty()) items.add(0, new ArrayList<>(cards));
        if (notify) notifyDataSetChanged();
    }

    public void appendCards(@NonNull List<BrainResult> cards) {
        int start = items.size();
        items.addAll(cards);
        notifyItemRangeInserted(start, cards.size());
    }

    public void addCard(@NonNull BrainResult card) {
        items.add(card);
        notifyItemInserted(items.size() - 1);
    }

    public void removeItemAt(int position) {
        if (position < 0 || position >= items.size()) return;
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void showLoadingMore() {
        hasMore = true;
        failed = false;
        notifyItemChanged(items.size());
    }

    public void showNoMore() {
        hasMore = false;
        failed = false;
        notifyItemChanged(items.size());
    }

    public void reload() {
        notifyDataSetChanged();
    }

    public void notifyItemsChanged() {
        notifyItemRangeChanged(0, items.size());
    }

    /** The card being answered: the last card of the list. */
    private BrainResult answering() {
        Object last = items.isEmpty() ? null : items.get(items.size() - 1);
        return last instanceof BrainResult ? (BrainResult) last : null;
    }

    private void updateAnswer(String text, int chatStatus) {
        BrainResult card = answering();
        if (card == null) return;
        if (text != null) card.setContent(text);
        card.setChatStatus(chatStatus);
        notifyItemChanged(items.size() - 1);
    }

    public void beginQuestion(@NonNull String messageId) {
        updateAnswer("", BrainResult.CHAT_STATUS_ACTIVE);
    }

    /** [text] is the answer so far (the stream hands over the whole text each time). */
    public void appendStreamText(@NonNull String text) {
        updateAnswer(text, BrainResult.CHAT_STATUS_ACTIVE);
    }

    public void appendMessage(@NonNull String message) {
        updateAnswer(message, BrainResult.CHAT_STATUS_ACTIVE);
    }

    /**
     * An answer that ended, with its text or the server's error detail, leaves the card at rest (0)
     * as its details screen does, so it opens, copies and deletes; 2 is a request that failed.
     */
    public void endQuestion() {
        updateAnswer(null, BrainResult.CHAT_STATUS_INITIAL);
    }

    public void showError(@NonNull String detail) {
        failed = true;
        updateAnswer(detail, BrainResult.CHAT_STATUS_INITIAL);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout box = new LinearLayout(parent.getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(box) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LinearLayout box = (LinearLayout) holder.itemView;
        box.removeAllViews();
        box.setOnClickListener(null);
        box.setOnLongClickListener(null);
        int type = getItemViewType(position);
        if (type == TYPE_FOOTER) {
            TextView footer = text(box, failed ? R.string.knowledge_retry : hasMore ? R.string.knowledge_loading_more : R.string.knowledge_no_more);
            if (failed) footer.setOnClickListener(v -> listener.onRetryLoad());
            return;
        }
        if (type == TYPE_GROUP) {
            for (Object card : (List<?>) items.get(position)) bindCard(box, (BrainResult) card, position);
            return;
        }
        BrainResult card = (BrainResult) items.get(position);
        bindCard(box, card, position);
        // Cards of the podcast itself (isHideDelete) can't be deleted; the user's own can.
        if (!card.isHideDelete()) {
            box.setOnLongClickListener(v -> {
                listener.onDelete(holder.getBindingAdapterPosition(), card);
                return true;
            });
        }
        if (card.isDone() && (card.getContent() == null || card.getContent().isEmpty())) {
            box.setOnClickListener(v -> listener.onResend(card));
        }
    }

    private void bindCard(LinearLayout box, BrainResult card, int position) {
        TextView question = text(box, 0);
        question.setText(card.getName());
        question.getPaint().setFakeBoldText(true);
        TextView answer = text(box, 0);
        answer.setText(card.getContent());
        if (card.isDone() && card.getContent() != null && !card.getContent().isEmpty()) {
            text(box, R.string.knowledge_report).setOnClickListener(v -> listener.onReport());
        }
    }

    private static TextView text(LinearLayout box, int resId) {
        TextView view = new TextView(box.getContext());
        if (resId != 0) view.setText(resId);
        view.setPadding(0, 8, 0, 8);
        box.addView(view);
        return view;
    }
}
