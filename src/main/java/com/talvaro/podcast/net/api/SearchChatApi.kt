/*
 * Chat endpoints for search. @Streaming hands back the raw body without buffering it, so the reply
 * can be read as it arrives and the body must be closed by whoever reads it.
 */
package com.talvaro.podcast.net.api

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Streaming

interface SearchChatApi {

    @Streaming
    @POST("v1/search/chat")
    suspend fun sendChat(@Body param: SearchParams): ResponseBody?

    @Streaming
    @POST("v3/search/chat")
    suspend fun sendChatV3(@Body param: SearchV3Params): ResponseBody?
}
