package com.talvaro.podcast.tts.engine.httphandler;

import Id.Continuation;

import Jg.NotNull;
import Jg.Nullable;

import app.cache.CacheUtil;

import okhttp3.Request;

import tts.engine.ReaderSegment;

/**
 * TTS engine handler
 *
 * @param <T> access token type
 */
public interface RequestHandler<T extends AuthToken> {
    @NotNull
    Companion COMPANION = Companion.INSTANCE;

    @NotNull
    Authorization getAuthorization();


    /**
     * The token may be null.
     */
    void applyToken(@Nullable T token);

    @NotNull
    Request buildRequest(@NotNull ReaderSegment readerSegment);


    /**
     * Suspending-style call: the result string is delivered through the continuation, and the
     * return value may be a suspension marker rather than the text.
     */
    @Nullable
    Object executeRequest(@NotNull Request request, @NotNull ReaderSegment readerSegment, @NotNull Continuation<? super String> $completion);


    @NotNull
    IllegalStateException createError(@NotNull String error);


    @Nullable
    Object requestText(@NotNull String text, @NotNull Continuation<? super String> $completion);

    final class Defaults {
        @NotNull
        public static <T extends AuthToken> IllegalStateException illegalState(@NotNull RequestHandler<? extends T> requestHandler, @NotNull String error) {
            return new IllegalStateException(error);
        }
    }

    final class Companion {
        public static final Companion INSTANCE = new Companion();

        /**
         * Returns null for any Authorization that is neither BytedanceAuthorization nor
         * MiniMaxiAuthorization, so callers must handle a missing handler.
         */
        @Nullable
        public final RequestHandler<AuthToken> create(@NotNull Authorization authorization) {

            if (authorization instanceof BytedanceAuthorization) {
                // Both handlers share the TTS cache directory from CacheUtil; the raw cast widens
                // the token type to AuthToken.
                return (RequestHandler) new BytedanceHttpHandler(CacheUtil.INSTANCE.getTtsDir(), (BytedanceAuthorization) authorization);
            } else if (authorization instanceof MiniMaxiAuthorization) {
                return (RequestHandler) new MiniMaxiHttpHandler(CacheUtil.INSTANCE.getTtsDir(), (MiniMaxiAuthorization) authorization);
            }
            return null;
        }

    }
}
