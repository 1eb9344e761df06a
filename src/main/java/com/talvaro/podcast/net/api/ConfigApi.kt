/*
 * Loads the remote configuration and the operations activity list as RxJava Singles, each issuing
 * one GET on subscription.
 */
package com.talvaro.podcast.net.api

import app.model.HomeBanner
import app.model.RemoteConfig
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

interface ConfigApi {

    // 远程配置列表查询
    @GET("v1/common/config")
    fun getCommonConfig(): Single<List<RemoteConfig>>

    /**
     * 获取运营活动列表
     * @return Single<List<HomeBanner>>
     */
    @GET("v2/operations_activity")
    fun getOperationsActivities(): Single<List<HomeBanner>>
}
