/*
 * Streams AI-generated text for a query and exposes it through LiveData. generateText posts a
 * start state, cancels any earlier request and opens the response body on an IO coroutine. process
 * reads that body line by line as server-sent events, parses each line into a ChatEvent and passes
 * message items to processSseResult. processSseResult grows one shared StringBuilder and publishes
 * the text on the main thread. The text LiveData pairs the text with a flag that is true while
 * characters are still being typed out, and getTextValue reads that flag.
 */
package app.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.files.immutable
import app.files.withMainDispatcher
import app.gson.Gsons
import app.log.Logger
import app.model.ChatEvent
import app.model.ConversationItem
import app.model.ItemMessage
import com.talvaro.podcast.net.PayloadState
import com.talvaro.podcast.net.PayloadState.PayloadError
import com.talvaro.podcast.net.PayloadState.PayloadStart
import com.talvaro.podcast.net.PayloadState.PayloadSuccess
import com.talvaro.podcast.net.api.AiTextParams
import com.talvaro.podcast.net.api.ChatService
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okio.BufferedSource
import kotlin.streams.toList

class AiTextViewModel : ViewModel() {

    private val stateSource = MutableLiveData<PayloadState>()
    val state: LiveData<PayloadState> = stateSource.immutable()

    /**
     * Accumulated text paired with whether typewriter output is still running.
     */
    private val textSource = MutableLiveData<Pair<String, Boolean>>()
    val text: LiveData<Pair<String, Boolean>> = textSource.immutable()

    /**
     * Holds the coroutine of the latest request only; each generateText call replaces it.
     */
    private var job: Job? = null

    fun generateText(query: String) {
        /* 加载中... */
        stateSource.postValue(PayloadStart(query))
        // The previous job is cancelled before it is replaced.
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            // A CancellationException is rethrown, so a cancelled request posts no error state.
            runCatching {
                ChatService.INSTANCE.postAiText(AiTextParams(query)).source()
            }
                .onSuccess { process(it) } // 处理流数据
                .onFailure { if (it is CancellationException) throw it; Logger.error(it); stateSource.postValue(PayloadError()) }
        }
    }

    /**
     * Returns null before any text arrives, while typing is in progress, or for empty text; only a
     * "message_all" event sets the flag back to false.
     */
    fun getTextValue(): String? {
        val (text, typewriterPlaying) = text.value ?: return null
        if (typewriterPlaying) return null // 打字机未完成，不输出
        if (text.isEmpty()) return null // 空文本不输出
        return text
    }

    /**
     * @param source 数据流
     * 处理SSE数据流，逐行解析每个数据块
     */
    private suspend fun process(source: BufferedSource) {

        // Shared across all events of one stream: "message_all" replaces its contents, other
        // events append to it.
        val stringBuilder = StringBuilder()

        runCatching {
            source.use {
                // The loop checks its own coroutine, so a stream replaced by a later generateText
                // call stops at the next line.
                while (currentCoroutineContext().isActive && !source.exhausted()) {
                    val line = source.readUtf8Line()
                    // Blank event separators and a null line at end of stream are skipped.
                    if (line?.isNotEmpty() != true) {
                        continue
                    }

                    // Every "data:" occurrence is removed, so "data:{...}" becomes "{...}".
                    val data = line.replace("data:", "") // 去除多余前缀

                    // A malformed line is logged and skipped rather than ending the stream.
                    val response: ChatEvent? = try {
                        Gsons.default.fromJson(data, object : TypeToken<ChatEvent>() {}.type)
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        null
                    } catch (e: JsonParseException) {
                        e.printStackTrace()
                        null
                    }

                    if (response == null) { // 解析结果为null
                        continue
                    } else { // 正常解析无异常
                        // Events missing a name or an item are dropped.
                        val applicationEvent = response.eventName
                            ?: continue
                        val item = response.item
                            ?: continue
                        processSseResult(stringBuilder, applicationEvent, item)
                    }
                }
            }
        }.onSuccess {
            // A replaced (cancelled) stream reports nothing.
            if (currentCoroutineContext().isActive) stateSource.postValue(PayloadSuccess())
        }.onFailure {
            // Rethrowing lets cancellation propagate instead of being reported as an error.
            if (it is CancellationException) throw it
            Logger.error(it)
            stateSource.postValue(PayloadError())
        }
    }

    private suspend fun processSseResult(
        stringBuilder: StringBuilder,
        type: String,
        item: ConversationItem?
    ) {
        // Only ItemMessage items carry text; other items are ignored.
        if (item !is ItemMessage) {
            return
        }

        val message = item.message.orEmpty()
        when(type) {
            "message_all" -> {
                // A full message replaces everything accumulated so far and is published at once
                // as finished.
                stringBuilder.clear()
                stringBuilder.append(message)
                val current = stringBuilder.toString()
                withMainDispatcher { textSource.value = current to false }
            }
            else -> {
                /* 为了实现文字的逐步输出 */
                for (char in message.codePoints().toList()) {
                    // Iterating code points keeps surrogate pairs such as emoji whole, so each
                    // step appends one complete character; a 10-character chunk takes at least 10
                    // × 5 ms = 50 ms.
                    stringBuilder.append(String(Character.toChars(char)))
                    // A fresh String snapshot is posted each step, so observers never see the
                    // builder change under them.
                    val current = stringBuilder.toString()
                    withMainDispatcher { textSource.value = current to true }
                    // delay is also a cancellation point, so a replaced stream stops partway
                    // through a chunk.
                    delay(5)
                }
            }
        }
    }
}
