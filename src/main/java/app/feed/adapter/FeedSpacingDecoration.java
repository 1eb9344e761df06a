package app.feed.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.DimensionKt;

/** Spacing of the feed cards in a list: 4dp on every side of each card. */
public final class FeedSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing = DimensionKt.dpToPxInt(4f);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // This replaces whatever super set. Neighbouring cards each add 4dp, so the gap between
        // two cards is 8dp.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
