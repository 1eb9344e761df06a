/*
 * Single GET with no parameters that emits the server's CheckVersionResult.
 */
package com.talvaro.podcast.net.api

import io.reactivex.rxjava3.core.Single

import retrofit2.http.GET

interface VersionApi {

    @GET("v1/common/version/check_version")
    fun checkVersion(): Single<CheckVersionResult>
}
