/*
 * Turns a ReaderSegment into a JSON text-to-speech POST, sends it with OkHttp, and resumes a
 * suspended coroutine with the absolute path of the saved audio file. applyToken sets the
 * voiceConfig that buildRequest reads, so it must be called before buildRequest to take effect.
 * buildRequest also resets retryCount. executeRequest then hands off to sendRequest, whose
 * callbacks either resend the same Request through shouldRetry or finish through saveAudioFile or
 * completeWithError. retryCount is mutable state shared by all attempts for a segment, and it
 * decides both when resending stops and which exception the caller sees.
 */
package com.talvaro.podcast.tts.engine.httphandler

import android.net.Uri
import app.gson.Gsons
import app.tracker2.TtsTrackerWrapper
import app.tracker2.TtsRateLimitTracker
import com.talvaro.podcast.net.HttpClientProvider
import reader.AudioDiskCache
import tts.engine.ReaderSegment
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class MiniMaxiHttpHandler(
    private val cacheFile: File, override val authorization: MiniMaxiAuthorization
) : RequestHandler<MiniMaxiVoiceSetting> {
    /**
     * Resetting retryCount gives each segment a fresh budget of sends. Pitch is truncated to an
     * Int, so a pitchRatio of 1.7 is sent as 1. The audio is requested as non-streamed mp3,
     * returned hex-encoded.
     */
    override fun buildRequest(readerSegment: ReaderSegment): Request {
        retryCount = 0
        //创建MediaType
        val jsonType = "application/json; charset=utf-8".toMediaType()

        val requestParams = RequestParams(
            audioSetting = AudioSetting(
                bitrate = 128_000, format = "mp3", sampleRate = 32_000
            ), languageBoost = "auto", model = authorization.model, outputFormat = "hex",
            stream = false,
            text = readerSegment.content,
            voiceSetting = VoiceSetting(
                emotion = null,
                pitch=voiceConfig.pitchRatio.toInt(),
                speed = voiceConfig.speed,
                voiceId = readerSegment.voiceType,
                vol = voiceConfig.volume
            )
        )
        val requestBody = Gsons.gson.toJson(requestParams).toRequestBody(jsonType)

        // The URL is authorization.appKey with groupId appended as the value of a "t2a_v2" query
        // parameter, and the header value comes from getAuthorization().
        return Request.Builder().url(
            Uri.parse(authorization.appKey).buildUpon()
                .appendQueryParameter("t2a_v2", authorization.groupId).build().toString()
        ).header("Authorization", authorization.getAuthorization()).post(requestBody).build()
    }

    /**
     * Suspends until one of sendRequest's callbacks resumes the continuation, either with the
     * audio file path or with an exception.
     */
    override suspend fun executeRequest(
        request: Request, readerSegment: ReaderSegment
    ): String = suspendCancellableCoroutine { continuation ->
        sendRequest(continuation, request, readerSegment)
    }

    private fun sendRequest(
        continuation: Continuation<String>, request: Request, readerSegment: ReaderSegment
    ) {
        // The count rises before every send, so the first send makes it 1. With maxRetries at 3,
        // shouldRetry allows a resend only while the count is below 3, which gives at most three
        // sends per segment.
        retryCount++

        // 发送HTTP请求
        httpClient.newCall(request).enqueue(object : Callback {
            // 处理请求失败的情况
            override fun onFailure(call: Call, exception: IOException) {
                // 根据重试逻辑决定是否重试
                if (shouldRetry(
                        readerSegment, null, exception
                    )
                ) {
                    // Each resend builds a new Call from the same Request through newCall.
                    sendRequest(continuation, request, readerSegment)
                } else {
                    Timber.e(exception, "retryCount:$retryCount")
                    // 达到最大重试次数或不应重试，则完成请求并抛出错误
                    completeWithError(continuation, exception)
                }
            }

            // 处理请求响应的情况
            override fun onResponse(call: Call, response: Response) {
                // 获取响应体并解析为ResultParams对象
                val responseBody = response.body?.use {
                    // The body is read as a string once and closed by use. A null body leaves
                    // resultParams null and sends control into the retry branch.
                    it.string()
                }
                val resultParams = responseBody?.let {
                    try {
                        // JSON syntax or parse errors are swallowed here and become null, which is
                        // handled the same way as a missing body.
                        Gsons.gson.fromJson<ResultParams>(it, ResultParamsType().type)
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        null
                    } catch (e: JsonParseException) {
                        e.printStackTrace()
                        null
                    }
                }
                // This branch passes the HTTP status code rather than the service's status_code. A
                // 200 response with an unparseable body is therefore resent while retryCount is
                // below maxRetries, because 200 is not in retryableCodes.
                if (resultParams == null) {
                    // 如果解析失败或结果为空，则根据重试逻辑决定是否重试
                    if (shouldRetry(
                            readerSegment, response.code,  null
                        )
                    ) {
                        sendRequest(continuation, request, readerSegment)
                    } else {
                        Timber.e("retryCount:$retryCount, minimaxi tts response is empty:$responseBody")
                        completeWithError(
                            continuation,
                            IllegalArgumentException("minimaxi tts response is empty:$responseBody")
                        )
                    }
                } else {
                    // 检查响应结果是否成功
                    if (resultParams.baseResp?.statusCode == successCode) {
                        // 解析成功，处理音频数据
                        val audio = resultParams.data?.audio
                        // A success status with missing or empty audio ends the request at once,
                        // without going through shouldRetry.
                        if (audio.isNullOrEmpty()) {
                            Timber.e("retryCount:$retryCount, save error ")
                            val exception = createError("data is empty reqid:${readerSegment.cacheKey}")
                            completeWithError(continuation, exception)
                            return
                        } else {
                            val filePath = readerSegment.filePath
                            val saveAudio = saveAudioFile(audio, filePath)
                            if (saveAudio) {
                                // The segment is recorded with TtsTrackerWrapper only after the
                                // bytes were stored.
                                TtsTrackerWrapper.put(readerSegment)
                                // The returned path is built from cacheFile and the same filePath
                                // that was passed to diskCache.put.
                                continuation.resume(File(cacheFile, filePath).absolutePath)
                            } else {
                                Timber.e("retryCount:$retryCount, save error")
                                val exception = createError("save error")
                                completeWithError(continuation, exception)
                                return
                            }
                        }
                    } else {
                        // This is the service's status_code. It is null when base_resp is absent,
                        // and a null code with no exception makes shouldRetry return false.
                        val errorCode = resultParams.baseResp?.statusCode
                        if (shouldRetry(
                                readerSegment, errorCode, null,resultParams.baseResp?.statusMsg
                            )
                        ) {
                            sendRequest(continuation, request, readerSegment)
                        } else {
                            Timber.e("retryCount:$retryCount, response code:${response.code}, error result:$resultParams")
                            val exception =
                                createError("response code:${response.code}, error result:$resultParams")
                            completeWithError(continuation, exception)
                        }
                    }
                }
            }

        })
    }

    /**
     * A null argument keeps the previous voiceConfig.
     */
    override fun applyToken(voiceConfig: MiniMaxiVoiceSetting?) {
        if (voiceConfig != null) {
            this.voiceConfig = voiceConfig
        }
    }

    /**
     * Returns the path of audio already held in diskCache under cacheKey, or null when nothing is
     * cached for that key.
     */
    override suspend fun requestText(cacheKey: String): String? {
              return  diskCache.get(cacheKey)?.absolutePath
    }

    override fun createError(msg: String): IllegalStateException {
        return super.createError(msg)
    }

    /**
     * Returns false when both code and e are null. The throttled and server-busy codes are
     * reported to TtsRateLimitTracker with the feed, auth type, voice and message before the
     * decision is made. Neither code is in retryableCodes, so both are still resent: for example,
     * 1002 on the first send is reported, then 1 < 3 returns true.
     */
    private fun shouldRetry(
        readerSegment: ReaderSegment,
        code: Int?,
        e: Exception?,
        msg:String?=null
    ): Boolean {
        if (code != null ||e!=null ) {
             if (code==errorCodeThrottled){
                 TtsRateLimitTracker.INSTANCE.reportRateLimit(readerSegment.feedId,
                     authorization.authType,readerSegment.voiceType,msg)
             }else  if (code==errorCodeServerBusy) {
                 TtsRateLimitTracker.INSTANCE.reportRateLimit(readerSegment.feedId,
                     authorization.authType,readerSegment.voiceType,msg)

             }
         // 列表中的错误码不再重试
        if (code in retryableCodes) {
            // A code in this list stops further sends immediately, whatever retryCount is.
            return false
        }
        return retryCount < maxRetries
        }


        return false

    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun saveAudioFile(audio: String, path: String): Boolean {
        return try {
            // hexToByteArray throws on odd length or non-hex characters. The catch below turns
            // that into false, which the caller reports as "save error".
            val bytes = audio.hexToByteArray()
            // 解码十六进制音频数据并保存到文件
            diskCache.put(path, bytes)
            logger.i("save success：$path")
            true
        } catch (e: Exception) {
            logger.e(e)
            false
        }
    }

    /**
     * Once the send budget is spent (retryCount >= maxRetries), the caller receives a generic
     * HandlerException instead of the cause. An earlier stop, such as a listed code on the first
     * send, passes the real exception through.
     */
    private fun <T> completeWithError(continuation: Continuation<T>, exception: Throwable) {
        // 如果当前重试次数未达到最大重试次数，则继续抛出异常
        continuation.resumeWithException(if (retryCount >= maxRetries) HandlerException() else exception)
    }

    /**
     * Reset by buildRequest and incremented by sendRequest. It is also read by completeWithError
     * when choosing the exception.
     */
    private var retryCount = 0 //当前重试次数
    private val maxRetries = 3 //最大重试次数
    // 接口返回的状态码
    private val errorCodeBusy = 1000
    private var successCode = 0 //成功状态码
    private val errorCodeTimeout = 1001
    private val errorCodeThrottled = 1002
    private val errorCodeInvalidKey = 1004
    private val errorCodeQuotaLimit = 1008
    private val errorCodeInvalidText = 1026
    private val errorCodeInvalidVoice = 1027
    private val errorCodeServerBusy = 1039
    private val errorCodeNoAudio = 1042
    private val errorCodeTokenExpired = 2013
    private val errorCodeRateLimit = 2042

    /**
     * Membership makes shouldRetry return false, so these codes are never resent.
     */
    private val retryableCodes = arrayListOf(
        errorCodeBusy,
        errorCodeQuotaLimit,
        errorCodeInvalidText,
        errorCodeInvalidVoice,
        errorCodeRateLimit,
        errorCodeInvalidKey,
        errorCodeTokenExpired,
        errorCodeNoAudio
    )

    private val logger
        get() = Timber.tag("MiniMaxiHttpHandler")


    /**
     * The Gson models below map snake_case JSON keys through SerializedName, both for the request
     * body and for the parsed response.
     */
    data class BaseResp(
        @SerializedName("status_code") val statusCode: Int?,
        @SerializedName("status_msg") val statusMsg: String?
    )

    data class AudioSetting(
        @SerializedName("bitrate") val bitrate: Int,
        @SerializedName("format") val format: String,
        @SerializedName("sample_rate") val sampleRate: Int
    )

    data class Data(
        @SerializedName("audio") val audio: String?, @SerializedName("status") val status: Int?
    )

    data class ExtraInfo(
        @SerializedName("audio_bitrate") val audioBitrate: Int,
        @SerializedName("audio_format") val audioFormat: String,
        @SerializedName("audio_length") val audioLength: Int,
        @SerializedName("audio_sample_rate") val audioSampleRate: Int,
        @SerializedName("audio_size") val audioSize: Int,
        @SerializedName("invisible_character_ratio") val invisibleCharacterRatio: Int,
        @SerializedName("usage_characters") val usageCharacters: Int,
        @SerializedName("word_count") val wordCount: Int
    )

    data class RequestParams(
        @SerializedName("audio_setting") val audioSetting: AudioSetting,
        @SerializedName("language_boost") val languageBoost: String,
        @SerializedName("model") val model: String,
        @SerializedName("output_format") val outputFormat: String,
        @SerializedName("stream") val stream: Boolean,
        @SerializedName("text") val text: String,
        @SerializedName("voice_setting") val voiceSetting: VoiceSetting
    )

    /**
     * Top-level response. Every field is nullable, so onResponse reaches status and audio through
     * safe calls.
     */
    data class ResultParams(
        @SerializedName("base_resp") val baseResp: BaseResp?,
        @SerializedName("data") val data: Data?,
        @SerializedName("extra_info") val extraInfo: ExtraInfo?,
        @SerializedName("trace_id") val traceId: String?
    )

    data class VoiceSetting(
        @SerializedName("emotion") val emotion: String?,
        @SerializedName("pitch") val pitch: Int,
        @SerializedName("speed") val speed: Float,
        @SerializedName("voice_id") val voiceId: String,
        @SerializedName("vol") val vol: Float
    )

    /**
     * Used by buildRequest until applyToken supplies a non-null setting.
     */
    private var voiceConfig: MiniMaxiVoiceSetting =
        MiniMaxiVoiceSetting()

    /**
     * Audio cache rooted at cacheFile with a limit of 1024*1024*1024 bytes, or 1 GiB.
     */
    private val diskCache  =  AudioDiskCache(root = cacheFile, maxBytes = 1024L*1024*1024)


    /**
     * Built lazily on the first send, with 60-second connect, read and write timeouts added to the
     * shared builder.
     */
    private val httpClient: OkHttpClient by lazy {
        HttpClientProvider.createClientBuilder().apply {
            readTimeout(60L, TimeUnit.SECONDS)
            writeTimeout(60L, TimeUnit.SECONDS)
            connectTimeout(60L, TimeUnit.SECONDS)
        }.build()
    }

}
