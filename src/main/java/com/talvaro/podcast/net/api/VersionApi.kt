package com.talvaro.podcast.net.api

import Pc.K_2
import retrofit2.http.GET

/**
 * Takes no parameters and returns the version check result.
 */
interface VersionApi {

    @GET("v1/common/version/check_version")
    fun checkVersion(): K_2<CheckVersionResult>
}
