package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvaro.podcast.R;

import java.util.ArrayList;
import java.util.List;

import app.model.BrainResult;

/**
 * Knowledge cards of a podcast: its own cards as one row of words at the top (RecommendedWordsHolder,
 * a tap opens the word's details), then the user's own cards with their answers (AnswerHolder: open,
 * copy, report, retry, delete). Positions are adapter positions, the row of words included.
 */
public final class KnowledgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** What the user's cards ask of the screen. */
    public interface Callback {
        void onRetry(@NonNull BrainResult bean);

        void onReport();

        void onDelete(int position, @NonNull BrainResult bean);
    }

    /** What the row of the podcast's words tells the screen. */
    public interface CallbackEvent {
        void onUnreadWordClicked();
    }

    private static final int TYPE_WORDS = 1;
    private static final int TYPE_ANSWER = 2;

    @NonNull
    private final Callback callback;
    @NonNull
    private final CallbackEvent callbackEvent;
    private final List<BrainResult> words = new ArrayList<>();
    private final List<BrainResult> answers = new ArrayList<>();

    public KnowledgeAdapter(@NonNull Callback callback, @NonNull CallbackEvent callbackEvent) {
        this.callback = callback;
        this.callbackEvent = callbackEvent;
    }

    /** Shows the podcast's own cards and the user's cards, replacing what was shown. */
    public void setCards(@NonNull List<BrainResult> podcastCards, @NonNull List<BrainResult> ownCards) {
        words.clear();
        // The podcast's own cards are not the user's to delete; their details screen hides delete.
        for (BrainResult card : podcastCards) {
            card.setHideDelete(true);
        }
        words.addAll(podcastCards);
        answers.clear();
        answers.addAll(ownCards);
        notifyDataSetChanged();
    }

    /** Drops the user's card at the adapter position (as given to onDelete); other positions are ignored. */
    public void removeAt(int position) {
        int index = position - wordsRowCount();
        if (index < 0 || index >= answers.size()) {
            return;
        }
        answers.remove(index);
        notifyItemRemoved(position);
    }

    private int wordsRowCount() {
        return words.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return wordsRowCount() + answers.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < wordsRowCount() ? TYPE_WORDS : TYPE_ANSWER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_WORDS) {
            View view = inflater.inflate(R.layout.item_knowledge_recommended_words, parent, false);
            return new RecommendedWordsHolder(view, callbackEvent);
        }
        View view = inflater.inflate(R.layout.playback_result, parent, false);
        return new AnswerHolder(view, callback);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecommendedWordsHolder) {
            ((RecommendedWordsHolder) holder).showWords(words);
        } else if (holder instanceof AnswerHolder) {
            ((AnswerHolder) holder).bind(answers.get(position - wordsRowCount()));
        }
    }
}
