/*
 * Queues analytics events and reports them one at a time through EventTracker on an RxJava IO
 * thread. trackEvent normalises the caller's properties into a string-keyed map and pushes a
 * TrackerEvent into a PublishSubject. The subscription on that subject sends the events in order
 * through sendEvent and reportEvent. sendUserEvent initialises EventTracker with the user-event
 * endpoint and an HTTP client that carries RequestInterceptor. trackEvent and flushInBackground do
 * nothing unless HintPolicy.devMode() is true.
 */
package app.tracker2

import com.google.common.reflect.TypeToken
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.schedulers.Schedulers
import app.config2.HintPolicy
import app.config2.PageRoutes
import app.interceptor.RequestInterceptor
import app.tracker.EventTracker
import app.tracker.JsonMapDeserializer
import com.talvaro.podcast.ext.jsonToObject
import com.talvaro.podcast.net.HttpClientProvider
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import io.reactivex.rxjava3.subjects.PublishSubject

object TrackerWrapper {
    fun configureClient(builder: OkHttpClient.Builder) {
        builder.addInterceptor(RequestInterceptor())

    }
    // 事件包装类
    class TrackerEvent(
        val type: String,
        val name: String,
        val properties: Map<String, Any>?,
        val urgent: Boolean = false
    )

    // 自定义类型令牌
    private class DefaultMapTypeToken : TypeToken<Map<String, Any>>()

    // Gson单例
    private val gsonLazy = lazy { createGson() }
    /**
     * Gson is built on first access, and the registered type token makes Map<String, Any> targets
     * go through JsonMapDeserializer.
     */
    val gson: Gson get() = gsonLazy.value

    private fun createGson(): Gson {
        return GsonBuilder()
            .registerTypeAdapter(DefaultMapTypeToken().type, JsonMapDeserializer.INSTANCE)
            .create()
    }

    // 相关环境初始化
    fun sendUserEvent(){
        // The endpoint is the base URL plus "v1/user_event", and configureClient adds
        // RequestInterceptor to the client builder.
        EventTracker.INSTANCE.init(PageRoutes.baseUrl() + "v1/user_event", HttpClientProvider.INSTANCE.buildClient(::configureClient))
    }

    //  发送事件的方法
    private val eventSubject = PublishSubject.create<TrackerEvent>()

    // 在IO线程订阅事件流并逐个上报
    private val eventDisposable = eventSubject
        .observeOn(Schedulers.io())
        .concatMapSingle { sendEvent(it) }
        .subscribe()

    /**
     * onErrorReturnItem turns a failed report into a normal emission of the same event, so an
     * exception does not end the concatMapSingle stream and later events are still reported.
     */
    fun sendEvent(event: TrackerEvent): SingleSource<TrackerEvent> {
        return Single.fromCallable {
            reportEvent(event)
        }
            .observeOn(Schedulers.io())
            .onErrorReturnItem(event)
    }

    private fun reportEvent(event: TrackerEvent): TrackerEvent {
        // 调用现有的事件上报逻辑
        EventTracker.INSTANCE.recordEvent(
            event.type,
            event.name,
            event.properties,
            event.urgent
        )
        return event
    }

    // 提供非阻塞的刷新方式
    fun flushInBackground() {
        if (!HintPolicy.devMode()) return
        Completable.fromAction {
            EventTracker.INSTANCE.flushPending()
        }.subscribeOn(Schedulers.io())
            .subscribe() // 忽略返回值
    }

    // 统一事件上报入口 -------------------------------------------------

    /**
     * 基础事件上报方法
     * @param eventType 事件类型编码
     * @param eventName 事件名称
     * @param properties 事件属性集合
     * @param isUrgent  是否为紧急事件
     */
    fun trackEvent(
        eventType: String,
        eventName: String,
        properties: Any?,
        isUrgent: Boolean
    ) {
        if (!HintPolicy.devMode()) return
        val parsedProperties =
            try {
                // A Map is cast without checking its key types, a String is parsed as JSON with
                // the custom gson, and any other value, including null, gives null properties.
                when (properties) {
                    is Map<*, *> -> properties as Map<String?, Any?>
                    is String -> properties.jsonToObject<Map<String, Any>>(gson)
                    else -> null
                }
            } catch (e: Exception) {
                // A malformed JSON string is logged here, and the event is still sent with null
                // properties.
                e.printStackTrace()
                null
            }
        // Entries with a null key or a null value are dropped, so {"a":1,"b":null} becomes
        // {"a":1}, while null parsed properties stay null.
        val safeProperties = parsedProperties?.filter { entry ->
            entry.key != null && entry.value != null
        }

        // onNext returns at once, and the actual report happens later on an IO thread in
        // submission order.
        eventSubject.onNext(
            TrackerEvent(
                type = eventType,
                name = eventName,
                properties = safeProperties as? Map<String, Any>,
                urgent = isUrgent
            )
        )
    }

}
