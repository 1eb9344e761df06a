/*
 * Acts as the app-wide front end for text-to-speech reading playback. It lazily connects one
 * Media3 MediaController to MusicService's reader session and forwards play, pause, seek, voice
 * and speed commands through it, each in its own cancellable job so a new call of one kind
 * replaces a pending call of that kind. It also holds observable state: current book and media
 * item, player state, a sleep timer and the reading position, all fed by setters called from
 * elsewhere. Each ReaderSegment rides in a MediaItem's metadata extras as JSON; updateProgress
 * reads it back, turns audio progress into a character offset, saves that offset per feed in MMKV
 * and publishes a TtsPlayPosition.
 */
package com.talvaro.podcast.tts

import android.content.ComponentName
import androidx.annotation.OptIn
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import app.config2.ReaderManager
import app.koin.application as app
import app.feed.FeedMusic
import app.files.asLiveData
import app.files.withMainDispatcher
import app.files.withIoDispatcher
import app.gson.Gsons
import app.log.Logger
import app.media.playback.awaitFuture
import tts.engine.ReaderSegment
import com.talvaro.podcast.markdownreader.Paragraph
import com.talvaro.podcast.media.MusicService
import com.talvaro.podcast.media.PlaybackState
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * MainScope pairs a SupervisorJob with the main dispatcher, so one failed command coroutine does
 * not cancel the others.
 */
object TtsController : CoroutineScope by MainScope() {

    /**
     * putReaderSegment and loadCurrentSegment must use this same extras key, or segments written
     * into metadata cannot be read back.
     */
    const val KEY_READER_SEGMENT = "reader_segment_json_string"

    /**
     * Only connectToController assigns this, so it stays null until a connection succeeds; every
     * command reaches it through getController.
     */
    private var mediaController: MediaController? = null

    private val currentMediaItem = MutableLiveData<MediaItem?>(null)

    val mediaItemData: LiveData<MediaItem?> = currentMediaItem.asLiveData()

    private val currentBook = MutableLiveData<FeedMusic?>(null)

    val currentBookData: LiveData<FeedMusic?> = currentBook.asLiveData()

    private val playerStateHolder = MutableLiveData<PlaybackState>()

    val playerStateData: LiveData<PlaybackState> = playerStateHolder.asLiveData()

    private val playPositionFlow = MutableStateFlow(TtsPlayPosition())

    val playPositionState: StateFlow<TtsPlayPosition> = playPositionFlow.asStateFlow()

    private val currentFeedIdFlow = MutableStateFlow<String?>(null)

    val currentFeedIdState: StateFlow<String?> = currentFeedIdFlow.asStateFlow()

    /**
     * Last paragraph id seen by updateProgress, compared against each new segment's paragraphId.
     */
    private var currentFeedId: String? = null

    /**
     * In the code shown it is only ever set to null, by play, stop, seekTo and applyVoice.
     */
    private var currentSegment: ReaderSegment? = null

    private val timeShutdownHolder = MutableLiveData<SleepTimer>(SleepTimer.Off.INSTANCE)

    val timeShutdownData: LiveData<SleepTimer> = timeShutdownHolder.asLiveData()

    private var shutdownJob: Job? = null

    private var initJob: Job? = null

    // 连接互斥锁，同一时间只建立一个连接
    private val connectMutex = Mutex()

    /**
     * Checked once without the lock and again inside it, so concurrent callers wait for one
     * in-flight connection instead of each building a controller. A null result means the attempt
     * failed or timed out, and the next call tries again.
     */
    private suspend fun getController(): MediaController? = withContext(Dispatchers.Main.immediate) {
        mediaController ?: connectMutex.withLock { mediaController ?: connectToController() }
    }

    /**
     * Cancelling the previous init job and connecting only when no controller exists makes
     * repeated calls cheap.
     */
    fun init() {
        initJob?.cancel()
        initJob = launch(Dispatchers.Main.immediate) {
            if (mediaController == null) {
                getController()
            }
        }
    }

    /**
     * Allows 3000 ms for the connection. On timeout withTimeoutOrNull yields null and
     * mediaController keeps its old value. Any exception from building or awaiting the controller
     * is logged and also yields null.
     */
    private suspend fun connectToController(): MediaController? = withContext(Dispatchers.Main.immediate) {
        try {
            withTimeoutOrNull(3000) {
                try {
                    val sessionToken = SessionToken(
                        app,
                        ComponentName(app, MusicService::class.java)
                    )
                    // The connection hint tells MusicService that this controller belongs to its
                    // reader session.
                    val controller = MediaController.Builder(app, sessionToken).setConnectionHints(
                        bundleOf(MusicService.MUSIC_SESSION_ID to MusicService.READER_SESSION_ID)
                    )

                    // The field is assigned before returning, so later getController calls take
                    // the lock-free path.
                    mediaController = controller.awaitFuture()
                    mediaController
                } catch (e: Exception) {
                    Logger.e("连接失败: ${e.message}")
                    null
                }
            }
        } catch (e: Exception) {
            Logger.e("连接失败: ${e.message}")
            null
        }
    }


    /**
     * postValue lets this run from any thread.
     */
    fun cancelTimeShutdown() {
        shutdownJob?.cancel()
        timeShutdownHolder.postValue(SleepTimer.Off.INSTANCE)
    }

    /**
     * Cancels any running countdown first. Values other than SleepTimerOption, such as Off, are
     * only published. The option's time is decremented in place. Example: time 3000 posts 2000,
     * then 1000, then Off on the third tick, after which stop() runs. A cancelled countdown exits
     * at delay, so stop is never reached.
     */
    fun setTimeShutdown(timeShutdown: SleepTimer) {
        shutdownJob?.cancel()
        timeShutdownHolder.postValue(timeShutdown)
        if (timeShutdown !is SleepTimer.SleepTimerOption) {
            return
        }
        // Counts down once per second, then stops playback on the main thread
        shutdownJob = MainScope().launch(Dispatchers.Default) {
            while (isActive && timeShutdown.time > 0) {
                delay(1000)
                timeShutdown.time -= 1000
                timeShutdownHolder.postValue(
                    if (timeShutdown.time > 0) timeShutdown else SleepTimer.Off.INSTANCE
                )
            }
            // stop() launches its own coroutine on the main dispatcher, so calling it from the IO
            // dispatcher only schedules the command.
            withIoDispatcher {
                stop()
            }
        }
    }

    /**
     * Cancels pending commands and the init job, but not the sleep-timer countdown; the controller
     * stays connected.
     */
    fun cancelAllJobs() {
        playJob?.cancel()
        pauseJob?.cancel()
        resumeJob?.cancel()
        forwardJob?.cancel()
        rewindJob?.cancel()
        seekToJob?.cancel()
        playbackSpeedJob?.cancel()
        voiceJob?.cancel()
        stopJob?.cancel()
        initJob?.cancel()
    }

    private var playbackSpeedJob: Job? = null

    private var voiceJob: Job? = null

    /**
     * Clears currentSegment before asking the service to apply the current voice.
     */
    fun applyVoice() {
        voiceJob?.cancel()
        voiceJob = launch(Dispatchers.Main.immediate) {
            currentSegment = null
            val mediaController = getController() ?: return@launch
            MusicService.sendVoice(mediaController)
        }
    }

    /**
     * Unlike most commands, this calls the controller directly instead of going through
     * MusicService.
     */
    fun playbackSpeed(speed: Float) {
        playbackSpeedJob?.cancel()
        playbackSpeedJob = launch(Dispatchers.Main.immediate) {
            val mediaController = getController() ?: return@launch
            mediaController.setPlaybackSpeed(speed)
        }
    }

    /**
     * Flattens every paragraph's chunks and stamps each with a voice type: the argument, else the
     * reader setting's voice, else an empty string. When parsing is true, all segments are kept.
     * Otherwise segments ending before the position are dropped. Example: paragraphStartIndex 100,
     * startIndex 0, endIndex 50, not final gives the range 100..150. Position 120 is kept, 80 is
     * kept, 200 is dropped.
     */
    suspend fun processReaderContent(
        position: Long,
        paragraphs: List<Paragraph>,
        parsing: Boolean = false,
        voiceType: String? = null
    ): List<ReaderSegment> = withMainDispatcher {
        if (paragraphs.isEmpty()) {
            return@withMainDispatcher emptyList()
        }
        val type = voiceType ?: ReaderManager.getReaderVoice().voiceType ?: ""
        // Keeps the segments that contain the position or lie after it
        paragraphs.map { it.getChunks() }.flatten().onEach { segment ->
            segment.voiceType = type
        }.filter { segment ->
            if (parsing)
                return@filter true
            val paragraphStart = segment.paragraphStartIndex
            val start = segment.startIndex + paragraphStart
            // A final segment takes paragraphEndIndex as its end as-is, without adding
            // paragraphStart.
            val end = if (segment.isFinal)
                segment.paragraphEndIndex
            else
                paragraphStart + segment.endIndex
            if (start <= position && position <= end)
                return@filter true
            // Segments lying wholly after the position are kept so reading continues from there.
            position <= start

        }
    }

    private var forwardJob: Job? = null

    private var rewindJob: Job? = null

    private var seekToJob: Job? = null

    /**
     * Like the other command methods, this cancels a still-pending earlier request of the same
     * kind before sending a new one.
     */
    fun forward() {
        forwardJob?.cancel()
        forwardJob = launch(Dispatchers.Main.immediate) {
            val mediaController = getController() ?: return@launch
            MusicService.sendForward(mediaController)
        }
    }

    fun rewind() {
        rewindJob?.cancel()
        rewindJob = launch(Dispatchers.Main.immediate) {
            val mediaController = getController() ?: return@launch
            MusicService.sendRewind(mediaController)
        }
    }

    private var playJob: Job? = null
    /**
     * offset and speed pass through unchanged to MusicService.sendPlay.
     */
    fun play(feedId: String, offset: Float? = null, speed: Long? = null) {
        playJob?.cancel()
        playJob = launch(Dispatchers.Main.immediate) {
            currentSegment = null
            val mediaController = getController() ?: return@launch
            MusicService.sendPlay(mediaController, feedId, offset, speed)
        }
    }

    private var pauseJob: Job? = null

    /**
     * Does nothing when the controller holds no items. While audio is actually playing it calls
     * the controller's stop. When playback is only wanted but not running, for example while
     * buffering, it calls pause.
     */
    fun pause() {
        pauseJob?.cancel()
        pauseJob = launch(Dispatchers.Main.immediate) {
            val controller = getController() ?: return@launch
            if (controller.mediaItemCount == 0) {
                return@launch
            }
            if (controller.isPlaying) {
                controller.stop()
            } else if (controller.playWhenReady) {
                controller.pause()
            }
        }
    }

    private var resumeJob: Job? = null

    fun resume() {
        resumeJob?.cancel()
        resumeJob = launch(Dispatchers.Main.immediate) {
            val mediaController = getController() ?: return@launch
            MusicService.sendResume(mediaController)
        }
    }

    fun stop() {
        stopJob?.cancel()
        stopJob = launch(Dispatchers.Main.immediate) {
            currentSegment = null
            val mediaController = getController() ?: return@launch
            MusicService.sendStop(mediaController)
        }
    }

    private var stopJob: Job? = null

    fun seekTo(positionMs: Long) {
        seekToJob?.cancel()
        seekToJob = launch(Dispatchers.Main.immediate) {
            currentSegment = null
            val mediaController = getController() ?: return@launch
            MusicService.sendSeekTo(mediaController, positionMs)
        }
    }


    /**
     * Returns the current book's taskId, or an empty string when no book is set.
     */
    fun getCurrentFeedId(): String = currentBook.value?.taskId ?: ""

    /**
     * Uses LiveData.setValue, so callers must be on the main thread; the same applies to
     * setPlayerState.
     */
    fun setCurrentBook(book: FeedMusic?, mediaItem: MediaItem? = null) {
        currentBook.value = book
        currentMediaItem.value = mediaItem
    }

    fun setPlayerState(state: PlaybackState) {
        playerStateHolder.value = state
    }

    fun isPlaying(): Boolean = playerStateHolder.value?.isPlaying == true

    fun isBuffering(): Boolean = playerStateHolder.value?.isPreparing == true

    fun isPaused(): Boolean = playerStateHolder.value?.isPause == true

    fun isEnded(): Boolean = playerStateHolder.value?.isEnd == true

    /** A new reading position is being loaded (seek, forward, rewind, voice change). */
    val isSeeking: Boolean
        get() = playerStateHolder.value?.isPreparing == true

    /**
     * Buffering and ended states count as not ready.
     */
    fun isReady(): Boolean = isPlaying() || isPaused()

    /**
     * Falls back to the current media item's segment and returns early if there is none. Example:
     * duration 10000 and position 2500 give percent 0.25. With content length 40 and startIndex
     * 10, index is 20, capped at endIndex. The global offset p is paragraphStartIndex + 20, capped
     * at allLength. A zero duration makes percent infinite for a positive position, which the cap
     * turns into endIndex.
     */
    fun updateProgress(duration: Long, position: Long, segment: ReaderSegment? = null) {
        val covered = segment ?: getCurrentSegment() ?: return
        val percent = position.toFloat() / duration
        val segmentStart = covered.paragraphStartIndex
        val id = covered.paragraphId
        // When the paragraph changes, the flow receives the id held before the change, and only
        // then does the private field advance.
        if (id != currentFeedId) {
            currentFeedIdFlow.value = currentFeedId
            currentFeedId = id
        }
        val startIndex = covered.startIndex
        val endIndex = covered.endIndex
        val text = covered.content
        val index = (text.length * percent + startIndex).toInt().coerceAtMost(endIndex)
        val paragraphLength = covered.allLength
        val p = (segmentStart + index).coerceAtMost(paragraphLength)
        // 全局的播放位置, 和文本的范围
        saveReaderIndex(getCurrentFeedId(), p)
        // Carries the segment's own start, end, text and fraction alongside the global offset p.
        val updateSpan = UpdateSpan(
            covered,
            startIndex,
            endIndex,
            text,
            percent
        )
        val playPosition = TtsPlayPosition(
            getCurrentFeedId(),
            covered.cacheKey,
            p,
            paragraphLength,
            updateSpan
        )
        playPositionFlow.value = playPosition
    }

    fun setPlayPosition(playPosition: TtsPlayPosition) {
        playPositionFlow.value = playPosition
    }

    /**
     * Decodes the segment from the current media item's metadata on every call; the currentSegment
     * field is not used.
     */
    fun getCurrentSegment(): ReaderSegment? {
        return currentMediaItem.value?.mediaMetadata?.loadCurrentSegment()
    }

    fun getCurrentSegmentTitle(): String {
        return getCurrentSegment()?.cacheKey.orEmpty()
    }

    fun readBookIndex(book: FeedMusic?): Long {
        val bookId = book?.taskId ?: return 0
        return readReaderIndex(bookId)
    }

    /**
     * Both methods use the key "reader-index-<feedId>" in the same named MMKV store; a feed that
     * was never saved reads as 0.
     */
    fun readReaderIndex(feedId: String): Long {
        val mmkv = MMKV.mmkvWithID("talvaro_podcast_mmkv_2024")
        return mmkv.getLong("reader-index-${feedId}", 0L)
    }

    fun saveReaderIndex(feedId: String, offset: Long) {
        val mmkv = MMKV.mmkvWithID("talvaro_podcast_mmkv_2024")
        mmkv.putLong("reader-index-${feedId}", offset)
    }

    /**
     * Builds the current state to reuse any existing extras, so other keys survive and only the
     * segment entry is replaced.
     */
    fun MediaMetadata.Builder.putReaderSegment(
        readerSegment: ReaderSegment
    ): MediaMetadata.Builder {
        val extras = build().extras ?: bundleOf()
        extras.putString(KEY_READER_SEGMENT, Gsons.gson.toJson(readerSegment))
        setExtras(extras)
        return this
    }

    /**
     * Returns null when there are no extras, no segment key, or malformed JSON; parse errors are
     * printed, not thrown.
     */
    fun MediaMetadata.loadCurrentSegment(): ReaderSegment? {
        val json = extras?.getString(KEY_READER_SEGMENT)
        val gson = Gsons.gson
        var segment: ReaderSegment? = null
        if (json != null) {
            try {
                segment = gson.fromJson(json, object : TypeToken<ReaderSegment>() {}.type)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            } catch (e: JsonParseException) {
                e.printStackTrace()
            }
        }
        return segment
    }

    /**
     * The segment's cacheKey becomes the media id and the book's taskId the custom cache key. The
     * local path is made absolute before becoming a file URI. The segment is embedded through
     * putReaderSegment so getCurrentSegment can recover it later.
     */
    @OptIn(UnstableApi::class)
    fun FeedMusic.createMediaItem(readerSegment: ReaderSegment, path: String): MediaItem =
        MediaItem.Builder()
            .setMediaId(readerSegment.cacheKey)
            .setUri(
                File(path).absoluteFile.toUri()
            )
            .setCustomCacheKey(taskId)
            .setMediaMetadata(
                MediaMetadata.Builder()
                    .setTitle(title)
                    .setAlbumTitle(title)
                    .putReaderSegment(readerSegment)
                    .setArtworkUri(imageUrlOrEmpty.toUri())
                    .build()
            )
            .build()


}
