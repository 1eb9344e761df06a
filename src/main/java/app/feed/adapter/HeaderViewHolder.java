/*
 * Holder for one FeedAdapter header view; it adds no binding.
 */
package app.feed.adapter;

import android.view.View;

import app.feed.holder.BaseHolder;

public final class HeaderViewHolder extends BaseHolder {
    public HeaderViewHolder(View view) {
        super(view);
    }
}
