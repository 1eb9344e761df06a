/*
 * Wraps another media source so that each timeline it reports is rewritten before the player sees
 * it, while every other call goes straight to the base source. prepareSource records the player's
 * caller in the listeners map under a SpeedSourceInfoListener and hands that listener to the base.
 * Refreshes from the base therefore pass through the listener, which wraps each Timeline in a
 * SpeedTimeline. Each of its windows is reported as neither seekable nor dynamic, with a live
 * configuration whose maximum playback speed is 2. releaseSource removes the map entry and passes
 * the same listener back, so the base sees one caller object from prepare to release.
 */
package com.talvaro.podcast.tts;

import androidx.annotation.OptIn;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.ForwardingTimeline;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.upstream.Allocator;

import android.os.Handler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@OptIn(markerClass = UnstableApi.class)
public final class SpeedMediaSource implements MediaSource {

    @NotNull
    public final MediaSource base;

    /**
     * Each key is a caller given to prepareSource, and each value is the wrapper the base source
     * knows that caller by. An entry lasts from prepareSource until releaseSource for that caller.
     */
    private final Map<MediaSourceCaller, SpeedSourceInfoListener> listeners = new HashMap<>();

    public SpeedMediaSource(@NotNull MediaSource base) {
        Intrinsics.checkNotNullParameter(base, "base");
        this.base = base;
    }

    @Override
    public void prepareSource(@NotNull MediaSourceCaller caller, @Nullable TransferListener mediaTransferListener, @NotNull PlayerId playerId) {
        Intrinsics.checkNotNullParameter(caller, "caller");
        Intrinsics.checkNotNullParameter(playerId, "playerId");
        // computeIfAbsent reuses the existing wrapper when the same caller prepares again, so the
        // base never sees two wrappers for one caller; the constructor reference builds a wrapper
        // around the caller.
        base.prepareSource(listeners.computeIfAbsent(caller, SpeedSourceInfoListener::new), mediaTransferListener, playerId);
    }

    @Override
    @UnstableApi
    public void removeEventListener(@NotNull MediaSourceEventListener p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        base.removeEventListener(p0);
    }

    @Override
    @UnstableApi
    public void addEventListener(@NotNull Handler p0, @NotNull MediaSourceEventListener p1) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        Intrinsics.checkNotNullParameter(p1, "p1");
        base.addEventListener(p0, p1);
    }

    @Override
    @UnstableApi
    public void enable(@NotNull MediaSourceCaller p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        // The original caller, not the wrapper, is forwarded here and in disable; release
        // forwards the wrapper registered in prepareSource.
        base.enable(p0);
    }

    @Override
    @UnstableApi
    public void removeDrmEventListener(@NotNull DrmSessionEventListener p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        base.removeDrmEventListener(p0);
    }

    @Override
    @UnstableApi
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        base.maybeThrowSourceInfoRefreshError();
    }

    @NotNull
    @Override
    @UnstableApi
    public MediaPeriod createPeriod(@NotNull MediaPeriodId p0, @NotNull Allocator p1, long p2) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        Intrinsics.checkNotNullParameter(p1, "p1");
        // Periods are returned unwrapped; only the timeline delivered through the listener is
        // altered.
        MediaPeriod mediaPeriod = base.createPeriod(p0, p1, p2);
        Intrinsics.checkNotNullExpressionValue(mediaPeriod, "createPeriod(...)");
        return mediaPeriod;
    }

    @Override
    @UnstableApi
    public void addDrmEventListener(@NotNull Handler p0, @NotNull DrmSessionEventListener p1) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        Intrinsics.checkNotNullParameter(p1, "p1");
        base.addDrmEventListener(p0, p1);
    }

    @Override
    @UnstableApi
    public void disable(@NotNull MediaSourceCaller p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        base.disable(p0);
    }

    @Override
    @UnstableApi
    public void releaseSource(@NotNull MediaSourceCaller p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        // Removing the entry here pairs this release with the earlier prepare. If the caller was
        // never prepared through this source, remove returns null and the caller itself is
        // forwarded.
        SpeedSourceInfoListener listener = listeners.remove(p0);
        base.releaseSource(listener != null ? listener : p0);
    }

    @Override
    @UnstableApi
    public void releasePeriod(@NotNull MediaPeriod p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        base.releasePeriod(p0);
    }

    @NotNull
    @Override
    @UnstableApi
    public MediaItem getMediaItem() {
        MediaItem mediaItem = base.getMediaItem();
        Intrinsics.checkNotNullExpressionValue(mediaItem, "getMediaItem(...)");
        return mediaItem;
    }


    /**
     * This is the caller object the base source reports to. It keeps the player's real caller and
     * forwards to it.
     */
    private static final class SpeedSourceInfoListener implements MediaSourceCaller {

        private final MediaSourceCaller caller;

        public SpeedSourceInfoListener(MediaSourceCaller caller) {
            this.caller = caller;
        }
        @Override
        public void onSourceInfoRefreshed(MediaSource source, Timeline timeline) {
            Intrinsics.checkNotNullParameter(source, "source");
            Intrinsics.checkNotNullParameter(timeline, "timeline");
            // Each refresh gets a new SpeedTimeline around the latest timeline; the source
            // argument is forwarded as received.
            SpeedTimeline speedTimeline = new SpeedTimeline(timeline);
            caller.onSourceInfoRefreshed(source, speedTimeline);
        }


        /**
         * ForwardingTimeline passes every query to the wrapped timeline, so only window lookups
         * change.
         */
        private static final class SpeedTimeline extends ForwardingTimeline {
            /**
             * Creates a new instance that forwards to {@code timeline}.
             *
             * @param timeline The timeline to forward calls to.
             */
            public SpeedTimeline(Timeline timeline) {
                super(timeline);
            }

            @Override
            public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
                Intrinsics.checkNotNullParameter(window, "window");
                // The wrapped timeline fills the caller's Window first, so the set call below can
                // copy its identity, timing and period-index fields back unchanged.
                Window defaultWindow = super.getWindow(windowIndex, window, defaultPositionProjectionUs);
                Intrinsics.checkNotNullExpressionValue(defaultWindow, "getWindow(...)");
                // The seventh and eighth arguments set isSeekable and isDynamic to false. The live
                // configuration is built with only a maximum playback speed of 2F, and other
                // builder fields keep their defaults. Window.set rewrites the window passed in and
                // returns it.
                Window set = defaultWindow.set(defaultWindow.uid, defaultWindow.mediaItem, defaultWindow.manifest, defaultWindow.presentationStartTimeMs, defaultWindow.windowStartTimeMs, defaultWindow.elapsedRealtimeEpochOffsetMs, false, false, new MediaItem.LiveConfiguration.Builder().setMaxPlaybackSpeed(2F).build(), defaultWindow.defaultPositionUs, defaultWindow.durationUs, defaultWindow.firstPeriodIndex, defaultWindow.lastPeriodIndex, defaultWindow.positionInFirstPeriodUs);
                Intrinsics.checkNotNullExpressionValue(set, "set(...)");
                return set;
            }
        }
    }

}
