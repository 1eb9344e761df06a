package widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.talvaro.podcast.R;

/**
 * Text view of a reader paragraph that marks one range (the part being read aloud) with a
 * background colour. At most one mark exists; setting another replaces it.
 */
public class SpanTextView extends AppCompatTextView {
    /**
     * The span last set by this view, kept so the next mark or clear can remove exactly it.
     */
    @Nullable
    private BackgroundColorSpan highlightSpan;

    public SpanTextView(Context context) {
        this(context, null);
    }

    public SpanTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Marks [start, end) of the current text. */
    public void setHighlightSpan(int start, int end) {
        CharSequence text = getText();
        // Plain text is copied into a SpannableString, marked, then set back; text that is already
        // spannable is marked in place.
        Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
        // Removing the old span first keeps at most one mark.
        if (highlightSpan != null) {
            spannable.removeSpan(highlightSpan);
        }
        highlightSpan = new BackgroundColorSpan(ContextCompat.getColor(getContext(), R.color.paragraph_highlight));
        // The range must lie within the text or setSpan throws. With EXCLUSIVE_EXCLUSIVE, text
        // inserted at either edge stays unmarked.
        spannable.setSpan(highlightSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (spannable != text) {
            setText(spannable, BufferType.SPANNABLE);
        }
    }

    public void clearHighlightSpan() {
        CharSequence text = getText();
        // If the text was replaced by non-spannable text, there is nothing to remove, but the
        // field is still reset.
        if (highlightSpan != null && text instanceof Spannable) {
            ((Spannable) text).removeSpan(highlightSpan);
        }
        highlightSpan = null;
    }
}
