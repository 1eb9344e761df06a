/*
 * Serializable command carrying one non-null feed id. UploadServiceProxy.unsubscribeFeed sends it
 * for any non-null id, without a repository lookup.
 */
package app.upload;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class UnsubscribeFeedCommand implements Serializable {

    @NotNull
    public final String feedId;

    public UnsubscribeFeedCommand(@NotNull String feedId) {
        Intrinsics.checkNotNullParameter(feedId, "feedId");
        this.feedId = feedId;
    }

    @NotNull
    public final String getFeedId() {
        return this.feedId;
    }
}
