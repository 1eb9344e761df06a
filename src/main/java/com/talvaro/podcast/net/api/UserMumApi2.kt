/*
 * Issues one GET that returns an InviteResult wrapped in a Single.
 */
package com.talvaro.podcast.net.api

import app.model.InviteResult
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

interface UserMumApi2 {
    @GET("v1/user_mum")
    fun getUserMum(): Single<InviteResult>
}
