/*
 * Blank holder FeedAdapter returns for unknown fixed item types.
 */
package app.feed.adapter;

import android.view.View;

import app.feed.holder.BaseHolder;

public final class NoneViewHolder extends BaseHolder {
    public NoneViewHolder(View view) {
        super(view);
    }
}
