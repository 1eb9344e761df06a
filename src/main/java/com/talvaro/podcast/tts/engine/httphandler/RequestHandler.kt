package com.talvaro.podcast.tts.engine.httphandler

import app.cache.CacheUtil

import okhttp3.Request

import tts.engine.ReaderSegment

/**
 * TTS engine handler
 *
 * @param <T> access token type
 */
interface RequestHandler<T : AuthToken> {
    val authorization: Authorization


    /**
     * The token may be null.
     */
    fun applyToken(token: T?)

    fun buildRequest(readerSegment: ReaderSegment): Request


    /**
     * Suspending call: the result string is the path of the audio file written for the segment.
     */
    suspend fun executeRequest(request: Request, readerSegment: ReaderSegment): String


    /**
     * Default error for a failed TTS call; a handler can override it to wrap the text its own way.
     */
    fun createError(error: String): IllegalStateException = IllegalStateException(error)


    suspend fun requestText(text: String): String?

    companion object {
        /**
         * Returns null for any Authorization that is neither BytedanceAuthorization nor
         * MiniMaxiAuthorization, so callers must handle a missing handler.
         */
        @Suppress("UNCHECKED_CAST")
        fun create(authorization: Authorization): RequestHandler<AuthToken>? {

            // Matched by run-time type, so a subclass of either authorization gets that handler.
            if (authorization is BytedanceAuthorization) {
                // Both handlers share the TTS cache directory from CacheUtil; the cast widens
                // the token type to AuthToken.
                return BytedanceHttpHandler(CacheUtil.getTtsDir(), authorization) as RequestHandler<AuthToken>
            } else if (authorization is MiniMaxiAuthorization) {
                return MiniMaxiHttpHandler(CacheUtil.getTtsDir(), authorization) as RequestHandler<AuthToken>
            }
            return null
        }

    }
}
