/*
 * Declares the payment endpoints for product listing, Google purchase verification and order
 * creation, each returned as an RxJava Single.
 */
package com.talvaro.podcast.net.api

import app.model.GoogleOrderResult
import app.model.Product
import app.model.VerifyGoogleResult
import app.model.WechatOrderResult
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface PayApi2 {

    /**
     * 查询支付商品列表信息
     */
    @GET("v4/pay/products")
    fun getPayProducts(): Single<List<Product>>

    @POST("v4/pay/verify_google")
    fun verifyGooglePay(@Body param: VerifyGoogleParams): Single<VerifyGoogleResult>


    /**
     * createOrder and createWechatOrder post to the same path. Only the body type and the parsed
     * result type differ; WechatOrderParams adds payment_platform.
     */
    @POST("v4/order/create")
    fun createOrder(@Body param: GoogleOrderParams): Single<GoogleOrderResult>

    @POST("v4/order/create")
    fun createWechatOrder(@Body param: WechatOrderParams): Single<WechatOrderResult>
}
