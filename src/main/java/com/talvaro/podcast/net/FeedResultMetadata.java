/*
 * Immutable result record that pairs a page of FeedMusic items with the refresh and autoRefresh
 * flags of the request that produced it. subscribeStatus in StatusKt posts one of these to its
 * result LiveData on each success. Equality and hashing cover all three fields, so two results
 * with the same page but different flags differ.
 */
package com.talvaro.podcast.net;

import app.feed.FeedMusic;
import app.model.Pageable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FeedResultMetadata {

    @NotNull
    public final Pageable<FeedMusic> pageable;
    /**
     * Both flags are copied unchanged from the arguments that subscribeStatus was called with.
     */
    public final boolean refresh;
    public final boolean autoRefresh;

    public FeedResultMetadata(@NotNull Pageable<FeedMusic> pageable, boolean refresh, boolean autoRefresh) {
        Intrinsics.checkNotNullParameter(pageable, "pageable");
        this.pageable = pageable;
        this.refresh = refresh;
        this.autoRefresh = autoRefresh;
    }

    @NotNull
    public final Pageable<FeedMusic> getPageable() {
        return this.pageable;
    }

    public final boolean getRefresh() {
        return this.refresh;
    }

    public final boolean getAutoRefresh() {
        return this.autoRefresh;
    }

    @NotNull
    public final Pageable<FeedMusic> component1() {
        return this.pageable;
    }

    public final boolean component2() {
        return this.refresh;
    }

    public final boolean component3() {
        return this.autoRefresh;
    }

    @NotNull
    public final FeedResultMetadata copy(@NotNull Pageable<FeedMusic> pageable, boolean refresh, boolean autoRefresh) {
        Intrinsics.checkNotNullParameter(pageable, "pageable");
        return new FeedResultMetadata(pageable, refresh, autoRefresh);
    }

    /**
     * Bit values 1, 2 and 4 in mask keep pageable, refresh and autoRefresh from this$0; for
     * example mask 6 takes a new page but keeps both flags.
     */
    public static FeedResultMetadata copy$default(
            FeedResultMetadata this$0, Pageable pageable, boolean refresh, boolean autoRefresh, int mask, Object handler) {
        if ((mask & 1) != 0) {
            pageable = this$0.pageable;
        }

        if ((mask & 2) != 0) {
            refresh = this$0.refresh;
        }

        if ((mask & 4) != 0) {
            autoRefresh = this$0.autoRefresh;
        }

        return this$0.copy(pageable, refresh, autoRefresh);
    }

    @Override
    @NotNull
    public String toString() {
        return "FeedResultMetadata(pageable=" + this.pageable + ", refresh=" + this.refresh + ", autoRefresh=" + this.autoRefresh + ')';
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false; a pageable hashing to 0 with
        // refresh true and autoRefresh false yields (0 * 31 + 1231) * 31 + 1237 = 39398.
        return (this.pageable.hashCode() * 31 + Boolean.hashCode(this.refresh)) * 31 + Boolean.hashCode(this.autoRefresh);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FeedResultMetadata)) {
            return false;
        } else {
            FeedResultMetadata that = (FeedResultMetadata) other;
            // Compares pageable first and stops at the first field that differs, then compares
            // refresh and autoRefresh.
            return !Intrinsics.areEqual(this.pageable, that.pageable)
                    ? false
                    : (this.refresh != that.refresh ? false : this.autoRefresh == that.autoRefresh);
        }
    }
}
