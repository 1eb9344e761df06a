/*
 * Creates media sources through another factory and wraps each one in SpeedMediaSource, so every
 * source it builds reports its timelines through the speed rewrite. Supported types and
 * configuration calls go to the base factory.
 */
package com.talvaro.podcast.tts;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

import android.annotation.SuppressLint;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the factory that does the real work; this class adds only the wrapping step in
 * createMediaSource.
 */
@SuppressLint("UnsafeOptInUsageError")
public final class SpeedMediaSourceFactory implements MediaSource.Factory {
    @NotNull
    public final MediaSource.Factory baseFactory;

    public SpeedMediaSourceFactory(@NotNull MediaSource.Factory baseFactory) {
        Intrinsics.checkNotNullParameter(baseFactory, "baseFactory");
        this.baseFactory = baseFactory;
    }
    @NotNull
    @Override
    public int[] getSupportedTypes() {
        // The supported types are exactly those of the base factory.
        int[] supportedTypes = baseFactory.getSupportedTypes();
        Intrinsics.checkNotNullExpressionValue(supportedTypes, "getSupportedTypes(...)");
        return supportedTypes;
    }

    @NotNull
    @Override
    public MediaSource.Factory setLoadErrorHandlingPolicy(@NotNull LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
        Intrinsics.checkNotNullParameter(loadErrorHandlingPolicy, "loadErrorHandlingPolicy");
        // The policy is stored on the shared base factory, so later createMediaSource calls
        // through this wrapper use it as well. The base factory's return value is handed back in
        // place of this wrapper.
        MediaSource.Factory factory = baseFactory.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy);
        Intrinsics.checkNotNullExpressionValue(factory, "setLoadErrorHandlingPolicy(...)");
        return factory;
    }

    @NotNull
    @Override
    public MediaSource.Factory setDrmSessionManagerProvider(@NotNull DrmSessionManagerProvider drmSessionManagerProvider) {
        Intrinsics.checkNotNullParameter(drmSessionManagerProvider, "drmSessionManagerProvider");
        // As with the error policy, the provider is set on the base factory, and the base
        // factory's return value is returned.
        MediaSource.Factory factory = baseFactory.setDrmSessionManagerProvider(drmSessionManagerProvider);
        Intrinsics.checkNotNullExpressionValue(factory, "setDrmSessionManagerProvider(...)");
        return factory;
    }

    @NotNull
    @Override
    public MediaSource createMediaSource(@NotNull MediaItem mediaItem) {
        Intrinsics.checkNotNullParameter(mediaItem, "mediaItem");
        // The base factory builds the real source, and the non-null check runs before that source
        // is wrapped.
        MediaSource mediaSource1 = baseFactory.createMediaSource(mediaItem);
        Intrinsics.checkNotNullExpressionValue(mediaSource1, "createMediaSource(...)");
        return new SpeedMediaSource(mediaSource1);
    }
}
