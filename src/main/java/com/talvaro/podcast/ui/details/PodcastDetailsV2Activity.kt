/*
 * Shows one podcast episode, picked by the task_id query parameter, in three parts: a subtitle
 * player kept in step with the shared player, a bottom-sheet panel of knowledge cards where typed,
 * preset and selected-text questions are answered, and a voice chat mode that records speech,
 * sends it to the view model and speaks the answer back. onCreate sets up inset handling, then
 * initObservers subscribes to the player flows, both view models and the chat manager, and then
 * bindPlayerControls chooses between the status view and showDetails. showDetails builds the panel
 * and the subtitle player once the feed is usable. Most handlers read the feed field, which starts
 * from the local repository and is replaced each time the view model publishes a newer copy.
 * Highlighting works through DurationSpan markers built once per subtitle bind and a single
 * SelectedSpan that highlightSubtitle moves to the segment holding the playback position.
 */
package com.talvaro.podcast.ui.details

import adapter.KnowledgeCardAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Rect
import android.os.Bundle
import android.text.Spannable
import android.text.Spanned
import android.text.TextPaint
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.util.Range
import android.view.ActionMode
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.doOnCancel
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.text.inSpans
import androidx.core.text.underline
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chat.KnowledgeChatManager
import com.talvaro.podcast.R
import com.talvaro.podcast.databinding.ActivityPodcastDetailsV2Binding
import com.talvaro.podcast.media.PlaybackState as PlayState
import com.talvaro.podcast.media.PodcastController as PodcastPlayer
import com.talvaro.podcast.net.LoadState as LoadStatus
import com.talvaro.podcast.net.PayloadState as RequestState
import com.talvaro.podcast.net.PayloadState.PayloadError
import com.talvaro.podcast.net.PayloadState.PayloadStart
import com.talvaro.podcast.net.PayloadState.PayloadSuccess
import app.feed.FeedMusic
import com.talvaro.podcast.ui.details.widget.AskQuestionView
import com.talvaro.podcast.ui.details.widget.PodcastStatusView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.koin.appContext
import app.koin.appResources
import app.media.download.MediaDownloadManager as DownloadCenter
import events.EventBusHelper
import events.RemoveKnowledgeEvent
import events.TitleChangedEvent
import ext.observeImeInsets
import ext.settableLazy
import app.files.setupEdgeToEdge
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.log.Logger as AppLog
import app.resources.DimensionKt as Dimens
import app.model.BrainResult as KnowledgeCard
import app.network.NetworkUtils as NetworkState
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permission.AudioRecordPermissionDelegate as AudioPermissionHelper
import playback.isLoadedInPlayer
import playback.playFrom
import playback.togglePlay
import app.dialog.ReportDialogFragment as ReportDialog
import app.repo.FeedRepo
import app.repo.MusicRepo
import share.DownloadProgressHelper
import app.podcast.share.ShareDialogFragment as ShareDialog
import app.podcast.share.model.ShareModel as ShareParams
import text.SubtitleMovementMethod
import app.toast.ToastUtils
import app.ui.widget.KeyboardHeightObserver as KeyboardHeightHelper
import app.ui.widget.EndlessScrollListener as LoadMoreScrollListener
import app.ui.widget.ShadowShapeBuilder as ShadowShape
import app.ui.widget.ShadowShapeDrawable
import uikit.SpeakerTagSpan
import app.ui.widget.setClickAction as onSingleClick
import util.FileSharer
import app.clipboard.KeyboardUtils
import app.clipboard.TimeUtils as TimeFormatter
import com.talvaro.viewbinding.viewBinding
import voice.AsrController
import voice.TtsController
import java.io.File
import android.text.Layout
import android.text.StaticLayout
import app.log.Logger
import app.model.KnowledgeQuestion
import app.model.QuestionAllMessage
import app.model.QuestionBegin
import app.model.QuestionEnd
import app.model.QuestionError
import app.model.QuestionStreamMessage
import app.resources.DimensionKt.dpToPxInt
import app.media.playback.PlayBuffering
import app.media.playback.PlayPosition
import app.playback.PlaybackUtilsKt.isOwnedByCurrentUser
import podcast.knowledge.KnowledgeBrainManager

/**
 * Voice chat state lives in chatMode, asrEnabled and resumePlaybackAfterChat, and the usual exits
 * (back press, finished answer, stopped speech) go through stopVoiceInput so that recognition,
 * synthesis and the pending chat request end together.
 */
class PodcastDetailsV2Activity : AppCompatActivity() {

    companion object {
        /**
         * Passed to the permission helper, which matches it again when onRequestPermissionsResult
         * forwards the grant result.
         */
        const val REQUEST_CODE_AUDIO = 1002
    }

    /**
     * Set on any touch of the subtitle scroll view. While it is true, highlightSubtitle still
     * moves the highlight but does not scroll to it unless focusScroll is passed. It is cleared by
     * hideControlsRunnable three seconds after the touch ends, by seekTo and by the locate button.
     */
    private var userScrolling = false

    /**
     * True between the seek bar's start and stop tracking. playbackProgressUpdate skips its
     * updates during that time, so the thumb is not pulled back under the user's finger.
     */
    private var seekBarDragging = false

    /**
     * Stays null until initKnowledgePanel runs, and every use goes through ?. so earlier calls do
     * nothing.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * True only while a press-to-talk recognition session counts. onResult drops results while it
     * is false, so a late final result from a cancelled or failed session cannot start a chat.
     */
    private var asrEnabled = false

    /**
     * Last visibility computed by keyboardHelper. The layout is changed only when this value
     * flips, not on every height report.
     */
    private var keyboardVisible = false

    /**
     * The live text-selection menu, if there is one. Opening the knowledge panel finishes it so
     * the selection handles do not stay over the sheet.
     */
    private var actionMode: ActionMode? = null

    /**
     * While true, the voice overlay is shown, the play and speed buttons are ignored, and back
     * press leaves chat before doing anything else.
     */
    private var chatMode = false

    /**
     * Captured on entering chat mode. resumeAfterChat restarts playback only when this episode was
     * playing at that moment.
     */
    private var resumePlaybackAfterChat = false

    val binding: ActivityPodcastDetailsV2Binding by viewBinding(ActivityPodcastDetailsV2Binding::bind)

    private val feedViewModel: PodcastDetailsV2ViewModel by viewModels()

    val podcastViewModel: KnowledgeBrainViewModel by viewModels()

    /**
     * The activity needs a task_id query parameter in its intent data; without one, the first read
     * throws a NullPointerException.
     */
    private val taskId: String by lazy {
        intent.data?.getQueryParameter("task_id")!!
    }

    /**
     * Starts as the repository's cached copy for taskId, which may be null. onCurrentFeedChanged
     * overwrites it with each non-null result from the view model.
     */
    private var feed: FeedMusic? by settableLazy { MusicRepo.instance.findMusic(taskId) }

    private val tag: String by lazy {
        // Empty when the intent has no tag. It is only sent back with TitleChangedEvent so that
        // listeners can tell which list entry was renamed.
        intent.data?.getQueryParameter("tag") ?: ""
    }

    val localAnimEnabled: Boolean by lazy {
        // Defaults to true. Only an explicit false makes onCreate apply the details enter and exit
        // transition.
        intent.data?.getQueryParameter("local_param_anim")?.toBoolean() ?: true
    }

    private val asrController = AsrController()

    private val ttsController = TtsController()

    private val permissionHelper = AudioPermissionHelper(this, REQUEST_CODE_AUDIO)

    /**
     * Compared by equality in onSpeakFinished to tell the spoken greeting apart from a spoken
     * answer.
     */
    private val defaultQuestion: String = appResources.getString(R.string.voice_chat_greeting)

    /**
     * Posted on the root view with a 500 ms delay by onError and postRetry, and removed by
     * cancelRetry before each new press or chat exit.
     */
    private val retryRunnable = Runnable { speakDefaultQuestion() }

    /**
     * Handles speech recognition events. Only onResult, onError, onStopped and
     * onPermissionRequired act; the other events are ignored.
     */
    private val asrCallback = object : AsrController.Callback {
        override fun onStopped() {
            binding.askQuestionView.setAsrTest(null)
        }

        override fun onStarted() {}

        override fun onPermissionRequired(permission: List<String>) {
            permissionHelper.requestAudioPermission()
        }

        override fun onVolumeChanged(volume: Float) {}

        override fun onResult(result: String, isFinal: Boolean) {
            // The debug text is updated for every partial and final result, before the checks
            // below decide whether the result is used.
            binding.askQuestionView.setAsrTest("query: $result")
            if (!asrEnabled) return
            // Partial results only refresh the text. A chat is started only from a final result of
            // a session that is still enabled.
            if (!isFinal) return
            if (result.isNotEmpty()) {
                // Passing lastMessageId continues the same conversation. The answer comes back
                // through the feedViewModel.message observer, which speaks it.
                feedViewModel.startChat(taskId, null, result, feedViewModel.lastMessageId)
            } else {
                // An empty final result repeats the greeting so the user is prompted again, and
                // chat mode stays open because the greeting is filtered in onSpeakFinished.
                ttsController.speak(defaultQuestion)
                binding.askQuestionView.showProcessing()
            }
        }

        override fun onSpeechBegin() {}

        override fun onSpeechEnd() {}

        override fun onReady() {}

        override fun onError(message: String, code: Int?) {
            // Disabled first so that any result arriving after the error is ignored.
            asrEnabled = false
            // Codes 1013 and 1012 replay the greeting after 500 ms without a network check. Codes
            // from 4000 to 4999 go through postRetry, which checks the network. Any other code
            // only appends the message.
            if (code == 1013 || code == 1012) {
                binding.askQuestionView.showProcessing()
                binding.root.postDelayed(retryRunnable, 500L)
            } else if (code != null && code in 4000..4999) {
                postRetry()
            }
            binding.askQuestionView.appendAsrText("\n$message")
        }

        override fun onCancel() {}
    }

    /**
     * Handles speech synthesis events: it updates the debug view, shows a hint on network failure,
     * and closes chat mode once an answer has been spoken.
     */
    private val ttsCallback = object : TtsController.Callback {
        override fun onConnected() {}

        override fun onStopped() {
            binding.askQuestionView.setTtsTestView(null)
        }

        override fun onPaused() {}

        override fun onResumed() {}

        override fun onSpeakStart() {}

        override fun onNetworkError() {
            // The hint replaces the thinking indicator, so the user sees why no answer is coming.
            binding.askQuestionView.showHint(R.string.voice_chat_unavailable)
            binding.askQuestionView.hideThinkView()
        }

        override fun onBufferStart() {}

        override fun onSpeakFinished(text: String?) {
            binding.askQuestionView.hideThinkView()
            // The greeting ends by waiting for the user to speak, so chat mode stays open. Any
            // other text is an answer followed by the follow-up prompt, and it ends chat.
            if (text == defaultQuestion) {
                return
            }
            setChatMode(false)
            // Playback resumes here only if it was playing when chat mode was entered.
            resumeAfterChat()
        }

        override fun onSpeakStopped() {
            // Stopping speech cancels recognition and the chat request and leaves chat mode, but
            // unlike a finished answer it does not resume playback.
            stopVoiceInput()
            setChatMode(false)
        }

        override fun onReady() {}

        override fun onSpeakProgress(text: Spannable) {
            binding.askQuestionView.setTtsTestView(text)
        }

        override fun onError(message: String, code: Int?) {
            binding.askQuestionView.appendTtsText("\n$message")
        }
    }

    /**
     * A delayed reload of the episode, posted every 10 seconds by onCurrentFeedChanged while the
     * feed is still processing, and removed before each reschedule and in onDestroy.
     */
    private val refreshRunnable = Runnable { feedViewModel.loadPodcast(taskId) }

    /**
     * Set to construction time, so a voice press within 200 ms of the activity being created is
     * rejected as well.
     */
    private var lastLongPressTime = System.currentTimeMillis()

    /**
     * Runs three seconds after a touch on the subtitles ends. It hands scrolling back to playback
     * and highlights the current position again, which scrolls the view back to the playing
     * segment.
     */
    private val hideControlsRunnable = Runnable {
        val current = feed ?: return@Runnable
        userScrolling = false
        highlightSubtitle(current, PodcastPlayer.getPositionFlow().value.currentPosition)
    }

    /**
     * Press-and-hold voice input. Pressing down starts recognition and pauses playback, and
     * releasing stops recognition so that the final result arrives through asrCallback.onResult.
     */
    @SuppressLint("ClickableViewAccessibility")
    private val voiceTouchListener = View.OnTouchListener { _, event ->
        if (!AudioPermissionHelper.preferences.hasAudioPermission()) {
            // Without the audio permission, only the down event asks for it. Returning false
            // leaves every event unhandled, so no listening starts.
            if (event.action == MotionEvent.ACTION_DOWN) {
                permissionHelper.requestAudioPermission()
            }
            return@OnTouchListener false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val now = System.currentTimeMillis()
                // Presses closer than 200 ms to the last accepted press are ignored. For example,
                // a down at t=1000 is accepted, and a down at t=1150 is rejected while
                // lastLongPressTime stays 1000.
                if (now - lastLongPressTime < 200L) {
                    return@OnTouchListener false
                }
                lastLongPressTime = now
                binding.askQuestionView.startVoiceWave()
                // Any pending greeting retry, chat request, recognition session and speech are
                // cleared before the new session starts, so two sessions never overlap.
                cancelRetry()
                stopVoiceInput()
                asrController.start()
                // Enabled after start(), so onResult uses the results of this session.
                asrEnabled = true
                binding.askQuestionView.hideHintImmediately()
                binding.askQuestionView.setLongPressBottomVisible(true)
                binding.askQuestionView.showListening()
                if (PodcastPlayer.isPlaying()) {
                    PodcastPlayer.pause()
                }
                true
            }

            // Cancel is treated like release, so a gesture taken over by a parent view still ends
            // recording.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                asrController.stop()
                binding.askQuestionView.setLongPressBottomVisible(false)
                binding.askQuestionView.stopVoiceWave()
                true
            }

            else -> false
        }
    }

    /**
     * Created on first use by downloadOrOpen. onDestroy calls release on it, which creates the
     * helper first if it was never used.
     */
    private val downloadManager: DownloadProgressHelper by lazy { DownloadProgressHelper(this) }

    /**
     * Routes card actions (report, resend, delete, retry) from the list to dialogs, the chat
     * manager and the knowledge view model.
     */
    private val cardAdapter = KnowledgeCardAdapter(object : KnowledgeCardAdapter.Listener {
        override fun onReport() {
            ReportDialog().show(supportFragmentManager, "report_dialog")
        }

        override fun onResend(bean: KnowledgeCard) {
            resendMessage(bean)
        }

        override fun onDelete(position: Int, bean: KnowledgeCard) {
            // Cards created locally carry a null brainInfoId, so they never reach the delete
            // request. Progress and the result come back through podcastViewModel.action, keyed by
            // the same position.
            val recordId = bean.brainInfoId ?: ""
            val cardTaskId = bean.taskId ?: ""
            if (recordId.isNotEmpty() && cardTaskId.isNotEmpty()) {
                podcastViewModel.updateBrainStatus(position, cardTaskId, recordId)
            }
        }

        override fun onRetryLoad() {
            podcastViewModel.loadSelfBrains(taskId)
        }
    })

    /**
     * Created on first use; initKnowledgePanel starts it against the message field. The screen
     * height is read once, on the first report. The keyboard counts as visible when it is taller
     * than a quarter of the screen: on a 2400 px screen the threshold is 600 px, so 800 px is
     * visible and 100 px is not.
     */
    val keyboardHelper: KeyboardHeightHelper by lazy {
        val helper = KeyboardHeightHelper(this)
        var screenHeight = 0
        helper.setKeyboardListener { keyboardHeight ->
            if (screenHeight == 0) {
                if (this !is ContextThemeWrapper) {
                    throw RuntimeException("getScreenHeight : the context should be ContextThemeWrapper")
                }
                screenHeight = resources.displayMetrics.heightPixels
            }
            val wasVisible = keyboardVisible
            keyboardVisible = keyboardHeight > screenHeight / 4
            // Only a change between shown and hidden resizes the panel, so repeated reports of the
            // same state cost nothing.
            if (wasVisible == keyboardVisible) {
                return@setKeyboardListener
            }
            val panel = binding.knowledgePanel
            panel.bottomSpace.updateLayoutParams<ViewGroup.LayoutParams> {
                // The spacer takes the keyboard's height while the keyboard is shown and shrinks
                // to 1 px when it is hidden.
                height = if (keyboardVisible) keyboardHeight else 1
            }
            val inputParams = panel.knowledgeInputContainer.layoutParams
            // When the keyboard hides, send mode ends: the bottom bar comes back and the send row
            // and its dimmed background are hidden.
            if (!keyboardVisible) {
                panel.bottomLayout.isVisible = true
                panel.sendMsgLayout.isVisible = false
                panel.sendMsgBg.isVisible = false
                inputParams.height = Dimens.dpToPxInt(130f)
            } else {
                // The input container is the base 130 dp plus the keyboard height, so the input
                // sits above the keyboard.
                inputParams.height = Dimens.dpToPxInt(130f) + keyboardHeight
            }
            // Keeps the newest card in view after the list area has been resized.
            panel.knowledgeRecyclerView.scrollToPosition(cardAdapter.itemCount - 1)
        }
        helper
    }

    /**
     * Requests the next page of cards. Its hasMore flag comes from the brainPair and moreState
     * observers, and it is forced to false whenever a local question card is appended.
     */
    private val loadMoreListener = object : LoadMoreScrollListener() {
        override fun onLoadMore() {
            podcastViewModel.loadMoreBrains(taskId)
        }
    }

    /**
     * Cleared by any touch on the card list, so streamed answers stop dragging the list down while
     * the user reads. It is set back to true whenever a question is sent or resent.
     */
    private var autoScrollEnabled = true

    // Fades the ask-question view in or out when chat mode toggles.
    private val chatModeAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        // The alpha goes toward 1 while entering chat mode and toward 0 while leaving it.
        duration = 200L
        interpolator = LinearInterpolator()
        addUpdateListener {
            val value = it.animatedValue as Float
            binding.askQuestionView.alpha = if (!chatMode) 1 - value else value
        }
        doOnCancel {
            binding.askQuestionView.alpha = if (chatMode) 0f else 1f
        }
    }

    /**
     * Each call with enabled=true hides the thinking view, even if chat is already on. Only a real
     * change of state records the playing state, toggles visibility and animates. If the fade is
     * still running from a quick previous toggle, it is cancelled instead of restarted.
     */
    private fun setChatMode(enabled: Boolean) {
        with(binding) {
            if (enabled) {
                askQuestionView.hideThinkView()
            }
            if (chatMode != enabled) {
                chatMode = enabled
                if (enabled) {
                    // The playing state is taken only when this episode is the one loaded, so
                    // another episode playing in the background is not resumed later.
                    resumePlaybackAfterChat = feed.isLoadedInPlayer() && PodcastPlayer.isPlaying()
                }
                askQuestionView.isVisible = enabled
                if (chatModeAnimator.isRunning) {
                    chatModeAnimator.cancel()
                } else {
                    chatModeAnimator.start()
                }
            }
        }
    }

    /**
     * Builds all subtitles into one spannable. Each segment gets an optional speaker tag line,
     * then its text wrapped in a DurationSpan, with segments separated by blank lines. It returns
     * without binding when there is no feed, and a null content list produces empty text.
     */
    private fun bindSubtitleContent() {
        val player = binding.subtitlePlayer
        val current = feed ?: return
        val subtitles = current.content ?: emptyList()
        val content = buildSpannedString {
            subtitles.forEachIndexed { index, subtitle ->
                val endTime = if (subtitles.lastIndex == index) current.duration else subtitle.endTime
                if (!subtitle.userName.isNullOrEmpty()) {
                    inSpans(
                        SpeakerTagSpan(
                            Dimens.dpToPx(12f),
                            ContextCompat.getColor(appContext, R.color.speaker_tag_bg),
                            ContextCompat.getColor(appContext, R.color.speaker_tag_text),
                            0,
                            Dimens.dpToPxInt(24f)
                        )
                    ) {
                        append("${subtitle.userName}\n")
                    }
                }
                // android.util.Range is inclusive at both ends, so a position equal to one
                // segment's end and the next one's begin matches both, and the first span found
                // wins.
                inSpans(DurationSpan(Range(subtitle.beginTile, endTime))) {
                    append(subtitle.content)
                }
                if (index != subtitles.lastIndex) {
                    append("\n\n")
                }
            }
        }
        player.subtitleTitle.text = current.title
        val contentView = player.subtitleContentView
        contentView.text = content
        // Text must be selectable for the custom selection menu below to appear.
        contentView.setTextIsSelectable(true)
        contentView.movementMethod = SubtitleMovementMethod()
        // Replaces the default selection menu with two items: AI search and copy. Both read the
        // selection at click time and close the menu afterwards.
        contentView.customSelectionActionModeCallback = object : ActionMode.Callback {
            private val menuAiSearch = 1
            private val menuCopy = 2

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                when (item.itemId) {
                    menuAiSearch -> {
                        val selected = contentView.text
                            .subSequence(contentView.selectionStart, contentView.selectionEnd).toString()
                        AppLog.i("AI\u641c\u7d22:$selected")
                        // Adds a card for the selected text and opens the knowledge panel to
                        // answer it.
                        searchWithAi(selected)
                        mode.finish()
                        return true
                    }

                    menuCopy -> {
                        val selected = contentView.text
                            .subSequence(contentView.selectionStart, contentView.selectionEnd).toString()
                        // Copies only the selected range as plain text.
                        val clipboard = contentView.context.getSystemService("clipboard") as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText("Copied Text", selected))
                        mode.finish()
                        return true
                    }
                }
                return false
            }

            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                // Stored so that opening the knowledge panel can finish this menu.
                actionMode = mode
                // Clearing first removes the system's default items, leaving only the two custom
                // ones.
                menu.clear()
                menu.add(0, menuAiSearch, 0, appResources.getString(R.string.ai_search))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
                menu.add(0, menuCopy, 1, appResources.getString(R.string.copy))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
                return true
            }

            override fun onDestroyActionMode(mode: ActionMode) {
                actionMode = null
            }

            // Returning false tells the framework that the menu was not changed after creation.
            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                return false
            }
        }
    }

    /**
     * Called once from onCreate. It returns early when the repository had no cached feed.
     * Otherwise it chooses between the status view and the full details, wires the back, status
     * and voice callbacks, and starts the first load for this kind of feed.
     */
    private fun bindPlayerControls() {
        with(binding) {
            val current = feed
            if (current == null) {
                showStatusView()
                return
            }
            // Completed, imported and preset feeds are shown in full at once. Anything else is
            // still processing and shows its status.
            if (!current.isCompleted && !current.isImported && !current.isPreset) {
                showStatusView()
            } else {
                showDetails()
            }
            backButton.onSingleClick { finish() }
            askQuestionView.callback = object : AskQuestionView.BackCallback {
                override fun onBackClick() {
                    onBackPressed()
                }
            }
            askQuestionView.setVoiceTouchListener(voiceTouchListener)
            statusView.setListener(object : PodcastStatusView.PodcastStatusListener {
                override fun onRetry(feedId: String) {
                    // Retrying from the status view asks the feed view model for related data for
                    // the given id.
                    feedViewModel.loadRelated(feedId)
                }

                override fun onFinish() {
                    onBackPressed()
                }
            })
            // Generated feeds are reloaded from the server, which can start the 10-second polling.
            // Imported feeds load their cards directly. Preset feeds load nothing here.
            if (!current.isPreset && !current.isImported) {
                feedViewModel.loadPodcast(current.taskId)
            } else if (current.isImported) {
                podcastViewModel.loadBrains(taskId)
            }
        }
    }

    /**
     * Callbacks are attached before init so no engine event is missed. The synthesis voice, speed,
     * volume and pitch come from the feed.
     */
    private fun initVoiceEngines(current: FeedMusic) {
        asrController.setCallback(asrCallback)
        ttsController.setCallback(ttsCallback)
        ttsController.init(
            current.voiceName,
            current.voiceType,
            current.speedRatio,
            current.volumeRatio,
            current.pitchRatio
        )
    }

    /**
     * Called from observeImeInsets with the bottom inset height. Every bottom spacer and padding
     * is set to that height, and the subtitle player container keeps the same 130 dp base as the
     * knowledge input.
     */
    private fun onKeyboardHeightChanged(@Suppress("UNUSED_PARAMETER") rect: Rect, height: Int) {
        binding.askQuestionView.applyNavigationBarHeight(height)
        binding.statusView.setNavigationBarPadding(height)
        binding.subtitlePlayer.subtitlePlayerContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
            this.height = Dimens.dpToPxInt(130f) + height
        }
        binding.subtitlePlayer.subtitleBottomSpace.updateLayoutParams<ViewGroup.LayoutParams> {
            this.height = height
        }
        binding.knowledgePanel.bottomSpace.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = height
        }
        binding.knowledgePanel.bottomLayoutSpace.updateLayoutParams<ConstraintLayout.LayoutParams> {
            this.height = height
        }
    }

    /**
     * Reached only for the episode loaded in the player, because the observer in initObservers
     * filters out others. It maps each state to the play button, the loading spinner and the
     * speaker selection.
     */
    private fun onPlaybackStateChanged(state: PlayState) {
        val player = binding.subtitlePlayer
        when (state) {
            is PlayState.Preparing -> {
                // isInvisible keeps the play button's space in the layout so the spinner takes its
                // place without the row shifting.
                player.filePlay.isInvisible = true
                player.fileLoading.isVisible = true
            }

            is PlayState.Playing -> {
                player.filePlay.isSelected = true
                player.fileLoading.isVisible = false
                player.filePlay.isVisible = true
            }

            is PlayState.Pause -> {
                player.filePlay.isSelected = false
                player.fileLoading.isVisible = false
                player.filePlay.isVisible = true
                player.speakerView.clearSelection()
            }

            is PlayState.Stop -> {
                player.filePlay.isSelected = false
                player.fileLoading.isVisible = false
                player.filePlay.isVisible = true
                player.speakerView.clearSelection()
            }

            is PlayState.End -> {
                player.filePlay.isSelected = false
                player.fileLoading.isVisible = false
                player.filePlay.isVisible = true
                // At the end, the position text copies the total and the last segment is
                // highlighted, because position updates may stop short of the duration.
                player.currentTimeText.text = player.totalTimeText.text
                feed?.let { highlightSubtitle(it, it.duration) }
                player.speakerView.clearSelection()
            }

            else -> {}
        }
    }

    /**
     * The buffered fraction is scaled to the seek bar's millisecond range. For example, 0.5 of a
     * 120000 ms episode gives a secondary progress of 60000.
     */
    private fun bufferProgressUpdate(buffering: PlayBuffering) {
        val percent = buffering.percent
        val feed = feed ?: return
        if (!isOwnedByCurrentUser(feed)) return
        val secondaryProgress = (percent * feed.duration).toInt()
        binding.subtitlePlayer.seekBar.secondaryProgress = secondaryProgress
    }

    /**
     * Only updates for this episode's media id move the bar, and not while the user drags it. The
     * fraction is scaled the same way as buffering, then the time text and highlight follow.
     */
    private fun playbackProgressUpdate(position: PlayPosition) {
        val feed = feed ?: return
        if (feed.taskId == position.mediaId && isOwnedByCurrentUser(feed) && !seekBarDragging) {
            binding.subtitlePlayer.seekBar.progress = (position.progress * feed.duration).toInt()
            binding.subtitlePlayer.currentTimeText.text = TimeFormatter.INSTANCE.formatDuration(position.currentPosition)
            highlightSubtitle(feed, position.currentPosition)
        }
    }

    /**
     * Returns whether a pending retry was removed. Callers use it only to cancel.
     */
    private fun cancelRetry(): Boolean {
        return binding.root.removeCallbacks(retryRunnable)
    }

    /**
     * Recognition is cancelled first. With a network, the greeting is replayed after 500 ms to
     * restart the exchange; without one, the unavailable hint is shown. The returned value is not
     * used by callers.
     */
    private fun postRetry(): Any {
        asrController.cancel()
        return if (NetworkState.isAvailable()) {
            binding.askQuestionView.showProcessing()
            binding.root.postDelayed(retryRunnable, 500L)
        } else {
            binding.askQuestionView.showHint(R.string.voice_chat_unavailable)
            binding.askQuestionView.hideThinkView()
            Unit
        }
    }

    /**
     * Takes milliseconds, the same unit as the seek bar's max. If this episode is not loaded in
     * the player, it starts playing from that point instead of seeking.
     */
    private fun seekTo(position: Int) {
        val current = feed ?: return
        if (current.isLoadedInPlayer()) {
            PodcastPlayer.seekTo(position)
        } else {
            current.playFrom(position.toLong())
        }
        // Clearing userScrolling lets the highlight scroll to the segment that was sought to.
        userScrolling = false
        val positionMs = position.toLong()
        binding.subtitlePlayer.currentTimeText.text = TimeFormatter.INSTANCE.formatDuration(positionMs)
        highlightSubtitle(current, positionMs)
    }

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    private fun showDetails() {
        with(binding) {
            backButton.isVisible = false
            knowledgePanel.bottomLayout.background = ShadowShapeDrawable(ShadowShape().apply {
                fillColor = ContextCompat.getColor(appContext, R.color.panel_background)
                shadowRadius = Dimens.dpToPx(20f)
                shadowColor = ContextCompat.getColor(appContext, R.color.panel_shadow)
            })
            knowledgePanel.inputLayout.background = ShadowShapeDrawable(ShadowShape().apply {
                cornerRadius = Dimens.dpToPx(26f)
                fillColor = ContextCompat.getColor(appContext, R.color.input_background)
            })
            knowledgePanel.errorRetryBtn.text = buildSpannedString {
                underline {
                    append(appResources.getString(R.string.knowledge_retry))
                }
            }
            knowledgePanel.emptyHintText.text = buildSpannedString {
                color(ContextCompat.getColor(appContext, R.color.subtitle_highlight)) {
                    append(appResources.getString(R.string.knowledge_empty_highlight))
                }
                append(appResources.getString(R.string.knowledge_empty_tip))
            }
            knowledgePanel.knowledgeRecyclerView.layoutManager = LinearLayoutManager(root.context)
            // The 12 dp bottom gap is added only before initFragment has registered its listener,
            // so repeated calls do not stack this decoration. It applies together with the 8 dp
            // top gap from SpacingItemDecoration.
            if (_knowledgeListener == null) knowledgePanel.knowledgeRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    outRect.bottom = Dimens.dpToPxInt(12f)
                }
            })
            knowledgePanel.knowledgeRecyclerView.adapter = cardAdapter
            // initFragment guards itself, so it installs its decoration, listener and sheet
            // callback only on the first call.
            initFragment()
            knowledgePanel.knowledgeRecyclerView.addOnScrollListener(loadMoreListener)
            knowledgePanel.knowledgeCardsSwipeRefreshLayout.setOnRefreshListener {
                podcastViewModel.loadSelfBrains(taskId)
            }
            // Any touch on the list stops auto-scroll. Returning false lets the RecyclerView still
            // scroll normally.
            knowledgePanel.knowledgeRecyclerView.setOnTouchListener { _, _ ->
                autoScrollEnabled = false
                false
            }
            val current = feed
            if (current != null) {
                statusView.isVisible = false
                subtitlePlayer.root.isVisible = true
                if (!current.isPreset) {
                    askQuestionView.setVoiceTouchListener(voiceTouchListener)
                }
                // Engines and panels are set up only when a feed exists, because voice settings,
                // subtitles and presets all come from it.
                initVoiceEngines(current)
                initSubtitlePlayer()
                initKnowledgePanel()
            }
        }
    }

    /**
     * A repository record with a local URI is shared as a file from its path. Otherwise the
     * download is started and its progress watched under the same id.
     */
    private fun downloadOrOpen(current: FeedMusic) {
        val record = FeedRepo.instance.getFeedById(current.id)
        if (record != null && record.localUri != null) {
            FileSharer.share(this, File(record.path ?: ""))
        } else {
            DownloadCenter.startDownload(current.id, current.playableUrl)
            downloadManager.watch(current.id)
        }
    }

    /**
     * Cancels the chat request, disables result handling, cancels recognition and stops speech, in
     * that order, so no answer or result from the old exchange is acted on.
     */
    private fun stopVoiceInput() {
        feedViewModel.cancelChat()
        asrEnabled = false
        asrController.cancel()
        ttsController.stop()
    }

    private fun speakDefaultQuestion() {
        // Speaks the same string as defaultQuestion, so onSpeakFinished keeps chat mode open after
        // it.
        ttsController.speak(appResources.getString(R.string.voice_chat_greeting))
        binding.askQuestionView.showSpeaking()
    }

    /**
     * playPause toggles, so the isPlaying check keeps an already playing episode from being paused
     * again.
     */
    private fun resumeAfterChat() {
        cancelRetry()
        stopVoiceInput()
        if (resumePlaybackAfterChat) {
            if (!PodcastPlayer.isPlaying()) {
                PodcastPlayer.playPause()
            }
        }
    }

    /**
     * Called for each non-null feed from the view model. A completed feed switches to the full
     * details; a feed that is still processing hides the panel and shows its progress in the
     * status view.
     */
    private fun updateContentState() {
        with(binding) {
            val current = feed ?: return
            if (current.isCompleted) {
                showDetails()
            } else {
                knowledgePanel.root.isInvisible = true
                statusView.isVisible = true
                statusView.bindFeed(current)
            }
        }
    }

    /**
     * Runs in onCreate before bindPlayerControls, so the first results of the loads started there
     * are already observed.
     */
    private fun initObservers() {
        with(binding) {
            // The player broadcasts states for whatever media it holds, so states are passed on
            // only while this episode is loaded.
            PodcastPlayer.getEventsLiveData().observe(this@PodcastDetailsV2Activity) { state ->
                val current = feed ?: return@observe
                if (!current.isLoadedInPlayer()) return@observe
                onPlaybackStateChanged(state)
            }
            // Both flows are collected in lifecycleScope until destruction, and collectLatest
            // drops an unprocessed value when a newer one arrives.
            lifecycleScope.launch {
                PodcastPlayer.getPositionFlow().collectLatest { progress -> playbackProgressUpdate(progress) }
            }
            lifecycleScope.launch {
                PodcastPlayer.getSpeedFlow().collectLatest { buffering -> bufferProgressUpdate(buffering) }
            }
            feedViewModel.podcast.observe(this@PodcastDetailsV2Activity) { result ->
                onCurrentFeedChanged(result)
            }
            feedViewModel.status.observe(this@PodcastDetailsV2Activity) { state ->
                syncStatusResponse(state)
            }
            feedViewModel.message.observe(this@PodcastDetailsV2Activity) { text ->
                if (text.isNotEmpty()) {
                    askQuestionView.showSpeaking()
                    val followUp = appResources.getString(R.string.voice_chat_follow_up)
                    ttsController.speak("$text\u3002$followUp")
                }
            }
            feedViewModel.speedData.observe(this@PodcastDetailsV2Activity) { speed ->
                subtitlePlayer.filePlaybackSpeed.isSelected = !feedViewModel.isNormalSpeed
                val current = feed ?: return@observe
                if (!current.isLoadedInPlayer()) return@observe
                PodcastPlayer.setPlaybackSpeed(speed)
            }
            // The first card load: it shows the spinner, then an error layout with retry on
            // failure.
            podcastViewModel.loadingState.observe(this@PodcastDetailsV2Activity) { state ->
                when (state) {
                    is LoadStatus.LoadStart -> {
                        knowledgePanel.errorLayout.isVisible = false
                        knowledgePanel.knowledgeLoadingView.isVisible = true
                    }

                    is LoadStatus.LoadError -> {
                        knowledgePanel.knowledgeStatusLayout.isVisible = true
                        knowledgePanel.knowledgeLoadingView.isVisible = false
                        knowledgePanel.askQuestionLayout.isVisible = false
                        knowledgePanel.errorLayout.isVisible = true
                    }

                    is LoadStatus.LoadSuccess -> {
                        knowledgePanel.knowledgeLoadingView.isVisible = false
                    }
                }
            }
            podcastViewModel.brainPair.observe(this@PodcastDetailsV2Activity) { data ->
                val items = ArrayList<Any>()
                val topCards = data?.first ?: emptyList()
                for (card in topCards) {
                    // Top cards are marked so their delete action is hidden.
                    card.isHideDelete = true
                }
                if (topCards.isNotEmpty()) {
                    items.add(topCards)
                }
                val cards = data?.second?.data ?: emptyList()
                if (cards.isNotEmpty()) {
                    items.addAll(cards)
                }
                cardAdapter.setTopCards(topCards, false)
                cardAdapter.setItems(items, true)
                // The footer and the load-more listener both follow the server's hasMore; a
                // missing page counts as no more.
                val hasMore = data?.second?.hasMore ?: false
                loadMoreListener.setHasMore(hasMore)
                if (hasMore) {
                    cardAdapter.showLoadingMore()
                } else {
                    cardAdapter.showNoMore()
                }
                // With no cards at all, the empty status and the ask-question prompt replace the
                // list.
                if (items.isEmpty()) {
                    knowledgePanel.knowledgeCardsSwipeRefreshLayout.isVisible = false
                    knowledgePanel.knowledgeStatusLayout.isVisible = true
                    knowledgePanel.askQuestionLayout.isVisible = true
                } else {
                    knowledgePanel.knowledgeCardsSwipeRefreshLayout.isVisible = true
                    knowledgePanel.knowledgeStatusLayout.isVisible = false
                    knowledgePanel.askQuestionLayout.isVisible = false
                }
                val presets = feed?.related ?: emptyList()
                // When the feed has preset questions, the chat manager is told which of them
                // already appear in the loaded cards.
                if (presets.isNotEmpty()) {
                    KnowledgeChatManager.syncPresetQuestions(cards, presets)
                }
            }
            // Drives the pull-to-refresh spinner: on while loading, off on either outcome.
            podcastViewModel.refreshState.observe(this@PodcastDetailsV2Activity) { state ->
                when (state) {
                    is LoadStatus.LoadStart -> knowledgePanel.knowledgeCardsSwipeRefreshLayout.isRefreshing = true
                    is LoadStatus.LoadError -> knowledgePanel.knowledgeCardsSwipeRefreshLayout.isRefreshing = false
                    is LoadStatus.LoadSuccess -> knowledgePanel.knowledgeCardsSwipeRefreshLayout.isRefreshing = false
                }
            }
            podcastViewModel.selfBrains.observe(this@PodcastDetailsV2Activity) { cards ->
                if (cards.isEmpty()) {
                    knowledgePanel.knowledgeStatusLayout.isVisible = true
                    knowledgePanel.askQuestionLayout.isVisible = true
                    knowledgePanel.knowledgeCardsSwipeRefreshLayout.isVisible = false
                } else {
                    for (card in cards) {
                        card.isHideDelete = true
                    }
                    cardAdapter.setTopCards(cards, true)
                }
            }
            // Page loads release the load-more lock on either outcome. Only success updates
            // hasMore and the footer.
            podcastViewModel.moreState.observe(this@PodcastDetailsV2Activity) { state ->
                when (state) {
                    is LoadStatus.LoadStart -> {}
                    is LoadStatus.LoadError -> loadMoreListener.resetLoading()
                    is LoadStatus.LoadSuccess -> {
                        loadMoreListener.resetLoading()
                        loadMoreListener.setHasMore(state.hasMore)
                        if (state.hasMore) {
                            cardAdapter.showLoadingMore()
                        } else {
                            cardAdapter.showNoMore()
                        }
                    }
                }
            }
            // Each loaded page is appended; a null page appends nothing.
            podcastViewModel.brainList.observe(this@PodcastDetailsV2Activity) { cards ->
                cardAdapter.appendCards(cards ?: emptyList())
            }
            KnowledgeChatManager.bind(taskId, object : KnowledgeChatManager.Callback {
                // The changed card is found with indexOf, so it must be equal to an entry in the
                // adapter's list to be redrawn.
                override fun onCardChanged(card: KnowledgeCard) {
                    val index = cardAdapter.cards.indexOf(card)
                    if (index >= 0) {
                        cardAdapter.notifyItemChanged(index)
                    }
                    if (autoScrollEnabled) {
                        knowledgePanel.knowledgeRecyclerView.scrollToPosition(cardAdapter.itemCount - 1)
                    }
                }

                override fun onFinished() {
                    // Re-enables the preset answer button, which is disabled while a preset
                    // question is being answered.
                    knowledgePanel.getAnswerButton.isEnabled = true
                }
            })
            podcastViewModel.action.observe(this@PodcastDetailsV2Activity) { state ->
                val position = state.payload
                // The payload carries the adapter position given to updateBrainStatus. Start and
                // error toggle the card's delete spinner through a partial-update payload; success
                // removes the item.
                if (position is Int) {
                    when (state) {
                        is PayloadStart ->
                            cardAdapter.notifyItemChanged(position, listOf("delete_loading", true))

                        is PayloadError ->
                            cardAdapter.notifyItemChanged(position, listOf("delete_loading", false))

                        is PayloadSuccess -> {
                            cardAdapter.removeItemAt(position)
                            // One item or fewer left is treated as an empty list, and the empty
                            // state is shown.
                            if (cardAdapter.itemCount <= 1) {
                                knowledgePanel.knowledgeStatusLayout.isVisible = true
                                knowledgePanel.askQuestionLayout.isVisible = true
                                knowledgePanel.knowledgeCardsSwipeRefreshLayout.isVisible = false
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Removing the pending poll first keeps at most one reload scheduled. A non-null result is
     * stored and shown, its cards load once it is completed, and it is polled again in 10 seconds
     * unless it is completed, failed or in a terminal error.
     */
    private fun onCurrentFeedChanged(result: FeedMusic?) {
        binding.root.removeCallbacks(refreshRunnable)
        if (result != null) {
            feed = result
            updateContentState()
            if (result.isCompleted) {
                podcastViewModel.loadBrains(result.taskId)
            }
            if (result.isCompleted || result.isFailed || result.isTerminalError) {
                return
            }
            binding.root.postDelayed(refreshRunnable, 10000L)
        } else {
            // A null result shows the generic error when there is no feed, or when the current
            // feed is editable and not completed. Otherwise the null result is ignored and the
            // current view stays.
            if (feed != null) {
                val current = feed
                if (current == null || !current.isEditable) {
                    return
                }
                val latest = feed
                if (latest == null || latest.isCompleted) {
                    return
                }
            }
            binding.statusView.isVisible = true
            binding.statusView.showGenericError()
        }
    }

    /**
     * Follows the voice chat request: start shows processing, and an error retries only while chat
     * mode is still open.
     */
    private fun syncStatusResponse(state: RequestState) {
        when (state) {
            is PayloadStart -> binding.askQuestionView.showProcessing()
            is PayloadError -> if (chatMode) postRetry()
            is PayloadSuccess -> {}
        }
    }

    /**
     * Does nothing without a feed. Otherwise it hides the knowledge panel and shows the status
     * view for this feed.
     */
    private fun showStatusView() {
        with(binding) {
            val current = feed ?: return
            knowledgePanel.root.isInvisible = true
            statusView.isVisible = true
            statusView.bindFeed(current)
        }
    }

    /**
     * Applies the new title, re-checks on the next frame whether it needs more than one line, and
     * broadcasts the change with the intent's tag.
     */
    private fun onTitleEdited(title: String) {
        val titleView = binding.subtitlePlayer.subtitleTitle
        titleView.doOnPreDraw { titleView.isSelected = true }
        binding.subtitlePlayer.subtitleTitle.text = title
        binding.root.post(MultiLineToggleRunnable(titleView, binding))
        EventBusHelper.post(TitleChangedEvent(tag, title))
    }

    /**
     * Only the first SelectedSpan found is removed, and at most one is added, so normally a single
     * segment is highlighted. A position that falls in no segment's range clears the highlight and
     * returns.
     */
    fun highlightSubtitle(current: FeedMusic, currentPosition: Long, focusScroll: Boolean = false) {
        val player = binding.subtitlePlayer
        val spannable = player.subtitleContentView.text as? Spannable ?: return
        spannable.getSpans(0, spannable.length, SelectedSpan::class.java).firstOrNull()?.let {
            spannable.removeSpan(it)
        }
        val durationSpan = spannable.getSpans(0, spannable.length, DurationSpan::class.java)
            .firstOrNull { it.duration.contains(currentPosition) } ?: return
        val spanStart = spannable.getSpanStart(durationSpan)
        val spanEnd = spannable.getSpanEnd(durationSpan)
        spannable.setSpan(SelectedSpan(), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // Before the first layout pass there is no layout. The highlight is still applied, but
        // neither scrolling nor the speaker update happens.
        val layout = player.subtitleContentView.layout ?: return
        if (focusScroll || !userScrolling) {
            // Scrolls so that the first line of the segment is at the top of the view.
            val lineTop = layout.getLineTop(layout.getLineForOffset(spanStart))
            player.subtitleScrollView.smoothScrollTo(0, lineTop)
        }
        // The speaker is looked up in the feed's own segment list rather than from the spans, and
        // the speaker view changes only while audio is playing.
        val speaker = (current.content ?: emptyList()).firstOrNull { it.isInRange(currentPosition) }?.userName
        if (PodcastPlayer.isPlaying()) {
            player.speakerView.selectUser(speaker)
        }
    }

    /**
     * Packs the feed's share fields, with empty strings for missing ones. The dialog's download
     * action calls downloadOrOpen for this feed.
     */
    fun showShareDialog() {
        val current = feed ?: return
        val params = ShareParams().apply {
            feedId = current.taskId
            title = current.title ?: ""
            summary = current.shareText ?: ""
            coverUrl = current.imageUrl ?: ""
            shareUrl = current.shareUrl ?: ""
            audioUrl = current.audioUrl
        }
        ShareDialog.show(supportFragmentManager, params) { downloadOrOpen(current) }
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    fun initKnowledgePanel() {
        with(binding) {
            knowledgePanel.bottomLayout.background = ShadowShapeDrawable(ShadowShape().apply {
                fillColor = ContextCompat.getColor(appContext, R.color.panel_background)
                shadowColor = ContextCompat.getColor(appContext, R.color.panel_shadow)
                shadowRadius = Dimens.dpToPx(20f)
            })
            knowledgePanel.sendMsgLayout.background = ShadowShapeDrawable(ShadowShape().apply {
                fillColor = ContextCompat.getColor(appContext, R.color.panel_background)
                shadowColor = ContextCompat.getColor(appContext, R.color.panel_shadow)
                shadowRadius = Dimens.dpToPx(20f)
            })
            bottomSheetBehavior = BottomSheetBehavior.from(knowledgePanel.knowledgeBottomSheet)
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        knowledgePanel.root.isInvisible = true
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
            knowledgePanel.knowledgeBackButton.onSingleClick {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            knowledgePanel.knowledgeSheetLayout.onInterceptTouchEvent = { ev ->
                if (ev.action == MotionEvent.ACTION_DOWN) {
                    bottomSheetBehavior?.isDraggable = knowledgePanel.knowledgeSheetLayout.isPointInChildBounds(
                        knowledgePanel.knowledgeDragBar, ev.x.toInt(), ev.y.toInt()
                    )
                } else if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
                    bottomSheetBehavior?.isDraggable = true
                }
            }
            knowledgePanel.inputLayout.onSingleClick {
                // Taps are ignored while an answer is streaming. Otherwise the input switches to
                // send mode and the keyboard opens; when the keyboard hides, keyboardHelper
                // switches back to the bottom bar.
                if (KnowledgeChatManager.isAnswering()) {
                    return@onSingleClick
                }
                knowledgePanel.bottomLayout.isVisible = false
                knowledgePanel.sendMsgLayout.isVisible = true
                binding.knowledgePanel.sendMsgBg.isVisible = true
                binding.knowledgePanel.knowledgeRecyclerView.scrollToPosition(cardAdapter.itemCount - 1)
                KeyboardUtils.instance.showKeyboard(knowledgePanel.msgEditText)
            }
            knowledgePanel.getAnswerButton.onSingleClick {
                val chat = KnowledgeChatManager
                // The enabled check prevents a second preset question until onFinished re-enables
                // the button.
                if (!chat.isAnswering() && chat.hasPresetQuestion() && knowledgePanel.getAnswerButton.isEnabled) {
                    knowledgePanel.getAnswerButton.isEnabled = false
                    // A local card with the next preset question is added first, so the answer has
                    // a card to stream into. Paging is turned off so the footer does not sit below
                    // the new card.
                    cardAdapter.addCard(
                        KnowledgeCard(
                            brainInfoId = null,
                            taskId = taskId,
                            name = chat.nextPresetQuestion(),
                            content = null,
                            createTime = null,
                            status = "completed",
                            isRecommend = true,
                            chatStatus = 1
                        )
                    )
                    loadMoreListener.setHasMore(false)
                    cardAdapter.showNoMore()
                    knowledgePanel.knowledgeRecyclerView.scrollToPosition(cardAdapter.itemCount - 1)
                    autoScrollEnabled = true
                    chat.askPreset(cardAdapter.cards)
                }
            }
            knowledgePanel.msgEditText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val input = knowledgePanel.msgEditText.text?.toString() ?: ""
                    if (!input.isBlank()) {
                        val query = input.trim()
                        cardAdapter.addCard(
                            KnowledgeCard(
                                brainInfoId = null,
                                taskId = taskId,
                                name = query,
                                content = null,
                                createTime = null,
                                status = "completed",
                                isRecommend = false,
                                chatStatus = 1
                            )
                        )
                        loadMoreListener.setHasMore(false)
                        cardAdapter.showNoMore()
                        KeyboardUtils.instance.hideKeyboard(knowledgePanel.msgEditText)
                        knowledgePanel.sendMsgLayout.isVisible = false
                        binding.knowledgePanel.sendMsgBg.isVisible = false
                        knowledgePanel.bottomLayout.isVisible = true
                        knowledgePanel.knowledgeRecyclerView.scrollToPosition(cardAdapter.itemCount - 1)
                        autoScrollEnabled = true
                        // The question is asked after the card is added and the panel reset, so
                        // the answer streams into the last card in view. The field is cleared
                        // afterwards.
                        KnowledgeChatManager.ask(false, query, cardAdapter.cards)
                        knowledgePanel.msgEditText.setText("")
                    } else {
                        ToastUtils.showToast(R.string.input_empty_tip)
                    }
                    return@setOnEditorActionListener true
                }
                false
            }
            // Observation is tied to the activity lifecycle and stopped again in onDestroy.
            keyboardHelper.startObserving(knowledgePanel.msgEditText, lifecycle)
            knowledgePanel.sendMsgBg.onSingleClick {
                KeyboardUtils.instance.hideKeyboard(knowledgePanel.msgEditText)
            }
            knowledgePanel.errorRetryBtn.onSingleClick {
                podcastViewModel.loadBrains(taskId)
            }
            val presets = feed?.related ?: emptyList()
            // The preset answer button is shown only when the feed has related questions, which
            // are given to the chat manager.
            if (presets.isNotEmpty()) {
                knowledgePanel.getAnswerButton.isVisible = true
                KnowledgeChatManager.setPresetQuestions(presets)
            } else {
                knowledgePanel.getAnswerButton.isVisible = false
            }
            knowledgePanel.topView.onSingleClick {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                KeyboardUtils.instance.hideKeyboard(knowledgePanel.msgEditText)
            }
            // The panel root takes every touch, so taps do not fall through to the subtitle player
            // underneath.
            knowledgePanel.root.setOnTouchListener { _, _ -> true }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initSubtitlePlayer() {
        with(binding) {
            val player = subtitlePlayer
            player.root.isVisible = true
            player.subtitlePlayerContainer.background = ShadowShapeDrawable(ShadowShape().apply {
                cornerRadius = 0f
                shadowColor = ContextCompat.getColor(appContext, R.color.panel_shadow)
                shadowOffset = 2f
                shadowRadius = Dimens.dpToPx(20f)
                fillColor = -1
            })
            val titleView = player.subtitleTitle
            titleView.doOnPreDraw { titleView.isSelected = true }
            // Without a feed, only the container and the title are set up.
            val current = feed ?: return
            // Posted so the line check runs after layout, when the root width is known.
            root.post(MultiLineCheckRunnable(titleView, binding))
            player.fileKnowledgeLayout.isVisible = !current.isPreset
            player.speakerView.setup(current.styleSettings ?: emptyList())
            val inPlayer = current.isLoadedInPlayer()
            val duration = current.duration
            val position: Long
            val progress: Int
            val secondaryProgress: Int
            if (inPlayer) {
                val value = PodcastPlayer.getPositionFlow().value
                position = value.currentPosition
                val total = duration.toFloat()
                progress = (value.progress * total).toInt()
                secondaryProgress = (PodcastPlayer.getSpeedFlow().value.percent * total).toInt()
            } else {
                position = 0L
                secondaryProgress = 0
                progress = 0
            }
            player.currentTimeText.text = TimeFormatter.INSTANCE.formatDuration(position)
            player.totalTimeText.text = TimeFormatter.INSTANCE.formatDuration(current.duration)
            player.seekBar.max = current.duration.toInt()
            player.seekBar.progress = progress
            player.seekBar.secondaryProgress = secondaryProgress
            // The player seeks only when the drag ends. Intermediate progress changes are ignored.
            player.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    seekBarDragging = false
                    seekTo(seekBar.progress)
                }

                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    seekBarDragging = true
                }
            })
            // Only editable feeds get the edit button. Others keep its space as an invisible view.
            if (current.isEditable) {
                player.subtitleEditButton.isVisible = true
                player.subtitleEditButton.onSingleClick {
                    EditTitleDialog.show(
                        supportFragmentManager,
                        player.subtitleTitle.text.toString(),
                        current.feedType ?: "",
                        current.taskId
                    ) { title -> onTitleEdited(title) }
                }
            } else {
                player.subtitleEditButton.isInvisible = true
            }
            player.functionFileLayout.isVisible = true
            player.fileSubtitlePosition.onSingleClick {
                // The locate button returns control to playback and scrolls to the current
                // segment.
                userScrolling = false
                highlightSubtitle(current, PodcastPlayer.getPositionFlow().value.currentPosition)
            }
            player.filePlaybackSpeed.isSelected = current.isLoadedInPlayer() && !PodcastPlayer.isNormalSpeed()
            player.filePlaybackSpeed.onSingleClick {
                if (chatMode) {
                    return@onSingleClick
                }
                PlaybackSpeedDialogFragment().show(supportFragmentManager, "playback_speed")
            }
            player.filePlay.isSelected = current.isLoadedInPlayer() && PodcastPlayer.isPlaying()
            player.filePlay.onSingleClick {
                if (chatMode) {
                    return@onSingleClick
                }
                // After playback has ended, the subtitles jump to the top before toggling play,
                // which starts from the beginning.
                if (PodcastPlayer.getEventsLiveData().value is PlayState.End) {
                    userScrolling = false
                    player.subtitleScrollView.scrollTo(0, 0)
                }
                current.togglePlay()
            }
            player.fileVoice.isVisible = true
            player.fileVoice.onSingleClick { setChatMode(true) }
            askQuestionView.setVoiceTouchListener(voiceTouchListener)
            player.fileKnowledgeLayout.onSingleClick {
                knowledgePanel.root.isVisible = true
                actionMode?.finish()
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
            // Every touch marks the user as scrolling. Each release restarts the three-second
            // timer, so the view returns to the playing segment three seconds after the last
            // touch. Returning false keeps normal scrolling.
            player.subtitleScrollView.setOnTouchListener { _, event ->
                userScrolling = true
                if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    root.removeCallbacks(hideControlsRunnable)
                    root.postDelayed(hideControlsRunnable, 3000L)
                }
                false
            }
            bindSubtitleContent()
            player.subtitleBack.onSingleClick { onBackPressed() }
            if (!current.isPreset) {
                player.subtitleMore.isVisible = true
                player.subtitleMore.onSingleClick { showShareDialog() }
            } else {
                player.subtitleMore.isVisible = false
            }
            // Posted so it applies after the sheet's layout. A peek height of 0 keeps the
            // collapsed sheet completely off screen.
            root.post { bottomSheetBehavior?.peekHeight = 0 }
            // Syncs the speed display and forces a scroll to the current segment when this episode
            // is already playing.
            if (current.isLoadedInPlayer()) {
                feedViewModel.speedData.value = PodcastPlayer.getPlaybackSpeed()
                highlightSubtitle(current, PodcastPlayer.getPositionFlow().value.currentPosition, true)
            }
        }
    }

    /**
     * Back first leaves chat mode (resuming playback if needed), then collapses an open knowledge
     * panel, and only then closes the activity.
     */
    override fun onBackPressed() {
        if (chatMode) {
            setChatMode(false)
            resumeAfterChat()
            return
        }
        if (binding.knowledgePanel.root.isVisible) {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            return
        }
        super.onBackPressed()
    }

    /**
     * The transition override and edge-to-edge setup run before super.onCreate. Observers are
     * registered before bindPlayerControls starts loading, and the event bus registration is
     * guarded against a second register.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (!localAnimEnabled) {
            overridePendingTransition(R.anim.details_enter, R.anim.details_exit)
        }
        setupEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_podcast_details_v2)
        val insetsController = WindowInsetsControllerCompat(window, binding.root)
        insetsController.isAppearanceLightStatusBars = true
        insetsController.isAppearanceLightNavigationBars = true
        observeImeInsets(view = binding.root) { rect, height ->
            onKeyboardHeightChanged(rect, height)
        }
        initObservers()
        bindPlayerControls()
        if (!EventBusHelper.isRegistered(this)) {
            EventBusHelper.register(this)
        }
    }

    /**
     * Unregisters from the event bus, releases the download helper, stops polling, releases both
     * voice engines, stops keyboard observation and releases the chat manager.
     */
    override fun onDestroy() {
        if (EventBusHelper.isRegistered(this)) {
            EventBusHelper.unregister(this)
        }
        downloadManager.release()
        binding.root.removeCallbacks(refreshRunnable)
        asrController.cancel()
        asrController.release()
        ttsController.stop()
        ttsController.release()
        keyboardHelper.stopObserving()
        _knowledgeListener = null
        KnowledgeChatManager.release()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRemoveKnowledge(event: RemoveKnowledgeEvent) {
        AppLog.i("onEventRemoveKnowledge event:$event")
        cardAdapter.removeItemAt(event.position)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The helper handles the result for REQUEST_CODE_AUDIO.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Used by the subtitle selection menu. It adds a card for the query, turns off paging, expands
     * the panel, scrolls to the new card and asks the question as a non-recommended one.
     */
    fun searchWithAi(query: String) {
        cardAdapter.addCard(
            KnowledgeCard(
                brainInfoId = null,
                taskId = taskId,
                name = query,
                content = null,
                createTime = null,
                status = "completed",
                isRecommend = false,
                chatStatus = 1
            )
        )
        loadMoreListener.setHasMore(false)
        cardAdapter.showNoMore()
        binding.knowledgePanel.root.isVisible = true
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        binding.knowledgePanel.knowledgeRecyclerView.scrollToPosition(cardAdapter.itemCount - 1)
        autoScrollEnabled = true
        KnowledgeChatManager.ask(false, query, cardAdapter.cards)
    }

    /**
     * Reuses the existing card: it resets its chat status and asks its text again with its
     * original recommend flag, so the answer streams into the same card.
     */
    fun resendMessage(bean: KnowledgeCard) {
        autoScrollEnabled = true
        bean.chatStatus = 1
        KnowledgeChatManager.ask(bean.isRecommend, bean.name, cardAdapter.cards)
    }

    // Marks the time range of one subtitle segment inside the subtitle text.
    inner class DurationSpan(val duration: Range<Long>) : BackgroundColorSpan(0) {

        /**
         * Does nothing when playback is already inside this segment, so tapping the playing
         * segment does not restart it.
         */
        fun seekToStart() {
            if (duration.contains(PodcastPlayer.getPositionFlow().value.currentPosition)) {
                return
            }
            seekTo(duration.lower.toInt())
        }
    }

    inner class SelectedSpan :
        ForegroundColorSpan(ContextCompat.getColor(appContext, R.color.subtitle_highlight)) {

        /**
         * Colour, fake bold and no underline are set on every draw, so the highlight looks the
         * same whatever other spans overlap it.
         */
        override fun updateDrawState(textPaint: TextPaint) {
            textPaint.color = ContextCompat.getColor(appContext, R.color.subtitle_highlight)
            textPaint.isFakeBoldText = true
            textPaint.isUnderlineText = false
        }
    }

    // Kept so it can be unregistered later; it holds the activity and binding while registered.
    private var _knowledgeListener: KnowledgeBrainManager.KnowledgeBrainListener? = null

    // Keeps the newest card in view while an answer is streamed in
    private val isAutoScrollEnabled: Boolean get() = autoScrollEnabled

    /**
     * Runs only once, because _knowledgeListener stays set after the first call. It adds the item
     * spacing, registers the listener that routes streamed answers into the adapter, and adds a
     * second sheet callback that also hides the panel on collapse.
     */
    private fun initFragment() {
        if (_knowledgeListener != null) return
        true.apply {
            val recyclerView = binding.knowledgePanel.knowledgeRecyclerView
            recyclerView.apply {
                setHasFixedSize(true)
                addItemDecoration(SpacingItemDecoration())
            }
            _knowledgeListener = KnowledgeListener(binding, this@PodcastDetailsV2Activity)
                .also(KnowledgeBrainManager::addListener)
        }

        true.apply {
            val bottomSheetBehavior = BottomSheetBehavior.from(binding.knowledgePanel.knowledgeBottomSheet)
            val sheetCallback = BottomSheetStateListener(binding)
            bottomSheetBehavior.addBottomSheetCallback(sheetCallback)
        }
    }

    /**
     * Puts an 8 dp gap above every item except the first. Detached views report -1 and get no gap.
     */
    private class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        private val itemSpacing: Int = dpToPxInt(8f)
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            if (position > 0) outRect.top = itemSpacing
            else outRect.top = 0
        }
    }

    /**
     * Logs sheet changes and hides the panel when it collapses, in the same way as the callback in
     * initKnowledgePanel.
     */
    private class BottomSheetStateListener(val binding: ActivityPodcastDetailsV2Binding) : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            Logger.i("bottomSheetBehavior onStateChanged newState = $newState")
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                binding.knowledgePanel.root.isInvisible = true
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            Logger.i("bottomSheetBehavior onSlide slideOffset = $slideOffset")
        }
    }

    /**
     * Holds the activity and binding while registered with KnowledgeBrainManager, and reaches the
     * adapter through getCardAdapter.
     */
    private class KnowledgeListener(val binding: ActivityPodcastDetailsV2Binding, val activity: PodcastDetailsV2Activity) : KnowledgeBrainManager.KnowledgeBrainListener {
        /**
         * The searching flag is not read: the list is shown and the adapter reload is posted to
         * run after the current frame.
         */
        override fun onSearchStateChanged(searching: Boolean) {
            binding.knowledgePanel.knowledgeCardsSwipeRefreshLayout.isVisible = true
            binding.knowledgePanel.knowledgeStatusLayout.isVisible = false
            binding.knowledgePanel.knowledgeRecyclerView.post { reloadAdapter(activity) }
        }

        override fun onResultUpdated(question: KnowledgeQuestion) {
            // Begin opens an answer under its message id, stream and full messages add text, end
            // closes it, and error shows the detail. Null text is treated as empty.
            when (question) {
                is QuestionBegin -> {
                    val adapter = activity.getCardAdapter()
                    adapter.beginQuestion(question.messageIdValue.orEmpty())
                }
                is QuestionStreamMessage -> {
                    val adapter = activity.getCardAdapter()
                    adapter.appendStreamText(question.text.orEmpty())
                    // The list follows the growing answer only while the user has not touched it
                    // since the last question.
                    if (activity.isAutoScrollEnabled) {
                        binding.knowledgePanel.knowledgeRecyclerView.scrollToPosition(adapter.itemCount - 1)
                    }
                }
                is QuestionAllMessage -> {
                    val adapter = activity.getCardAdapter()
                    adapter.appendMessage(question.messageValue.orEmpty())
                    if (activity.isAutoScrollEnabled) {
                        binding.knowledgePanel.knowledgeRecyclerView.scrollToPosition(adapter.itemCount - 1)
                    }
                }
                is QuestionEnd -> {
                    val adapter = activity.getCardAdapter()
                    adapter.endQuestion()
                }
                is QuestionError -> {
                    val adapter = activity.getCardAdapter()
                    adapter.showError(question.detail.orEmpty())
                }
            }
        }

        /**
         * After a failed search every item is redrawn, pull-to-refresh is enabled only when
         * recommendations exist, and an empty adapter switches to the empty status.
         */
        override fun onSearchError(recommendChanged: Boolean) {
            val adapter = activity.getCardAdapter()
            adapter.notifyItemsChanged()
            if (recommendChanged) {
                binding.knowledgePanel.knowledgeCardsSwipeRefreshLayout.isEnabled = KnowledgeBrainManager.hasRecommend()
            }
            if (adapter.itemCount <= 0) {
                binding.knowledgePanel.knowledgeCardsSwipeRefreshLayout.isVisible = false
                binding.knowledgePanel.knowledgeStatusLayout.isVisible = true
            }
        }

        override fun onSearchCompleted(recommendChanged: Boolean) {
            if (recommendChanged) {
                binding.knowledgePanel.knowledgeCardsSwipeRefreshLayout.isEnabled = KnowledgeBrainManager.hasRecommend()
            }
        }

        companion object {
            fun reloadAdapter(activity: PodcastDetailsV2Activity) {
                val adapter = activity.getCardAdapter()
                adapter.reload()
            }
        }
    }

    /**
     * Reads the adapter from the RecyclerView instead of the cardAdapter field.
     */
    private fun getCardAdapter(): KnowledgeCardAdapter {
        val recyclerView = binding.knowledgePanel.knowledgeRecyclerView
        // The cast assumes showDetails has installed the card adapter; calling this earlier
        // throws.
        return recyclerView.adapter as KnowledgeCardAdapter
    }

    // Expands the title when it does not fit on one line
    private class MultiLineCheckRunnable(private val view: View, private val binding: ActivityPodcastDetailsV2Binding) : Runnable {
        /**
         * Lays the title out at the root width minus 80 dp. A title needing more than one line
         * switches to multi-line; a title that fits leaves the current setting as it is.
         */
        override fun run() {
            val layout = StaticLayout(
                binding.subtitlePlayer.subtitleTitle.text,
                binding.subtitlePlayer.subtitleTitle.paint,
                binding.root.width - dpToPxInt(80f),
                Layout.Alignment.ALIGN_NORMAL,
                1f,
                0f,
                false
            )
            val lines = layout.lineCount
            if (lines > 1) {
                binding.subtitlePlayer.subtitleTitle.isSingleLine = false
            }
        }
    }

    // Expands the title when it does not fit on one line, collapses it otherwise
    private class MultiLineToggleRunnable(private val view: View, private val binding: ActivityPodcastDetailsV2Binding) : Runnable {
        /**
         * Same measurement as MultiLineCheckRunnable, but it also goes back to a single line when
         * a shorter edited title fits.
         */
        override fun run() {
            val layout = StaticLayout(
                binding.subtitlePlayer.subtitleTitle.text,
                binding.subtitlePlayer.subtitleTitle.paint,
                binding.root.width - dpToPxInt(80f),
                Layout.Alignment.ALIGN_NORMAL,
                1f,
                0f,
                false
            )
            val lines = layout.lineCount
            if (lines > 1) {
                binding.subtitlePlayer.subtitleTitle.isSingleLine = false
            } else {
                binding.subtitlePlayer.subtitleTitle.isSingleLine = true
            }
        }
    }
}
