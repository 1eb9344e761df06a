/*
 * Fetches the voices for one language. The leading slash resolves /v3/voice from the host root.
 */
package com.talvaro.podcast.net.api

import io.reactivex.rxjava3.core.Single

import app.model.Voice
import retrofit2.http.GET
import retrofit2.http.Query

interface VoiceApi {

    @GET("/v3/voice")
    fun getVoices(@Query("language") language: String): Single<List<Voice>>
}
