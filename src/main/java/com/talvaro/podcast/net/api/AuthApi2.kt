/*
 * Declares the Retrofit endpoints for SMS codes, sign-in and account removal. Each call returns an
 * RxJava type and sends its request only when subscribed. Calls that need only a success status
 * return Completable. Sign-in calls return Single<Account>, parsed from the response body. Request
 * bodies are the params classes passed with @Body.
 */
package com.talvaro.podcast.net.api

import app.model.Account
import app.model.CountryItemResult
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface AuthApi2 {

    /**
     * 当前账号验证码销毁
     */
    @POST("v1/user_destroy/send_sms")
    fun sendDestroySms(): Completable

    @GET("v1/auth/phone_code")
    fun getPhoneCode(): Single<List<CountryItemResult>>

    @POST("v1/auth/send_sms")
    fun sendSms(@Body params: FetchCodeParams): Completable

    /**
     * Completable only signals success or failure and discards any response body.
     */
    @POST("v1/user_destroy")
    fun destroyUser(@Body params: LogoffParams): Completable

    @POST("v1/auth/auth_sms")
    fun authSms(@Body params: VerifyCodeParams): Single<Account>

    @POST("v1/auth/one_key_login")
    fun oneKeyLogin(@Body params: OneKeyLoginParams): Single<Account>

    /**
     * 安卓谷歌登录
     * @param params GoogleLoginParams
     * @return Single<Account>
     */
    @POST("v1/auth/auth_google")
    fun authGoogle(@Body params: GoogleLoginParams): Single<Account>

    /**
     * 微信登录
     * @param params AuthWechatParams
     * @return Single<Account>
     */
    @POST("v1/auth/auth_wechat")
    fun authWechat(@Body params: AuthWechatParams): Single<Account>
}
