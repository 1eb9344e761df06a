/*
 * Runs a streamed question search and exposes its progress as LiveData. searchV3 cancels any
 * running search, opens a response source through ChatApi on the IO dispatcher, and processChat
 * reads it line by line, parsing each line as a QuestionResult. handleMessage then reveals the
 * parsed text into messages one code point at a time. state moves from PayloadStart to
 * PayloadSuccess or PayloadError. The ids from the last QuestionEnd are kept in thought and answer
 * and sent with the next search. refresh loads a separate style list.
 */
package search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvaro.podcast.R
import com.talvaro.podcast.net.PayloadState
import com.talvaro.podcast.net.api.ChatApi
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import app.config2.PageRoutes
import io.reactivex.rxjava3.disposables.Disposable
import app.files.toLiveData
import app.files.withMainDispatcher
import app.gson.Gsons
import app.koin.getResources2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.Logger
import app.model.KnowledgeQuestion
import app.model.QuestionEnd
import app.model.QuestionError
import app.model.QuestionResult
import app.model.QuestionStreamMessage
import app.model.QuestionThoughtMessage
import okio.BufferedSource
import kotlin.streams.toList

class SearchViewModel : ViewModel() {
    /**
     * Holds only the latest search, so the next searchV3 call can cancel it before starting its
     * own.
     */
    private var searchJob: Job? = null
    private var disposable: Disposable? = null

    /**
     * Holds the questionId of the last QuestionEnd. The next search sends it, and a QuestionError
     * clears it.
     */
    @Volatile
    var thought: String? = null
        private set

    /**
     * Holds the questionInfoId of the last QuestionEnd. It is sent only when the next search is an
     * interrupt.
     */
    @Volatile
    var answer: String? = null
        private set

    var lastQuery: String? = null
        private set

    private val mutableState = MutableLiveData<PayloadState>()
    val state: LiveData<PayloadState> = mutableState.toLiveData()

    /**
     * The same message object is often emitted many times, each time with longer text.
     */
    private val mutableMessages = MutableLiveData<KnowledgeQuestion>()
    val messages: LiveData<KnowledgeQuestion> = mutableMessages.toLiveData()

    override fun onCleared() {
        disposable?.dispose()
        super.onCleared()
    }

    fun isSearching(): Boolean {
        // Both checks are needed: the state can still read PayloadStart after the job has
        // finished. Because state is set with postValue, its value may also lag just after
        // searchV3 returns.
        return mutableState.value is PayloadState.PayloadStart && searchJob?.isActive == true
    }

    private suspend fun BufferedSource.processChat() {
        try {
            use {
                val thoughtBuilder = StringBuilder()
                val answerBuilder = StringBuilder()
                var hasReceivedMessage = false
                // The loop stops once this search's own job is cancelled (a newer search cancels
                // it), at the next line boundary.
                while (currentCoroutineContext().isActive && !exhausted()) {
                    val result = this@processChat.readUtf8Line()
                    // Blank lines between events carry no data and are skipped.
                    if (result.isNullOrEmpty()) {
                        continue
                    }
                    // Removes every "data:" in the line, not only a leading one. For example,
                    // data:{"a":1} becomes {"a":1}.
                    val realValue = result.replace("data:", "")
                    val message = try {
                        // A line that fails to parse becomes null and is skipped by the ?:
                        // continue below. Other exceptions reach the outer catch and give
                        // PayloadError.
                        Gsons.default.fromJson<QuestionResult>(realValue, object : TypeToken<QuestionResult>() {}.type)
                    } catch (e: JsonParseException) {
                        e.printStackTrace()
                        null
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        null
                    }
                    message
                        ?.data
                        ?.let { data ->
                            withMainDispatcher {
                                // Becomes true once any line has yielded non-null data.
                                hasReceivedMessage = hasReceivedMessage || true
                                handleMessage(thoughtBuilder, answerBuilder, data)
                            }
                        } ?: continue
                }
                // Only a stream with no usable data reaches here. For it, a finished QuestionError
                // with the localized failure text is emitted.
                if (!hasReceivedMessage) {
                    withMainDispatcher {
                        val content = getResources2().getString(R.string.search_failed)
                        mutableMessages.value = QuestionError("error", content, true)
                    }
                }
            }
            // Success is posted even when the fallback error above was emitted; only an exception
            // thrown while reading leads to PayloadError. A cancelled (replaced) search posts no
            // final state.
            currentCoroutineContext().ensureActive()
            mutableState.postValue(PayloadState.PayloadSuccess())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Logger.error(e)
            mutableState.postValue(PayloadState.PayloadError())
        }
    }

    // Streamed text is shown one code point at a time with a short pause between each.
    suspend fun handleMessage(
        thoughtBuilder: StringBuilder,
        answerBuilder: StringBuilder,
        input: KnowledgeQuestion,
    ) = withContext(Dispatchers.Main) {
        // The builders live for one stream, so each chunk adds to the text that came before. If
        // thought chunks "Hel" then "lo" arrive, messages shows "H", "He", "Hel", "Hell", "Hello".
        // Each step waits 5 ms, so a 200 code point chunk takes at least a second before the next
        // line is read.
        when (input) {
            is QuestionThoughtMessage -> {
                for (charCode in (input.text ?: "").codePoints().toList()) {
                    // Iterating by code point keeps a surrogate pair, such as an emoji, together
                    // as one step.
                    val character = String(Character.toChars(charCode))
                    thoughtBuilder.append(character)
                    input.text = thoughtBuilder.toString()
                    mutableMessages.value = input
                    delay(5L)
                }
            }

            is QuestionStreamMessage -> {
                for (charCode in (input.text ?: "").codePoints().toList()) {
                    val character = String(Character.toChars(charCode))
                    answerBuilder.append(character)
                    input.text = answerBuilder.toString()
                    mutableMessages.value = input
                    delay(5L)
                }
            }

            is QuestionError -> {
                for (charCode in (input.detail ?: "").codePoints().toList()) {
                    val character = String(Character.toChars(charCode))
                    // The error detail goes into the answer builder, so it follows any answer text
                    // already shown.
                    answerBuilder.append(character)
                    input.detail = answerBuilder.toString()
                    mutableMessages.value = input
                    delay(5L)
                }
                // Clearing both ids means the next search starts without the previous question's
                // ids.
                thought = null
                answer = null
                input.finished = true
                mutableMessages.value = input
            }

            is QuestionEnd -> {
                thought = input.questionId
                answer = input.questionInfoId
                mutableMessages.value = input
            }

            else -> {
                mutableMessages.value = input
            }
        }
    }

    fun searchV3(
        query: String,
        isDeepThink: Boolean,
        isNetworkSearch: Boolean,
        isInterrupt: Boolean,
    ) {
        // Recorded before anything else, so lastQuery reflects this call even if the request
        // fails.
        lastQuery = query
        mutableState.postValue(PayloadState.PayloadStart())
        // Captured before launch, and only for interrupts. thought, by contrast, is read later
        // inside the coroutine.
        val tmpAnswer = if (isInterrupt) answer else null
        // The earlier searchJob is cancelled here, so its loop stops at its next suspension point.
        searchJob?.cancel()
        searchJob =
            viewModelScope.launch(Dispatchers.IO) {
                runCatching {
                    // The simple path passes thought and null and ignores the three option flags.
                    if (PageRoutes.isSimpleSearchEnabled()) {
                        ChatApi.INSTANCE.searchChatSimple(
                            query,
                            thought,
                            null,
                        )!!.source()
                    } else {
                        ChatApi.INSTANCE.searchChatV3Options(
                            query,
                            isDeepThink,
                            isNetworkSearch,
                            isInterrupt,
                            thought,
                            tmpAnswer,
                        )!!.source()
                    }
                }.onSuccess {
                    // processChat runs outside runCatching and handles its own failures and final
                    // state.
                    it.processChat()
                }.onFailure {
                    // Rethrown so that a cancelled search posts no error state.
                    if (it is CancellationException) throw it
                    Logger.error(it)
                    mutableState.postValue(PayloadState.PayloadError())
                }
            }
    }

    private val mutableStyleList = MutableLiveData<List<app.model.GenerateStyleResult>?>()

    /** The creation styles the style sheet lists after an import; null after a failed load. */
    val styleList: LiveData<List<app.model.GenerateStyleResult>?> = mutableStyleList

    /** Loads the creation styles again. */
    fun refresh() {
        viewModelScope.launch {
            // Runs on the main dispatcher of viewModelScope. Only the blocking call moves to IO,
            // and any failure stores null.
            mutableStyleList.value = runCatching {
                withContext(Dispatchers.IO) { com.talvaro.podcast.net.api.StyleService.INSTANCE.getStyles().blockingGet() }
            }.getOrNull()
        }
    }
}
