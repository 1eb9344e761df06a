/*
 * Holds the state of a podcast details screen and streams chat answers about it. Fetch, load,
 * related and save requests each run on an IO thread, tag the result as personal and store it
 * through MusicRepo, then switch to the main thread to set LiveData and post a TaskUpdatedEvent.
 * Each request kind keeps its own Disposable, and onCleared disposes all of them. Chat runs in a
 * coroutine that reads a line-based event stream, posting message text, PayloadState changes and
 * the newest message id.
 */
package com.talvaro.podcast.ui.details

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import event.EventBus
import event.TaskUpdatedEvent
import app.feed.FeedMusic
import app.files.toLiveData
import app.gson.Gsons
import app.log.Logger
import app.model.ChatEvent
import app.model.ConversationItem
import app.model.ItemMessage
import app.repo.MusicRepo
import com.talvaro.podcast.net.PayloadState
import com.talvaro.podcast.net.ResponseSingleObserver
import com.talvaro.podcast.net.api.ChatService
import com.talvaro.podcast.net.api.TaskService
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okio.BufferedSource

class PodcastDetailsV2ViewModel : ViewModel() {

    val speedData = MutableLiveData<Float>()
    /**
     * Falls back to 1 while speedData is empty, so isNormalSpeed is true before any speed has been
     * set.
     */
    val playbackSpeed: Float
        get() = speedData.value ?: 1f
    val isNormalSpeed: Boolean
        get() = playbackSpeed == 1f

    private var detailsSubscription: Disposable? = null
    private var recommendSubscription: Disposable? = null
    private var saveSubscription: Disposable? = null
    private var fetchSubscription: Disposable? = null

    var currentPodcast: FeedMusic? = null
    private val podcastData = MutableLiveData<FeedMusic>()
    val podcast = podcastData.toLiveData

    private val statusData = MutableLiveData<PayloadState>()
    val status = statusData.toLiveData

    private val messageData = MutableLiveData<String>()
    val message = messageData.toLiveData

    private val personalData = MutableLiveData<FeedMusic>()
    val personal = personalData.toLiveData

    private val loadedData = MutableLiveData<FeedMusic>()
    val loaded = loadedData.toLiveData

    /**
     * Disposes any earlier fetch first. On success, both loaded and podcast receive the saved
     * feed. On error, only loaded is set to null, so podcast keeps its last value.
     */
    fun fetchPodcast(feedId: String, exitPrivate: Boolean) {
        fetchSubscription?.dispose()
        fetchSubscription = TaskService.INSTANCE.updateTtsSwitch(feedId, exitPrivate)
            .subscribeOn(Schedulers.io())
            .map {
                // The value returned by saveMusic, not the raw response, is what reaches the main
                // thread.
                it.feedType = "personal"
                MusicRepo.instance.saveMusic(it, null)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { loadedData.value = null }
            .doOnSuccess { feed ->
                loadedData.value = feed
                podcastData.value = feed
                EventBus.post(TaskUpdatedEvent(feed))
            }
            .subscribeWith(object : ResponseSingleObserver<FeedMusic>() {})
    }

    fun loadPodcast(feedId: String) {
        // An earlier request still running is disposed, so its older answer cannot replace this one.
        detailsSubscription?.dispose()
        detailsSubscription = subscribePodcast(TaskService.INSTANCE.getTask(feedId))
    }

    /**
     * Shared by loadPodcast and loadRelated, so either result lands in podcast and posts the same
     * TaskUpdatedEvent.
     */
    private fun subscribePodcast(flowable: Single<FeedMusic>): Disposable {
        return flowable
            .subscribeOn(Schedulers.io())
            .map {
                it.feedType = "personal"
                MusicRepo.instance.saveMusic(it, null)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResponseSingleObserver<FeedMusic>() {
                override fun onSuccess(feedMusic: FeedMusic) {
                    podcastData.value = feedMusic
                    EventBus.post(TaskUpdatedEvent(feedMusic))
                }

                // A 404 skips the inherited error display. Podcast is set to null for every error
                // that reaches here, so observers treat the item as gone.
                override fun showErrorMessage(msg: String?, code: Int) {
                    if (code != 404) {
                        super.showErrorMessage(msg, code)
                    }
                    podcastData.value = null
                }
            })
    }

    /**
     * Results go to personal rather than podcast. An error sets personal to null before the
     * observer handles it.
     */
    fun saveContent(feedId: String, title: String?, content: List<FeedMusic.Content?>) {
        saveSubscription?.dispose()
        saveSubscription = TaskService.INSTANCE.updateTaskContent(feedId, title, content)
            .subscribeOn(Schedulers.io())
            .map {
                it.feedType = "personal"
                MusicRepo.instance.saveMusic(it, null)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { personalData.value = null }
            .doOnSuccess { feed ->
                personalData.value = feed
                EventBus.post(TaskUpdatedEvent(feed))
            }
            .subscribeWith(object : ResponseSingleObserver<FeedMusic>() {})
    }

    /**
     * Disposing every subscription keeps pending callbacks from writing LiveData after the
     * ViewModel is cleared.
     */
    override fun onCleared() {
        detailsSubscription?.dispose()
        recommendSubscription?.dispose()
        saveSubscription?.dispose()
        fetchSubscription?.dispose()
        super.onCleared()
    }

    fun loadRelated(id: String?) {
        // A null id starts no request.
        if (id == null) return
        recommendSubscription = subscribePodcast(TaskService.INSTANCE.resetTask(id))
    }

    private var chatJob: Job? = null

    /**
     * Written on the IO thread while the stream is read and readable from other threads, hence
     * volatile.
     */
    @Volatile
    var lastMessageId: String? = null
        private set

    /**
     * PayloadStart is set with setValue, so this must be called on the main thread. Any running
     * chat is cancelled before the new job starts. The lastMessageId parameter shadows the
     * property and is only passed to the service.
     */
    fun startChat(
        taskId: String,
        contentId: String?,
        query: String,
        lastMessageId: String? = null
    ) {
        statusData.value = PayloadState.PayloadStart(query)
        chatJob?.cancel()
        chatJob = viewModelScope.launch(Dispatchers.IO) {
            // Captured so the read loop can stop once cancelChat or a newer startChat cancels this
            // job.
            val job = coroutineContext[Job]
            runCatching {
                // A null body throws here and ends in onFailure, which posts PayloadError.
                val responseBody = ChatService.INSTANCE.chat(taskId, contentId, query, lastMessageId)!!
                responseBody.source()
            }.onSuccess { consumeChatStream(it, job) }.onFailure {
                // A stream cancelled while it opens (a newer question was sent) reports nothing.
                if (it is CancellationException) return@onFailure
                Logger.error(it)
                statusData.postValue(PayloadState.PayloadError())
            }
        }
    }

    /**
     * The source is closed by use even when reading throws. Leaving the loop normally, whether the
     * stream is exhausted or the job was cancelled, posts PayloadSuccess. An exception that
     * escapes posts PayloadError.
     */
    private fun consumeChatStream(source: BufferedSource, job: Job?) {
        runCatching {
            source.use { s ->
                // Reads "data:"-prefixed JSON events line by line while the chat job is active
                while (job?.isActive == true && !s.exhausted()) {
                    val line = s.readUtf8Line()
                    if (line.isNullOrEmpty()) continue
                    // For example, "data:{...}" becomes "{...}" before parsing.
                    val jsonLine = line.replace("data:", "")
                    // A line Gson cannot parse yields null and is skipped. Any other exception is
                    // rethrown and ends the whole stream as an error.
                    runCatching {
                        Gsons.default.fromJson<ChatEvent>(
                            jsonLine,
                            object : TypeToken<ChatEvent>() {}.type
                        )
                    }.getOrElse { t ->
                        when (t) {
                            is JsonSyntaxException -> {
                                t.printStackTrace()
                                null
                            }

                            is JsonParseException -> {
                                t.printStackTrace()
                                null
                            }

                            else -> throw t
                        }
                    }?.apply {
                        // Events missing a type or data are skipped. The message id is recorded
                        // before handling, so even non-message items with an id update
                        // lastMessageId.
                        val eventType = event
                        if (eventType == null) return@apply
                        val item = data
                        if (item == null) return@apply
                        val itemMessageId = item.messageId
                        if (itemMessageId != null) {
                            lastMessageId = itemMessageId
                        }
                        handleMessage(eventType, item)
                    }
                }
            }
        }.onSuccess {
            statusData.postValue(PayloadState.PayloadSuccess())
        }.onFailure {
            Logger.error(it)
            statusData.postValue(PayloadState.PayloadError())
        }
    }

    /**
     * Only an ItemMessage carrying "message_all" produces output, and a null message is posted as
     * an empty string.
     */
    private fun handleMessage(event: String, item: ConversationItem) {
        when (item) {
            is ItemMessage -> if (event == "message_all") {
                messageData.postValue(item.message ?: "")
            }
        }
    }

    /**
     * The read loop notices the cancellation at its next isActive check.
     */
    fun cancelChat() {
        chatJob?.cancel()
    }
}
