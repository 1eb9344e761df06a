/*
 * Shows a paged list of paragraphs as selectable text rows and follows a read-along position
 * through them. locateParagraph finds a paragraph by id in the loaded snapshot and stores its
 * position in highlightIndex. It pushes an UpdateSpan to the row, directly if the row is on screen
 * and otherwise as a change payload, then applyHighlight scrolls the list so the line holding the
 * span text is visible. applyHighlight needs the RecyclerView stored by onAttachedToRecyclerView
 * and does nothing before that. clearHighlight sends the CLEAR_SPAN payload to the current row,
 * and single taps on a row are mapped to a ReaderSegment and passed to onSpanClick.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Layout;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.koin.KoinExtensionKt;

import com.talvaro.podcast.R;

import com.talvaro.podcast.markdownreader.Paragraph;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import tts.engine.ReaderSegment;

import app.resources.DimensionKt;

import widget.SpanTextView;

public final class ParagraphAdapter extends PagingDataAdapter<Paragraph, ParagraphAdapter.ParagraphViewHolder> {
    /**
     * Payload sent through notifyItemChanged to wipe a row's highlight; onBindViewHolder matches
     * it by equality, so any payload equal to this string clears the row.
     */
    @NotNull
    public static final String CLEAR_SPAN = "clear_span";
    
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * Set in onAttachedToRecyclerView; applyHighlight and locateParagraph use it to find bound
     * rows and to scroll, and skip that work while it is null.
     */
    @Nullable
    public RecyclerView recyclerView;
    /**
     * Text of the last span passed to locateParagraph, kept so setHighlightEnabled(true) can
     * scroll back to it; clearHighlight leaves it as is.
     */
    @Nullable
    public String highlightQuery;
    /**
     * Receives the ReaderSegment under a single tap; while null, taps end after the segment
     * lookup.
     */
    @Nullable
    public Function1<? super ReaderSegment, Unit> onSpanClick;
    /**
     * Adapter position of the row carrying the highlight, or -1 when there is none; clearHighlight
     * resets it and locateParagraph overwrites it.
     */
    public int highlightIndex = -1;
    /**
     * Gates only the scrolling in applyHighlight; locateParagraph still paints spans while it is
     * false.
     */
    public boolean highlightEnabled = true;
    /**
     * Band at the bottom of the list that counts as off screen: a target line must sit at least
     * this far above the list's bottom edge to avoid a scroll.
     */
    public final int scrollMarginPx = DimensionKt.dpToPxInt(50.0F);
    /**
     * Top and bottom padding of each paragraph row.
     */
    public final int spanPaddingPx = DimensionKt.dpToPxInt(4.0F);
    
    public ParagraphAdapter() {
        // Passes only the diff callback; the other two constructor arguments keep their defaults.
        super(ParagraphDiffCallback.INSTANCE);
    }
    
    /**
     * Static entry used by the runnable posted in applyHighlight to retry once layout has run.
     */
    public static final void reapplyHighlight(ParagraphAdapter this$0, int position, String querytext) {
        this$0.applyHighlight(position, querytext);
    }
    
    /**
     * Scrolls rv so the line holding the first occurrence of querytext sits at the list's top,
     * unless that line is already visible. The match is case-sensitive and starts at offset 0, so
     * if the text also occurs earlier in the paragraph that earlier line is used. Nothing happens
     * when the text is missing or the TextView has no Layout yet.
     */
    public final void scrollToHighlight(RecyclerView rv, ParagraphViewHolder vh, int position, String querytext) {
        SpanTextView textView = vh.getTextView();
        int index = StringsKt.indexOf(textView.getText().toString(), querytext, 0, false);
        if (index < 0) {
            return;
        }
        Layout layout = textView.getLayout();
        if (layout == null) {
            return;
        }
        int lineTop = layout.getLineTop(layout.getLineForOffset(index));
        int[] textLocation = new int[2];
        textView.getLocationOnScreen(textLocation);
        // Screen Y of the matched line: the view's screen top plus the line's top inside the
        // layout.
        int targetY = textLocation[1] + lineTop;
        int[] listLocation = new int[2];
        rv.getLocationOnScreen(listLocation);
        int listTop = listLocation[1];
        int height = rv.getHeight();
        // Leave the list alone while the matched line is inside the visible area
        if (listTop <= targetY && targetY <= height + listTop - scrollMarginPx) {
            return;
        }
        // Example: listTop 200, height 1000 and a 150 px margin give a visible band of 200..1050;
        // a line at 1100 yields dy 900, which brings it to the list's top edge.
        int dy = targetY - listTop;
        // Stops any fling first so it does not carry on after the jump made by scrollBy.
        rv.stopScroll();
        rv.scrollBy(0, dy);
    }
    
    /**
     * Turning it on re-runs the scroll for the stored index and query; turning it off only stops
     * later scrolls and leaves spans in place.
     */
    public final void setHighlightEnabled(boolean value) {
        this.highlightEnabled = value;
        if (value) {
            applyHighlight(highlightIndex, highlightQuery);
        }
    }
    
    public final void setOnSpanClick(@Nullable Function1<? super ReaderSegment, Unit> p0) {
        this.onSpanClick = p0;
    }
    
    /**
     * Brings the row at position into view and then scrolls to querytext inside it. Returns early
     * when querytext is null, highlighting is off, position is -1 or no list is attached.
     */
    public final void applyHighlight(int position, String querytext) {
        if (querytext == null) {
            return;
        }
        if (!highlightEnabled) {
            return;
        }
        if (position == -1) {
            return;
        }
        RecyclerView rv = recyclerView;
        if (rv == null) {
            return;
        }
        // Null when the row at that position is not currently laid out.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        LinearLayoutManager manager = null;
        ParagraphViewHolder vh;
        if (holder instanceof ParagraphViewHolder) {
            vh = (ParagraphViewHolder) holder;
        } else {
            vh = null;
        }
        if (vh == null) {
            // The row is not laid out yet: bring it on screen and try again afterwards
            RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                manager = (LinearLayoutManager) layoutManager;
            }
            if (manager != null) {
                // Puts the row's top at the top of the list; with any other layout manager no
                // scroll is made here, but the retry is still posted.
                manager.scrollToPositionWithOffset(position, 0);
            }
            ParagraphAdapter adapter = this;
            // Runs after the next layout pass, when findViewHolderForAdapterPosition can return
            // the row and its TextView has a Layout.
            rv.post(() -> reapplyHighlight(adapter, position, querytext));
        } else {
            scrollToHighlight(rv, vh, position, querytext);
        }
    }
    
    /**
     * Moves the highlight to the paragraph with paragraphId and returns its adapter position, or
     * -1 if no loaded item has that id. The span starts at updateSpanStart and its end is set by
     * progress (see ParagraphViewHolder.applySpan); spanText is also the text scrolled to. The
     * previous row's span is not cleared here and highlightIndex is overwritten, so a later
     * clearHighlight reaches only the new row.
     */
    public final int locateParagraph(@NotNull String paragraphId, int updateSpanStart, int updateSpanEnd,
            @NotNull String spanText, float progress) {
        int position = -1;
        int index = 0;
        // Linear scan of the items loaded so far; null placeholders have no id and never match.
        for (Paragraph paragraph : snapshot()) {
            if (Intrinsics.areEqual(paragraph != null ? paragraph.getId() : null, paragraphId)) {
                position = index;
                break;
            }
            index++;
        }
        // Not found: highlightIndex and highlightQuery keep their earlier values.
        if (position == -1) {
            return -1;
        }
        this.highlightIndex = position;
        UpdateSpan span = new UpdateSpan(updateSpanStart, updateSpanEnd, spanText, progress);
        RecyclerView rv = recyclerView;
        RecyclerView.ViewHolder holder;
        if (rv != null) {
            holder = rv.findViewHolderForAdapterPosition(this.highlightIndex);
        } else {
            holder = null;
        }
        ParagraphViewHolder vh = null;
        if (holder instanceof ParagraphViewHolder) {
            vh = (ParagraphViewHolder) holder;
        }
        if (vh == null) {
            // Row not bound to a view: the span travels as a payload and is applied in the payload
            // overload of onBindViewHolder.
            notifyItemChanged(this.highlightIndex, span);
        } else {
            vh.applySpan(span);
        }
        highlightQuery = spanText;
        // Scrolls to spanText in the row, subject to highlightEnabled.
        applyHighlight(this.highlightIndex, spanText);
        return this.highlightIndex;
    }
    
    /** True once the adapter is attached to a list, so positions can be scrolled to. */
    public final boolean isReady() {
        return recyclerView != null;
    }

    @Override
    public void onAttachedToRecyclerView(@NotNull RecyclerView recyclerView) {
        // Stored before the superclass call and kept for findViewHolderForAdapterPosition and
        // scrolling.
        this.recyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
    }
    
    /**
     * Sends CLEAR_SPAN to the row at highlightIndex and then marks that no highlight exists; with
     * no highlight it does nothing.
     */
    public final void clearHighlight(@Nullable String querytext) {
        int index = this.highlightIndex;
        if (index == -1) {
            return;
        }
        notifyItemChanged(index, CLEAR_SPAN);
        this.highlightIndex = -1;
    }
    
    public final boolean isHighlightEnabled() {
        return highlightEnabled;
    }
    
    @Nullable
    public final Function1<ReaderSegment, Unit> getOnSpanClick() {
        // Unchecked cast from the stored wildcard type; the value is only ever invoked with a
        // ReaderSegment.
        return (Function1<ReaderSegment, Unit>) onSpanClick;
    }
    
    @Override
    public void onBindViewHolder(@NotNull ParagraphViewHolder holder, int position) {
        // Full bind; getItem returns null for a placeholder, and bind ignores null.
        holder.bind(getItem(position));
    }
    
    @Override
    public void onBindViewHolder(@NotNull ParagraphViewHolder holder, int position, @NotNull List<Object> payloads) {
        // An empty list means a full rebind, which the superclass routes to the two-argument
        // onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        // Payloads are applied in order, so an UpdateSpan followed by CLEAR_SPAN leaves the row
        // cleared; other payload types are skipped.
        for (Object payload : payloads) {
            if (payload instanceof UpdateSpan) {
                holder.applySpan((UpdateSpan) payload);
                continue;
            }
            if (Intrinsics.areEqual(payload, CLEAR_SPAN)) {
                holder.clearSpans();
            }
        }
    }
    
    @Override
    @NotNull
    public ParagraphViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        SpanTextView textView = new SpanTextView(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and height fitted to the text.
        textView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        // Scaled pixels, so the text follows the user's font-size setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        int colorRes = R.color.paragraph_text;
        // The colour is resolved from the application context, not from the row's context.
        textView.setTextColor(ContextCompat.getColor(KoinExtensionKt.getApplication(), colorRes));
        int padding = spanPaddingPx;
        textView.setPadding(0, padding, 0, padding);
        // Letter spacing is in ems; the line height uses a 1.15 multiplier with no extra pixels.
        textView.setLetterSpacing(0.03F);
        textView.setLineSpacing(0.0F, 1.15F);
        return new ParagraphViewHolder(textView);
    }
    
    /**
     * Holds no members; the constructor taking a DefaultConstructorMarker just delegates to the
     * no-argument one.
     */
    public static final class Companion {
        
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
        
        public Companion() {
        }
    }
    
    /**
     * Both checks compare only ids, so a paragraph whose text changes under the same id is treated
     * as unchanged and its row is not rebound.
     */
    public static final class ParagraphDiffCallback extends DiffUtil.ItemCallback<Paragraph> {
        @NotNull
        public static final ParagraphDiffCallback INSTANCE = new ParagraphDiffCallback();
        
        @Override
        public boolean areContentsTheSame(@NotNull Paragraph oldItem, @NotNull Paragraph newItem) {
            return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
        }
        
        @Override
        public boolean areItemsTheSame(@NotNull Paragraph oldItem, @NotNull Paragraph newItem) {
            return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
        }
    }
    
    /**
     * Inner class so bind can reach the adapter's onSpanClick through ParagraphAdapter.this.
     */
    public final class ParagraphViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final SpanTextView textView;
        
        public ParagraphViewHolder(@NotNull SpanTextView textView) {
            super(textView);
            this.textView = textView;
        }
        
        /**
         * Forwards every touch to the detector; when it returns false the TextView handles the
         * event itself, which keeps text selection working.
         */
        public static final boolean handleTouch(GestureDetector gestureDetector, View view, MotionEvent event) {
            return gestureDetector.onTouchEvent(event);
        }
        
        /**
         * Fills the row with the paragraph's spanned text and installs a tap handler tied to this
         * paragraph. A null paragraph returns at once, so a placeholder row keeps whatever it
         * showed before.
         */
        @SuppressLint(value = {"ClickableViewAccessibility"})
        public final void bind(@Nullable Paragraph paragraph) {
            if (paragraph == null) {
                return;
            }
            textView.setTextIsSelectable(true);
            // Removes any highlight left from the paragraph this recycled row showed before.
            textView.clearHighlightSpan();
            textView.setText(paragraph.getSpanned());
            Context context = textView.getContext();
            ParagraphAdapter adapter = ParagraphAdapter.this;
            // A new detector is built on each bind, so the tap handler always refers to the
            // paragraph just bound.
            GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(@NotNull MotionEvent event) {
                    // Converts the tap from view coordinates to layout coordinates by removing the
                    // total padding and adding the scroll offset.
                    int x = (int) (event.getX() - ParagraphViewHolder.this.getTextView().getTotalPaddingLeft()
                            + ParagraphViewHolder.this.getTextView().getScrollX());
                    int y = (int) (event.getY() - ParagraphViewHolder.this.getTextView().getTotalPaddingTop()
                            + ParagraphViewHolder.this.getTextView().getScrollY());
                    Layout layout = ParagraphViewHolder.this.getTextView().getLayout();
                    if (layout == null) {
                        return false;
                    }
                    // Character offset nearest the tap: first the line at y, then the offset at x
                    // on that line.
                    int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                    // Pick the first segment that contains the tapped character
                    ReaderSegment tapped = null;
                    for (ReaderSegment segment : paragraph.getChunks()) {
                        // Both ends are inclusive, so an offset on a boundary shared by two
                        // segments goes to whichever comes first in the list.
                        if (segment.getStartIndex() <= offset && offset <= segment.getEndIndex()) {
                            tapped = segment;
                            break;
                        }
                    }
                    if (tapped == null) {
                        return false;
                    }
                    Function1<ReaderSegment, Unit> listener = adapter.getOnSpanClick();
                    if (listener != null) {
                        listener.invoke(tapped);
                    }
                    // Returns false even after a hit, so the detector does not consume the tap.
                    return false;
                }
            });
            textView.setOnTouchListener((view, event) -> handleTouch(gestureDetector, view, event));
        }
        
        public final void clearSpans() {
            textView.clearHighlightSpan();
        }
        
        @NotNull
        public final SpanTextView getTextView() {
            return textView;
        }
        
        /**
         * Highlights from startIndex over the share of content given by progress, capped at
         * endIndex. Example: startIndex 10, endIndex 40, a 30-char content and progress 0.5 give
         * end 10 + 15 = 25; progress 1.2 gives 46, capped to 40. Nothing is drawn if either index
         * is past the text length.
         */
        public final void applySpan(@NotNull UpdateSpan segment) {
            int startIndex = segment.component1();
            int endIndex = segment.component2();
            String content = segment.component3();
            float progress = segment.component4();
            int length = textView.length();
            if (startIndex <= length && endIndex <= length) {
                // The int cast truncates the product toward zero before the cap is applied.
                int end = RangesKt.coerceAtMost((int) (content.length() * progress + startIndex), endIndex);
                textView.setHighlightSpan(startIndex, end);
            }
        }
    }
    
    /**
     * Value passed as a change payload: a character range in the row's text, the text being
     * spoken, and progress through it. equals and hashCode cover all four fields, with progress
     * compared through Float.compare.
     */
    public static final class UpdateSpan {
        public final int startIndex;
        public final int endIndex;
        @NotNull
        public final String content;
        public final float progress;
        
        public UpdateSpan(int startIndex, int endIndex, @NotNull String content, float progress) {
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.content = content;
            this.progress = progress;
        }
        
        /**
         * Builds a copy in which each set bit of mask keeps the field from span instead of the
         * given argument: 1 startIndex, 2 endIndex, 4 content, 8 progress. Example: mask 8 takes
         * the new range and content but keeps span.progress.
         */
        public static UpdateSpan copy$default(UpdateSpan span, int startIndex, int endIndex, String content,
                float progress, int mask, Object marker) {
            return span.copy((mask & 1) != 0 ? span.startIndex : startIndex, (mask & 2) != 0 ? span.endIndex : endIndex,
                    (mask & 4) != 0 ? span.content : content, (mask & 8) != 0 ? span.progress : progress);
        }
        
        /**
         * component1 to component4 return the fields in constructor order; applySpan unpacks the
         * span with them.
         */
        public final int component1() {
            return startIndex;
        }
        
        public final int component2() {
            return endIndex;
        }
        
        @NotNull
        public final String component3() {
            return content;
        }
        
        public final float component4() {
            return progress;
        }
        
        @NotNull
        public final UpdateSpan copy(int startIndex, int endIndex, @NotNull String content, float progress) {
            return new UpdateSpan(startIndex, endIndex, content, progress);
        }
        
        @Override
        public boolean equals(@Nullable Object p0) {
            if (this == p0) {
                return true;
            }
            if (!(p0 instanceof UpdateSpan)) {
                return false;
            }
            UpdateSpan other = (UpdateSpan) p0;
            if (startIndex != other.startIndex) {
                return false;
            }
            if (endIndex != other.endIndex) {
                return false;
            }
            if (!Intrinsics.areEqual(content, other.content)) {
                return false;
            }
            return Float.compare(progress, other.progress) == 0;
        }
        
        @NotNull
        public final String getContent() {
            return content;
        }
        
        public final int getEndIndex() {
            return endIndex;
        }
        
        @Override
        public int hashCode() {
            return ((Integer.hashCode(startIndex) * 31 + Integer.hashCode(endIndex)) * 31 + content.hashCode()) * 31
                    + Float.hashCode(progress);
        }
        
        public final float getProgress() {
            return progress;
        }
        
        public final int getStartIndex() {
            return startIndex;
        }
        
        @Override
        @NotNull
        public String toString() {
            return "UpdateSpan(startIndex=" + startIndex + ", endIndex=" + endIndex + ", content=" + content
                    + ", progress=" + progress + ")";
        }
    }
}
