/*
 * Fetches the style list with one GET, as a Single that fails with an error on a non-2xx response.
 */
package com.talvaro.podcast.net.api

import app.model.GenerateStyleResult
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

interface StyleApi {
    /**
     * 生成的风格列表
     * @return Single<List<GenerateStyleResult>>
     */
    @GET("v1/style")
    fun getStyles(): Single<List<GenerateStyleResult>>
}
