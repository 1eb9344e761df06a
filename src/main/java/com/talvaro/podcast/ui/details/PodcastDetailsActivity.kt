/*
 * Shows one feed, chosen by the feed_id in the launching URI, either as a status panel while the
 * feed is still being produced or as a player with a transcript of its chapters. onCreate resolves
 * the feed from MusicRepo. initObserver then subscribes to PodcastController events, position and
 * buffering flows and to the view model, and setupViews picks the player or the loading state and
 * calls viewModel.watchFeed. Each emission of viewModel.feed replaces the cached feed and reruns
 * updateStatus, which switches to the player once the feed completes. Chapters are DurationSpan
 * ranges inside one text, and the playback position moves a single SelectedSpan between them.
 */
package com.talvaro.podcast.ui.details

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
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
import android.view.View
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import appcontext.appContext
import app.chat.ChatDialogFragment
import com.talvaro.podcast.R
import app.binding.FullPlayerBinding as ActivityPodcastDetailsBinding
import com.talvaro.podcast.media.PlaybackState
import com.talvaro.podcast.media.PodcastController
import app.feed.FeedMusic
import com.talvaro.viewbinding.viewBinding
import app.resources.DimensionKt.dpToPx
import ext.applyInsets
import app.files.load
import ext.queryParam
import ext.setStatusBarColor
import app.router.core.RouteInterceptor as Interceptor2
import app.router.core.InterceptorChain
import app.router.core.RouterResult
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import playback.isOwnedByCurrentUser
import playback.playItem
import app.repo.MusicRepo
import router.baseUri
import router.startIntent
import router.toIntent
import router.unhandled
import app.clipboard.TimeUtils.INSTANCE as TimeUtils
import app.ui.widget.ShadowShapeBuilder
import app.ui.widget.ShadowShapeDrawable
import app.ui.widget.setClickAction

class PodcastDetailsActivity : AppCompatActivity() {
    /**
     * The companion also acts as a route interceptor: a route whose URI lacks a non-empty feed_id
     * is returned as unhandled instead of proceeding to this screen.
     */
    companion object : Interceptor2 {
        const val DETAILS_PATH = "/details"

        override fun intercept(chain: InterceptorChain): RouterResult {
            val intent = chain.intent()
            // A null intent data yields null through the safe call, so a missing URI is treated
            // the same as an empty id.
            val feedId = intent.data?.queryParam(FEED_ID_KEY)
            if (feedId.isNullOrEmpty()) {
                return unhandled(intent)
            }
            return chain.proceed(intent)
        }


        const val FEED_ID_KEY = "feed_id"

        /**
         * Builds baseUri with the /details path and a feed_id query parameter, which is exactly
         * what intercept checks for.
         */
        fun createIntent(
            feedId: String,
        ): Intent {
            val uri = baseUri().buildUpon().apply {
                path(DETAILS_PATH)
                appendQueryParameter(FEED_ID_KEY, feedId)
            }.build()
            val intent = uri.toIntent()
            return intent
        }
    }

    val binding: ActivityPodcastDetailsBinding by viewBinding()

    val viewModel: PodcastDetailsViewModel by viewModels()

    /**
     * Filled by onCreate and replaced by each non-null viewModel.feed emission; getFeed reads it.
     */
    private var feedDelegate: FeedMusic? = null

    // Set once the user touches the scroll view; playback then stops auto-scrolling the text.
    private var userTouched: Boolean = false

    /**
     * Loads from the intent only when nothing is cached yet, then caches the result so later calls
     * skip the repository lookup.
     */
    private fun getFeed(): FeedMusic {
        return feedDelegate ?: loadFeedFromIntent().also {
            feedDelegate = it
        }
    }

    private fun setFeed(feed: FeedMusic) {
        this.feedDelegate = feed
    }


    /**
     * Both non-null assertions throw if the id is missing or the repository has no match; onCreate
     * checks both first and returns early, so after a successful onCreate getFeed reads the cached
     * value instead.
     */
    private fun loadFeedFromIntent(): FeedMusic {
        val feedId = intent.data?.queryParam(FEED_ID_KEY)!!
        return MusicRepo.instance.findMusic(feedId)!!
    }

    /**
     * The flags are tested in this order and the first true one wins, so a feed that is both
     * pending and failed shows the pending title. A feed matching no flag leaves the panel as it
     * was.
     */
    private fun updateStatus() {
        val binding = binding
        val feed = getFeed()
        if (feed.isPending) {
            binding.iconStatus.load(R.drawable.ic_processing)
            binding.statusDescription.isVisible = false
            binding.statusButton.isVisible = false
            binding.statusTitle.setText(R.string.status_pending)
        } else if (feed.isRagingOrScripting) {
            binding.iconStatus.load(R.drawable.ic_processing)
            binding.statusDescription.isVisible = false
            binding.statusButton.isVisible = false
            binding.statusTitle.setText(R.string.status_scripting)
        } else if (feed.isTtsing) {
            binding.iconStatus.load(R.drawable.ic_processing)
            binding.statusDescription.isVisible = false
            binding.statusButton.isVisible = false
            binding.statusTitle.setText(R.string.status_tts)
        } else if (feed.isFailed) {
            // statusIcon is destructured as an icon and a title.
            val (icon, title) = feed.statusIcon
            binding.iconStatus.load(icon)
            binding.statusTitle.text = title
            binding.statusDescription.text = feed.logs
            // Hides the description when the logs are null or empty.
            binding.statusDescription.isVisible = !binding.statusDescription.text.isNullOrEmpty()
            binding.statusButton.isVisible = feed.isTerminalError
            binding.statusButton.setClickAction {
                onStatusButtonClicked(it)
            }
        } else if (feed.isCompleted) {
            showPlayer()
        }
    }

    private fun onStatusButtonClicked(view: View) {
        // Checked again because a later viewModel.feed emission may have replaced the feed since
        // the button was shown.
        if (!getFeed().isTerminalError) return
        viewModel.subscribeTag(getFeed().id)
    }

    /**
     * Used when no feed is found at start or the view model emits null; it replaces the player
     * with a fixed unavailable message.
     */
    private fun showErrorStatus() {
        val binding = binding
        binding.playerContainer.isVisible = false
        binding.statusContainer.isVisible = true
        binding.statusDescription.isVisible = false
        binding.statusButton.isVisible = false
        binding.statusTitle.setText(R.string.feed_unavailable)
        binding.iconStatus.load(R.drawable.ic_feed_missing)
    }

    /**
     * Builds one text for the whole transcript, with one DurationSpan per chapter.
     */
    private fun renderChapters() {
        val binding = binding
        val content = getFeed().content ?: emptyList()
        val result = SpannableStringBuilder()
        val lastIndex = content.lastIndex
        content.mapIndexed { pos, chapter ->
            val durationMillis = if (lastIndex == pos) {
                getFeed().duration
            } else {
                chapter.endTime
            }
            // android.util.Range throws IllegalArgumentException when the lower bound exceeds the
            // upper, so every chapter's beginTile must not be after its end value.
            val duration = Range(chapter.beginTile, durationMillis)
            DurationSpan(duration) to chapter
        }.forEachIndexed { index, (durationSpan, chapter) ->
            val start = result.length

            // The speaker prefix is appended after start is taken, so the span and later highlight
            // cover the name too.
            if (!chapter.userName.isNullOrEmpty()) {
                result.append("${chapter.userName}: ")
            }
            result.append(chapter.content)
            // The span ends before the blank-line separator appended next, so separators never
            // belong to a chapter.
            result.setSpan(durationSpan, start, result.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // No separator follows the last chapter.
            if (index != lastIndex) {
                result.append("\n\n")
            }
        }
        val clipboardText = SpannedString(result)
        binding.title.text = getFeed().title
        // highlightSpanAt edits spans on whatever this view holds and does nothing if it is not
        // Spannable.
        binding.contentView.text = clipboardText
        binding.contentView.setTextIsSelectable(true)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showPlayer() {
        val binding = binding

        binding.statusContainer.isVisible = false
        binding.scrollView.isVisible = true
        binding.playerContainer.isVisible = true

        binding.playerContainer.background = ShadowShapeDrawable(ShadowShapeBuilder().also {
            it.cornerRadius = dpToPx(20F)
            it.fillColor = ContextCompat.getColor(appContext(), R.color.player_background)
            it.strokeColor = ContextCompat.getColor(appContext(), R.color.player_stroke)
            it.strokeWidth = dpToPx(1F)
            it.shadowRadius = dpToPx(20F)
            it.shadowColor = ContextCompat.getColor(appContext(), R.color.player_shadow)
            it.shadowOffset = dpToPx(8F)
        })
        val isOwnedByCurrentUser = getFeed().isOwnedByCurrentUser()
        val duration = getFeed().duration

        val playPosition: Long
        val progress: Int
        val secondaryProgress: Int
        // Only a feed owned by the current user reads the live controller; otherwise the bar
        // starts at zero.
        if (isOwnedByCurrentUser) {
            val controller = PodcastController
            val position = controller.getPositionFlow().value
            playPosition = position.currentPosition
            // progress is a fraction scaled by the duration, e.g. 0.25 of 120000 gives 30000,
            // matching the seek bar max set to the duration below.
            progress = (position.progress * duration).toInt()
            secondaryProgress = (controller.getSpeedValue() * duration).toInt()
        } else {
            playPosition = 0
            secondaryProgress = 0
            progress = 0
        }
        binding.startTime.text = TimeUtils.formatDuration(playPosition)
        binding.endTime.text = TimeUtils.formatDuration(getFeed().duration)
        // The max uses the same unit as chapter times and positions, so seek bar values can be
        // passed straight to seekTo and highlightSpanAt.
        binding.seekBar.max = getFeed().duration.toInt()
        binding.seekBar.progress = progress
        binding.seekBar.secondaryProgress = secondaryProgress

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                //no op
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {  // no op
            }

            // Seeks only when the finger is lifted; dragging alone does not move playback.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seekTo(seekBar.progress)
            }
        })
        binding.playbackSpeedButton.isSelected = isOwnedByCurrentUser && !PodcastController.isNormalSpeed()
        binding.playbackSpeedButton.setClickAction {
            onPlaybackSpeedClicked(it)
        }
        binding.playButton.isSelected = isOwnedByCurrentUser && PodcastController.isReadyState()
        binding.playButton.setClickAction {
            onPlayClicked(it)
        }
        // Returns false so the scroll view still handles the touch; the flag is never reset, so
        // auto-scrolling stays off for the rest of this activity.
        binding.scrollView.setOnTouchListener { v, event ->
            userTouched = true
            false
        }
        // Remote or local feeds hide the chat group and switch the button chain to spread so the
        // remaining buttons share the row.
        if (getFeed().isRemote || getFeed().isLocal) {
            binding.groupChat.isVisible = false
            val layoutParams = binding.playbackSpeedButton.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD
            binding.playbackSpeedButton.layoutParams = layoutParams
        } else {
            binding.groupChat.isVisible = true
            val layoutParams = binding.playbackSpeedButton.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD_INSIDE
            binding.playbackSpeedButton.layoutParams = layoutParams
        }

        binding.chatButton.setClickAction {
            onChatClicked(it)
        }
        // Rendered before highlighting because highlightSpanAt looks up the spans in this text.
        renderChapters()
        if (isOwnedByCurrentUser) {
            if (PodcastController.isReadyState()) {
                // Restores the highlight for a feed that is already playing when the player opens.
                highlightSpanAt(PodcastController.getPositionFlow().value.currentPosition)
            }
        }
    }

    private fun onPlaybackSpeedClicked(view: View) {
        PlaybackSpeedDialogFragment()
            .show(supportFragmentManager, "playback_speed")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar colour is set before super.onCreate.
        setStatusBarColor(color = ContextCompat.getColor(appContext(), R.color.status_bar_background))
        super.onCreate(savedInstanceState)

        setContentView(R.layout.full_player)
        applyInsets(view = binding.root)
        // Resolved leniently here; on a miss only the back button is wired and the method returns
        // before observers are registered, so no later getFeed can reach the asserting intent
        // lookup.
        val feed = intent.data?.queryParam(FEED_ID_KEY)?.let { MusicRepo.instance.findMusic(it) }
        if (feed == null) {
            binding.backButton.setClickAction { onBackClicked(it) }
            showErrorStatus()
            return
        }
        // setFeed must run before initObserver and setupViews, which both call getFeed.
        setFeed(feed)
        initObserver()
        setupViews()
    }

    private fun setupViews() {
        // After the title is measured, lays out its text at the view width; if it wraps to more
        // than one line, the title is reset and the edge masks are shown.
        binding.title.doOnPreDraw {
            val layout = StaticLayout(
                binding.title.text,
                binding.title.paint,
                binding.title.width,
                Layout.Alignment.ALIGN_NORMAL,
                1.0F,
                0f,
                false
            )
            if (layout.lineCount > 1) {
                binding.title.reset()
                binding.groupTitleMask.isVisible = true
            }
        }
        // Completed, remote or local feeds open the player at once; others show the loading panel
        // until viewModel.feed emits and updateStatus decides.
        if (getFeed().isCompleted || getFeed().isRemote || getFeed().isLocal) {
            showPlayer()
        } else {
            showLoadingState()
        }


        binding.leftTitleMask.background = ShadowShapeDrawable(
            ShadowShapeBuilder().also {
                it.colors = listOf(ContextCompat.getColor(appContext(), R.color.title_mask), Color.TRANSPARENT)
            }
        )

        binding.rightTitleMask.background = ShadowShapeDrawable(
            ShadowShapeBuilder().also {
                it.colors = listOf(
                    Color.TRANSPARENT,
                    ContextCompat.getColor(appContext(), R.color.title_mask)
                )
            }
        )
        binding.backButton.setClickAction {
            onBackClicked(it)
        }
        // Starts the feed updates that the viewModel.feed observer in initObserver consumes.
        viewModel.watchFeed(getFeed())
    }

    /**
     * Hides the transcript and player while the feed is produced and passes the feed to the view
     * model.
     */
    private fun showLoadingState() {
        val binding = binding
        binding.title.text = getFeed().title
        binding.scrollView.isVisible = false
        binding.playerContainer.isVisible = false
        binding.statusContainer.isVisible = true
        binding.iconStatus.load(R.drawable.ic_processing)
        viewModel.setSelectedFeed(getFeed())
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun initObserver() {
        val binding = binding
        // Every controller update is dropped unless the current feed is owned by the current user.
        PodcastController.getEventsLiveData().observe(this) { state ->
            if (!getFeed().isOwnedByCurrentUser()) return@observe
            applyPlaybackState(state)
        }
        lifecycleScope.launch {
            // The third component is the position; updates are skipped while the controller is
            // loading.
            PodcastController.getPositionFlow().collectLatest { (_, _, current) ->
                if (!getFeed().isOwnedByCurrentUser()) return@collectLatest
                if (!PodcastController.isLoadingState()) {
                    binding.seekBar.progress = current.toInt()
                    binding.startTime.text = TimeUtils.formatDuration(current)
                    highlightSpanAt(current)
                }
            }
        }
        lifecycleScope.launch {
            // percent is a fraction scaled to the duration, e.g. 0.5 of 9000 gives a secondary
            // progress of 4500.
            PodcastController.getSpeedFlow().collectLatest { buffering ->
                val percent = buffering.percent
                if (!getFeed().isOwnedByCurrentUser()) return@collectLatest
                binding.seekBar.secondaryProgress = (percent * getFeed().duration).toInt()
            }
        }
        // The emitted fontScale is applied as the playback speed, and the speed button is marked
        // selected whenever it is not the default.
        viewModel.fontScaleData.observe(this) { fontScale ->
            binding.playbackSpeedButton.isSelected = !viewModel.isDefaultFontScale()
            if (getFeed().isOwnedByCurrentUser()) {
                PodcastController.setPlaybackSpeed(fontScale)
            }
        }
        // A null emission shows the unavailable state; otherwise the cached feed is replaced and
        // the status redrawn.
        viewModel.feed.observe(this) { feedOptional ->
            val feed = feedOptional ?: run {
                showErrorStatus()
                return@observe
            }
            setFeed(feed)
            updateStatus()
        }
    }

    private fun applyPlaybackState(state: PlaybackState) {
        val binding = binding
        when (state) {
            is PlaybackState.Preparing -> {
                // isInvisible keeps the play button's layout space while the loading view is
                // shown, so the row does not shift.
                binding.playButton.isInvisible = true
                binding.loadingView.isVisible = true
            }

            is PlaybackState.Playing -> {
                binding.loadingView.isVisible = false
                binding.playButton.isVisible = true
                binding.playButton.isSelected = true
            }

            is PlaybackState.Pause -> {
                binding.loadingView.isVisible = false
                binding.playButton.isVisible = true
                binding.playButton.isSelected = false
            }

            is PlaybackState.Stop -> {
                binding.loadingView.isVisible = false
                binding.playButton.isVisible = true
                binding.playButton.isSelected = false

            }

            is PlaybackState.End -> {
                binding.loadingView.isVisible = false
                binding.playButton.isVisible = true
                binding.playButton.isSelected = false
                // At the end the start label copies the end label, and the duration falls inside
                // the last chapter's range, which is highlighted.
                binding.startTime.text = binding.endTime.text
                highlightSpanAt(getFeed().duration)

            }

            else -> Unit
        }
    }

    /**
     * Removes the current SelectedSpan, then marks the first DurationSpan whose closed range
     * contains the position. A position outside every range returns after the removal, leaving
     * nothing highlighted.
     */
    private fun highlightSpanAt(currentPosition: Long, focusScroll: Boolean = false) {
        val spannableString = binding.contentView.text as? Spannable ?: return
        val clickableSpans = spannableString.getSpans(
            0, spannableString.length,
            SelectedSpan::class.java
        )

        clickableSpans.firstOrNull()?.let {
            spannableString.removeSpan(it)
        }
        val spans = spannableString.getSpans(0, spannableString.length, DurationSpan::class.java)
        val result = spans.firstOrNull { span ->
            span.duration.contains(currentPosition)
        } ?: return
        val pos = spannableString.getSpanStart(result)
        spannableString
            .setSpan(
                SelectedSpan(result.duration),
                spannableString.getSpanStart(result),
                spannableString.getSpanEnd(result),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        // The layout is null before the first layout pass; then the highlight is set but no scroll
        // happens.
        val url = binding.contentView.layout ?: return
        // Scrolls when the caller forces it, as a user seek does, or when the user has never
        // touched the scroll view.
        if (focusScroll || !userTouched) {
            // Scrolls to the top of the line that holds the chapter's first character.
            val line = url.getLineForOffset(pos)
            val next = url.getLineTop(line)
            binding.scrollView.smoothScrollTo(0, next)
        }
    }

    /**
     * Seeks the current playback to [position] and updates the time label and highlighted line.
     */
    private fun seekTo(position: Int) {
        val binding = binding
        // Feeds not owned by the current user ignore seeks entirely.
        if (!getFeed().isOwnedByCurrentUser()) {
            return
        }

        PodcastController.seekTo(position)
        val duration = position.toLong()
        binding.startTime.text = TimeUtils.formatDuration(duration)
        highlightSpanAt(duration, true)
    }

    /**
     * Being a ClickableSpan, the highlighted chapter seeks back to its own start when tapped.
     */
    inner class SelectedSpan(val duration: Range<Long>) : ClickableSpan() {
        override fun onClick(widget: View) {
            this@PodcastDetailsActivity.seekTo(duration.lower.toInt())
        }

        override fun updateDrawState(textPaint: TextPaint) {
            textPaint.color = ContextCompat.getColor(appContext(), R.color.selected_chapter_text)
            textPaint.isFakeBoldText = true
            textPaint.isUnderlineText = false
        }
    }

    // Marks the time range a chapter covers; the background stays transparent.
    inner class DurationSpan(val duration: Range<Long>) : BackgroundColorSpan(Color.TRANSPARENT)

    private fun onPlayClicked(view: View) {
        /**
         * Playback starts with the view model's fontScale as the speed.
         */
        getFeed().playItem(viewModel.fontScale)
    }

    private fun onChatClicked(view: View) {
        // Opens the chat route for this feed's id.
        startIntent(ChatDialogFragment.createIntent(getFeed().id))
    }


}
