/*
 * Keeps one process-wide connection to the podcast media session and drives playback through it.
 * It exposes the media item, position, buffering speed and playback events to view models as
 * LiveData and StateFlow. Every public command cancels its own previous job and launches a new
 * coroutine on the main dispatcher. That coroutine first obtains the player through getPlayer,
 * which connects lazily under a mutex; a successful connect runs initPlayer, which registers the
 * listener and starts the once-a-second position poll. The listener turns Media3 state changes
 * into PlaybackState events and play-time reports, and stopInternal is the shared reset behind
 * stop, delete, playMediaItem and playPause while buffering.
 */
package com.talvaro.podcast.media

import android.content.ComponentName
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import app.koin.application
import app.files.asLiveData
import app.files.withMainDispatcher
import app.log.Logger
import app.playback.PlaybackUtilsKt.toMediaItem
import app.media.playback.CurrentMediaHolder
import app.media.playback.PlayBuffering
import app.media.playback.PlayPosition
import app.media.playback.awaitFuture
import app.repo.MusicRepo
import app.tracker2.MediaTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * @brief PodcastController类，管理播客播放状态和功能的控制器
 * 
 * 该类是一个单例对象，负责管理播客的播放控制功能，包括播放、暂停、停止、
 * 进度跳转、速度调整等核心播放功能，以及播放状态的监听和管理。
 */
object PodcastController : CoroutineScope {
    /**
     * @brief CoroutineScope实现，使用主线程调度器和SupervisorJob
     * @return CoroutineContext 协程上下文
     */
    override val coroutineContext get() = scope.coroutineContext

    /**
     * @brief 主协程作用域，用于管理所有异步操作
     */
    private val scope = MainScope()

    /**
     * @brief 默认播放速度，设置为1.0表示正常速度
     */
    const val DEFAULT_PLAYBACK_SPEED = 1f

    // Media3 播放器
    private var player: Player? = null
    // 连接互斥锁，同一时间只建立一个连接
    private val connectMutex = Mutex()
    // 音频会话ID缓存
    private var audioSessionId: Int = 0

    /**
     * @brief 控制器连接状态
     */
    private val _playing = MutableLiveData(false)
    /**
     * Returned by getPlaying. _playing is posted true only after a controller connects, and
     * nothing in this object sets it back to false.
     */
    private val playing: LiveData<Boolean> = _playing.asLiveData()

    /**
     * @brief 当前媒体项
     */
    private val _mediaItem = MutableLiveData<MediaItem?>(null)
    /**
     * Writes to _mediaItem use postValue, so right after a post getCurrentMediaIdOrEmpty can still
     * return the previous item's ID until the main thread delivers the update.
     */
    private val mediaItem: LiveData<MediaItem?> = _mediaItem.asLiveData()

    /**
     * @brief 播放状态事件
     */
    private val _events = MutableLiveData<PlaybackState>()
    /**
     * The is*State helpers read _events.value directly, so they reflect the last delivered event,
     * not one that is still pending.
     */
    private val events: LiveData<PlaybackState> = _events.asLiveData()

    /**
     * @brief 播放位置
     */
    private val _position = MutableStateFlow(PlayPosition())
    /**
     * The poll in initPlayer and seekTo write this state, and stopInternal and launchClear reset
     * it. PlayPosition() with no arguments is the fully cleared state.
     */
    private val position: StateFlow<PlayPosition> = _position.asStateFlow()

    /**
     * @brief 播放速度
     */
    val _speed = MutableStateFlow(PlayBuffering())
    /**
     * Holds a PlayBuffering keyed by media ID, and its percent is what getSpeedValue returns.
     * playMediaItem fills it from the cache ratio, and currentPlayPosition forces it to 1 for a
     * fully cached item.
     */
    private val speed: StateFlow<PlayBuffering> = _speed.asStateFlow()

    /**
     * @brief 当前播放的媒体ID
     */
    private var currentMediaId: String? = null
    
    /**
     * @brief 初始化任务
     */
    private var initJob: Job? = null
    
    /**
     * @brief 初始化媒体项任务
     */
    private var initMediaJob: Job? = null
    
    /**
     * @brief 播放时长任务
     */
    private var durationJob: Job? = null
    
    /**
     * @brief 播放任务
     */
    private var playJob: Job? = null
    
    /**
     * @brief 删除任务
     */
    private var deleteJob: Job? = null
    
    /**
     * @brief 播放暂停切换任务
     */
    private var playPauseJob: Job? = null
    
    /**
     * @brief 暂停任务
     */
    private var pauseJob: Job? = null
    
    /**
     * @brief 跳转任务
     */
    private var seekToJob: Job? = null
    
    /**
     * @brief 播放速度任务
     */
    private var playbackSpeedJob: Job? = null
    
    /**
     * @brief 停止任务
     */
    private var stopJob: Job? = null
    
    /**
     * @brief 控制器初始化
     * 
     * 尚未连接时，建立与后台服务的连接。
     */
    fun init() {
        // Cancelling the earlier init job leaves at most one pending connect attempt started from
        // here.
        initJob?.cancel()
        initJob = launch(Dispatchers.Main.immediate) {
            // This check is only a shortcut. getPlayer repeats it under connectMutex, so a connect
            // already begun by another command is not duplicated.
            if (player == null) {
                getPlayer()
            }
        }
    }

    // 播放器的监听器
    private val playerListener = object : Player.Listener {
        /**
         * @brief 音频会话ID变化回调
         * @param audioSessionId 新的音频会话ID
         */
        @UnstableApi
        override fun onAudioSessionIdChanged(audioSessionId: Int) {
            super.onAudioSessionIdChanged(audioSessionId)
            this@PodcastController.audioSessionId = audioSessionId
        }

        /**
         * @brief 播放状态变化回调
         * @param playbackState 当前的播放状态
         */
        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            // Until initPlayer has stored a player, this callback produces no events or reports.
            val currentPlayer = player ?: return
            when (playbackState) {
                Player.STATE_IDLE -> {
                    // Play time for the current item is reported before the Idle event is posted.
                    // A stop issued through stopInternal therefore also records play time when the
                    // state changes to idle.
                    val uri = getMediaItemLiveData().value?.localConfiguration?.uri?.toString()
                    MediaTracker.INSTANCE.reportPlayTime(uri, currentPlayer.currentPosition)
                    _events.postValue(PlaybackState.Idle(getCurrentMediaIdOrEmpty()))
                }

                Player.STATE_BUFFERING -> {
                    // Buffering maps to Preparing, which is the event isLoadingState checks.
                    _events.postValue(PlaybackState.Preparing(getCurrentMediaIdOrEmpty()))
                }

                Player.STATE_READY -> {
                    // Reaching READY starts playback here even though initPlayer sets
                    // playWhenReady to false. A prepare call is therefore enough to start playing.
                    currentPlayer.play()
                }

                Player.STATE_ENDED -> {
                    // As with idle, play time is reported first, then End is posted with the
                    // current ID.
                    val uri = getMediaItemLiveData().value?.localConfiguration?.uri?.toString()
                    MediaTracker.INSTANCE.reportPlayTime(uri, currentPlayer.currentPosition)
                    _events.postValue(PlaybackState.End(getCurrentMediaIdOrEmpty()))
                }
            }
        }

        /**
         * @brief 播放错误回调
         * @param error 播放过程中发生的异常对象
         */
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            // Errors go through stop, which stops the player, resets position and speed for the
            // current ID and posts Stop, the event isErrorState reports.
            stop()
            Logger.w("播放失败(${error.errorCodeName},${error.localizedMessage})")
        }

        /**
         * @brief 当前播放的 MediaItem 发生变化时回调
         * @param mediaItem 当前新的 MediaItem
         * @param reason 播放切换的原因（如自动跳转、手动跳转等）
         */
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            super.onMediaItemTransition(mediaItem, reason)
            // A null item is ignored, so the current item and ID stay as they were.
            if (mediaItem == null) return
            launch(Dispatchers.Main.immediate) {
                // The stored item is the one toMediaItem builds from the repository record for
                // this mediaId. An ID missing from the repository leaves the previous item in
                // place.
                val item = withMainDispatcher {
                    MusicRepo.instance.findMusic(mediaItem.mediaId)?.let { toMediaItem(it) }
                } ?: return@launch
                _mediaItem.postValue(item)
                // currentMediaId is set only here and cleared in playPause. playPause uses it to
                // count a resume from idle as a new play at most once per transition.
                currentMediaId = item.mediaId
            }
        }

        /**
         * @brief 播放状态发生变化时回调
         * @param isPlaying 播放状态的新值（true 表示正在播放，false 表示暂停）
         */
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            player?.apply {
                // Only changes seen while READY become Playing or Pause events. In other states,
                // onPlaybackStateChanged supplies the event.
                if (playbackState == Player.STATE_READY) {
                    Logger.i("_playState set value " + if (isPlaying) "Playing" else "Pause")
                    val playingId = getCurrentMediaIdOrEmpty()
                    // Pause carries the last polled position, so observers can show where playback
                    // stopped.
                    _events.postValue(if (isPlaying) PlaybackState.Playing(playingId) else PlaybackState.Pause(playingId, _position.value))
                }
            }

        }
    }

    /**
     * @brief 取消所有正在进行的操作
     * 
     * 取消所有后台任务。
     */
    fun releaseJobs() {
        // Only the coroutines are cancelled. The connection, the listener and the state values
        // stay, and the position poll in durationJob restarts only when initPlayer runs again on a
        // new connection.
        initJob?.cancel()
        initMediaJob?.cancel()
        durationJob?.cancel()
        playJob?.cancel()
        deleteJob?.cancel()
        playPauseJob?.cancel()
        pauseJob?.cancel()
        seekToJob?.cancel()
        playbackSpeedJob?.cancel()
        stopJob?.cancel()
    }

    /**
     * @brief 清除当前播放状态
     * 
     * 清除当前播放状态，停止播放并重置所有相关值。
     * @return Job 清除操作的协程任务
     */
    fun launchClear(): Job {
        return launch(Dispatchers.Main.immediate) {
            // getPlayer may connect first. If it returns null the stop is skipped, but the state
            // below is still reset.
            val p = getPlayer()
            p?.stop()
            // Unlike stopInternal, this drops the item, leaves position and speed without any ID
            // and posts no Stop event.
            _mediaItem.postValue(null)
            _position.value = PlayPosition()
            _speed.value = PlayBuffering()
        }
    }

    /**
     * @brief 连接到 MediaController 并监听变化
     * 
     * 建立与后台服务的连接（最多等待3秒），并初始化控制器作为播放器。
     * @return MediaController? 建立的连接控制器，失败或超时时返回null
     */
    suspend fun connectToController(): MediaController? = withContext(Dispatchers.Main.immediate) {
        try {
            // The whole connect, including awaiting the controller future, is capped at 3000 ms.
            // On timeout the result is null, player stays null and the next getPlayer tries again.
            withTimeoutOrNull(3000L) {
                try {
                    // The connection hints pair MusicService.MUSIC_SESSION_ID with
                    // PODCAST_SESSION_ID, so the service receives them with the connect request.
                    val sessionToken = SessionToken(application, ComponentName(application, MusicService::class.java))
                    val controller = MediaController.Builder(application, sessionToken)
                        .setConnectionHints(bundleOf(MusicService.MUSIC_SESSION_ID to MusicService.PODCAST_SESSION_ID))
                        .awaitFuture()
                    // initPlayer stores the controller as player and registers the listener and
                    // poll before the controller is returned to getPlayer's caller.
                    initPlayer(controller)
                    _playing.postValue(true)
                    controller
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
     * @brief 获取当前播放位置信息
     * 
     * 计算并返回当前播放的详细位置信息，包括播放进度、速度等。
     * @param duration 总时长
     * @param position 当前播放位置
     * @return PlayPosition 播放位置信息
     */
    suspend fun currentPlayPosition(duration: Long, position: Long): PlayPosition = withContext(Dispatchers.Main.immediate) {
        val p = getPlayer()
        // Progress uses the player's own current position, not the position argument. For example,
        // 30000 ms of a 120000 ms item gives 0.25, and with no player the numerator is 0.
        val progress = (p?.currentPosition?.toFloat() ?: 0f) / duration
        val playingId = getCurrentMediaIdOrEmpty()
        // For a fully cached item the speed state is overwritten with 1 for this ID, replacing
        // whatever playMediaItem stored.
        val speedValue = if (ExoCacheWrapper.isFullyCached(playingId)) {
            _speed.value = PlayBuffering(playingId, 1f)
            1f
        } else {
            getSpeedValue()
        }
        // Combines the current ID, the computed progress, the caller's position and the chosen
        // speed.
        PlayPosition(playingId, progress, position, speedValue)
    }

    /**
     * @brief 删除指定音乐
     * 
     * 删除指定ID的音乐，如果正在播放则先停止播放。
     * @param musicId 要删除的音乐ID
     */
    fun delete(musicId: String) {
        deleteJob?.cancel()
        deleteJob = launch(Dispatchers.Main.immediate) {
            // Only the item now held in _mediaItem is stopped and cleared. Deleting any other ID
            // only removes it from the repository.
            if (_mediaItem.value?.mediaId == musicId) {
                // stopInternal runs before the item is cleared, so its Stop event and reset states
                // still carry the deleted ID.
                stopInternal()
                player?.clearMediaItems()
                _mediaItem.postValue(null)
            }
            withMainDispatcher {
                // The repository delete follows the player cleanup in the same job, so it runs
                // after the stop has finished.
                MusicRepo.instance.deleteMusic(musicId)
            }
        }
    }

    /**
     * @brief 获取播放器实例
     * 
     * 获取当前播放器实例，如果不存在则尝试重新连接。
     * @return Player? 播放器实例，失败时返回null
     */
    suspend fun getPlayer(): Player? = withContext(Dispatchers.Main.immediate) {
        // Double-checked: a stored player returns without locking. Otherwise the mutex lets only
        // one connectToController run, and later waiters find the player it set. A null result
        // leaves player null for a retry.
        player ?: connectMutex.withLock { player ?: connectToController() }
    }

    /**
     * @brief 获取当前播放速度值
     * @return Float 当前播放速度值
     */
    fun getSpeedValue(): Float {
        // Reads the state value, not the player's playback parameters used by getPlaybackSpeed.
        return _speed.value.percent
    }

    /**
     * @brief ViewModel专用：获取媒体项LiveData
     * @return LiveData<MediaItem?> 媒体项LiveData
     */
    fun getMediaItemLiveData(): LiveData<MediaItem?> = mediaItem

    /**
     * @brief ViewModel专用：获取当前媒体ID
     * @return String 当前播放的媒体ID，如果为空则返回空字符串
     */
    fun getCurrentMediaIdOrEmpty(): String {
        // The empty string stands for no item, and events and reset states carry it as their ID in
        // that case.
        return _mediaItem.value?.mediaId ?: ""
    }

    /**
     * @brief ViewModel专用：获取播放速度 StateFlow
     * @return StateFlow<PlayBuffering> 播放速度 StateFlow
     */
    fun getSpeedFlow(): StateFlow<PlayBuffering> = speed

    /**
     * @brief ViewModel专用：获取播放位置 StateFlow
     * @return StateFlow<PlayPosition> 播放位置 StateFlow
     */
    fun getPositionFlow(): StateFlow<PlayPosition> = position

    /**
     * @brief ViewModel专用：获取事件总线 LiveData
     * @return LiveData<PlaybackState> 播放状态事件总线
     */
    fun getEventsLiveData(): LiveData<PlaybackState> = events

    /**
     * @brief ViewModel专用：获取播放速度值
     * @return Float 当前播放速度值，默认为1.0f
     */
    fun getPlaybackSpeed(): Float {
        // Reads the player's real speed and falls back to 1 without a connection, so isNormalSpeed
        // is true before connecting.
        return player?.playbackParameters?.speed ?: 1f
    }

    /**
     * @brief ViewModel专用：获取控制器连接状态LiveData
     * @return LiveData<Boolean> 连接成功后为true
     */
    fun getPlaying(): LiveData<Boolean> = playing

    /** True while the player plays (not paused, buffering or ended). */
    fun isPlaying(): Boolean = player?.isPlaying == true

    /**
     * @brief ViewModel专用：判断是否正常播放速度
     * @return Boolean 如果播放速度为1.0则返回true
     */
    fun isNormalSpeed(): Boolean {
        return getPlaybackSpeed() == 1f
    }

    /**
     * @brief ViewModel专用：判断是否为加载状态
     * @return Boolean 如果当前播放事件处于加载状态则返回true
     */
    fun isLoadingState(): Boolean {
        return _events.value?.isPreparing == true
    }

    /**
     * @brief ViewModel专用：判断是否为错误状态
     * @return Boolean 如果当前播放事件处于错误状态则返回true
     */
    fun isErrorState(): Boolean {
        // True for any Stop event, including those posted by stop, delete and the reset at the
        // start of playMediaItem, not only after onPlayerError.
        return _events.value?.isStop == true
    }

    /**
     * @brief ViewModel专用：判断是否为播放就绪状态
     * @return Boolean 如果当前播放事件处于就绪状态则返回true
     */
    fun isReadyState(): Boolean {
        return _events.value?.isPlaying == true
    }

    /**
     * @brief 获取暂停状态
     * @return Boolean 如果当前播放事件处于暂停状态则返回true
     */
    fun isPausedState(): Boolean {
        return _events.value?.isPause == true
    }

    /**
     * @brief 暂停播放
     * 
     * 加载中则停止播放，正在播放则暂停。
     */
    fun pause() {
        pauseJob?.cancel()
        pauseJob = launch(Dispatchers.Main.immediate) {
            val player = getPlayer()
            // There is nothing to pause without a connection or a loaded item, though getPlayer
            // may still connect first.
            if (player == null || player.mediaItemCount == 0) return@launch
            // While buffering, the load is ended with stop, which moves the player to idle. A
            // READY player that is not playing is left unchanged.
            if (player.playbackState == Player.STATE_BUFFERING) {
                player.stop()
            } else if (player.isPlaying) {
                player.pause()
            }
        }
    }

    /**
     * @brief 播放指定音乐
     * 
     * 根据音乐ID播放指定音乐。
     * @param musicId 要播放的音乐ID
     */
    fun play(musicId: String) {
        playJob?.cancel()
        playJob = launch(Dispatchers.Main.immediate) {
            val music = withMainDispatcher {
                // An ID the repository doesn't know ends the job without touching current
                // playback.
                MusicRepo.instance.findMusic(musicId)?.let { toMediaItem(it) }
            } ?: return@launch
            // Always starts at 0. playMediaItem reassigns playJob, so a later command cancels that
            // new job.
            playMediaItem(music, 0L)
        }
    }

    /**
     * @brief 播放媒体项
     * 
     * 根据MediaItem对象和起始位置播放媒体。
     * @param mediaItem 要播放的MediaItem对象
     * @param startPosition 播放起始位置
     */
    fun playMediaItem(mediaItem: MediaItem, startPosition: Long) {

        playJob?.cancel()
        playJob = launch(Dispatchers.Main.immediate) {
            // The previous item is stopped and its state reset, with a Stop event, before the new
            // one is set.
            stopInternal()
            val player = getPlayer() ?: return@launch
            // The speed is taken from the media cache before the item is posted, so the speed
            // state carries the new media ID from the start.
            val targetSpeed = ExoCacheWrapper.getCachedBytesRatio(mediaItem.mediaId)
            _mediaItem.postValue(mediaItem)
            _speed.value = PlayBuffering(mediaItem.mediaId, targetSpeed)
            // setMediaItem replaces any loaded item at startPosition, and prepare leads to READY,
            // where the listener calls play.
            player.setMediaItem(mediaItem, startPosition)
            player.prepare()
            val uri = mediaItem.localConfiguration?.uri?.toString()
            // Tracking records a start at 0 and one play count for each call of this method.
            MediaTracker.INSTANCE.recordStartTime(uri, 0L)
            MediaTracker.INSTANCE.reportCount(uri)
        }


    }

    /**
     * @brief 播放/暂停切换
     * 
     * 根据当前播放状态切换播放/暂停状态。
     */
    fun playPause() {
        playPauseJob?.cancel()
        playPauseJob = launch(Dispatchers.Main.immediate) {
            val player = getPlayer()
            if (player == null || player.mediaItemCount == 0) return@launch
            when (player.playbackState) {
                // Idle with an item loaded follows a stop or an error. prepare reloads the item,
                // and the listener's READY branch then starts playback.
                Player.STATE_IDLE -> {
                    val playingId = getCurrentMediaIdOrEmpty()
                    // A resume on the item last set by onMediaItemTransition counts as one new
                    // play. Clearing currentMediaId keeps later idle resumes from counting again
                    // until the next transition.
                    if (playingId.isNotEmpty() && playingId == currentMediaId) {
                        currentMediaId = null
                        val uri = getMediaItemLiveData().value?.localConfiguration?.uri?.toString()
                        MediaTracker.INSTANCE.recordStartTime(uri, 0L)
                        MediaTracker.INSTANCE.reportCount(uri)
                    }
                    player.prepare()
                }

                Player.STATE_BUFFERING -> {
                    // Pressing during buffering ends the load, as pause does.
                    stopInternal()
                }

                Player.STATE_READY -> {
                    if (player.isPlaying) {
                        player.pause()
                        // onIsPlayingChanged also posts for this change while READY, so observers
                        // may receive the same state twice.
                        _events.postValue(PlaybackState.Pause(getCurrentMediaIdOrEmpty(), _position.value))
                    } else {
                        player.play()
                        _events.postValue(PlaybackState.Playing(getCurrentMediaIdOrEmpty()))
                    }
                }

                Player.STATE_ENDED -> {
                    // A replay from the end counts a new play but records no start time, unlike
                    // the idle branch.
                    val uri = getMediaItemLiveData().value?.localConfiguration?.uri?.toString()
                    MediaTracker.INSTANCE.reportCount(uri)
                    player.seekTo(0L)
                    player.play()
                }
            }
        }
    }

    /**
     * @brief 跳转到指定位置
     * 
     * 跳转到指定的播放位置。
     * @param position 目标播放位置（毫秒）
     */
    fun seekTo(position: Int) {
        seekToJob?.cancel()
        seekToJob = launch(Dispatchers.Main.immediate) {
            val player = getPlayer()
            if (player == null) return@launch
            // The position state is computed right after the seek instead of waiting for the next
            // poll. Progress still comes from the player's currentPosition.
            player.seekTo(position.toLong())
            val durationTime = player.duration
            _position.value = currentPlayPosition(durationTime, position.toLong())
        }
    }

    /**
     * @brief 设置播放速度
     * 
     * 设置当前播放的播放速度。
     * @param playbackSpeed 播放速度值
     */
    fun setPlaybackSpeed(playbackSpeed: Float) {
        playbackSpeedJob?.cancel()
        playbackSpeedJob = launch(Dispatchers.Main.immediate) {
            val player = getPlayer()
            // Applied to the player only. _speed is not changed, so getSpeedValue and
            // getPlaybackSpeed can differ.
            player?.setPlaybackSpeed(playbackSpeed)
        }
    }

    /**
     * @brief 停止播放
     * 
     * 停止当前播放并重置所有相关状态。
     */
    fun stop() {
        stopJob?.cancel()
        stopJob = launch(Dispatchers.Main.immediate) {
            // Runs in stopJob, apart from playJob, so a new play does not cancel a pending stop.
            stopInternal()
        }
    }

    /**
     * @brief 播放器初始化
     * 
     * 初始化播放器实例，设置监听器和播放位置更新。
     * @param player 要初始化的播放器实例
     */
    fun initPlayer(player: Player) {
        // From here on, getPlayer returns this instance without reconnecting.
        this@PodcastController.player = player
        // Starting playback is left to the listener's READY branch and to explicit commands.
        player.playWhenReady = false
        player.repeatMode = Player.REPEAT_MODE_OFF
        player.shuffleModeEnabled = false

        // 先移除再添加，避免重复注册
        player.removeListener(playerListener)
        player.addListener(playerListener)
        initMediaJob?.cancel()
        initMediaJob = launch(Dispatchers.Main.immediate) {
            // The item last chosen for playing is restored without prepare(), so the player stays
            // idle until the user acts.
            val mediaItem = MusicRepo.instance.findMusic(CurrentMediaHolder.currentMediaId)?.let { toMediaItem(it) } ?: return@launch
            // CurrentMediaHolder.currentMediaId picks the item. On a repository miss the player
            // stays empty, and pause and playPause return early because mediaItemCount is 0.
            player.setMediaItem(mediaItem)
        }

        durationJob?.cancel()
        durationJob = launch(Dispatchers.Main.immediate) {
            // Loops until durationJob is cancelled by releaseJobs or by a later initPlayer. delay
            // is the point where cancellation takes effect.
            while (true) {
                if (player.isPlaying) {
                    val durationTime = player.duration
                    val positionTime = player.currentPosition
                    // Unknown or zero durations are skipped, so progress is never divided by them.
                    // For example, 50000 ms into a 200000 ms item gives 0.25.
                    if (durationTime != C.TIME_UNSET && durationTime != 0L) {
                        _position.value = currentPlayPosition(durationTime, positionTime)
                    }
                }
                // 延迟一段时间后再更新
                delay(1000L)
            }
        }
    }

    /**
     * @brief 内部停止播放方法
     * 
     * 内部方法，用于停止播放并重置状态。
     */
    private suspend fun stopInternal() {
        withContext(Dispatchers.Main.immediate) {
            // getPlayer may connect first. The resets below run even when it returns null.
            val player = getPlayer()
            player?.stop()
            // Position and speed keep the current ID, and Stop carries it too, so observers can
            // tell which item stopped. With no item, the ID is empty.
            _position.value = PlayPosition(getCurrentMediaIdOrEmpty())
            _speed.value = PlayBuffering(getCurrentMediaIdOrEmpty())
            _events.postValue(PlaybackState.Stop(getCurrentMediaIdOrEmpty()))
        }
    }
}
