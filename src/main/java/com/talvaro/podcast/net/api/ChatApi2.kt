/*
 * Declares the streaming chat endpoints as suspend calls.
 */
package com.talvaro.podcast.net.api

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Streaming

/**
 * 提供给chat 相关的api接口
 */
interface ChatApi2 {

    @Streaming
    @POST("v4/chat/ai_text")
    suspend fun postAiText(@Body param: AiTextParams): ResponseBody

    @Streaming
    @POST("v1/chat")
    suspend fun postChat(@Body param: ChatParams): ResponseBody

    @Streaming
    @POST("v1/chat/voice")
    suspend fun postVoiceChat(@Body param: ChatParams): ResponseBody
}
