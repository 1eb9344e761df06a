/*
 * Serializable command carrying one non-null feed id. UploadServiceProxy.subscribeFeed sends it
 * only after MusicRepo finds the id.
 */
package app.upload;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class SubscribeFeedCommand implements Serializable {

    @NotNull
    public final String feedId;

    public SubscribeFeedCommand(@NotNull String feedId) {
        Intrinsics.checkNotNullParameter(feedId, "feedId");
        this.feedId = feedId;
    }

    @NotNull
    public final String getFeedId() {
        return this.feedId;
    }
}
