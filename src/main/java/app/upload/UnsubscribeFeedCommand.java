package app.upload;

import nullness.NotNull;

import runtime.Intrinsics;

import java.io.Serializable;

/**
 * Serializable message asking the service to unsubscribe the given feed.
 */
public final class UnsubscribeFeedCommand implements Serializable {

    @NotNull
    public final String feedId;

    /**
     * The id must be non-null, and the runtime check throws if it is not.
     */
    public UnsubscribeFeedCommand(@NotNull String feedId) {
        Intrinsics.p(feedId, "feedId");
        this.feedId = feedId;
    }

    @NotNull
    public final String getFeedId() {
        return this.feedId;
    }
}
