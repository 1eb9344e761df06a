package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvaro.podcast.R;

import java.util.ArrayList;
import java.util.List;

import app.model.BrainResult;

/**
 * Knowledge cards of the details screen: the podcast's own cards as one group at the top
 * (RecommendedWordsHolder: a word opens its details), then the user's cards, questions with their
 * answers (AnswerHolder: open, copy, report, retry, delete), then a footer that says whether more
 * pages load. An answer being streamed goes into the last card. Positions are adapter positions,
 * the group included.
 */
public final class KnowledgeCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** What the cards ask of the screen; a card's retry sends its question again. */
    public interface Listener extends KnowledgeAdapter.Callback {
        void onResend(@NonNull BrainResult card);

        void onRetryLoad();

        /**
         * Retry is routed to onResend, so implementers only supply onResend.
         */
        @Override
        default void onRetry(@NonNull BrainResult bean) {
            onResend(bean);
        }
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
        // The +1 is the footer, which is present even when there are no cards.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == items.size()) return TYPE_FOOTER;
        // The top group is stored as a List; cards are BrainResult.
        return items.get(position) instanceof List ? TYPE_GROUP : TYPE_CARD;
    }

    /**
     * A group in [newItems] must be at index 0, or setTopCards will not find it.
     */
    public void setItems(@NonNull List<Object> newItems, boolean notify) {
        items.clear();
        items.addAll(newItems);
        if (notify) notifyDataSetChanged();
    }

    /** Replaces the top group with [cards]; an empty list removes it. */
    public void setTopCards(@NonNull List<BrainResult> cards, boolean notify) {
        // The group is only ever looked for at index 0. With notify false, the views stay stale
        // until reload().
        boolean hadGroup = !items.isEmpty() && items.get(0) instanceof List;
        if (hadGroup) items.remove(0);
        // The cards are copied, so later changes to the caller's list do not reach the adapter.
        if (!cards.isEmpty()) items.add(0, new ArrayList<>(cards));
        if (notify) notifyDataSetChanged();
    }

    public void appendCards(@NonNull List<BrainResult> cards) {
        // The old size is where the footer was, so the new cards go in just above it.
        int start = items.size();
        items.addAll(cards);
        notifyItemRangeInserted(start, cards.size());
    }

    public void addCard(@NonNull BrainResult card) {
        items.add(card);
        notifyItemInserted(items.size() - 1);
    }

    public void removeItemAt(int position) {
        // The footer position and out-of-range positions are ignored.
        if (position < 0 || position >= items.size()) return;
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void showLoadingMore() {
        hasMore = true;
        failed = false;
        // The footer's position always equals items.size().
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
        // The footer is not included in the range.
        notifyItemRangeChanged(0, items.size());
    }

    /** The card being answered: the last card of the list. */
    private BrainResult answering() {
        Object last = items.isEmpty() ? null : items.get(items.size() - 1);
        // When the last item is the group (no user cards yet), no card is updated.
        return last instanceof BrainResult ? (BrainResult) last : null;
    }

    private void updateAnswer(String text, int chatStatus) {
        BrainResult card = answering();
        if (card == null) return;
        // A null text keeps what the card already shows, as endQuestion does.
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
        // failed also turns the footer into a retry button the next time it is bound.
        failed = true;
        updateAnswer(detail, BrainResult.CHAT_STATUS_INITIAL);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_GROUP) {
            // The screen has nothing to do for an unread word beyond the details the word opens.
            return new RecommendedWordsHolder(inflater.inflate(R.layout.item_knowledge_recommended_words, parent, false), () -> { });
        }
        if (viewType == TYPE_CARD) {
            return new AnswerHolder(inflater.inflate(R.layout.playback_result, parent, false), listener);
        }
        TextView footer = new TextView(parent.getContext());
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Padding is in pixels, not dp.
        footer.setPadding(0, 8, 0, 8);
        return new RecyclerView.ViewHolder(footer) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The screen marks a card being deleted with the payload ("delete_loading", on).
        Object payload = payloads.isEmpty() ? null : payloads.get(payloads.size() - 1);
        if (holder instanceof AnswerHolder && payload instanceof List && ((List<?>) payload).contains("delete_loading")) {
            ((AnswerHolder) holder).showDeleting(((List<?>) payload).contains(true));
        } else {
            // Any other payload, or none, gets a full bind.
            onBindViewHolder(holder, position);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecommendedWordsHolder) {
            ((RecommendedWordsHolder) holder).showWords((List<BrainResult>) items.get(position));
        } else if (holder instanceof AnswerHolder) {
            AnswerHolder answer = (AnswerHolder) holder;
            BrainResult card = (BrainResult) items.get(position);
            // Holders are recycled, so the state of the previous card is cleared before binding.
            answer.resetViews();
            answer.bind(card);
            // A question whose answer failed to come (2, with no text) offers to be sent again.
            if (card.isDone() && (card.getContent() == null || card.getContent().isEmpty())) {
                answer.showErrorState();
            }
        } else {
            TextView footer = (TextView) holder.itemView;
            footer.setText(failed ? R.string.knowledge_retry : hasMore ? R.string.knowledge_loading_more : R.string.knowledge_no_more);
            // Cleared when not failed, so a recycled footer is not left clickable.
            footer.setOnClickListener(failed ? v -> listener.onRetryLoad() : null);
        }
    }
}
