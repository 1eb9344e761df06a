/*
 * Shows a podcast feed's transcript beside a player and lets the user hold a voice button to ask a
 * spoken question, with the answer read back by text-to-speech. onCreate checks the feed exists,
 * then initObservers subscribes to PodcastController and the view model, and initViews either
 * shows a loading panel and calls loadPodcast or shows the player and transcript straight away.
 * Playback position updates move the seek bar and call highlightAt, which moves one SelectedSpan
 * onto the DurationSpan whose time range holds the position. A press on the voice button pauses
 * playback, starts speech recognition and enters chat mode. A final result goes to
 * viewModel.startChat, the reply arrives through viewModel.message and is spoken, and when
 * speaking finishes the chat closes and playback resumes if it was running; the flags chatMode,
 * chatActive, resumeAfterChat and touched carry this state between callbacks.
 */
package com.talvaro.podcast.ui.details

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.util.Range
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import androidx.core.net.toUri
import androidx.core.view.doOnPreDraw
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import app.koin.getResources2 as appResources
import app.koin.getApplication as context
import com.talvaro.podcast.R
import com.talvaro.podcast.media.PlaybackState
import com.talvaro.podcast.media.PodcastController
import com.talvaro.podcast.net.PayloadState
import com.talvaro.podcast.ui.details.widget.AskQuestionView
import com.talvaro.podcast.widget.shadowShapeDrawable
import com.talvaro.viewbinding.viewBinding
import app.repo.FeedRepo
import databinding.ActivityLearnModeBinding
import app.media.download.MediaDownloadManager as DownloadManager
import app.feed.FeedMusic
import ext.get
import ext.loadResources
import ext.settableLazy as mutableLazy
import ext.observeKeyboardHeight
import ext.setupSystemBars
import util.FileSharer as ShareHelper
import app.clipboard.TimeUtils
import app.router.core.InterceptorChain
import app.router.core.RouteInterceptor
import app.router.core.RouterResult
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import permission.AudioRecordPermissionDelegate
import app.repo.MusicRepo
import app.router.action.ActionResults
import app.podcast.share.ShareDialogFragment
import share.DownloadProgressHelper as ShareDownloadHelper
import sharemodel.ExStatus
import app.speech.AsrEngineWrapper
import app.speech.TtsEngineWrapper
import app.koin.koin
import app.koin.uid
import app.playback.PlaybackUtilsKt
import app.ui.widget.setClickAction

/**
 * 专属的学习模式
 */
class LearnModeActivity : AppCompatActivity() {

    companion object : RouteInterceptor {
        const val PATH = "/learn_mode"
        const val FEED_ID_PARAM = "feed_id"
        const val REQUEST_CODE = 1002
        /**
         * When the routed intent has no data URI or an empty feed_id parameter, the chain is not
         * continued and ActionResults.succeeded is returned for the unchanged intent; otherwise
         * the intent proceeds down the chain.
         */
        override fun intercept(chain: InterceptorChain): RouterResult {
            val intent = chain.getIntent()
            return if (intent.getData()?.get(FEED_ID_PARAM).isNullOrEmpty()) {
                ActionResults.succeeded(intent)
            } else {
                chain.proceed(intent)
            }
        }

        /**
         * Builds the base URI with path /learn_mode and the feed id as a query parameter, so
         * feedId "42" yields a path of /learn_mode with query feed_id=42.
         */
        fun buildRouteIntent(feedId: String): Intent {
            val uri = ActionResults.baseUri().buildUpon()
                .path(PATH)
                .appendQueryParameter(FEED_ID_PARAM, feedId)
                .build()
            return ActionResults.intentFor(uri)
        }
    }


    private val binding by viewBinding(ActivityLearnModeBinding::bind)
    private val viewModel by viewModels<PodcastDetailsV2ViewModel>()
    /**
     * Read once on first use; the !! throws if the data URI or the feed_id parameter is absent,
     * the same case intercept checks for on routed intents.
     */
    private val feedId by lazy { intent.data?.get(FEED_ID_PARAM)!! }
    /**
     * Starts as the repository lookup on first read and is replaced by onFeedChanged; the double
     * !! throws when the repository has no entry, which is why onCreate checks findMusic before
     * anything reads this.
     */
    private var feed: FeedMusic by mutableLazy { MusicRepo.instance.findMusic(intent.data?.get(FEED_ID_PARAM)!!)!! }
    // The player area's own height, before any keyboard space is added to it.
    private var playerBaseHeight = 0
    /**
     * Caches the container's height the first time it is nonzero; before layout it returns 0 and
     * retries on the next read, and once cached later keyboard padding does not change it.
     */
    private val S: Int
        get() {
            if (playerBaseHeight == 0) playerBaseHeight = binding.playerContainer.height
            return playerBaseHeight
        }
    private val asrEngineHelper = AsrEngineWrapper()
    private val ttsEngineHelper = TtsEngineWrapper()

    //是否在播放和播放状态
    private var resumeAfterChat = false

    //是否在聊天阶段
    private var chatMode = false

    //是否正在执行聊天请求
    private var chatActive = false
    /**
     * Starts at construction time, so a press within 200 ms of the activity being created is also
     * ignored by the debounce in onVoiceTouch.
     */
    private var lastTouchTime = System.currentTimeMillis()

    private val permissionHelper = AudioRecordPermissionDelegate(this, REQUEST_CODE)

    /**
     * Spoken as the idle prompt and also compared in onPlayFinished to tell this prompt apart from
     * an answer.
     */
    private val hintText = appResources().getString(R.string.learn_mode_listening_hint)

    //语音识别的结果
    private val asrListener = object : AsrEngineWrapper.AsrListener {
        override fun onEngineStart() {
            binding.askQuestionView.setAsrTest(null)
        }

        override fun onEngineStop() {
        }

        override fun onEngineError() {
        }

        override fun onPermissionsNeeded(permissions: List<String>) {
            //触发权限弹窗
            permissionHelper.requestAudioPermission()
        }

        override fun onVolume(volume: Float) {
        }

        // Every partial and final result is shown in the test view, but only a final result while
        // chatActive is set starts a chat; an empty final result speaks the listening prompt and
        // restarts the wave instead.
        override fun onResult(json: String, isLast: Boolean) {
            binding.askQuestionView.setAsrTest("query: $json")
            if (!chatActive || !isLast) {
                return
            }
            if (json.isNotEmpty()) {
                viewModel.startChat(feedId, null, json)
            } else {
                ttsEngineHelper.start(hintText)
                binding.askQuestionView.startVoiceWave()
            }

        }

        override fun onInitSucceeded() {
        }

        override fun onInitFailed() {
        }

        // Clearing chatActive makes onResult ignore any late final result. Codes 1012 and 1013
        // restart the wave and speak the idle prompt after 500 ms; codes 4000 to 4999 go through
        // startVoiceInput, which also stops the engine first and checks permission. The message is
        // appended for every code.
        override fun onErrorCode(errorMessage: String, errorCode: Int?) {
            chatActive = false
            when (errorCode) {
                1013,
                1012 -> {
                    binding.askQuestionView.startVoiceWave()
                    binding.root.postDelayed(hideTipRunnable, 500)
                }

                in 4000..4999 -> {
                    startVoiceInput()
                }
            }
            binding.askQuestionView.appendAsrText("\n" + errorMessage)
        }

        override fun onCancel() {
        }

    }

    //tts的结果
    private val ttsListener = object : TtsEngineWrapper.TtsListener {
        override fun onFatalError() {
            binding.askQuestionView.showHint(R.string.learn_mode_voice_unavailable)
            binding.askQuestionView.hideHint(false)
        }

        override fun onPause() {
        }

        override fun onResume() {
        }

        override fun onFocusGained() {
        }

        override fun onFocusLost() {
        }

        // Finishing the idle prompt leaves chat mode open so the user can press again; any other
        // text, including null, closes chat mode and runs exitChat, which may resume playback.
        override fun onPlayFinished(text: String?) {
            binding.askQuestionView.hideThinkView()
            if (text != hintText) {
                setChatMode(false)
                exitChat()
            }
            //播放结束了，可以让用户继续长按了播放了
        }

        override fun onSynthesisStart() {
            binding.askQuestionView.setTtsTestView(null)
        }

        override fun onSynthesisEnd() {
        }

        override fun onPlayStart() {
        }


        override fun onHighlight(text: Spannable) {
            binding.askQuestionView.setTtsTestView(text)
        }

        // Unlike onPlayFinished this does not call exitChat, so it neither cancels a pending hint
        // nor resumes playback.
        override fun onPlayEnd() {
            resetChat()
            setChatMode(false)
        }

        override fun onErrorCode(message: String, code: Int?) {
            binding.askQuestionView.appendTtsText("\n" + message)
        }

    }

    //长按监听
    @SuppressLint("ClickableViewAccessibility")
    private val voiceTouchListener = View.OnTouchListener { view, event ->
        onVoiceTouch(view, event)
    }

    private val shareHelper by lazy { ShareDownloadHelper(this) }


    //聊天模式动画切换
    private val chatAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 200
        interpolator = LinearInterpolator()
        addUpdateListener {
            val percent = if (chatMode) it.animatedValue as Float else 1f - (it.animatedValue as Float)
            binding.askQuestionView.alpha = percent
        }
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {

            }

            // setChatMode cancels a running fade instead of starting a new one, so a mode toggle
            // within 200 ms ends here: alpha becomes 0 if chatMode is now true and 1 if it is
            // false.
            override fun onAnimationCancel(animation: Animator) {
                binding.askQuestionView.alpha = if (chatMode) 0f else 1f
            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
    }

    /**
     * Posted with a 500 ms delay after the wave starts; cancelHide removes it when a new press or
     * an exit happens first.
     */
    private val hideTipRunnable = Runnable {
        showIdleHint()
    }

    /**
     * System bars are set before super.onCreate. When the repository has no feed, only the back
     * button is wired and the empty status shown, so observers, views and the speech engines are
     * never set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setupSystemBars(navigationBarColor = 0)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_learn_mode)
        if (MusicRepo.instance.findMusic(feedId) == null) {
            binding.backButton.setClickAction { onBackPressed() }
            showEmptyStatus()
            return
        }
        observeKeyboardHeight(view = binding.root) { rect, keyboardHeight ->
            onKeyboardHeightChanged(rect, keyboardHeight)
        }
        initObservers()
        initViews()
    }

    override fun onDestroy() {
        shareHelper.release()
        cancelHide()
        asrEngineHelper.stopEngine()
        ttsEngineHelper.stop()
        super.onDestroy()
    }

    /**
     * While in chat mode, back only leaves the chat; a second press finishes the activity.
     */
    override fun onBackPressed() {
        if (chatMode) {
            setChatMode(false)
            exitChat()
            return
        }
        super.onBackPressed()
    }


    //远程语音播放信息
    private fun onHintText(s: String) {
        // Empty messages are ignored; otherwise the server text is spoken with the follow-up
        // prompt appended after a full stop, and since that differs from hintText, onPlayFinished
        // closes the chat once it ends.
        if (s.isNotEmpty()) {
            binding.askQuestionView.stopVoiceWave()
            ttsEngineHelper.start("$s。${appResources().getString(R.string.learn_mode_follow_up_hint)}")
        }
    }

    //切换播放速度
    private fun onVolumeChanged(speed: Float?) {
        // The button state follows the view model for any feed, but the speed is pushed to the
        // controller only when this feed is the one loaded there; the !! throws if the emitted
        // value is null.
        binding.playbackSpeedButton.isSelected = !viewModel.isNormalSpeed
        if (!PlaybackUtilsKt.isOwnedByCurrentUser(feed)) {
            return
        }
        PodcastController.setPlaybackSpeed(speed!!)
    }

    //数据变更
    private fun onFeedChanged(it: FeedMusic?) {
        // A null value shows the not-found status; otherwise the new data replaces feed and the
        // status view is rebuilt from it.
        if (it == null) {
            showEmptyStatus()
        } else {
            feed = it
            updateStatusView()
        }
    }

    //媒体播放器的监听
    private fun onMediaStateChanged(it: PlaybackState) {
        if (PlaybackUtilsKt.isOwnedByCurrentUser(feed)) {
            updatePlaybackState(it)
        }
    }

    //网络处理
    private fun onConnectionChanged(payload: PayloadState) {
        // A request start shows the wave; a failure during chat restarts voice input, which speaks
        // the idle prompt after 500 ms when permission is held.
        when (payload) {
            is PayloadState.PayloadStart -> {
                binding.askQuestionView.startVoiceWave()
            }

            is PayloadState.PayloadSuccess -> {
            }

            is PayloadState.PayloadError -> {
                //请求失败重新开始
                if (chatMode) {
                    startVoiceInput()
                }
            }
        }
    }

    /**
     * Both flows are collected in lifecycleScope, which cancels them when the activity is
     * destroyed; updates for a feed other than this one are skipped.
     */
    private fun initObservers() {
        val b = binding

        //订阅播放器状态
        PodcastController.getEventsLiveData().observe(this) { onMediaStateChanged(it) }
        lifecycleScope.launch {
            PodcastController.getPositionFlow()
                .collectLatest { slider ->
                    if (PlaybackUtilsKt.isOwnedByCurrentUser(feed) && !PodcastController.isLoadingState()) {
                        b.seekBar.progress = slider.currentPosition.toInt()
                        b.startTime.text = TimeUtils.INSTANCE.formatDuration(slider.currentPosition)
                        highlightAt(slider.currentPosition, false)
                    }
                }
        }
        lifecycleScope.launch {
            PodcastController.getSpeedFlow()
                .collectLatest {
                    if (PlaybackUtilsKt.isOwnedByCurrentUser(feed)) {
                        // Scales the fraction to the seek bar's range: percent 0.5 with duration
                        // 120000 gives a secondary progress of 60000.
                        b.seekBar.secondaryProgress = (it.percent * feed.duration).toInt()
                    }
                }
        }
        //请求状态
        viewModel.status
            .observe(this) { onConnectionChanged(it) }

        //实时语音
        viewModel.message.observe(this) { onHintText(it) }

        viewModel.speedData.observe(this) { onVolumeChanged(it) }

        //数据接受
        viewModel.podcast.observe(this) { onFeedChanged(it) }
    }

    private fun initViews() {
        val b = binding

        //标题超过一行时滚动显示
        b.title.doOnPreDraw {
            // Lays the title out at its current width with the view's paint; only when that needs
            // more than one line does it scroll and show the mask.
            if (StaticLayout(
                    b.title.text, b.title.paint, b.title.width, Layout.Alignment.ALIGN_NORMAL,
                    1.0f, 0.0f, false
                ).lineCount > 1
            ) {
                b.title.startMarquee()
                b.groupTitleMask.visibility = View.VISIBLE
            }
        }
        // Non-local, non-preset, non-terminal feeds first show a loading panel and wait for
        // loadPodcast; all others show the player from the repository data straight away.
        if (!feed.isLocal && !feed.isPreset && !feed.isTerminalError) {
            showPlayerPanel()
        } else {
            showErrorStatus()
        }
        b.topShadow.background = shadowShapeDrawable {
            colors = listOf(ContextCompat.getColor(context(), R.color.learn_mode_background), Color.TRANSPARENT)
        }
        b.bottomShadow.background = shadowShapeDrawable {
            colors = listOf(Color.TRANSPARENT, ContextCompat.getColor(context(), R.color.learn_mode_background))
        }
        //事件监听
        b.backButton.setClickAction { onBackPressed() }
        b.moreButton.setClickAction {
            ShareDialogFragment.show(supportFragmentManager,
                ExStatus().apply {
                    avatar = feed.authorAvatar
                    title = feed.title.orEmpty()
                    webUrl = feed.shareUrl.orEmpty()
                    shareUrl = feed.shareUrl.orEmpty()
                    audioUrl = feed.audioUrl.orEmpty()
                    duration = feed.duration
                }
            ) {
                // Shares the downloaded file when the repository has a local copy; otherwise
                // starts a download and hands the task to shareHelper to watch its progress.
                val search = FeedRepo.instance.getFeedById(feed.taskId)
                if (search != null && search.localUri != null) {
                    ShareHelper.share(this, java.io.File(search.path ?: ""))
                } else {
                    //下载数据到本地
                    DownloadManager.startDownload(feed.taskId, feed.playableUrl)
                    shareHelper.watch(feed.taskId)
                }

            }
        }
        binding.askQuestionView.callback = (object : AskQuestionView.BackCallback {
            override fun onBackClick() {
                onBackPressed()
            }

        })
        binding.askQuestionView.setVoiceTouchListener(voiceTouchListener)

        viewModel.currentPodcast = feed


    }

    //键盘出现要留出空间
    private fun onKeyboardHeightChanged(r: Rect?, keyboardHeight: Int) {
        // With a cached base height, the player grows by the keyboard height, so a base of 600 and
        // a keyboard of 300 gives 900, and returns to 600 when the keyboard height is 0.
        val b = binding
        if (S > 0) b.playerContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
            height = S + keyboardHeight
        }
        b.bottomSpace.updateLayoutParams<ViewGroup.LayoutParams> {
            height = keyboardHeight
        }
        b.askQuestionView.applyNavigationBarHeight(keyboardHeight)
    }


    /**
     * 更新播放器按钮状态
     * @param playerState 播放器状态
     */
    private fun updatePlaybackState(playerState: PlaybackState) {
        // End also copies the total duration into the elapsed label and highlights the last
        // segment, whose range in buildTranscript ends at feed.duration.
        val b = binding
        //更新播放按钮状态（loading、播放、暂停）
        when (playerState) {
            is PlaybackState.Preparing -> {
                b.playButton.visibility = View.INVISIBLE
                b.loadingView.visibility = View.VISIBLE
            }

            is PlaybackState.Playing -> {
                b.loadingView.visibility = View.GONE
                b.playButton.visibility = View.VISIBLE
                b.playButton.isSelected = true
            }

            is PlaybackState.Pause -> {
                b.loadingView.visibility = View.GONE
                b.playButton.visibility = View.VISIBLE
                b.playButton.isSelected = false
            }

            is PlaybackState.Stop -> {
                b.loadingView.visibility = View.GONE
                b.playButton.visibility = View.VISIBLE
                b.playButton.isSelected = false
            }

            is PlaybackState.End -> {
                b.loadingView.visibility = View.GONE
                b.playButton.visibility = View.VISIBLE
                b.playButton.isSelected = false
                b.startTime.text = b.endTime.text
                highlightAt(feed.duration, false)
            }
        }
    }

    /**
     * SeekBar跳播
     * @param position
     */
    private fun seekTo(position: Int) {

        val b = binding
        // Seeks only when this feed is loaded in the controller; focusScroll true makes
        // highlightAt scroll even after the user has touched the transcript.
        if (PlaybackUtilsKt.isOwnedByCurrentUser(feed)) {
            PodcastController.seekTo(position)
            b.startTime.text = TimeUtils.INSTANCE.formatDuration(position.toLong())
            highlightAt(position.toLong(), true)
        }
    }

    /**
     * The test views are cleared on every entry, even if chat mode is already on; everything else
     * runs only when the mode actually changes.
     */
    private fun setChatMode(chatMode: Boolean) {
        val b = binding
        if (chatMode) {
            b.askQuestionView.run { setAsrTest(null); setTtsTestView(null) }
        }
        if (this.chatMode != chatMode) {
            this.chatMode = chatMode
            if (chatMode) {
                // Captured when entering chat: true only if this feed is loaded and the controller
                // is in its ready state. onVoiceTouch calls this before pausing, which is why the
                // pre-pause state is recorded.
                resumeAfterChat = PlaybackUtilsKt.isOwnedByCurrentUser(feed) && PodcastController.isReadyState()
            }
            b.askQuestionView.visibility = if (chatMode) View.VISIBLE else View.GONE
            if (chatMode) {
                b.askQuestionView.showListening()
            } else {
                b.askQuestionView.hideThinkView()
            }
            b.moreButton.visibility = if (chatMode || feed.isTerminalError) View.GONE else View.VISIBLE
            if (chatAnimator.isRunning) {
                chatAnimator.cancel()
            } else {
                chatAnimator.start()
            }
        }
    }

    // 恢复为普通模式，不聊天，不播报，不做任何事
    private fun resetChat() {
        // Stops the view model's chat, any recognition and any speech, and clears chatActive so
        // later recognition results are ignored.
        viewModel.cancelChat()
        chatActive = false
        asrEngineHelper.stopEngine()
        ttsEngineHelper.stop()
    }

    //退出
    private fun exitChat() {
        // Playback restarts only when it was running on entry to chat and the controller is not
        // already in its ready state.
        cancelHide()
        resetChat()
        if (resumeAfterChat) {
            if (!PodcastController.isReadyState()) {
                PodcastController.play(feed.taskId)
            }
        }
    }

    private fun startVoiceInput() {
        // Stopping the engine first means a restart never overlaps a running session; without
        // permission only the voice-unavailable hint is shown.
        asrEngineHelper.stopEngine()
        if (AudioRecordPermissionDelegate.preferences.hasAudioPermission()) {
            binding.askQuestionView.startVoiceWave()
            binding.root.postDelayed(hideTipRunnable, 500)
        } else {
            binding.askQuestionView.showHint(R.string.learn_mode_voice_unavailable)
            binding.askQuestionView.hideHint(false)
        }

    }

    private fun showIdleHint() {
        val text = appResources().getString(R.string.learn_mode_listening_hint)
        ttsEngineHelper.start(text)
        binding.askQuestionView.stopVoiceWave()
    }

    /**
     * Ignored during chat so the speed dialog cannot open over the question view.
     */
    private fun onPlaybackSpeedClick(view: View) {
        if (chatMode) {
            return
        }
        PlaybackSpeedDialogFragment().show(supportFragmentManager, "playback_speed")
    }

    private fun onPlayButtonClick(view: View) {
        if (chatMode) {
            return
        }
        PlaybackUtilsKt.playItem(feed, viewModel.playbackSpeed, null)
    }

    private var touched = false

    /**
     * Marks that the user has interacted with the transcript, which stops playback-driven
     * auto-scroll in highlightAt; returning false leaves the scroll view's own handling intact.
     */
    private fun onPlayerTouch(v: View, event: MotionEvent?): Boolean {
        touched = true
        return false
    }

    //按下开始录音，松开结束
    fun onVoiceTouch(view: View, event: MotionEvent): Boolean {
        //检查权限
        if (!AudioRecordPermissionDelegate.preferences.hasAudioPermission()) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                permissionHelper.requestAudioPermission()
            }

            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val now = System.currentTimeMillis()
                if (now - lastTouchTime < 200) {
                    return false
                }
                lastTouchTime = now
                binding.askQuestionView.hideHintImmediately()
                // Order matters: the pending prompt and any previous chat are cleared before the
                // engine restarts, and setChatMode runs before pause so resumeAfterChat still sees
                // the playing state.
                cancelHide()
                resetChat()
                asrEngineHelper.restartEngine()
                chatActive = true
                setChatMode(true)
                binding.askQuestionView.setLongPressBottomVisible(true)
                if (PodcastController.isReadyState()) {
                    PodcastController.pause()
                }
                return true
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // Ending the press is handed to the recognition wrapper; the final result then
                // arrives through asrListener.onResult.
                asrEngineHelper.releaseTouch()

                binding.askQuestionView.setLongPressBottomVisible(false)

                return true
            }

        }
        return false
    }

    /**
     * Hides the player and shows only the not-found title and icon.
     */
    private fun showEmptyStatus() {
        val b = binding
        b.playerContainer.visibility = View.GONE
        b.statusContainer.visibility = View.VISIBLE
        b.statusDescription.visibility = View.GONE
        b.statusButton.visibility = View.GONE
        b.statusTitle.setText(R.string.feed_status_not_found)
        b.iconStatus.loadResources(R.drawable.ic_status_empty)
    }

    /**
     * The first matching flag wins, so a pending feed never reaches the later checks. A completed
     * or local feed switches to the player, while the 802 branch shows the feed's own icon and
     * title, its logs when present, and a retry button only for terminal errors.
     */
    private fun updateStatusView() {
        val b = binding
        if (feed.isPending) {
            b.iconStatus.loadResources(R.drawable.ic_status_processing)
            b.statusDescription.visibility = View.GONE
            b.statusButton.visibility = View.GONE
            b.statusTitle.setText(R.string.feed_status_pending)
        } else if (feed.isFailed) {
            b.iconStatus.loadResources(R.drawable.ic_status_processing)
            b.statusDescription.visibility = View.GONE
            b.statusButton.visibility = View.GONE
            b.statusTitle.setText(R.string.feed_status_failed)
        } else if (feed.isCompleted) {
            b.iconStatus.loadResources(R.drawable.ic_status_processing)
            showErrorStatus()
        } else if (feed.isErrorCode802) {
            val pair = feed.statusIcon
            b.iconStatus.loadResources(pair.first ?: R.drawable.ic_status_processing)
            b.statusTitle.text = pair.second
            b.statusDescription.text = feed.logs
            b.statusDescription.visibility = if (b.statusDescription.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            b.statusButton.visibility = if (feed.isTerminalError) View.VISIBLE else View.GONE
            b.statusButton.setClickAction {
                if (feed.isTerminalError) {
                    viewModel.loadPodcast(feed.taskId)
                }
            }
        } else if (feed.isLocal) {
            showErrorStatus()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showErrorStatus() {
        val b = binding
        val s = b.statusContainer
        s.visibility = View.GONE
        b.scrollView.visibility = View.VISIBLE
        b.playerContainer.visibility = View.VISIBLE
        var progress = 0
        var secondaryProgress = 0
        var currentPosition = 0L
        val playable = PlaybackUtilsKt.isOwnedByCurrentUser(feed)
        val duration = feed.duration
        if (playable) {
            val slider = PodcastController.getPositionFlow().value
            currentPosition = slider.currentPosition
            progress = (slider.progress * duration).toInt()
            secondaryProgress = (PodcastController.getSpeedFlow().value.percent * duration).toInt()
        }


        b.startTime.text = TimeUtils.INSTANCE.formatDuration(currentPosition)
        b.endTime.text = TimeUtils.INSTANCE.formatDuration(feed.duration)
        b.seekBar.max = feed.duration.toInt()
        b.seekBar.progress = progress
        b.seekBar.secondaryProgress = secondaryProgress
        b.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            // Seeks only when the drag ends, not while it is in progress, and never during chat.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (chatMode) return
                seekTo(seekBar.progress)
            }
        })
        b.playbackSpeedButton.isSelected = PlaybackUtilsKt.isOwnedByCurrentUser(feed) && !PodcastController.isNormalSpeed()
        b.playbackSpeedButton.setClickAction { onPlaybackSpeedClick(it) }
        b.playButton.isSelected = PlaybackUtilsKt.isOwnedByCurrentUser(feed) && PodcastController.isReadyState()
        b.playButton.setClickAction { onPlayButtonClick(it) }
        b.scrollView.setOnTouchListener { v, event -> onPlayerTouch(v, event) }
        b.voiceButton.setOnTouchListener(voiceTouchListener)

        buildTranscript()
        if (playable) {
            if (PodcastController.isReadyState()) {
                highlightAt(PodcastController.getPositionFlow().value.currentPosition, false)
            }
        }
        b.voiceButton.visibility = if (feed.isTerminalError) View.GONE else View.VISIBLE
        bindFeed(feed)
    }

    /**
     * Shows the processing icon and hides the player until loadPodcast delivers data through the
     * podcast LiveData.
     */
    private fun showPlayerPanel() {
        val b = binding
        b.title.text = feed.title
        b.scrollView.visibility = View.GONE
        b.playerContainer.visibility = View.GONE
        b.statusContainer.visibility = View.VISIBLE
        b.iconStatus.loadResources(R.drawable.ic_status_processing)
        viewModel.loadPodcast(feedId)

    }

    /**
     * Removes the delayed idle prompt; the boolean reports whether one was pending and no caller
     * uses it.
     */
    private fun cancelHide(): Boolean {

        return binding.root.removeCallbacks(hideTipRunnable)
    }

    /**
     * Each item becomes an optional "name: " prefix plus its text, separated by blank lines. A
     * DurationSpan covers the prefix and text but not the separator. The last item's range is
     * stretched to the feed duration, so items [0,5000] and [5000,9000] with duration 10000 get
     * ranges [0,5000] and [5000,10000].
     */
    private fun buildTranscript() {
        val b = binding
        //展示片段内容
        val items = feed.content ?: emptyList()
        val content = SpannableStringBuilder().apply {
            val endIndex = items.lastIndex
            items.forEachIndexed { index, item ->
                val spanEnd = if (endIndex == index) feed.duration else item.endTime
                val span = DurationSpan(Range(item.beginTile, spanEnd))
                val start = length
                if (!item.userName.isNullOrEmpty()) {
                    append("${item.userName}: ")
                }
                append(item.content)
                setSpan(span, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (endIndex != index) {
                    // 不是最后一个session
                    append("\n\n")
                }
            }
        }.run { SpannedString(this) }
        b.title.text = feed.title
        b.contentView.text = content
        b.contentView.setTextIsSelectable(true)

    }

    private fun bindFeed(item: FeedMusic) {
        // Registers both listeners and sets the voice from the feed's voice fields and the current
        // user id.
        asrEngineHelper.initialize(asrListener)
        ttsEngineHelper.initialize(ttsListener)
        ttsEngineHelper.configureVoice(
            koin.uid.orEmpty(),
            item.voiceName,
            item.voiceType,
            item.speedRatio,
            item.volumeRatio, item.pitchRatio
        )
    }

    //高亮当前播放位置所在的片段
    private fun highlightAt(position: Long, focusScroll: Boolean) {
        // Only works when the view's text is a Spannable; otherwise it returns without
        // highlighting.
        val content = binding.contentView.text
        val text = content as? Spannable ?: return
        val span = text.getSpans(0, text.length, SelectedSpan::class.java).firstOrNull()
        if (span != null) {
            text.removeSpan(span)
        }
        // Range.contains is inclusive at both ends, so at a shared boundary such as 5000 the
        // earlier segment wins, and a position outside every range leaves nothing highlighted.
        val targetSpan = text.getSpans(0, text.length, DurationSpan::class.java)
            .firstOrNull { it.range.contains(position) }
        if (targetSpan == null) return
        val start = text.getSpanStart(targetSpan)
        val end = text.getSpanEnd(targetSpan)
        text.setSpan(SelectedSpan(targetSpan.range), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val layout = binding.contentView.layout ?: return
        // The highlight is kept either way; only the scroll is skipped once the user has touched
        // the transcript, unless the call comes from a seek.
        if (!focusScroll && touched) {
            return
        }
        val line = layout.getLineForOffset(start)
        val top = layout.getLineTop(line)
        binding.scrollView.smoothScrollTo(0, top)
    }


    /**
     * Transparent background, so it is invisible and only marks a segment's characters and time
     * range for highlightAt to find.
     */
    private inner class DurationSpan(
        val range: Range<Long>
    ) : BackgroundColorSpan(Color.TRANSPARENT)

    /**
     * Added only to the current segment: tapping it seeks to the segment's start, and it draws the
     * text bold in the highlight color without an underline.
     */
    private inner class SelectedSpan(
        val range: Range<Long>
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            seekTo(range.lower.toInt())
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(context(), R.color.transcript_highlight)
            ds.isFakeBoldText = true
            ds.isUnderlineText = false
        }
    }

}
