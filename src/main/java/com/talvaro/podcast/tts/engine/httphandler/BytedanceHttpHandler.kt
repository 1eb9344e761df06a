/*
 * Turns a reader segment into a JSON synthesis request, posts it asynchronously over OkHttp,
 * writes the base64 audio from the reply into an on-disk audio cache and returns the file path. A
 * caller applies voice settings with applyToken, builds the request with buildRequest, then
 * suspends in executeRequest, while requestText only looks up a file already in the cache.
 * buildRequest resets the shared retryCount, so it must run before each executeRequest. Because
 * that counter lives on the instance, overlapping requests on one handler share it. Failures are
 * retried by enqueueing the same request again until shouldRetry returns false.
 */
package com.talvaro.podcast.tts.engine.httphandler

import android.util.Base64
import app.account.AppCleaner
import com.talvaro.podcast.net.HttpClientProvider
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import app.gson.Gsons
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import reader.AudioCache
import app.tracker2.TtsTrackerWrapper
import tts.engine.ReaderSegment
import timber.log.Timber
import app.tracker2.TtsRateLimitTracker

class BytedanceHttpHandler(
    private val cacheFile: File,
    override val authorization: BytedanceAuthorization
) : RequestHandler<BytedanceVoiceSetting> {

    /**
     * Counts attempts for the current request. enqueueCall raises it before each send, so the
     * first attempt sees 1. With maxRetries at 3, a request is sent at most three times, because
     * after the third failure the check 3 < 3 is false.
     */
    private var retryCount = 0
    private val maxRetries = 3
    private val successCode = 3000
    private val authFailureCode = 3003
    private val quotaFailureCode = 3004
    private val paramErrorCode = 3005
    private val voiceErrorCode = 3010
    private val textErrorCode = 3011
    private val speedErrorCode = 3030
    private val volumeErrorCode = 3031
    private val encodingErrorCode = 3032
    private val unknownErrorCode = 3099
    /**
     * These codes fail at once without a retry. The auth and quota codes are not in the list, so
     * after they are reported they are retried like any other code.
     */
    private val nonRetryableCodes =
        listOf(paramErrorCode, voiceErrorCode, textErrorCode, speedErrorCode, volumeErrorCode, encodingErrorCode, unknownErrorCode)
    private val audioCache = AudioCache(cacheFile, 1024L * 1024 * 1024)
    /**
     * The client is built on first use, with 60-second read, write and connect timeouts.
     */
    private val httpClient by lazy {
        HttpClientProvider.createClientBuilder().apply {
            readTimeout(60, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)
            connectTimeout(60, TimeUnit.SECONDS)
        }.build()
    }

    private var audioSettings = BytedanceVoiceSetting()
    /**
     * Looks only in the cache by text and never calls the network; null means there is no cached
     * audio.
     */
    override suspend fun requestText(text: String): String? {
        return audioCache.findFile(text)?.absolutePath
    }

    /**
     * A null config keeps the previous settings, so speed and volume carry over between requests.
     */
    override fun applyToken(config: BytedanceVoiceSetting?) {
        config?.let {
            audioSettings = it
        }
    }

    override fun buildRequest(readerSegment: ReaderSegment): Request {
        // 特殊处理: 重置重试次数
        retryCount = 0
        val mediaType = "application/json; charset=utf-8".toMediaType()
        // The authorization token goes into both the JSON body and the Authorization header, and
        // the segment's cacheKey is used as reqid.
        val request = RequestParams(
            app = RequestApp(
                appid = authorization.appid,
                token = authorization.getAuthorization(),
                cluster = authorization.cluster
            ),
            user = RequestUser(
                uid = AppCleaner.getUserId()
            ),
            audio = RequestAudio(
                voiceType = readerSegment.voiceType,
                speedRatio = audioSettings.speed,
                volumeRatio = audioSettings.volume
            ),
            request = BytedanceRequest(
                reqid = readerSegment.cacheKey,
                text = readerSegment.content
            )
        )
        val requestJson = Gsons.gson.toJson(request)
        val requestBody = requestJson.toRequestBody(mediaType)
        // The endpoint URL is taken from authorization.appKey.
        return Request.Builder()
            .url(authorization.appKey)
            .header("Authorization", authorization.getAuthorization())
            .post(requestBody)
            .build()
    }

    /**
     * Suspends until the callback chain resumes the continuation, either with the saved file path
     * or with an exception.
     */
    override suspend fun executeRequest(request: Request, segment: ReaderSegment): String =
        suspendCancellableCoroutine { continuation ->
            enqueueCall(continuation, request, segment)
        }

    private fun enqueueCall(
        continuation: Continuation<String>,
        request: Request,
        segment: ReaderSegment
    ) {
        // Incremented before sending, so shouldRetry and deliverFailure see the number of attempts
        // made so far, including this one.
        retryCount++
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Network failures pass no code, so only the attempt count decides, and they are
                // retried until the third attempt fails.
                val shouldRetry = shouldRetry(segment, null, e)
                if (shouldRetry) {
                    enqueueCall(continuation, request, segment)
                } else {
                    Timber.e(e, "retryCount:$retryCount")
                    deliverFailure(continuation, e)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // Reads and closes the body in one step; a missing body yields null and falls into
                // the unparseable branch.
                val responseBody = response.body?.use { it.string() }
                // Malformed JSON is caught and turned into null instead of being thrown, so it is
                // handled like an empty reply.
                val result = try {
                    responseBody?.run {
                        Gsons.gson.fromJson<ResultParams>(this, ResultParamsTypeToken().type)
                    }
                } catch (e1: JsonSyntaxException) {
                    e1.printStackTrace()
                    null
                } catch (e2: JsonParseException) {
                    e2.printStackTrace()
                    null
                }
                if (result == null) {
                    // Here the HTTP status is passed as the code; it stops retries only if it
                    // matches one of the listed service codes.
                    val shouldRetry = shouldRetry(segment, response.code, null)
                    if (shouldRetry) {
                        enqueueCall(continuation, request, segment)
                    } else {
                        val errorMessage = "bytedance tts response is empty:$responseBody"
                        Timber.e("retryCount:$retryCount, $errorMessage")
                        deliverFailure(continuation, IllegalArgumentException(errorMessage))
                    }
                    return
                }
                // A missing code also lands here. shouldRetry then gets both code and exception as
                // null and returns false, so there is no retry.
                if (result.code != successCode) {
                    val shouldRetry = shouldRetry(segment, result.code, null, result.message)
                    if (shouldRetry) {
                        enqueueCall(continuation, request, segment)
                    } else {
                        Timber.e(
                            " retryCount:$retryCount, response code:${response.code}, error result:$result"
                        )
                        deliverFailure(
                            continuation,
                            createError("response code:${response.code}, error result:$result")
                        )
                    }
                    return
                }
                val data = result.data
                // An empty audio payload on an otherwise successful reply is not retried.
                if (data.isNullOrEmpty()) {
                    Timber.e("retryCount:$retryCount, save error ")
                    deliverFailure(continuation, createError("data is empty reqid:${result.reqid}"))
                    return
                }
                val fileName = segment.filePath
                // The file is named by segment.filePath, and the returned path joins that name
                // onto cacheFile.
                val saveSuccess = writeBase64Audio(data, fileName)
                if (saveSuccess) {
                    // Tracking happens only after the audio is saved, just before resuming with
                    // the path.
                    TtsTrackerWrapper.put(segment)
                    continuation.resume(
                        File(cacheFile, fileName).absolutePath
                    )
                } else {
                    Timber.e("retryCount:$retryCount, save error")
                    deliverFailure(continuation, createError("save error"))
                }
            }
        })
    }

    /**
     * check if should retry the request
     * @param code 错误码
     */
    private fun shouldRetry(segment: ReaderSegment, code: Int?, ex: Exception?, message: String? = null): Boolean {
        // With neither a code nor an exception there is nothing to judge, so the caller fails
        // without a retry.
        if (code == null && ex == null) {
            return false
        }
        // Auth and quota codes are reported to the rate-limit tracker along with the service
        // message, then still fall through to the attempt-count check.
        if (code == authFailureCode) {
            TtsRateLimitTracker.INSTANCE.reportRateLimit(segment.feedId, authorization.authType, segment.voiceType, message)
        } else if (code == quotaFailureCode) {
            TtsRateLimitTracker.INSTANCE.reportRateLimit(segment.feedId, authorization.authType, segment.voiceType, message)
        }
        if (nonRetryableCodes.contains(code)) {
            return false
        }
        // Example: on attempt 2, the check 2 < 3 allows another send; on attempt 3 it does not.
        if (retryCount < maxRetries) {
            return true
        }
        return false
    }

    private val logger get() = Timber.tag("BytedanceHttpHandler")

    private fun <T> deliverFailure(continuation: Continuation<T>, e: Throwable) {
        // Once attempts reach maxRetries, the last error is replaced by a HandlerException. A
        // non-retryable code on an earlier attempt keeps its own error; for example,
        // voiceErrorCode on attempt 1 resumes with the exception from createError.
        continuation.resumeWithException(if (retryCount >= maxRetries) HandlerException() else e)
    }

    /**
     * Any failure in decoding or saving, including invalid base64, is logged and reported as false
     * instead of being thrown.
     */
    private fun writeBase64Audio(data: String, fileName: String): Boolean {
        var success = false
        try {
            val audioData = Base64.decode(data, Base64.DEFAULT)
            audioCache.save(fileName, audioData)
            logger.i("save success：$fileName")
            success = true
        } catch (e: Exception) {
            logger.e(e)
        }
        return success
    }

    /**
     * This is the JSON body sent by buildRequest, with field names taken from the SerializedName
     * values.
     */
    data class RequestParams(
        @SerializedName("app") val app: RequestApp,
        @SerializedName("user") val user: RequestUser,
        @SerializedName("audio") val audio: RequestAudio,
        @SerializedName("request") val request: BytedanceRequest
    )

    data class RequestApp(
        @SerializedName("appid") val appid: String,
        @SerializedName("token") val token: String,
        @SerializedName("cluster") val cluster: String
    )

    data class RequestUser(
        @SerializedName("uid") val uid: String
    )

    /**
     * Defaults apply only where a value is not set. buildRequest always sets speed and volume from
     * audioSettings, while encoding stays mp3.
     */
    data class RequestAudio(
        @SerializedName("voice_type") val voiceType: String,
        @SerializedName("speed_ratio") val speedRatio: Float = 1f,
        @SerializedName("loudness_ratio") val volumeRatio: Float = 1f,
        @SerializedName("encoding") val encoding: String = "mp3"
    )

    /**
     * operation and withTimestamp keep their default values, since buildRequest never overrides
     * them.
     */
    data class BytedanceRequest(
        @SerializedName("reqid") val reqid: String,
        @SerializedName("text") val text: String,
        @SerializedName("operation") val operation: String = "query",
        @SerializedName("with_timestamp") val withTimestamp: Int = 1,
    )

    /**
     * Every field is nullable because any of them may be absent from the reply; onResponse checks
     * code and data.
     */
    data class ResultParams(
        @SerializedName("reqid") val reqid: String?,
        @SerializedName("code") val code: Int?,
        @SerializedName("message") val message: String?,
        @SerializedName("sequence") val sequence: Int?,
        @SerializedName("data") val data: String?,
        @SerializedName("addition") val addition: ResultAddition?,
    )

    data class ResultAddition(
        @SerializedName("duration") val duration: String?,
    )

}
