package app.upload;

import nullness.NotNull;

import runtime.Intrinsics;

import java.io.Serializable;

/**
 * Serializable message asking the service to subscribe to the given feed.
 */
public final class SubscribeFeedCommand implements Serializable {

    @NotNull
    public final String feedId;

    /**
     * The id must be non-null.
     */
    public SubscribeFeedCommand(@NotNull String feedId) {
        Intrinsics.p(feedId, "feedId");
        this.feedId = feedId;
    }

    @NotNull
    public final String getFeedId() {
        return this.feedId;
    }
}
