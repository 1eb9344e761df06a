/*
 * Declares a Retrofit endpoint that posts a ReportParams body to v1/report and completes without
 * response data.
 */
package com.talvaro.podcast.net

import io.reactivex.rxjava3.core.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface ReportApi {

    @POST("v1/report")
    fun sendReport(@Body params: ReportParams): Completable
}
