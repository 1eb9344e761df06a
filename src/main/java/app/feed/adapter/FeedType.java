/*
 * Names a feed item kind through a non-null type string.
 */
package app.feed.adapter;

import org.jetbrains.annotations.NotNull;

public interface FeedType {
    @NotNull
    String getType();
}
