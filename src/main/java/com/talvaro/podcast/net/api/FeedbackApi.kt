/*
 * Declares a Retrofit endpoint that posts a FeedbackParams body to v1/feedback and completes
 * without response data.
 */
package com.talvaro.podcast.net.api

import io.reactivex.rxjava3.core.Completable

import retrofit2.http.Body
import retrofit2.http.POST

interface FeedbackApi {

    @POST("v1/feedback")
    fun sendFeedback(@Body param: FeedbackParams): Completable
}
