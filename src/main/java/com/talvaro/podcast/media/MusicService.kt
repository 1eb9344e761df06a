/*
 * Runs one media session service that hosts two sessions: a podcast session around PodcastPlayer,
 * and a reader session around an ExoPlayer whose audio comes from a text-to-speech engine. A
 * controller picks its session through a connection hint. The companion helpers pack custom
 * commands into bundles, and the reader session's callback unpacks them and routes them to
 * TtsPlayerManager. The TTS engine gets its request handlers from a decrypted config, both at
 * creation and each time the config LiveData emits. onCreate must build the reader session before
 * any engine callback fires, because those callbacks use playManager.
 */
package com.talvaro.podcast.media

import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

import timber.log.Timber

import androidx.media3.exoplayer.source.DefaultMediaSourceFactory

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.DefaultMediaNotificationProvider
import androidx.media3.session.MediaController
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionCommands
import androidx.media3.session.SessionResult

import app.koin.application
import app.config2.PageRoutes
import app.feed.TtsConfig
import app.files.withMainDispatcher
import app.media.playback.PlayBuffering

import com.talvaro.podcast.R
import com.talvaro.podcast.markdownreader.ParagraphRepo
import com.talvaro.podcast.tts.SpeedMediaSourceFactory
import com.talvaro.podcast.tts.TtsController
import com.talvaro.podcast.tts.TtsDecryptUtils
import com.talvaro.podcast.tts.TtsPlayerManager
import com.talvaro.podcast.tts.engine.httphandler.RequestHandler

import kotlinx.coroutines.launch

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope

import tts.engine.ReaderSegment
import tts.engine.TtsEngine

import androidx.annotation.OptIn
import androidx.media3.common.AudioAttributes
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi

class MusicService : MediaSessionService() {

    companion object {
        /**
         * Boolean extra put on both sessions' launch intents, so an activity started from the
         * session activity carries it set to true.
         */
        val NOTIFICATION_EXTRA_KEY = application.packageName + ".notification"
        /**
         * This is the key inside controller connection hints, not a session id; its string value
         * decides which session onGetSession returns.
         */
        val MUSIC_SESSION_ID = "music_service_session_id"
        val READER_SESSION_ID = "reader_session_id"
        val PODCAST_SESSION_ID = "podcast_session_id"

        //constant
        const val EXTRA_FEED_ID = "feed_id"
        const val EXTRA_SPEED = "reader_speed_value"
        const val EXTRA_SEEK_TO = "reader_seek_to"
        const val ACTION_SEEK_TO = "custom_action_seek_to"
        const val ACTION_PLAY = "custom_action_play"
        const val ACTION_STOP = "custom_action_stop"
        const val ACTION_RESUME = "custom_action_resume"
        const val ACTION_REWIND = "custom_action_rewind"
        const val ACTION_VOICE = "custom_action_voice"
        const val ACTION_FORWARD = "custom_action_forward"

        /**
         * Null arguments are stored as null values. On the receiving side getFloat then yields 0f
         * for speed, and getLong falls back to -1, which becomes "no seek". For example,
         * sendPlay(c, "f1") reaches playFeedId("f1", 0f, null) when f1 is not the current feed.
         */
        fun sendPlay(controller: MediaController, feedId: String, speed: Float? = null, seekTo: Long? = null) {
            val args = bundleOf(
                EXTRA_FEED_ID to feedId,
                EXTRA_SPEED to speed,
                EXTRA_SEEK_TO to seekTo
            )
            // The SessionCommand carries empty extras; all parameters travel in args, which
            // onCustomCommand reads.
            controller.sendCustomCommand(SessionCommand(ACTION_PLAY, Bundle.EMPTY), args)
        }

        /**
         * A missing or negative seek value is turned into 0 by the receiver.
         */
        fun sendSeekTo(controller: MediaController, seekTo: Long) {
            val args = bundleOf(EXTRA_SEEK_TO to seekTo)
            controller.sendCustomCommand(SessionCommand(ACTION_SEEK_TO, Bundle.EMPTY), args)
        }

        fun sendStop(controller: MediaController) {
            controller.sendCustomCommand(SessionCommand(ACTION_STOP, Bundle.EMPTY), Bundle.EMPTY)
        }

        fun sendResume(controller: MediaController) {
            controller.sendCustomCommand(SessionCommand(ACTION_RESUME, Bundle.EMPTY), Bundle.EMPTY)
        }

        fun sendRewind(controller: MediaController) {
            controller.sendCustomCommand(SessionCommand(ACTION_REWIND, Bundle.EMPTY), Bundle.EMPTY)
        }

        fun sendForward(controller: MediaController) {
            controller.sendCustomCommand(SessionCommand(ACTION_FORWARD, Bundle.EMPTY), Bundle.EMPTY)
        }

        fun sendVoice(controller: MediaController) {
            controller.sendCustomCommand(SessionCommand(ACTION_VOICE, Bundle.EMPTY), Bundle.EMPTY)
        }
    }

    /**
     * Both sessions are null until onCreate builds them, hence the safe calls in onDestroy and
     * onTaskRemoved.
     */
    private var readerSession: MediaSession? = null
    private var podcastSession: MediaSession? = null

    /**
     * Assigned in setupReaderSession; the engine callbacks below read it, so they must not fire
     * before that runs.
     */
    private lateinit var playManager: TtsPlayerManager

    //region engine

    private val ttsEngine = TtsEngine(object : TtsEngine.TtsCallback {
        // The engine waits for text: reading is being prepared.
        override fun onFinished() {
            playManager.postPlayingEvent()
        }

        override fun onRunningChanged(running: Boolean) {
            // Only transitions to not-running matter; a start needs no action here.
            if (running) return
            // A stop that arrives while a seek is in progress is ignored, so seeking does not tear
            // down playback.
            if (TtsController.isSeeking) return
            playManager.stopPlayback()
        }

        // Loads the next batch after lastIndex, up to 10 paragraphs. If none are stored locally,
        // it finds the group holding the next index, downloads and inserts it, then queries again.
        // For example, lastIndex 41 queries from start index 42. It returns null when no group
        // exists or the retry is still empty, which gives the engine nothing more to read.
        override suspend fun loadSegments(feedId: String, lastIndex: Long): List<ReaderSegment>? {
            var paragraphs = ParagraphRepo.findByStartIndex(feedId, lastIndex + 1, 10).toMutableList()
            if (paragraphs.isEmpty()) {
                val paragraphGroup = ParagraphRepo.findGroup(feedId, lastIndex + 1) ?: return null
                ParagraphRepo.downloadAndInsertGroup(paragraphGroup)
                paragraphs.addAll(ParagraphRepo.findByStartIndex(feedId, lastIndex + 1, 10))
            }
            if (paragraphs.isEmpty()) return null
            // The batch is handed over anchored at its first paragraph's start index, which may
            // differ from lastIndex + 1 if the repository returns a later start.
            return TtsController.processReaderContent(paragraphs.first().startIndex, paragraphs, true)
        }
    })


    //endregion

    //region config

    private val ttsConfigObserver = Observer<TtsConfig?> { config ->
        createLogger().d("on tts config changed :$config")
        // Null emissions are ignored, so the engine keeps its previous handlers.
        if (config != null) {
            processTtsConfig(config)
        }
    }

    /**
     * 处理tts配置，解密并应用于TtsEngine
     */
    fun processTtsConfig(ttsConfig: TtsConfig) {
        // Decryption runs on the IO dispatcher, and the handler list is applied back on the main
        // thread via withMainDispatcher. Each call launches in a fresh MainScope.
        MainScope().launch(Dispatchers.IO) {
            val pair = TtsDecryptUtils.decryptKeyAndIv(ttsConfig.aesInfo)
            val authTokens = TtsDecryptUtils.decryptJson(ttsConfig.data, pair)
            withMainDispatcher {
                // Tokens for which RequestHandler.create returns null are dropped, so the engine
                // may receive fewer handlers than there are tokens, or an empty list.
                val list = authTokens.mapNotNull { RequestHandler.create(it) }
                ttsEngine.setHandlers(list)
            }
        }
    }

    /**
     * Lazy, so the config store is first touched when onCreate subscribes.
     */
    private val ttsConfigLiveData: LiveData<TtsConfig> by lazy {
        PageRoutes.ttsConfigStore().observeConfig()
    }

    //endregion

    @Suppress("MissingPermission")
    private fun setupPodcastSession() {
        // The podcast player reports cache progress through PlaybackProgressListener.
        val podcastPlayer =
            PodcastPlayer(listener = PlaybackProgressListener())
        // The launch intent is rebuilt with CLEAR_TOP and SINGLE_TOP, so tapping the session
        // brings back an existing activity instead of stacking a new one.
        val launchIntent = packageManager?.getLaunchIntentForPackage(packageName)?.apply {
            putExtra(NOTIFICATION_EXTRA_KEY, true)
            action = "android.intent.action.VIEW"
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions. Both sessions
        // use request code 0 with an equivalent intent, so they resolve to the same PendingIntent,
        // and FLAG_UPDATE_CURRENT refreshes its extras.
        val pendingIntent = PendingIntent.getActivity(
            this@MusicService,
            0,
            launchIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        podcastSession = MediaSession.Builder(this, podcastPlayer.player)
            .setSessionActivity(pendingIntent)
            .setId(PODCAST_SESSION_ID)
            .build()
    }

    /**
     * Publishes buffering progress only for the item that PodcastController currently exposes;
     * updates for any other media id, or a null one, are dropped.
     */
    private class PlaybackProgressListener : ExoCacheWrapper.Listener {
        override fun onCachedProgress(mediaId: String?, cached: Long, total: Long, percent: Float) {
            // 每次进度更新时的回调
            if (mediaId == null) return
            val mediaItem = PodcastController.getMediaItemLiveData().value
            if (mediaItem?.mediaId != mediaId) {
                return
            }
            // The percent is wrapped with its media id in PlayBuffering and posted to
            // PodcastController._speed.
            PodcastController._speed.value = PlayBuffering(mediaId, percent)
        }
    }


    @OptIn(markerClass = [UnstableApi::class])
    private fun setupReaderSession() {
        val launchIntent = packageManager?.getLaunchIntentForPackage(packageName)?.apply {
            putExtra(NOTIFICATION_EXTRA_KEY, true)
            action = "android.intent.action.VIEW"
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            launchIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // The default media source factory is wrapped by SpeedMediaSourceFactory, and the player
        // is built with it.
        val cacheDataSourceFactory = DefaultMediaSourceFactory(this)
        val speedFactory = SpeedMediaSourceFactory(cacheDataSourceFactory)
        // With audio-focus handling enabled and becoming-noisy handling on, ExoPlayer pauses when
        // the audio output is unplugged.
        val player = ExoPlayer.Builder(this)
            .setMediaSourceFactory(speedFactory)
            .setAudioAttributes(AudioAttributes.DEFAULT, true)
            .setHandleAudioBecomingNoisy(true)
            .build()
        // The lambda lets the manager stop this ExoPlayer. connect() runs before the session
        // exists, so the manager is ready when the first custom command arrives.
        playManager = TtsPlayerManager(ttsEngine) {
            player.stop()
        }
        playManager.connect()
        readerSession = MediaSession.Builder(this@MusicService, player)
            .setSessionActivity(pendingIntent)
            .setCallback(object : MediaSession.Callback {
                @SuppressLint("UnsafeOptInUsageError")
                override fun onConnect(
                    session: MediaSession,
                    controller: MediaSession.ControllerInfo
                ): MediaSession.ConnectionResult {
                    val playAction = SessionCommand(ACTION_PLAY, Bundle.EMPTY)
                    val stopAction = SessionCommand(ACTION_STOP, Bundle.EMPTY)
                    val resumeAction = SessionCommand(ACTION_RESUME, Bundle.EMPTY)
                    val seekToAction = SessionCommand(ACTION_SEEK_TO, Bundle.EMPTY)

                    val forwardAction = SessionCommand(ACTION_FORWARD, Bundle.EMPTY)
                    val rewindAction = SessionCommand(ACTION_REWIND, Bundle.EMPTY)
                    val voiceAction = SessionCommand(ACTION_VOICE, Bundle.EMPTY)

                    // Only these seven custom actions are granted to connecting controllers; they
                    // match the actions that onCustomCommand handles.
                    val sessionCommands = SessionCommands.Builder()
                        .add(playAction)
                        .add(stopAction)
                        .add(resumeAction)
                        .add(seekToAction)
                        .add(forwardAction)
                        .add(rewindAction)
                        .add(voiceAction)
                        .build()
                    // player command codes allowed for the reader session
                    val playerCommands = Player.Commands.Builder()
                        .add(1)
                        .add(20)
                        .add(31)
                        .add(18)
                        .add(17)
                        .add(16)
                        .add(15)
                        .add(14)
                        .add(13)
                        .add(3)
                        .add(2)
                        .add(32)
                        .build()
                    // Every controller of the reader session is accepted with the same
                    // custom-command and player-command sets, regardless of which app it is.
                    return MediaSession.ConnectionResult.accept(sessionCommands, playerCommands)
                }

                override fun onCustomCommand(
                    session: MediaSession,
                    controller: MediaSession.ControllerInfo,
                    customCommand: SessionCommand,
                    args: Bundle
                ): ListenableFuture<SessionResult> {
                    createLogger().d("onCustomCommand customCommand:${customCommand.customAction}, args:$args")
                    // Each handled action calls one TtsPlayerManager method and then returns
                    // whatever the superclass callback returns; only the else branch answers with
                    // an explicit success.
                    when (customCommand.customAction) {
                        ACTION_PLAY -> {
                            val feedId = args.getString(EXTRA_FEED_ID)
                            // Without a feed id there is nothing to play, so the command goes
                            // straight to the superclass with no playback change.
                            if (feedId.isNullOrEmpty()) {
                                return super.onCustomCommand(
                                    session,
                                    controller,
                                    customCommand,
                                    args
                                )
                            }
                            // getFloat returns 0f when the key is absent or its value is null.
                            val speed = args.getFloat(EXTRA_SPEED)
                            // A missing key or a negative value both become null, meaning playback
                            // starts without a seek position.
                            val seekTo = args.getLong(EXTRA_SEEK_TO, -1L).takeIf { it >= 0 }
                            // For the feed already loaded: paused or playing leads to
                            // playOrResume, a seek in progress leads to pause, and otherwise the
                            // feed restarts with the given speed and seek. A different feed always
                            // goes to playFeedId.
                            if (TtsController.getCurrentFeedId() == feedId) {
                                if (TtsController.isPaused() || TtsController.isPlaying()) {
                                    playManager.playOrResume()
                                } else {
                                    if (TtsController.isSeeking) {
                                        playManager.pause()
                                    } else {
                                        playManager.playFeedId(feedId, speed, seekTo)
                                    }
                                }
                            } else {
                                playManager.playFeedId(feedId, speed, seekTo)
                            }
                        }

                        ACTION_SEEK_TO -> {
                            // Unlike ACTION_PLAY, a missing or negative position here becomes 0,
                            // so the seek always happens.
                            val seekTo = args.getLong(EXTRA_SEEK_TO, -1L).takeIf { it >= 0 } ?: 0
                            playManager.seekTo(seekTo)
                        }

                        ACTION_STOP -> {
                            playManager.stopPlayback()
                        }

                        ACTION_RESUME -> {
                            playManager.playOrResume()
                        }

                        ACTION_REWIND -> {
                            playManager.rewind()
                        }

                        ACTION_FORWARD -> {
                            playManager.forward()
                        }

                        ACTION_VOICE -> {
                            playManager.changeVoice()
                        }

                        else -> {
                            // Actions outside the handled set change nothing and report
                            // RESULT_SUCCESS immediately.
                            return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
                        }
                    }
                    return super.onCustomCommand(
                        session,
                        controller,
                        customCommand,
                        args
                    )
                }
            })
            .setId(READER_SESSION_ID)
            .build()
    }


    @OptIn(markerClass = [UnstableApi::class])
    override fun onCreate() {
        super.onCreate()
        // The podcast session is built first, then the reader session. The reader session must
        // exist before processTtsConfig or any engine activity, since it initialises playManager.
        setupPodcastSession()
        setupReaderSession()

        val notificationProvider = DefaultMediaNotificationProvider.Builder(applicationContext)
            .build()
        notificationProvider.setSmallIcon(R.drawable.n7)
        setMediaNotificationProvider(notificationProvider)
        // The current config is applied at once. observeForever can then deliver the LiveData's
        // held value again, which reapplies the handlers.
        processTtsConfig(PageRoutes.currentTtsConfig())
        // MediaSessionService is not a LifecycleOwner, so the observer is registered forever and
        // removed by hand in onDestroy.
        ttsConfigLiveData.observeForever(ttsConfigObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Controller jobs and the engine are stopped before the players are released, so no job
        // can drive a released player. Each player is released before its session.
        PodcastController.releaseJobs()
        TtsController.cancelAllJobs()
        ttsEngine.stop()
        podcastSession?.player?.release()
        podcastSession?.release()
        readerSession?.player?.release()
        readerSession?.release()
        ttsConfigLiveData.removeObserver(ttsConfigObserver)
    }

    // 任务被移除时也停止播放
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // Playback is only stopped here, not released; the sessions stay alive until onDestroy.
        ttsEngine.stop()
        podcastSession?.player?.stop()
        readerSession?.player?.stop()
    }

    override fun onGetSession(
        controllerInfo: MediaSession.ControllerInfo
    ): MediaSession? {
        val info = controllerInfo.connectionHints
        // A controller that sends no hint, or any value other than READER_SESSION_ID, gets the
        // podcast session.
        val id = info.getString(MUSIC_SESSION_ID)
        return if (id == READER_SESSION_ID) {
            readerSession
        } else {
            podcastSession
        }
    }

    /**
     * A new tagged tree is built on every call; all log lines here use the tag "MusicService".
     */
    private fun createLogger(): Timber.Tree {
        return Timber.tag("MusicService")
    }
}
