/*
 * Plays a read-type feed aloud through text-to-speech, using a Media3 controller connected to
 * MusicService. Paragraphs come from ParagraphRepo and TtsController turns them into sentences.
 * The TtsEngine synthesizes them, and each file result it emits is queued as a media item. connect
 * must complete before any other method is called, because player is lateinit and only
 * attachPlayer assigns it. Feed id, play position, player state and current book live in
 * TtsController, and both user commands and player listener callbacks write to them. forward,
 * rewind and playFeed first stop the engine and clear the player, then load new text and restart
 * synthesis.
 */
package com.talvaro.podcast.tts

import android.annotation.SuppressLint
import android.content.ComponentName
import androidx.core.os.bundleOf
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import com.talvaro.podcast.markdownreader.ParagraphRepo
import com.talvaro.podcast.media.MusicService
import com.talvaro.podcast.media.PlaybackState
import com.google.common.util.concurrent.MoreExecutors
import app.koin.application
import app.files.withMainDispatcher
import tts.engine.TtsEngine
import app.playback.PlaybackUtilsKt.isReadType
import app.log.Logger
import app.feed.FeedMusic
import app.media.playback.PlayPosition
import app.config2.ReaderManager
import app.repo.MusicRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * @description: 句子合成控制器
 */
@SuppressLint("UnsafeOptInUsageError")
class TtsPlayerManager(private val ttsEngine: TtsEngine, val onPlayEnd: () -> Unit) :
    CoroutineScope {

    /**
     * Read again on each access, so these follow whatever feed and segment TtsController holds at
     * that moment rather than values captured at construction.
     */
    private val feedIdOfCurrent get() = TtsController.getCurrentFeedId()
    private val currentTitle get() = TtsController.getCurrentSegmentTitle()
    /**
     * The MainScope context makes coroutines launched here run on the main thread, so listener
     * work and engine results are handled there.
     */
    override val coroutineContext: CoroutineContext = MainScope().coroutineContext
    /**
     * Assigned only in attachPlayer once the controller future completes; reading it before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var player: Player
    /**
     * Holds the item from the last onMediaItemTransition; clearing it on stop or reset stops the
     * next transition from consuming or removing against a stale segment.
     */
    private var mediaItem: MediaItem? = null

    /**
     * This does not seek inside audio: the position becomes a reader index, and playFeedId reloads
     * paragraphs and resynthesizes from there.
     */
    fun seekTo(position: Long) {
        playFeedId(feedIdOfCurrent, offset = position)
    }

    fun setVolume(volume: Float) {
        player.volume = volume
    }

    fun stopPlayback() {
        // Keeps the saved progress index, length and span, refreshing only the feed id and title,
        // then reports Stop.
        mediaItem = null
        ttsEngine.stop()
        player.stop()
        val oldPlayPosition = TtsController.playPositionState.value
        TtsController.setPlayPosition(
            TtsPlayPosition(
                feedIdOfCurrent, currentTitle,
                oldPlayPosition.readerProgressIndex,
                oldPlayPosition.allLength,
                oldPlayPosition.updateSpan
            )
        )
        TtsController.setPlayerState(PlaybackState.Stop(feedIdOfCurrent))
    }

    fun finishTts(feedId: String) {
        // onPlayEnd runs whether or not the segment belongs to this feed. The position jump below
        // happens only for the last segment of the same feed, e.g. allLength 5000 gives index 4999
        // with a full-ratio span.
        onPlayEnd.invoke()
        val readerSegment = TtsController.mediaItemData.value?.mediaMetadata?.let {
            with(TtsController) { it.loadCurrentSegment() }
        }
        // The last segment of this feed has been read: move the position to the end
        if (readerSegment != null && readerSegment.isLast && readerSegment.feedId == feedId) {
            val updateSpan = UpdateSpan(
                readerSegment,
                readerSegment.startIndex,
                readerSegment.endIndex,
                readerSegment.content,
                1f
            )
            TtsController.setPlayPosition(
                TtsPlayPosition(
                    TtsController.getCurrentFeedId(),
                    readerSegment.cacheKey,
                    readerSegment.allLength - 1L,
                    readerSegment.allLength,
                    updateSpan
                )
            )
        }
        TtsController.setPlayerState(PlaybackState.End(feedId))
    }

    fun changeVoice() {
        Logger.i("changeVoice voice${ReaderManager.getReaderVoice()}")
        // A null offset replays from the saved reader index, so the voice now returned by
        // ReaderManager is used from the current point on.
        playFeedId(feedIdOfCurrent, offset = null)
    }

    /**
     * Unlike stopPlayback, this also clears the current book and resets the play position to a
     * default TtsPlayPosition.
     */
    fun release() {
        mediaItem = null
        ttsEngine.stop()
        player.stop()
        TtsController.setCurrentBook(null)
        TtsController.setPlayPosition(TtsPlayPosition())
    }

    /**
     * Steps to the paragraph after the saved reader index. The engine and player are fully
     * cleared first so that no stale audio or results mix in.
     */
    fun forward() = launch(Dispatchers.Main.immediate) {
        // Captured once so every later step uses the same id, even if TtsController's feed changes
        // while loadAfter suspends.
        val feedId = feedIdOfCurrent
        mediaItem = null
        ttsEngine.stop()
        player.stop()
        player.clearMediaItems()
        TtsController.setPlayerState(PlaybackState.Preparing(feedId))
        val lastIndex = TtsController.readReaderIndex(feedId)
        val paragraphs = ParagraphRepo.loadAfter(feedId, lastIndex)
        // No later paragraph means there is nothing after this point, and it is treated as the
        // end of the feed.
        if (paragraphs.isEmpty()) {
            finishTts(feedId)
        } else {
            // Sentence indexing starts at the first loaded paragraph, not at the saved index.
            val newStartIndex = paragraphs.first().startIndex
            val sentences = TtsController.processReaderContent(
                newStartIndex,
                paragraphs,
                false
            )
            val voice = ReaderManager.getReaderVoice()
            val start = ttsEngine.start(voice.factory, voice.voiceSetting)
            // When the engine fails to start, the state becomes Stop and nothing is appended.
            if (!start) {
                TtsController.setPlayerState(PlaybackState.Stop(feedId))
                return@launch
            }
            // Results come back through resultChannel, collected in attachPlayer, where they
            // become media items.
            ttsEngine.append(sentences)
        }
    }

    /**
     * Steps to the paragraph before the saved reader index (at the first one, that paragraph
     * again). When none is found the player stays stopped, with the state still Preparing.
     */
    fun rewind() = launch(Dispatchers.Main.immediate) {
        val feedId = feedIdOfCurrent
        mediaItem = null
        ttsEngine.stop()
        player.stop()
        player.clearMediaItems()
        TtsController.setPlayerState(PlaybackState.Preparing(feedId))
        val lastIndex = TtsController.readReaderIndex(feedId)
        val paragraphs = ParagraphRepo.loadBefore(feedId, lastIndex)
        if (paragraphs.isEmpty()) {
            // Nothing to read from here: leave the player stopped
        } else {
            // Same sequence as forward, starting from the first paragraph that loadBefore returns.
            val newStartIndex = paragraphs.first().startIndex
            val sentences = TtsController.processReaderContent(
                newStartIndex,
                paragraphs,
                false
            )
            val voice = ReaderManager.getReaderVoice()
            val start = ttsEngine.start(voice.factory, voice.voiceSetting)
            if (!start) {
                TtsController.setPlayerState(PlaybackState.Stop(feedId))
                return@launch
            }
            ttsEngine.append(sentences)
        }
    }

    fun playOrResume() {
        // With an empty playlist this does nothing. BUFFERING stops the player, READY toggles play
        // and pause, ENDED restarts the feed from index 0, and IDLE replays from the saved index
        // if a feed id is set.
        if (player.mediaItemCount == 0) {
            return
        }
        val feedId = feedIdOfCurrent
        when (player.playbackState) {
            Player.STATE_BUFFERING -> stopPlayback()
            Player.STATE_READY -> {
                if (!player.isPlaying) {
                    player.play()
                    TtsController.setPlayerState(PlaybackState.Playing(feedId))
                } else {
                    player.pause()
                    // The Pause state carries the ratio computed by playPosition so observers can
                    // show where reading stopped.
                    TtsController.setPlayerState(PlaybackState.Pause(feedId, playPosition()))
                }
            }
            Player.STATE_ENDED -> seekTo(0)
            Player.STATE_IDLE -> {
                if (feedId.isNotEmpty()) playFeedId(feedId, offset = null)
            }
        }
    }

    fun pause() {
        if (player.mediaItemCount == 0) {
            return
        }
        // A pause that arrives while still buffering stops the player instead, so READY cannot
        // auto-play afterwards.
        if (player.playbackState == Player.STATE_BUFFERING) {
            player.stop()
            return
        }
        if (player.isPlaying) {
            player.pause()
        }
    }

    fun postPlayingEvent() {
        // Only reports Preparing; the player and engine are left untouched.
        TtsController.setPlayerState(PlaybackState.Preparing(feedIdOfCurrent))
    }

    /**
     * The ratio is the progress index over the total length: index 250 of 1000 gives 0.25f. A
     * length of 0 yields 0f instead of dividing by zero.
     */
    fun playPosition(): PlayPosition {
        val position = TtsController.playPositionState.value
        val ratio =
            if (position.allLength == 0
                    .toLong()
            ) 0f else (position.readerProgressIndex * 1.0f) / position.allLength
        return PlayPosition(
            position.feedId,
            ratio,
            position.readerProgressIndex,
            duration = position.allLength
        )
    }

    fun connect() {
        val token = SessionToken(
            application,
            ComponentName(application, MusicService::class.java)
        )
        // The hint passes READER_SESSION_ID under the MUSIC_SESSION_ID key when the controller
        // connects.
        val connectionHints = bundleOf(
            MusicService.MUSIC_SESSION_ID to MusicService.READER_SESSION_ID
        )
        val controllerFuture =
            MediaController.Builder(application, token)
                .setConnectionHints(connectionHints)
                .buildAsync()
        controllerFuture.addListener({
            // The listener runs only after the future completes, so get does not block. If the
            // connection failed it throws, attachPlayer never runs and player stays unset.
            val mediaController = controllerFuture.get()
            attachPlayer(mediaController)
        }, MoreExecutors.directExecutor())
    }

    private fun attachPlayer(controller: Player) {
        player = controller
        // playWhenReady is off, but the STATE_READY handler below calls play itself, so each
        // prepared item starts as soon as it is ready.
        controller.playWhenReady = false
        controller.repeatMode = Player.REPEAT_MODE_OFF
        controller.shuffleModeEnabled = false
        controller.addListener(object : Player.Listener {
            override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
                super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason)
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                val feedId = feedIdOfCurrent
                when (playbackState) {
                    Player.STATE_IDLE -> {
                        TtsController.setPlayerState(PlaybackState.Idle(feedId))
                    }
                    Player.STATE_BUFFERING -> {
                        TtsController.setPlayerState(PlaybackState.Preparing(feedId))
                    }
                    Player.STATE_READY -> {
                        // Playback starts automatically here, which is why pause stops the player
                        // instead when it arrives during buffering.
                        player.play()
                    }

                    Player.STATE_ENDED -> {
                        // The current position is passed as both maximum and position, so progress
                        // reads as complete for the finished item.
                        val duration = player.currentPosition
                        TtsController.updateProgress(duration, duration)
                        // A running engine means more results are still coming, so this gap is
                        // reported as Preparing. Otherwise the voice preference is set for the
                        // feed and the feed is finished.
                        if (ttsEngine.isRunning) {
                            TtsController.setPlayerState(PlaybackState.Preparing(feedId))
                        } else {
                            ReaderManager.setZhVoiceListPref(feedId)
                            finishTts(feedId)
                        }
                        Logger.tag("ttsResult")
                            .d("STATE_ENDED itemCount:${player.mediaItemCount}, ttsEngine is running:${ttsEngine.isRunning}")
                    }
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                // player.stop moves the player to STATE_IDLE, which the handler above reports as
                // Idle.
                player.stop()
                Logger.e("播放失败(${error.errorCodeName},${error.localizedMessage})")
            }

            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                super.onMediaItemTransition(mediaItem, reason)
                // Uses the stored previous item, not the incoming one. The segment that just
                // finished is consumed from the engine by its cacheKey and its playlist entry is
                // removed, so the playlist stays short.
                this@TtsPlayerManager.mediaItem?.mediaMetadata?.let {
                    val readerSegment = with(TtsController) { it.loadCurrentSegment() }
                    readerSegment?.cacheKey?.let { key ->
                        ttsEngine.consume(key)
                    }
                    val previousMediaItemIndex = player.previousMediaItemIndex
                    Logger.i("previousMediaItemIndex:${previousMediaItemIndex}")
                    if (previousMediaItemIndex != -1) {
                        player.removeMediaItem(previousMediaItemIndex)
                    }
                    readerSegment?.let { segment ->
                        val progress = segment.content
                        val position = segment.paragraphStartIndex
                        // Progress index is the paragraph start plus the segment end: a paragraph
                        // at 1200 with endIndex 45 saves 1245.
                        val offset = position + segment.endIndex
                        val allLength = segment.allLength
                        val updateSpan =
                            UpdateSpan(segment, segment.startIndex, segment.endIndex, progress, 1f)
                        TtsController.setPlayPosition(
                            TtsPlayPosition(
                                TtsController.getCurrentFeedId(),
                                segment.cacheKey, offset, allLength, updateSpan
                            )
                        )
                    }
                }
                Logger.i("onMediaItemTransition media count:${player.mediaItemCount}")
                // The incoming item's customCacheKey is used to look up its music and set it as
                // the current book. The item is then stored, so the next transition can consume
                // its segment.
                if (mediaItem != null) {
                    launch(Dispatchers.Main.immediate) {
                        val music = withMainDispatcher {
                            MusicRepo.instance.findMusic(mediaItem.localConfiguration?.customCacheKey)
                        }
                        music?.let {
                            TtsController.setCurrentBook(it, mediaItem)
                        }
                    }
                    this@TtsPlayerManager.mediaItem = mediaItem
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                Logger.i("_playState set value ${if (isPlaying) "Playing" else "Pause"}")
                if (player.playbackState == Player.STATE_READY) {
                    val feedId = feedIdOfCurrent
                    val state =
                        if (isPlaying) PlaybackState.Playing(feedId) else PlaybackState.Pause(
                            feedId,
                            playPosition()
                        )
                    TtsController.setPlayerState(state)
                }
            }
        })
        // Publish the playback position every 500 ms while playing
        launch(Dispatchers.Main.immediate) {
            // The loop runs for the lifetime of this scope and publishes only while playing. It
            // skips the position value -9223372036854775807 and 0, so no update is sent for them.
            while (true) {
                controller.apply {
                    if (isPlaying) {
                        val position = currentPosition
                        val max = duration
                        if (position != -9223372036854775807L && position != 0L) {
                            TtsController.updateProgress(max, position)
                        }
                    }
                }
                delay(500)
            }
        }
        launch {
            // Collection runs on this scope; each emitted result goes to a collector bound to the
            // connected controller.
            ttsEngine.resultChannel.collect(TtsResultCollector(controller))
        }
    }

    /**
     * Results are dropped when null, when they belong to a feed other than the current one, or
     * when no current book is set.
     */
    private inner class TtsResultCollector(private val player: Player) : FlowCollector<TtsEngine.TtsResult?> {
        override suspend fun emit(value: TtsEngine.TtsResult?) {
            value ?: return
            val readerSegment = value.readerSegment
            val filePath = value.filePath
            Logger.tag("ttsResult").d(readerSegment.toString())
            if (TtsController.getCurrentFeedId() != readerSegment.feedId) return
            val feedMusic = TtsController.currentBookData.value ?: return
            val mediaItem = with(TtsController) { feedMusic.createMediaItem(readerSegment, filePath) }
            Logger.tag("ttsResult").d("mediaItemCount:${player.mediaItemCount}, playbackState:${player.playbackState}")
            // After ENDED the finished playlist is replaced with setMediaItem; otherwise the item
            // is appended behind what is playing. prepare is called either way so the new item can
            // reach READY.
            if (player.playbackState == Player.STATE_ENDED) {
                player.setMediaItem(mediaItem)
            } else {
                player.addMediaItem(mediaItem)
            }
            player.prepare()
        }
    }

    fun playFeed(
        feed: FeedMusic,
        volume: Float? = null,
        offset: Long? = null
    ) = launch(Dispatchers.Main.immediate) {
        // Feeds that isReadType rejects are ignored, with no state change.
        if (!isReadType(feed)) return@launch
        mediaItem = null
        ttsEngine.stop()
        player.stop()
        player.clearMediaItems()
        // The speed the caller sent (0 when it sent none) or else the item's own reader speed.
        player.setPlaybackSpeed(volume?.takeIf { it > 0f } ?: feed.readerSpeed0)
        val feedId = feed.taskId
        // Without an offset the saved index is reused. Either way it is saved at once, so forward
        // and rewind later read the same point.
        val newIndex = offset ?: TtsController.readReaderIndex(feedId)
        TtsController.saveReaderIndex(feedId, newIndex)
        TtsController.setPlayerState(PlaybackState.Preparing(feedId))
        val paragraphList = ParagraphRepo.getParagraphList(feedId, newIndex, 10).toMutableList()
        // Fallback: find the group holding this index, download it if needed and query again. At
        // index 0, findByStartIndex is also tried.
        if (paragraphList.isEmpty()) {
            val group = ParagraphRepo.findGroupForStartIndex(feedId, newIndex)
            if (group == null) {
                TtsController.setPlayerState(PlaybackState.Stop(feedId))
                return@launch
            } else {
                if (!group.isDownloaded) {
                    ParagraphRepo.downloadAndInsertGroup(group)
                }
                paragraphList.addAll(ParagraphRepo.getParagraphList(feedId, newIndex, 10))
                if (newIndex == 0L && paragraphList.isEmpty()) {
                    paragraphList.addAll(ParagraphRepo.findByStartIndex(feedId, newIndex, 10))
                }
            }
        }
        // Still nothing to read after the fallback, so playback is reported as stopped.
        if (paragraphList.isEmpty()) {
            TtsController.setPlayerState(PlaybackState.Stop(feedId))
            return@launch
        }
        val voice = ReaderManager.getReaderVoice()
        val initialSentences =
            TtsController.processReaderContent(
                newIndex,
                paragraphList,
                false,
                voice.voiceType
            )
        // The book is set before the engine starts, so the collector's currentBookData check
        // already passes for the first results.
        TtsController.setCurrentBook(feed)
        val start = ttsEngine.start(voice.factory, voice.voiceSetting)
        if (!start) {
            TtsController.setPlayerState(PlaybackState.Stop(feedId))
            return@launch
        }
        ttsEngine.append(initialSentences)
    }

    /**
     * Looks up the feed and sets it as the current book, then launches playFeed. A missing feed
     * reports Stop. playFeed launches in this class's scope, so the returned Job does not wait for
     * playback to load.
     */
    fun playFeedId(feedId: String, volume: Float? = null, offset: Long? = null) =
        launch(Dispatchers.Main.immediate) {
            TtsController.setPlayerState(PlaybackState.Preparing(feedId))
            val feed = withMainDispatcher { MusicRepo.instance.findMusic(feedId) }
            if (feed == null) {
                TtsController.setPlayerState(PlaybackState.Stop(feedId))
                return@launch
            } else {
                TtsController.setCurrentBook(feed)
                playFeed(feed, volume, offset)
            }
        }
}
