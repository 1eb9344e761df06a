/*
 * Backs a task's chat screen by streaming one answer at a time and loading earlier messages.
 * sendChat opens a server-sent-event response on the IO dispatcher and parses each data line into
 * a chat event. Message items build a growing answer string on sendStatus, and related items
 * become suggestions. chatState moves from start to success or error. loadHistory runs a separate
 * RxJava request that turns stored messages into a ChatMessage list and suggestions. Both paths
 * record conversationId when the server returns one, and each new call cancels or disposes the
 * previous one of its kind.
 */
package app.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.feed.FeedMusic
import app.files.toLiveData
import app.files.withMainDispatcher
import app.gson.Gsons
import app.model.Chat
import app.model.ChatEvent
import app.model.ConversationItem
import app.model.ItemMessage
import app.model.ItemReference
import app.model.ItemRelated
import com.talvaro.podcast.net.PayloadState
import com.talvaro.podcast.net.ResponseSingleObserver
import com.talvaro.podcast.net.api.ChatParams
import com.talvaro.podcast.net.api.ChatService
import com.talvaro.podcast.net.api.TaskMessageApi
import app.log.logException
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okio.BufferedSource
import kotlin.io.use

class ChatViewModel : ViewModel() {

    /**
     * Travels inside PayloadStart so observers get the query; retry is filled from sendChat's
     * isPredefined argument.
     */
    data class SendChat(val message: String, val retry: Boolean)

    private var chatJob: Job? = null
    private var requestDisposable: Disposable? = null
    private val mutableMessages = MutableLiveData<List<ChatMessage>>()
    private val mutableSendStatus = MutableLiveData<Pair<String, Boolean>>()
    private val mutableSuggestions = MutableLiveData<List<String>>()
    private val mutableChatState = MutableLiveData<PayloadState>()

    /**
     * Written from IO threads, by the stream coroutine and by the Rx map step, so the field is
     * volatile.
     */
    @Volatile
    var conversationId: String? = null
        private set

    var lastQuery: String? = null
        private set

    val messages: LiveData<List<ChatMessage>> = mutableMessages.toLiveData()
    val sendStatus: LiveData<Pair<String, Boolean>> = mutableSendStatus.toLiveData()
    val suggestions: LiveData<List<String>> = mutableSuggestions.toLiveData()
    val chatState: LiveData<PayloadState> = mutableChatState.toLiveData()

    /**
     * True only while the last applied chat state is still PayloadStart and the history request
     * exists and is disposed; a null requestDisposable gives false. The value may lag behind a
     * state that was posted but not yet applied.
     */
    val isRetryable: Boolean
        get() = mutableChatState.value is PayloadState.PayloadStart &&
                requestDisposable?.isDisposed == true

    fun sendChat(taskId: String, queryId: String?, query: String, isPredefined: Boolean = false) {
        lastQuery = query
        mutableChatState.postValue(PayloadState.PayloadStart(SendChat(query, isPredefined)))
        // Cancelling the old job stops its read loop and makes its ensureActive throw, so a
        // superseded stream never posts success over the new question.
        chatJob?.cancel()
        chatJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                val responseBody = ChatService.INSTANCE.postChat(ChatParams(query, queryId, null, taskId))
                processChat(responseBody.source())
            } catch (t: Throwable) {
                // Cancellation is rethrown so the coroutine ends normally and a cancelled request
                // posts no error state.
                if (t is CancellationException) throw t
                t.logException()
                mutableChatState.postValue(PayloadState.PayloadError())
            }
        }
    }

    private suspend fun processChat(source: BufferedSource) {
        val sseResult = StringBuilder()
        try {
            source.use {
                // Reads the server-sent event stream line by line while the chat job is active
                while (true) {
                    // The loop stops when the job is cancelled (a newer question was sent) or the
                    // stream runs out; only a stream that ran out reports success.
                    if (!currentCoroutineContext().isActive || source.exhausted()) {
                        break
                    }
                    val line = source.readUtf8Line()
                    if (line.isNullOrEmpty()) continue

                    // Strips the SSE field name so the rest is the JSON event; replace removes
                    // every occurrence of that text in the line, not just a leading one.
                    val jsonStr = line.replace("data:", "")
                    // A malformed line is logged and skipped, and the stream keeps being read.
                    val chatEvent = try {
                        Gsons.default.fromJson<ChatEvent>(jsonStr, object : TypeToken<ChatEvent>() {}.type)
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        null
                    } catch (e: JsonParseException) {
                        e.printStackTrace()
                        null
                    } ?: continue

                    // content acts as the event type; events without it or without an item are
                    // skipped.
                    val eventType = chatEvent.content ?: continue
                    val item = chatEvent.item ?: continue
                    val item0Conversation = item.conversationId
                    if (item0Conversation != null) {
                        conversationId = item0Conversation
                    }
                    processSseResult(sseResult, eventType, item)
                }
            }
            // If the loop ended through cancellation, this throws, the catch rethrows it, and
            // success is never posted.
            currentCoroutineContext().ensureActive()
            mutableChatState.postValue(PayloadState.PayloadSuccess())
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            t.logException()
            mutableChatState.postValue(PayloadState.PayloadError())
        }
    }

    /**
     * sseResult lives for one stream and holds the answer built so far across all of its events.
     */
    private suspend fun processSseResult(sseResult: StringBuilder, eventType: String, responseItem: ConversationItem) {
        when (responseItem) {
            is ItemMessage ->{
                val sseMessage = responseItem.message ?: ""
                // "message_all" carries the whole answer, so the buffer is replaced and posted
                // with false. Any other event is a delta that is appended and posted with true.
                if (eventType == "message_all") {
                    sseResult.clear()
                    sseResult.append(sseMessage)
                    val value = sseResult.toString() to false
                    // Setting value on the main thread, rather than posting, delivers every
                    // intermediate string, because postValue can merge rapid updates.
                    withMainDispatcher {
                        mutableSendStatus.value = value
                    }
                } else {
                    // Appends one code point at a time to produce a typing effect
                    sseMessage.codePoints().toArray().asIterable().forEach {
                        // Character.toChars keeps surrogate pairs together, so an emoji is
                        // appended whole. For example, a buffer of "Hel" plus the delta "lo" posts
                        // "Hell" and then "Hello".
                        val append = sseResult.append(String(Character.toChars(it)))
                        val value = append.toString() to true
                        withMainDispatcher {
                            mutableSendStatus.value = value
                        }
                        // 10 ms per code point, so a 50-code-point delta takes about half a
                        // second; delay is also where cancellation takes effect.
                        delay(10)
                    }
                }
            }
            is ItemReference ->{}
            is ItemRelated ->{
              mutableSuggestions.postValue(responseItem.relatedList ?: emptyList())
            }
        }
    }

    /**
     * The chat coroutine is cancelled by viewModelScope, but the Rx request must be disposed here.
     */
    override fun onCleared() {
        requestDisposable?.dispose()
        super.onCleared()
    }

    fun loadHistory(feedMusic: FeedMusic?) {
        // Without a taskId nothing is loaded, and any running request is left alone.
        val taskId = feedMusic?.taskId ?: return
        requestDisposable?.dispose()
        requestDisposable = TaskMessageApi.INSTANCE.getLastMessage(taskId)
            .subscribeOn(Schedulers.io())
            .map { chat ->
                handleChatResult(feedMusic, chat)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResponseSingleObserver<List<ChatMessage>>(){
                override fun onSuccess(result: List<ChatMessage>) {
                    mutableMessages.postValue(result)
                }

                override fun showErrorMessage(msg: String?, errorCode: Int) {
                    // On failure, messages stay unchanged and the feed's related copy is used as
                    // suggestions.
                    mutableSuggestions.postValue(feedMusic.relatedCopy ?: emptyList())
                }
            })
    }

    private fun handleChatResult(feedMusic: FeedMusic, chat: Chat): List<ChatMessage> {
        val id = chat.getConversationIdOrNull()
        if (id != null) {
            conversationId = id
        }
        val list = mutableListOf<ChatMessage>()
        // Each pair is inserted at the front, question first and then answer. So [A, B] yields
        // [answerB, questionB, answerA, questionA]. Pairs missing either side are dropped.
        chat.messagesList.forEach {
            val question = it.issueValue
            val answer = it.answerValue
            if (!question.isNullOrEmpty() && !answer.isNullOrEmpty()) {
                list.add(0, UserChat(question))
                list.add(0, SystemChat(answer))
            }
        }
        // Suggestions come from the first stored message and fall back to relatedCopy when they
        // are null or empty.
        val suggestions = chat.messagesList.firstOrNull()?.relatedList ?: emptyList()
        mutableSuggestions.postValue(suggestions.ifEmpty {
            feedMusic.relatedCopy ?: emptyList()
        })
        return list
    }
}
