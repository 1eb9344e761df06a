/*
 * Shows one podcast generation task in one of four states, chosen from a FeedMusic: an error
 * panel, a script-loading message, a step-by-step workflow timeline, or an editor for the finished
 * script. bindFeed picks the state. The editor path wires the title field, a RecyclerView of
 * script lines and the edit/compose buttons, and observes PodcastDetailsV2ViewModel so rows and
 * editability refresh after a save or fetch. Edit state lives in isEditing, isEditable and two
 * parallel lists, items and originalItems, whose rows share random ids so edits can be reverted. A
 * keyboard observer, a custom smooth scroller and a trailing spacer row work together to keep the
 * focused line visible above the soft keyboard.
 */
package com.talvaro.podcast.ui.details.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.text.InputFilter
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.binding.ContentEditBinding
import app.binding.WorkflowBinding
import app.clipboard.KeyboardUtils
import app.feed.FeedMusic
import app.feed.ScriptStep
import app.files.ImageLoader
import app.files.ContextMetricsKt.getDimensionPixelSize3 as getDimensionPixelSize
import app.koin.getApplication
import app.koin.getResources2
import app.playback.PlaybackUtilsKt.isReadType
import app.resources.DimensionKt.dpToPx
import app.resources.DimensionKt.dpToPxInt
import app.ui.widget.KeyboardHeightObserver
import app.ui.widget.ShadowShapeBuilder
import app.ui.widget.ShadowShapeDrawable
import app.ui.widget.SpaceNormalizingWatcher
import app.ui.widget.setClickAction
import app.upload.UploadMetaInfoKt.buildUploadStatusText
import com.talvaro.podcast.R
import com.talvaro.podcast.ui.details.PodcastDetailsV2ViewModel
import com.talvaro.viewbinding.inflateBinding
import com.talvaro.viewbinding.viewBinding
import java.util.UUID
import kotlin.math.max

/**
 * The context must be an AppCompatActivity: the view model lookup casts it, and the keyboard
 * observer casts it to Activity, so any other context fails with a ClassCastException on first
 * use.
 */
class PodcastStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val binding by inflateBinding(WorkflowBinding::inflate)
    /**
     * viewModels() on the host activity returns the activity-scoped instance, so saves and reloads
     * started here reach the same LiveData the activity sees.
     */
    private val viewModel: PodcastDetailsV2ViewModel by (context as AppCompatActivity).viewModels()
    private var listener: PodcastStatusListener? = null
    /**
     * isEditing drives the button icons and whether line fields accept input. isEditable drives
     * title and line styling and backgrounds. The observer and the edit button set both together.
     */
    private var isEditing = false
    private var isEditable = false
    /**
     * Snapshot of the rows as last loaded; the edit button's revert copies content back from here
     * by id.
     */
    private val originalItems = ArrayList<FeedMusic.Content>()
    /**
     * Working rows shown by ContentAdapter; their content is changed in place while the user
     * types, and the same list is passed to saveContent.
     */
    private val items = ArrayList<FeedMusic.Content>()
    private val adapter = ContentAdapter()
    /**
     * Adapter position of the line field that has focus, or NO_POSITION. The focus listener in
     * ContentHolder sets and clears it; bindContent uses it to restore focus after a full rebind.
     */
    private var scrollPosition = RecyclerView.NO_POSITION

    // Scrolls the focused item so that it sits right above the keyboard
    private val smoothScroller = object : LinearSmoothScroller(context) {
        // Ignores the snap preference. boxStart - viewStart alone would put the row's top at the
        // top of the list; adding availableHeight - focusedHeight moves it down so the row's
        // bottom lands availableHeight below the list top. Example: availableHeight 1276 and a row
        // 200 px tall leave the row's top 1076 px below the list top.
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // The row may not be laid out yet; its height then counts as 0, and the row's top, not
            // its bottom, is aligned at availableHeight.
            val focusedHeight = layoutManager?.findViewByPosition(scrollPosition)?.height ?: 0
            return boxStart - viewStart + availableHeight - focusedHeight
        }

        // Fixes the preference that is handed to calculateDtToFit, which then ignores it.
        override fun getVerticalSnapPreference(): Int = SNAP_TO_START
    }
    /**
     * Last height the keyboard listener reported while the keyboard counted as visible. The spacer
     * row takes this height, which adds room below the last line so it can scroll up past the
     * keyboard.
     */
    private var keyboardTop: Int = 0
    /**
     * Screen height minus the status bar, a 48 dp bottom bar and the reported keyboard height.
     * Example: 2400 px screen, 80 px status bar, 48 dp = 144 px at density 3, keyboard 900 px
     * gives 1276.
     */
    private var availableHeight: Int = 0
    private var isKeyboardVisible = false
    private val contentViewType = 0
    private val spaceViewType = 1
    /**
     * Fixed for the life of this view, so the spacer keeps one stable id across refreshes,
     * separate from the per-row ids.
     */
    private val spaceItemId = UUID.randomUUID().toString().hashCode().toLong()

    /**
     * Created on first use, by setupEdit's startObserving call or by onDetachedFromWindow.
     */
    private val keyboardObserver: KeyboardHeightObserver by lazy {
        // Remembers the previous visibility so the list scrolls only when the keyboard goes from
        // hidden to shown.
        var lastSoftInputShown = false
        KeyboardHeightObserver(context as Activity).apply {
            var screenHeight = 0
            // The screen height is read once, on the first callback, and cached for later ones.
            setKeyboardListener { height ->
                if (screenHeight == 0) {
                    screenHeight = if (context is ContextThemeWrapper) {
                        (context as ContextThemeWrapper).resources.displayMetrics.heightPixels
                    } else {
                        throw RuntimeException("getScreenHeight : the context should be ContextThemeWrapper")
                    }
                }
                val screenHeight = screenHeight
                // Anything up to a quarter of the screen counts as hidden. Example: on a 2400 px
                // screen the threshold is 600, so a report of 500 counts as hidden and 900 as
                // visible.
                isKeyboardVisible = height > screenHeight / 4
                if (isKeyboardVisible) {
                    keyboardTop = height
                    val statusH =
                        getDimensionPixelSize(context, context.resources.getIdentifier("status_bar_height", "dimen", "android"))
                    val bottomButtonH = dpToPxInt(48f)
                    val availableH = screenHeight - statusH - bottomButtonH
                    // Only updated while the keyboard is visible; when it hides, the last value
                    // stays.
                    availableHeight = availableH - height
                }
                // items.size is the spacer row's position; rebinding it resizes the spacer to
                // keyboardTop or 1 px to match the new visibility.
                adapter.notifyItemChanged(items.size)
                // Focus changes while the keyboard is already up scroll from the focus listener in
                // ContentHolder instead.
                if (!lastSoftInputShown && isKeyboardVisible) {
                    smoothScrollToFocused()
                }
                lastSoftInputShown = isKeyboardVisible
            }
        }
    }

    init {

        // Does nothing until setListener has been called.
        binding.finishButton.setClickAction { listener?.onFinish() }
    }

    /**
     * Does nothing when no lifecycle owner is found in the view tree. removeObservers clears every
     * observer this owner has on each LiveData, so repeated calls from setupEdit leave one
     * observer per LiveData.
     */
    fun observeViewModel() {
        val owner = findViewTreeLifecycleOwner()
        if (owner != null) {
            viewModel.personal.removeObservers(owner)
            viewModel.personal.observe(owner) { detail ->
                isEditable = detail == null
                isEditing = isEditable
                binding.editTitle.typeface = if (isEditable) Typeface.DEFAULT else Typeface.DEFAULT_BOLD
                binding.editTitle.isEnabled = isEditable
                if (!isEditable) {
                    val title = binding.editTitle.text?.toString() ?: ""
                    // Ellipsized to the field width less 20 dp, measured with the field's own
                    // paint, so a long read-only title ends in an ellipsis.
                    val maxWidth = binding.editTitle.width - dpToPx(20f)
                    val ellipsizedText = TextUtils.ellipsize(title, binding.editTitle.paint, maxWidth.toFloat(), TextUtils.TruncateAt.END)
                    binding.editTitle.setText(ellipsizedText)
                }
                if (detail != null) {
                    // Rows are rebuilt only when the detail carries content; null content keeps
                    // the current rows.
                    detail.content?.let { contents ->
                        originalItems.clear()
                        this@PodcastStatusView.items.clear()
                        contents.forEach {
                            // Each row and its original copy get the same random id. Reverting
                            // matches rows by id, and the adapter uses it as a stable id.
                            val uuid = UUID.randomUUID().toString().hashCode().toLong()
                            this@PodcastStatusView.items.add(it.withId(uuid))
                            originalItems.add(it.withId(uuid))
                        }
                    }
                }
                // Rebinds all rows for the new styling, then re-enables the buttons and hides the
                // spinner that a compose click turned on.
                adapter.notifyDataSetChanged()
                setEditEnabled(true)
                updateEditButtons()
            }
            viewModel.loaded.removeObservers(owner)
            // Only the signal matters here; the value is ignored.
            viewModel.loaded.observe(owner) {
                setEditEnabled(true)
            }
        }
    }

    /**
     * Called with false while a save or fetch is running, so both buttons are locked and the
     * spinner shows until an observer re-enables them.
     */
    fun setEditEnabled(enable: Boolean) {
        binding.editButton.isEnabled = enable
        binding.composeButton.isEnabled = enable
        binding.editLoading.visibility = if (enable) View.GONE else View.VISIBLE
    }

    /**
     * Does nothing when no line has focus or the list has no LinearLayoutManager. The scroller's
     * calculateDtToFit then decides where the row lands.
     */
    fun smoothScrollToFocused() {
        if (scrollPosition == RecyclerView.NO_POSITION) return
        val linearLayoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager ?: return
        smoothScroller.targetPosition = scrollPosition
        linearLayoutManager.startSmoothScroll(smoothScroller)
    }

    /**
     * Shows a fixed title and icon, with no description and no retry button.
     */
    fun showGenericError() {
        binding.loadingContainer.visibility = View.GONE
        binding.errorContainer.visibility = View.VISIBLE
        binding.errorDescription.visibility = View.GONE
        binding.retryButton.visibility = View.GONE
        binding.errorTitle.setText(R.string.M4)
        ImageLoader.load(binding.iconError, R.drawable.m2)
    }

    /**
     * Used for the title and for every line field. When not editable the background is cleared;
     * otherwise one drawable is used once the length reaches maxLength, the cap set by the length
     * filter, and another below it. Example: with maxLength 44, 43 characters gives B5 and 44
     * gives C5.
     */
    fun applyTitleBackground(editText: EditText, maxLength: Int) {
        if (!isEditable) {
            editText.setBackgroundColor(Color.TRANSPARENT)
            return
        }
        val backgroundRes = if (editText.length() >= maxLength) R.drawable.C5 else R.drawable.B5
        editText.setBackgroundResource(backgroundRes)
    }

    /**
     * Icons and labels come in pairs for the two modes. The full rebind pushes isEditing into each
     * line field's enabled state and isEditable into its styling.
     */
    fun updateEditButtons() {
        val editIcon = if (isEditing) R.drawable.z3 else R.drawable.y3
        val editText = if (isEditing) R.string.i4 else R.string.h4
        val composeIcon = if (isEditing) R.drawable.A3 else R.drawable.f4
        val composeText = if (isEditing) R.string.j4 else R.string.g4
        binding.editIcon.setImageResource(editIcon)
        binding.editText.setText(editText)
        binding.composeIcon.setImageResource(composeIcon)
        binding.composeText.setText(composeText)
        adapter.notifyDataSetChanged()
    }

    /**
     * The checks run in order, so a feed that is failed and also script-completed shows the error
     * panel, and a completed script wins over a partly completed one.
     */
    fun bindFeed(feed: FeedMusic) {
        if (feed.isFailed) {
            setupError(feed)
        } else if (feed.isScriptCompleted) {
            setupEdit(feed)
        } else if (feed.hasCompletedScriptStep) {
            setupScriptLoading(feed)
        } else {
            setupWorkflow(feed)
        }
    }

    override fun onDetachedFromWindow() {
        keyboardObserver.stopObserving()
        super.onDetachedFromWindow()
    }

    fun setListener(listener: PodcastStatusListener) {
        this.listener = listener
    }

    /**
     * Sets only the bottom padding; the other three sides become 0.
     */
    fun setNavigationBarPadding(paddingInPx: Int) {
        binding.root.setPadding(0, 0, 0, paddingInPx)
    }

    /**
     * The list's touch listener only hides the keyboard and returns false so the list still
     * handles the event; the accessibility lint check for it is suppressed.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupEdit(feed: FeedMusic) {
        binding.statusContainer.visibility = View.GONE
        binding.scriptLoadingContainer.visibility = View.GONE
        binding.editContainer.visibility = View.VISIBLE

        // Each call re-registers the observers and starts the keyboard observer tied to the
        // owner's lifecycle; with no owner in the view tree, keyboard tracking is skipped.
        observeViewModel()
        findViewTreeLifecycleOwner()?.let {
            keyboardObserver.startObserving(binding.recyclerView, it.lifecycle)
        }

        binding.bottomButtonContainer.background = ShadowShapeDrawable(ShadowShapeBuilder().apply {
            setCornerRadius(0f)
            setFillColor(ContextCompat.getColor(getApplication(), R.color.k))
            setStrokeWidth(2f)
            setOffset(dpToPx(20f))
            setStrokeColor(ContextCompat.getColor(getApplication(), R.color.z1))
        })

        // Last committed title. It starts as feed.title, revert resets it to feed.title, and a
        // save replaces it with the typed text. The compose click compares against it to decide
        // whether the title changed.
        var titleText = feed.title
        // The cap is at least 44 but never below the current title's length, so an existing title
        // is not cut: a 50-character title gives 50, a 10-character one gives 44.
        val maxLength = max(feed.title?.length ?: 0, 44)
        binding.editTitle.filters = arrayOf(InputFilter.LengthFilter(maxLength))

        // Recomputes the background as the typed length changes.
        binding.editTitle.addTextChangedListener(SpaceNormalizingWatcher(binding.editTitle) {
            applyTitleBackground(binding.editTitle, maxLength)
        })
        applyTitleBackground(binding.editTitle, maxLength)

        // Posted to the UI thread so it runs in a later pass, when editTitle has usually been laid
        // out and its width is known. Only the read-only title is ellipsized.
        binding.errorTitle.post {
            val title = feed.title ?: ""
            val maxWidth = binding.editTitle.width - dpToPx(20f)
            val ellipsizedText = TextUtils.ellipsize(title, binding.editTitle.paint, maxWidth.toFloat(), TextUtils.TruncateAt.END)
            binding.editTitle.setText(if (isEditable) title else ellipsizedText)
        }

        // Each setup rebuilds both lists with new ids, one shared id per row and its original
        // copy.
        items.clear()
        originalItems.clear()
        feed.content?.let { content ->
            content.forEach {
                val uuid = UUID.randomUUID().toString().hashCode().toLong()
                items.add(it.withId(uuid))
                originalItems.add(it.withId(uuid))
            }
        }

        // A tap on the list while the title has focus hides the keyboard; returning false lets
        // scrolling and taps on rows proceed.
        binding.recyclerView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN && binding.editTitle.hasFocus()) {
                KeyboardUtils.instance.hideKeyboard(binding.editTitle)
            }
            false
        }

        // With no item animator, spacer resizes and full refreshes apply at once, with no change
        // animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.root.context)
        binding.recyclerView.adapter = adapter

        // In edit mode this button reverts: each row's content is copied back from originalItems
        // by id and the title resets to feed.title, while edit mode stays on. Outside edit mode it
        // switches editing on.
        binding.editButton.setClickAction {
            if (isEditing) {
                items.forEach { item ->
                    item.content = originalItems.find { it.id == item.id }?.content
                }
                titleText = feed.title
                binding.editTitle.setText(titleText)
                adapter.notifyDataSetChanged()
            } else {
                isEditing = true
                isEditable = true
                // Same cap as in setupEdit: the longer of 44 and the feed title.
                val maxLength = max(feed.title?.length ?: 0, 44)
                applyTitleBackground(binding.editTitle, maxLength)
                binding.editTitle.isEnabled = true
                binding.editTitle.setText(titleText)
                binding.editTitle.typeface = Typeface.DEFAULT
                updateEditButtons()
            }
        }

        // Locks the buttons first; the view model's personal or loaded update unlocks them. In
        // edit mode it saves; otherwise it asks for a fresh fetch.
        binding.composeButton.setClickAction {
            setEditEnabled(false)
            if (isEditing) {
                updateEditButtons()
                val originalTitle = titleText
                val newTitle = binding.editTitle.text?.toString() ?: ""
                titleText = newTitle

                // The title is sent only when it changed. Example: titleText "A" and field "A"
                // sends null; field "B" sends "B" and titleText becomes "B".
                val title = if (newTitle != originalTitle) {
                    titleText
                } else null
                // items already holds the typed text, because the focused row's watcher writes
                // each change into its content.
                viewModel.saveContent(feed.taskId, title, items)
            } else {
                viewModel.fetchPodcast(feed.taskId, false)
            }
        }
    }

    private fun setupError(feed: FeedMusic) {
        binding.loadingContainer.visibility = View.GONE
        binding.editContainer.visibility = View.GONE
        binding.scriptLoadingContainer.visibility = View.GONE
        binding.statusContainer.visibility = View.VISIBLE
        binding.errorContainer.visibility = View.VISIBLE

        // Error feeds show their own icon, text and logs. Other failed feeds show a fixed icon and
        // the upload status text built from uploadMetaInfo.
        if (feed.isError) {
            val (icon, text) = feed.statusIcon
            ImageLoader.load(binding.iconError, icon)
            binding.errorTitle.text = text
            binding.errorDescription.text = feed.logs
            // The description line is hidden when the logs are null or empty.
            binding.errorDescription.visibility =
                if (binding.errorDescription.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Retry shows only for terminal errors, and the click handler checks again before
            // calling onRetry with the task id.
            binding.retryButton.visibility = if (feed.isTerminalError) View.VISIBLE else View.GONE
            binding.retryButton.setClickAction {
                if (feed.isTerminalError) {
                    listener?.onRetry(feed.taskId)
                }
            }
        } else {
            ImageLoader.load(binding.iconError, R.drawable.k0)
            binding.retryButton.visibility = View.GONE
            binding.errorTitle.text = buildUploadStatusText(feed.uploadMetaInfo)
            binding.errorDescription.visibility = View.GONE
        }
    }

    private fun setupScriptLoading(feed: FeedMusic) {
        binding.statusContainer.visibility = View.GONE
        binding.editContainer.visibility = View.GONE
        binding.scriptLoadingContainer.visibility = View.VISIBLE

        binding.scriptTitle.text = feed.title

        // groupBy keeps first-appearance order, so this takes the earliest group that contains a
        // "script_completed" step, or none.
        var group = feed.statusItems.groupBy { it.groupId }.values.firstOrNull { items ->
            items.any { it.status == "script_completed" }
        } ?: emptyList()
        var pendingStep: ScriptStep? = null
        group.forEachIndexed { index, step ->
            val previousStatus = group.getOrNull(index - 1)?.isDone == true
            // && binds tighter than ||: a step is pending if it is first and not done, or it
            // follows a done step and is not done. return@forEachIndexed only skips to the next
            // step, so the last match wins. Example: not done, done, not done picks index 2.
            val isPending = (index == 0) && !step.isDone || previousStatus && !step.isDone
            if (isPending) {
                pendingStep = step
                return@forEachIndexed
            }
        }
        // With no group or no pending step, the message is cleared to null.
        binding.scriptStatusMsg.text = pendingStep?.text
    }

    private fun setupWorkflow(feed: FeedMusic) {
        binding.scriptLoadingContainer.visibility = View.GONE
        binding.editContainer.visibility = View.GONE
        binding.errorContainer.visibility = View.GONE
        binding.statusContainer.visibility = View.VISIBLE
        binding.loadingContainer.visibility = View.VISIBLE

        // Read-type feeds get a fixed animation and texts. Others get a title that can carry the
        // estimated duration and a different animation.
        val (lottieRes, titleText, descriptionText) = if (isReadType(feed)) {
            Triple(
                R.raw.e,
                getResources2().getString(R.string.L),
                getResources2().getString(R.string.K)
            )
        } else {
            val estimateDurationValue = feed.estimateDuration ?: ""
            // A null or empty estimate gives the plain title without a duration.
            val titleText = if (estimateDurationValue.isEmpty()) {
                getResources2().getString(R.string.K4)
            } else {
                SpannableStringBuilder().apply {
                    append(getResources2().getString(R.string.L4))
                    append(" ")
                    val highlightColor = ContextCompat.getColor(getApplication(), R.color.X)
                    val colorSpan = ForegroundColorSpan(highlightColor)
                    // The span covers only the duration. Example: a 10-character prefix plus the
                    // space puts the duration at offsets 11 onward; a 5-character duration spans
                    // 11 to 16.
                    val start = length
                    append(estimateDurationValue)
                    val end = length
                    setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }.let { SpannedString(it) }
            }
            Triple(
                R.raw.d,
                titleText,
                getResources2().getString(R.string.I)
            )
        }
        binding.lottieView.setAnimation(lottieRes)
        binding.statusTitle.text = titleText
        binding.description.text = descriptionText

        // The timeline is rebuilt from scratch on every bind.
        binding.workflowContainer.removeAllViews()
        if (!isReadType(feed)) {
            // Uses the first group that still has a step not done. If every group is done, or
            // there are no steps, the timeline stays empty.
            val statusItems =
                feed.statusItems.groupBy { it.groupId }.values.find { items -> items.any { !it.isDone } }
                    ?: emptyList()
            if (statusItems.isEmpty()) return
            // pointIds become the ids of the step text views and lineIds the ids of the node
            // images. Each step adds a text, a node and, except for the last, a connector line.
            val pointIds = statusItems.map { View.generateViewId() }
            val lineIds = statusItems.map { View.generateViewId() }
            val firstPointId = pointIds.first()
            val firstLineId = lineIds.first()
            statusItems.forEachIndexed { index, item ->
                // title
                val pointViewId = pointIds[index]
                val prePointViewId = pointIds.getOrNull(index - 1)
                val nextPointViewId = pointIds.getOrNull(index + 1)
                val nextLineViewId = lineIds.getOrNull(index + 1)
                val prevItemDone = statusItems.getOrNull(index - 1)?.isDone == true
                val nextItemDone = statusItems.getOrNull(index + 1)?.isDone == true
                // Example with done, done, not done, not done: index 0 is active as the first,
                // index 1 because index 0 is done and index 2 is not, index 2 for the same reason,
                // and index 3 is inactive because index 2 is not done.
                val isActive = index == 0 || (prevItemDone && !nextItemDone)
                // Each text is tied to the previous and next texts, which forms a vertical chain.
                // Width 0 with constrainedWidth and bias 0 keeps it left-aligned and wrapping
                // inside the parent after the left margin.
                val textParams = ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                    leftMargin = CONTENT_LEFT_MARGIN
                    topMargin = if (index == 0) 0 else TOP_SPACING
                    if (prePointViewId == null) {
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    } else {
                        topToBottom = prePointViewId
                    }

                    if (nextPointViewId == null) {
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    } else {
                        bottomToTop = nextPointViewId
                    }
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    constrainedWidth = true
                    horizontalBias = 0f
                }
                val textView = TextView(binding.root.context).apply {
                    id = pointIds[index]
                    layoutParams = textParams
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    typeface = Typeface.DEFAULT_BOLD
                    setTextColor(ContextCompat.getColorStateList(getApplication(), R.color.v0))
                    text = item.text
                    // Only an active row that is not done gets the gradient, spread over the
                    // measured text width; CLAMP keeps the end color beyond that width.
                    if (!item.isDone && isActive) {
                        val textSpan = item.text ?: ""
                        val textWidth = this.paint.measureText(textSpan)
                        val startColor = ContextCompat.getColor(getApplication(), R.color.f0)
                        val endColor = ContextCompat.getColor(getApplication(), R.color.F0)
                        val shader =
                            LinearGradient(
                                0f,
                                0f,
                                textWidth,
                                0f,
                                startColor,
                                endColor,
                                Shader.TileMode.CLAMP
                            )
                        this.paint.shader = shader
                    }
                }

                // point
                val ponitSize = (if (item.isDone || isActive) LARGE_NODE_SIZE else SMALL_NODE_SIZE)
                // Done or active rows get the 16 dp node and the rest get the 4 dp dot.
                val ivParams = ConstraintLayout.LayoutParams(
                    ponitSize,
                    ponitSize
                ).apply {
                    // Each node is centred vertically on its own text. The first node sits at the
                    // parent's start, and later ones are centred on the first node, so all nodes
                    // share one column.
                    topToTop = pointViewId
                    bottomToBottom = pointViewId
                    startToStart = if (index == 0) ConstraintLayout.LayoutParams.PARENT_ID else firstLineId
                    endToEnd = if (index == 0) ConstraintLayout.LayoutParams.UNSET else firstLineId
                }
                val imageView =
                    ImageView(binding.root.context).apply {
                        id = lineIds[index]
                        layoutParams = ivParams
                        scaleType = ImageView.ScaleType.FIT_XY
                        // Done steps show an image; others show one of two backgrounds depending
                        // on whether the step is active.
                        if (item.isDone) {
                            setImageResource(R.drawable.n2)
                        } else {
                            if (isActive) {
                                setBackgroundResource(R.drawable.U5)
                            } else {
                                setBackgroundResource(R.drawable.V5)
                            }
                        }
                    }

                // line
                nextLineViewId?.let {
                    // A 2 dp connector runs from this node's bottom to the next node's top with 4
                    // dp gaps, centred on the first node's column.
                    val lineParams = ConstraintLayout.LayoutParams(
                        LINE_WIDTH,
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                    ).apply {
                        topToBottom = lineIds[index]
                        bottomToTop = it
                        startToStart = firstLineId
                        endToEnd = firstLineId
                        bottomMargin = LINE_VERTICAL_MARGIN
                        topMargin = LINE_VERTICAL_MARGIN
                    }
                    val lineView = View(binding.root.context).apply {
                        layoutParams = lineParams
                        setBackgroundColor(
                            ContextCompat.getColor(
                                getApplication(),
                                R.color.T0
                            )
                        )
                    }
                    binding.workflowContainer.addView(lineView)
                }

                binding.workflowContainer.addView(textView)
                binding.workflowContainer.addView(imageView)
            }
            // Head of the vertical chain
            binding.workflowContainer.findViewById<View>(firstPointId)?.let {
                // The first text is the head of the vertical chain, so its packed style keeps all
                // rows together at their margins.
                val params = it.layoutParams as ConstraintLayout.LayoutParams
                params.apply {
                    verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
                }
                it.layoutParams = params
            }
        }
    }

    /**
     * Stable ids let RecyclerView keep holders matched to rows across notifyDataSetChanged. The
     * extra last row is the spacer.
     */
    inner class ContentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        init {
            setHasStableIds(true)
        }

        override fun getItemCount(): Int {
            // One row per script line plus the spacer row.
            return items.size + 1
        }

        override fun getItemId(position: Int): Long {
            return if (getItemViewType(position) != contentViewType) {
                spaceItemId
            } else {
                // Content rows use their random id; a position with no row falls back to 0.
                items.getOrNull(position)?.id ?: 0L
            }
        }

        override fun getItemViewType(position: Int): Int {
            // Only the position right after the last line is the spacer.
            return if (position == items.size) spaceViewType else contentViewType
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ContentHolder) {
                items.getOrNull(position)?.let { holder.bindContent(it) }
            } else if (holder is SpaceHolder) {
                holder.updateSpaceHeight()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == contentViewType) {
                ContentHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.Q0, parent, false)
                )
            } else {
                SpaceHolder(
                    View(parent.context).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    }
                )
            }
        }

        /**
         * A holder can be reattached without a rebind, so its field's enabled state is set again
         * from isEditing here.
         */
        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            super.onViewAttachedToWindow(holder)
            if (holder is ContentHolder) {
                holder.setContentEnabled(false)
                holder.setContentEnabled(isEditing)
            }
        }

        /**
         * Clearing focus runs the focus listener, which drops scrollPosition for this row and
         * detaches its text watcher before the row leaves the screen.
         */
        override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
            if (holder is ContentHolder) {
                holder.clearContentFocus()
            }
            super.onViewDetachedFromWindow(holder)
        }

        /**
         * A change marked with PAYLOAD_UPDATE_CONTENT leaves the row untouched, so a line being
         * typed is not reset by setText. Other payloads and the spacer fall through to a full
         * bind.
         */
        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            if (holder is SpaceHolder) {
                super.onBindViewHolder(holder, position, payloads)
                return
            }
            val firstPayload = payloads.firstOrNull()
            when (firstPayload) {
                PAYLOAD_UPDATE_CONTENT -> {}
                else -> super.onBindViewHolder(holder, position, payloads)
            }
        }
    }

    inner class ContentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Bound to this holder's row view.
         */
        private val binding: ContentEditBinding by viewBinding(ContentEditBinding::bind)
        private var contentWatcher: SpaceNormalizingWatcher? = null

        /**
         * Rebinding takes the colors and typeface from isEditable, the field's enabled state from
         * isEditing, and restores focus from scrollPosition.
         */
        fun bindContent(content: FeedMusic.Content) {
            val textColor: Int
            val textType: Typeface
            if (isEditable) {
                textColor = ContextCompat.getColor(getApplication(), R.color.i)
                textType = Typeface.DEFAULT_BOLD
            } else {
                textColor = ContextCompat.getColor(getApplication(), R.color.O0)
                textType = Typeface.DEFAULT
            }

            // After a full rebind this puts focus back on the row that had it and clears focus
            // from the rest.
            if (scrollPosition == bindingAdapterPosition) {
                binding.contentEdit.requestFocus()
            } else {
                binding.contentEdit.clearFocus()
            }

            binding.user.setTextColor(textColor)
            binding.user.typeface = textType
            binding.user.text = content.userName

            // Same rule as the title: at least 240, or the current line's length if that is
            // longer.
            val maxLength = max(content.content?.length ?: 0, 240)
            binding.contentEdit.filters = arrayOf(InputFilter.LengthFilter(maxLength))
            binding.contentEdit.isEnabled = isEditing
            // The old watcher still points at the previous row's content; removing it before
            // setText keeps the new text from being written into that row.
            contentWatcher?.let { binding.contentEdit.removeTextChangedListener(it) }
            contentWatcher = null
            binding.contentEdit.setText(content.content)
            applyTitleBackground(binding.contentEdit, maxLength)

            val watcher =
                SpaceNormalizingWatcher(binding.contentEdit) {
                    content.content = it
                    applyTitleBackground(binding.contentEdit, maxLength)
                }
            // The watcher is attached only while the field has focus, so only typing in the
            // focused field changes content.
            binding.contentEdit.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    scrollPosition = bindingAdapterPosition
                    binding.contentEdit.addTextChangedListener(watcher)
                    if (isKeyboardVisible) {
                        smoothScrollToFocused()
                    }
                } else {
                    // scrollPosition is cleared only if it still points at this row, so a value
                    // already set for another row is kept.
                    if (scrollPosition == bindingAdapterPosition) {
                        scrollPosition = RecyclerView.NO_POSITION
                    }
                    binding.contentEdit.removeTextChangedListener(watcher)
                }
            }
            contentWatcher = watcher
            // The requestFocus above ran before this listener was set, so a field that already has
            // focus gets its watcher attached here.
            if (binding.contentEdit.hasFocus()) {
                binding.contentEdit.addTextChangedListener(watcher)
            }
        }

        fun clearContentFocus() {
            binding.contentEdit.clearFocus()
        }

        fun setContentEnabled(enabled: Boolean) {
            binding.contentEdit.isEnabled = enabled
        }
    }

    /**
     * Spacer row at the end of the list: keyboardTop tall while the keyboard is visible, 1 px
     * otherwise.
     */
    inner class SpaceHolder(val spaceView: View) : RecyclerView.ViewHolder(spaceView) {
        fun updateSpaceHeight() {
            val layoutParams = spaceView.layoutParams
            layoutParams.height = if (isKeyboardVisible) keyboardTop else 1
            spaceView.layoutParams = layoutParams
        }
    }

    /**
     * Sizes for the timeline, converted from dp once when the class is loaded.
     */
    companion object {
        const val PAYLOAD_UPDATE_CONTENT = "payloads_update_content"

        private val LARGE_NODE_SIZE = dpToPxInt(16f)
        private val SMALL_NODE_SIZE = dpToPxInt(4f)
        private val CONTENT_LEFT_MARGIN = dpToPxInt(28f)
        private val TOP_SPACING = dpToPxInt(26f)
        private val LINE_WIDTH = dpToPxInt(2f)
        private val LINE_VERTICAL_MARGIN = dpToPxInt(4f)
    }

    /**
     * onFinish comes from the finish button; onRetry gets the feed's taskId from the retry button
     * on terminal errors.
     */
    interface PodcastStatusListener {
        fun onFinish()
        fun onRetry(id: String)
    }
}
