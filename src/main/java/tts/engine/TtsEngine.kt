/*
 * Turns queued text segments into audio file paths on one dedicated thread and publishes each as a
 * TtsResult. setHandlers must be called before start, which picks a handler by auth type and
 * launches a loop that receives segments, asks the handler for a file, records it in pendingFiles
 * and emits it. append feeds segments into the channel, and checkPendingSize asks the callback for
 * further segments after each emit. pendingFiles holds files until consume removes them.
 * pendingCount tracks segments sent but not yet received. stop cancels both jobs and replaces the
 * channel.
 */
package tts.engine

import app.config2.ReaderManager
import app.files.withMainDispatcher
import com.talvaro.podcast.tts.engine.httphandler.AuthToken
import com.talvaro.podcast.tts.engine.httphandler.HandlerException
import com.talvaro.podcast.tts.engine.httphandler.RequestHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext

/**
 * The engine is its own CoroutineScope, so every launch here runs on the single "TtsEngine"
 * thread.
 */
class TtsEngine(private val callback: TtsCallback) : CoroutineScope {
    private val scope: CoroutineContext =
        Executors.newSingleThreadExecutor { r -> Thread(r, "TtsEngine") }
            .asCoroutineDispatcher()

    /**
     * Has no replay or buffer: emit suspends until current subscribers take the value, and the
     * value is dropped when there are none.
     */
    val resultChannel: MutableSharedFlow<TtsResult> = MutableSharedFlow()

    private val handlers: MutableList<RequestHandler<AuthToken>> = mutableListOf()

    @Suppress("UNCHECKED_CAST")
    fun setHandlers(handlerList: List<RequestHandler<out AuthToken>>) {
        handlers.clear()
        // The unchecked cast lets handlers of any AuthToken subtype share one list; applyToken
        // later gets whatever token start is given.
        handlers.addAll(handlerList as Collection<RequestHandler<AuthToken>>)
    }

    @Volatile
    private var running = false
    @Volatile
    private var active = false
    private val maxQueueSize = 10
    private var startJob: Job? = null
    private var appendJob: Job? = null

    private val pendingFiles: MutableMap<String, String> = mutableMapOf()
    private val mutex: Mutex = Mutex()

    private val pendingCount = AtomicInteger(0)
    private var segmentChannel = Channel<ReaderSegment>(Int.MAX_VALUE)

    private val LOG: Timber.Tree
        get() = Timber.tag("TtsEngine")

    fun start(
        authorization: String?,
        authToken: AuthToken? = null,
        requestText: Boolean = true
    ): Boolean {
        // A null authorization falls back to the "HS" auth type.
        val authorization = authorization ?: "HS"
        if (handlers.isEmpty()) {
            LOG.d("handler list is empty")
            return false
        }
        // The first handler whose authType matches is used, and later duplicates are ignored.
        val handler = handlers.firstOrNull { it.authorization.authType == authorization }
        if (handler == null) {
            LOG.d("Unknown authorization:$authorization")
            return false
        }
        // Only one loop may run at a time, so stop is required before a second start.
        if (running) {
            LOG.d("engine is running. you need stop it")
            return false
        }
        running = true
        LOG.i("--- start ---")
        handler.applyToken(authToken)
        startJob = launch {
            while (running && isActive) {
                while (mutex.withLock { pendingFiles.size >= maxQueueSize }) {
                    //当前有大于一定数量的文件播放还没有消费，先阻塞读取
                    delay(500)
                }
                val empty = mutex.withLock { pendingFiles.isEmpty() }
                // Before waiting for input: if no files, no queued segments and append has
                // finished once, report not running; any other empty-files case reports
                // onFinished.
                if (empty && pendingCount.get() == 0 && active) {
                    withMainDispatcher { callback.onRunningChanged(false) }
                } else if (empty) {
                    withMainDispatcher { callback.onFinished() }
                }
                // Suspends until append sends a segment, then decrements pendingCount.
                val readerSegment = safeReceive()
                try {
                    // A feed without play permission stops the engine on the main thread and ends
                    // this loop.
                    val allow = ReaderManager.checkPlayPermission(readerSegment.feedId, false)
                    if (!allow) {
                        withMainDispatcher {
                            callback.onRunningChanged(false)
                            stop()
                        }
                        return@launch
                    }
                    var result: String? = null
                    // With requestText set, the handler is first asked for an existing result by
                    // filePath, and only a null answer leads to building and executing a request.
                    if (requestText) {
                        result = handler.requestText(readerSegment.filePath)
                    }
                    if (result == null) {
                        val request = handler.buildRequest(readerSegment)
                        result = try {
                            handler.executeRequest(request, readerSegment)
                        } catch (e: Exception) {
                            // A HandlerException ends the loop, while any other exception counts
                            // as a failed segment.
                            if (e is HandlerException) {
                                Timber.i("stop from max retry count")
                                withMainDispatcher { callback.onRunningChanged(false) }
                                return@launch
                            }
                            null
                        }
                    }
                    LOG.i("running id:${readerSegment.cacheKey}, text:${readerSegment.content}")
                    // On failure the segment's key is removed, the not-running check is repeated,
                    // and the loop moves to the next segment without emitting.
                    if (result == null) {
                        val empty = mutex.withLock {
                            val id = readerSegment.cacheKey
                            if (pendingFiles.isNotEmpty()) {
                                pendingFiles.remove(id)
                                LOG.i("compose error consume id:${id}")
                            }
                            pendingFiles.isEmpty()
                        }
                        if (empty
                            && pendingCount.get() == 0
                            && active
                        ) {
                            withMainDispatcher { callback.onRunningChanged(false) }
                        }
                        continue
                    }
                    mutex.withLock {
                        // The file stays here under cacheKey until consume removes it, and it
                        // counts toward maxQueueSize.
                        pendingFiles[readerSegment.cacheKey] = result
                    }
                    if (!isActive) {
                        break
                    }
                    LOG.i("emit id:${readerSegment.cacheKey}")
                    resultChannel.emit(TtsResult(readerSegment = readerSegment, filePath = result))
                    checkPendingSize()
                } catch (e: Exception) {
                    LOG.d("error : $e")
                }
            }
        }
        return true
    }

    /**
     * Flags are cleared first so the loop condition fails, then both jobs are cancelled and reset
     * discards queued segments.
     */
    fun stop() {
        active = false
        running = false
        appendJob?.cancel()
        startJob?.cancel()
        reset()
        pendingFiles.clear()
        LOG.i("--- stop ---")
    }

    private var lastSegment: ReaderSegment? = null
    /**
     * Each call replaces appendJob. active is set only after all sends, so the end checks in start
     * stay quiet during the first batch.
     */
    fun append(list: List<ReaderSegment>) {
        appendJob = launch {
            for (segment in list) {
                if (!isActive) {
                    return@launch
                }
                safeSend(segment)
            }
            active = true
            // Kept as the cursor for checkPendingSize unless it ends the text; for example,
            // paragraphEndIndex 500 with allLength 500 gives null and loading stops.
            lastSegment = list.lastOrNull()?.takeIf {
                //当前这条数据已经到最后一段了，不需要更多了
                it.paragraphEndIndex != it.allLength
            }
        }
    }

    suspend fun checkPendingSize(){
        // Loading is skipped while more than 10 segments are still queued.
        if(pendingCount.get() > 10){
            return
        }
        val lastReaderSegment = lastSegment ?: return
        val list = callback.loadSegments(lastReaderSegment.feedId, lastReaderSegment.paragraphEndIndex)
        LOG.i(list?.toString())
        if (list != null) {
            append(list)
        }
        // The cursor moves to the new batch's last segment. A null or empty list, or one ending on
        // the same cacheKey, clears it and so stops repeated loads.
        lastSegment = list?.lastOrNull()?.takeIf {
            lastReaderSegment.cacheKey != it.cacheKey
        }
    }


    /**
     * The player calls this once a file is used, which frees a queue slot for the loop.
     */
    fun consume(id: String) {
        launch {
            mutex.withLock {
                if (pendingFiles.isNotEmpty()) {
                    pendingFiles.remove(id)
                    LOG.i("consume success id:${id}")
                }
            }
        }
    }

    /** Text is still queued for speaking, so more audio will follow. */
    val isRunning: Boolean
        get() = running && hasPendingSegments()

    /**
     * Counts only segments not yet received, not files waiting in pendingFiles.
     */
    fun hasPendingSegments(): Boolean {
        return pendingCount.get() > 0
    }

    /**
     * A cancelled channel cannot be reused, so a fresh one replaces it and anything still queued
     * is dropped.
     */
    fun reset() {
        pendingCount.set(0)
        segmentChannel.cancel()
        segmentChannel = Channel(Int.MAX_VALUE)
    }

    private suspend fun safeReceive(): ReaderSegment {
        val segment = segmentChannel.receive()
        pendingCount.decrementAndGet()
        return segment
    }

    /**
     * With Int.MAX_VALUE capacity, send does not wait for the receiver before the count is raised.
     */
    private suspend fun safeSend(value: ReaderSegment) {
        segmentChannel.send(value)
        pendingCount.incrementAndGet()
        LOG.i("safeSend count:${pendingCount.get()}, id:${value.cacheKey}")
    }

    interface TtsCallback {
        /**
         * Returns the segments that follow paragraphEndIndex for the feed; null means nothing is
         * appended.
         */
        suspend fun loadSegments(feedId: String, paragraphEndIndex: Long): List<ReaderSegment>?
        fun onRunningChanged(running: Boolean)
        fun onFinished()
    }

    override val coroutineContext: CoroutineContext
        get() = scope
    data class TtsResult(
        val readerSegment: ReaderSegment,
        val filePath: String
    )
}
