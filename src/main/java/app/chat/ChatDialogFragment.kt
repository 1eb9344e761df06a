/*
 * Shows a full-screen chat about one feed item. The item is found by the feed id carried in the
 * router intent. Chat history and suggestions are loaded through ChatViewModel, and LiveData
 * observers push their results into a chat list with reversed layout and a horizontal row of
 * suggestion chips. Typed text, tapped chips and retries all go to viewModel.sendChat, and the
 * chatState observer then adds the visible messages. The required order is onCreateView inflating
 * the layout, then onViewCreated registering observers before initViews starts loading and
 * keyboard observation, and finally onDestroyView stopping that observation.
 */
package app.chat

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.FeedMusic
import app.chat.EditTextKt.watchLength
import app.files.UriParams
import app.files.applyWindowInsets
import app.files.load
import app.files.ViewExtKt.relativeRect
import app.files.scrollToBottom
import app.koin.getApplication
import app.repo.MusicRepo
import app.resources.dpToPx
import app.resources.dpToPxInt
import app.router.action.ActionResults
import app.router.action.ActionResults.baseUri
import app.router.core.RouterExtensionsKt.getRouterIntent
import app.ui.widget.KeyboardHeightObserver
import app.ui.widget.ShadowShapeBuilder
import app.ui.widget.ShadowShapeDrawable
import app.ui.widget.setClickAction
import com.talvaro.podcast.R
import com.talvaro.podcast.databinding.DialogFragmentChatBinding
import com.talvaro.podcast.net.PayloadState
import com.talvaro.viewbinding.ViewBindingProperty
import ui.fragment.FullScreenDialogFragment

class ChatDialogFragment : FullScreenDialogFragment() {

    companion object {
        const val PATH = "/chat"
        const val FEED_ID_KEY = "feed_id"
        /**
         * Builds baseUri plus path "/chat" with the id as the feed_id query parameter, so feedId
         * "42" gives a URI ending "/chat?feed_id=42". loadFeedFromIntent reads that same key back.
         */
        fun createIntent(feedId: String): Intent {
            val builder = baseUri().buildUpon().path(PATH)
            builder.appendQueryParameter(FEED_ID_KEY, feedId)
            val uri = builder.build()
            return ActionResults.intentFor(uri)
        }
    }

    /**
     * Holds a bare TextView that is built and styled entirely in code by onCreateViewHolder.
     */
    inner class RecommendViewHolder(val textView: TextView) :
        RecyclerView.ViewHolder(textView)

    /**
     * Reads the outer recommendList directly, so its item count and texts change only when
     * onSuggestionsLoaded refills that list and notifies.
     */
    inner class RecommendAdapter : RecyclerView.Adapter<RecommendViewHolder>() {
        val cornerRadius = 4f.dpToPx()
        val verticalPadding = 8f.dpToPxInt()
        val horizontalPadding = 12f.dpToPxInt()
        val maxItemWidth = 240f.dpToPxInt()

        /**
         * Chip taps are ignored while viewModel.isRetryable is true. Otherwise the chip text is
         * sent with fromInput false, which leaves whatever the user typed in the input field.
         */
        private fun onItemClicked(holder: RecommendViewHolder, view: View) {
            if (viewModel.isRetryable) {
                return
            }
            val text = holder.textView.text
            sendText(text?.toString(), false)
        }

        override fun onBindViewHolder(holder: RecommendViewHolder, position: Int) {
            // getOrNull gives the view null text instead of throwing if the position is past the
            // list's end.
            holder.textView.text = recommendList.getOrNull(position)
            // The click action is set again on every bind and reads the holder's current text at
            // click time, so recycled views send their newly bound text.
            holder.textView.setClickAction {
                onItemClicked(holder, holder.textView)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendViewHolder {
            val context = parent.context
            val textView = TextView(context)
            textView.background = ShadowShapeDrawable(ShadowShapeBuilder().apply {
                fillColor = ContextCompat.getColor(getApplication(), R.color.I)
                setCornerRadius(cornerRadius)
            })
            textView.gravity = Gravity.CENTER_VERTICAL
            textView.foreground = ContextCompat.getDrawable(getApplication(), R.drawable.P4)
            // With MATCH_PARENT height, chips take the row's height, while width wraps up to
            // maxItemWidth. Longer texts are cut to three lines ending in an ellipsis.
            textView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            textView.setPadding(
                horizontalPadding,
                verticalPadding,
                horizontalPadding,
                verticalPadding
            )
            textView.maxWidth = maxItemWidth
            textView.maxLines = 3
            textView.ellipsize = TextUtils.TruncateAt.END
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            textView.setTextColor(Color.WHITE)
            return RecommendViewHolder(textView)
        }

        override fun getItemCount(): Int {
            return recommendList.size
        }
    }

    /**
     * Null when there is no view yet or binding throws. Every user checks for null and returns
     * early.
     */
    private val binding: DialogFragmentChatBinding? by ViewBindingProperty {
        try {
            view?.let { DialogFragmentChatBinding.bind(it) }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Set true on ACTION_DOWN over the chat list. Cleared after sending from the input, or when
     * the position-0 item scrolls more than 80% into view.
     */
    private var isUserTouching = false

    private val viewModel: ChatViewModel by viewModels()

    /**
     * Lazy, so it is built on first access in initViews. It is null if the fragment has no
     * activity at that moment.
     */
    private val keyboardHelper: KeyboardHeightObserver? by lazy {
        createKeyboardHelper()
    }

    private val chatAdapter = ChatAdapter().apply {
        listener = object : ChatAdapter.MessageListener {
            // rectF arrives in the tapped view's coordinates and is shifted into the container's
            // coordinates. For example, a rect of (10,5)-(110,45) in a view at (20,300) becomes a
            // 100x40 placeholder with margins left 30, top 305, and the interpretation view is
            // shown over that area.
            override fun onContentClick(view: View, rectF: RectF, content: String) {
                val binding = binding ?: return
                val rect = relativeRect(view, binding.container)
                rectF.offset(rect.left.toFloat(), rect.top.toFloat())
                binding.interpretationPlaceholder.apply {
                    val lp = (layoutParams as ViewGroup.MarginLayoutParams)
                    lp.width = rectF.width().toInt()
                    lp.height = rectF.height().toInt()
                    lp.leftMargin = rectF.left.toInt()
                    lp.topMargin = rectF.top.toInt()
                    layoutParams = lp
                }
                binding.interpretationView.showAt(rectF, content)
            }

            override fun onTypingFinished() {
                binding?.interpretationView?.hide()
            }

            // A retry resends the last query through sendDraft instead of taking new text.
            override fun onRetryClick() {
                sendDraft()
            }
        }
    }

    private val recommendAdapter = RecommendAdapter()
    private val recommendList = ArrayList<String>()

    /**
     * Null when the intent, its data, the feed_id parameter or the repo entry is missing. sendText
     * and sendDraft then do nothing.
     */
    private val feedInfo: FeedMusic? by lazy {
        loadFeedFromIntent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowInsets(target = binding?.root)
        // Observers are registered before initViews calls loadHistory, so the first results are
        // not missed.
        observeViewModel()
        initViews()
    }

    private fun loadFeedFromIntent(): FeedMusic? {
        val intent = getRouterIntent(this) ?: return null
        val data = intent.data ?: return null
        val feedId = UriParams.getParam(data, FEED_ID_KEY) ?: return null
        return MusicRepo.instance.findMusic(feedId)
    }

    private fun observeViewModel() {
        // Without a binding no observers are attached. All observers are tied to
        // viewLifecycleOwner, so they stop with the view.
        val binding = binding ?: return
        viewModel.messages.observe(viewLifecycleOwner) { messages ->
            chatAdapter.setChats(messages)
        }
        viewModel.chatState.observe(viewLifecycleOwner) { state ->
            onChatResult(binding, state)
        }
        viewModel.sendStatus.observe(viewLifecycleOwner, ::onInterpretationUpdated)
        viewModel.suggestions.observe(viewLifecycleOwner) { data ->
            onSuggestionsLoaded(binding, data)
        }
    }

    /**
     * The pair is passed through unchanged as showError's two arguments.
     */
    private fun onInterpretationUpdated(state: Pair<String, Boolean>) {
        chatAdapter.showError(state.first, state.second)
    }

    /**
     * The loading view is hidden and the chip row shown even for an empty result. An empty result
     * keeps whatever chips were already there.
     */
    private fun onSuggestionsLoaded(binding: DialogFragmentChatBinding, data: List<String>) {
        binding.loadingView.visibility = View.GONE
        binding.recommendList.visibility = View.VISIBLE
        if (data.isEmpty()) {
            return
        }
        recommendList.clear()
        recommendList.addAll(data)
        recommendAdapter.notifyDataSetChanged()
    }

    /**
     * On start, a retry only puts the existing entry back into loading. A new send appends the
     * user's message and a read SystemChat placeholder, then scrolls to the bottom. An error
     * restores content display, and success needs no action here.
     */
    private fun onChatResult(binding: DialogFragmentChatBinding, state: PayloadState) {
        when (state) {
            is PayloadState.PayloadStart -> {
                val payload = state.payload as? ChatViewModel.SendChat ?: return
                val message = payload.message
                if (payload.retry) {
                    chatAdapter.showLoading()
                } else {
                    chatAdapter.addChat(UserChat(message))
                    chatAdapter.addChat(SystemChat().also {
                        it.read = true
                    })
                }

                binding.chats.scrollToBottom()
            }

            is PayloadState.PayloadError -> {
                chatAdapter.showContent()
            }

            is PayloadState.PayloadSuccess -> {

            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        val binding = binding ?: return
        binding.chats.adapter = chatAdapter
        binding.chats.itemAnimator = null
        // reverseLayout is true, so adapter position 0 is laid out at the bottom of the list.
        val layoutManager =
            LinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL, true)
        binding.chats.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val verticalSpacing = 8f.dpToPxInt()
            private val horizontalSpacing = 20f.dpToPxInt()
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.set(
                    horizontalSpacing,
                    verticalSpacing,
                    horizontalSpacing,
                    verticalSpacing
                )
            }
        })
        binding.chats.layoutManager = layoutManager
        // onChatTouch always returns false, so the list still receives the touch and scrolls
        // normally.
        binding.chats.setOnTouchListener(::onChatTouch)
        binding.chats.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private val rect = Rect()

            // Clears isUserTouching only if dy is not negative, position 0 is the first visible
            // item, that item has view type 1, and more than 80% of its height is visible. For a
            // 200px item that means over 160px visible.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy < 0) {
                    return
                }
                val position = layoutManager.findFirstVisibleItemPosition()
                if (position != 0) {
                    return
                }
                if (chatAdapter.getItemViewType(position) != 1) {
                    return
                }
                val view = layoutManager.findViewByPosition(position) ?: return
                // Once the newest item is almost fully shown, the user is no longer holding the list
                if (view.getLocalVisibleRect(rect)) {
                    if (rect.height() > (view.height * 0.8f).toInt()) {
                        isUserTouching = false
                    }
                }
            }
        })
        binding.recommendList.layoutManager =
            LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        binding.recommendList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val spacing = 6f.dpToPxInt()
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.set(spacing, 0, spacing, 0)
            }
        })
        binding.recommendList.adapter = recommendAdapter
        // The length callback is registered with an empty body.
        watchLength(binding.input) { length ->

        }
        binding.input.setOnEditorActionListener { _, actionId, _ ->
            onEditorAction(binding, actionId)
        }
        binding.closeButton.setClickAction(::onCloseClicked)
        binding.root.setClickAction(::onOverlayClicked)

        // Gives the interpretation popup a rounded, stroked, shadowed background built once per
        // view creation.
        binding.interpretationView.background = ShadowShapeDrawable(ShadowShapeBuilder().apply {
            fillColor = ContextCompat.getColor(getApplication(), R.color.B1)
            setCornerRadius(10f.dpToPx())
            setShadowRadius(2f.dpToPx())
            setStrokeColor(ContextCompat.getColor(getApplication(), R.color.h0))
            setShadowOffset(10f.dpToPx())
        })

        binding.loadingView.load(R.drawable.K)

        // feedInfo may be null here, and it is passed as is. Keyboard observation is bound to the
        // view lifecycle's lifecycle.
        viewModel.loadHistory(feedInfo)
        keyboardHelper?.startObserving(binding.input, viewLifecycleOwner.lifecycle)
    }

    /**
     * Only ACTION_DOWN is acted on. It also hides any open interpretation popup.
     */
    private fun onChatTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            isUserTouching = true
            binding?.interpretationView?.hide()
        }
        return false
    }

    /**
     * The Send action is consumed even while retryable, so the keyboard does not run its default
     * behaviour. Other actions return false and are left to the system.
     */
    private fun onEditorAction(binding: DialogFragmentChatBinding, actionId: Int): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (viewModel.isRetryable) {
                return true
            }
            sendText(binding.input.text?.toString(), true)
            isUserTouching = false
            return true
        }
        return false
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onOverlayClicked(view: View) {
        binding?.interpretationView?.hide()
    }

    /**
     * screenHeight is cached in the closure on the first callback, and the callback throws if the
     * activity is not a ContextThemeWrapper. On a 2400px screen the threshold is 600, so a height
     * of 800 sets the spacer to 800 and scrolls, while 300 resets the spacer to 0.
     */
    private fun createKeyboardHelper(): KeyboardHeightObserver? {
        val activity = activity ?: return null
        return KeyboardHeightObserver(activity).apply {
            var screenHeight: Int = 0
            setKeyboardListener { height ->
                if (screenHeight == 0) {
                    screenHeight = if (activity is ContextThemeWrapper) {
                        activity.resources.displayMetrics.heightPixels
                    } else {
                        throw RuntimeException("getScreenHeight : the context should be ContextThemeWrapper")
                    }
                }
                // A height above a quarter of the screen counts as the soft keyboard being open
                val keyboardVisible = height > screenHeight / 4
                binding?.interpretationView?.hide()
                if (keyboardVisible) {
                    binding?.keyboardSpacer?.let { spacer ->
                        val params = spacer.layoutParams
                        params.height = height
                        spacer.layoutParams = params
                    }
                    binding?.chats?.scrollToBottom()
                } else {
                    binding?.keyboardSpacer?.let { spacer ->
                        val params = spacer.layoutParams
                        params.height = 0
                        spacer.layoutParams = params
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.C, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // ADJUST_NOTHING keeps the window from resizing for the keyboard. keyboardSpacer, sized by
        // the keyboard listener, makes up the space instead.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        return dialog
    }

    override fun onDestroyView() {
        // Observation is stopped before the view is destroyed, so the listener no longer touches
        // views that are going away.
        keyboardHelper?.stopObserving()
        super.onDestroyView()
    }

    /**
     * Resends viewModel.lastQuery with retry true, which makes onChatResult show loading instead
     * of adding new messages. It does nothing if the feed, taskId or draft is missing or empty.
     */
    private fun sendDraft() {
        val feed = feedInfo ?: return
        val task = feed.taskId ?: return
        val draft = viewModel.lastQuery
        if (!draft.isNullOrEmpty()) {
            viewModel.sendChat(task, viewModel.conversationId, draft, true)
        }
    }

    /**
     * Requires a binding, a feed with a taskId and a non-empty message. The input is cleared only
     * when the text came from it, and any error entry is removed before the new message is sent.
     */
    private fun sendText(message: String?, fromInput: Boolean) {
        val binding = binding ?: return
        val feed = feedInfo ?: return
        val task = feed.taskId
        if (task != null && !message.isNullOrEmpty()) {
            if (fromInput) {
                binding.input.setText("")
            }
            chatAdapter.removeErrorChat()
            viewModel.sendChat(task, viewModel.conversationId, message)
        }
    }
}
