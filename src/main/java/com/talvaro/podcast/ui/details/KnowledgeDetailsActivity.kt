/*
 * Shows one knowledge entry passed in the launch URI as JSON, plus its list position, and renders
 * its Markdown content. If the entry is the one the KnowledgeBrainManager is currently streaming,
 * a listener is registered that feeds streamed text into the same view and tracks chatStatus (1
 * loading, 2 error, 0 done). Copy and delete check that status before acting. The listener is
 * added in initObserver before initView fills the views, and is removed in onDestroy. A successful
 * delete from the view model posts a removal event with the position and closes the screen.
 */
package com.talvaro.podcast.ui.details

import app.router.action.ActionResults
import app.router.action.ActionResults.baseUri
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.StaticLayout
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.doOnPreDraw
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.talvaro.podcast.R
import com.talvaro.podcast.net.PayloadState
import com.talvaro.viewbinding.viewBinding
import com.bumptech.glide.Glide
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import app.binding.KnowledgeDetailBinding
import app.dialog.ReportDialogFragment
import event.EventBus
import events.RemoveKnowledgeEvent
import app.clipboard.ClipboardUtils
import app.files.getParam
import app.files.setImmersive
import app.gson.Gsons
import podcast.knowledge.KnowledgeBrainManager
import app.koin.getResources2
import markdown.MarkDownWrapper
import app.model.BrainResult
import app.model.KnowledgeQuestion
import app.model.QuestionAllMessage
import app.model.QuestionBegin
import app.model.QuestionEnd
import app.model.QuestionError
import app.model.QuestionStreamMessage
import app.resources.dpToPxInt
import app.router.core.RouteInterceptor
import app.router.core.InterceptorChain
import app.router.core.RouterResult
import app.toast.ToastUtils
import app.ui.widget.setClickAction

class KnowledgeDetailsActivity : AppCompatActivity() {

    private val binding: KnowledgeDetailBinding by viewBinding(KnowledgeDetailBinding::bind)

    private val viewModel: KnowledgeBrainViewModel by viewModels()

    private val position: Int by lazy {
        parsePosition()
    }

    private val knowledgeModel by lazy {
        parseModel()
    }

    // 用户未触摸ScrollView时，流式输出自动滚动到底部
    private var userTouched = true

    // Registered while this screen shows the entry being streamed; removed when it closes.
    private var streamListener: KnowledgeBrainManager.KnowledgeBrainListener? = null

    /**
     * Router interceptor for this route: navigation is let through only when the URI carries a
     * non-empty model parameter.
     */
    companion object: RouteInterceptor {
        const val ROUTE_PATH = "/knowledge-details"
        const val POSITION_KEY = "position"
        const val KNOWLEDGE_MODEL_KEY = "knowledge_model"

        override fun intercept(chain: InterceptorChain): RouterResult {
            val intent = chain.intent
            val params = intent.data?.getParam(KNOWLEDGE_MODEL_KEY)
            return if (params.isNullOrEmpty()) {
                // A missing or empty model parameter stops the chain here and returns the
                // ActionResults result instead of calling proceed.
                ActionResults.resultFor(intent)
            } else {
                chain.proceed(intent)
            }
        }

        /**
         * Pairs with intercept, parsePosition and parseModel: the entry is written as Gson JSON
         * into a query parameter, so the receiver reads it back from intent.data.
         */
        fun buildIntent(
            position: Int,
            knowledgeModel: BrainResult,
        ): Intent {
            val uri = baseUri().buildUpon()
                .path(ROUTE_PATH)
                .appendQueryParameter(POSITION_KEY, position.toString())
                .appendQueryParameter(KNOWLEDGE_MODEL_KEY,
                    Gsons.gson.toJson(knowledgeModel)
                )
                .build()
            return ActionResults.intentFor(uri)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the window settings are in place before the content view
        // is attached.
        setImmersive(navigationBarColor = 0)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.k)
        initObserver()
        initView()
    }

    override fun onDestroy() {
        // Detaches the stream listener, whose callbacks write into this screen's binding and
        // model, so they stop once the screen is gone.
        streamListener?.let(KnowledgeBrainManager::removeListener)
        super.onDestroy()
    }

    private fun parsePosition(): Int {
        val position = intent.data?.getParam(POSITION_KEY)
        // A URI without a position parameter gives -1, which never matches the manager's
        // currentIndex check in initObserver.
        return position?.toInt() ?: -1
    }

    /**
     * Returns null when the JSON cannot be parsed; every later use goes through knowledgeModel?.
     * so a null model leaves the views mostly empty.
     */
    private fun parseModel(): BrainResult? {
        val jsonStr = intent.data?.getParam(KNOWLEDGE_MODEL_KEY)
        return try {
            Gsons.gson.fromJson<BrainResult>(jsonStr ?: "", object : TypeToken<BrainResult>() {}.type)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            null
        } catch (e: JsonParseException) {
            e.printStackTrace()
            null
        }
    }

    private fun String.playTypewriter() {
        MarkDownWrapper.setMarkdown(binding.knowledgeMsgText, this)
    }

    private fun onBodyTouch(view: View, event: MotionEvent): Boolean {
        // Any touch on the body turns off auto-scrolling for the rest of this screen's life;
        // returning false lets the ScrollView still handle the event.
        userTouched = false
        return false
    }

    private fun initObserver() {
        var brainInfoId = knowledgeModel?.brainInfoId ?: ""
        // Attaches to the live stream in two cases: the entry's non-empty brainInfoId equals the
        // manager's streamedText, or, with no id yet, its non-empty nameAlias equals the manager's
        // query and its position matches currentIndex. Example: id "", nameAlias "X", query "X",
        // position 3, currentIndex 3 registers the listener.
        if((brainInfoId.isNotEmpty() && brainInfoId == KnowledgeBrainManager.streamedText) || (
                brainInfoId.isEmpty() && (knowledgeModel?.nameAlias?:"").isNotEmpty() &&
                        (knowledgeModel?.nameAlias?:"") == KnowledgeBrainManager.query &&
                                position >= 0 &&
                                position == KnowledgeBrainManager.currentIndex
                )) {
            streamListener = object : KnowledgeBrainManager.KnowledgeBrainListener {
                override fun onSearchStateChanged(isLoading: Boolean) {
                    binding.errorText.isVisible = false
                    binding.knowledgeMsgText.isVisible = true
                    // Status 1 marks a request in progress; onDeleteClick refuses to delete and
                    // onCopyClick refuses to copy while it holds.
                    knowledgeModel?.chatStatus = 1
                    binding.knowledgeMsgLoading.isVisible = true
                }

                override fun onSearchCompleted(isSuccess: Boolean) {

                }

                override fun onSearchError(error: Boolean) {
                    binding.knowledgeMsgText.isVisible = false
                    binding.errorText.isVisible = true
                    knowledgeModel?.chatStatus = 2
                }

                override fun onResultUpdated(response: KnowledgeQuestion) {
                    if (response is QuestionBegin) {
                        // Stores the id of the new message in the model, which onDeleteClick needs
                        // together with taskIdAlias before it will call the view model.
                        knowledgeModel?.brainInfoId = response.messageIdValue ?: ""
                        binding.knowledgeMsgLoading.isVisible = false
                        binding.knowledgeMsgText.startTyping()
                    } else if (response is QuestionStreamMessage) {
                        binding.knowledgeMsgLoading.isVisible = false
                        // Each stream message replaces the whole Markdown text rather than
                        // appending, so it carries the full text so far.
                        MarkDownWrapper.setMarkdown(binding.knowledgeMsgText, response.textAlias ?: "")
                        if (userTouched) {
                            binding.knowledgeMsgScrollView.fullScroll(View.FOCUS_DOWN)
                        }
                    } else if (response is QuestionAllMessage) {
                        // A full-message result only replaces the text when it is non-empty, so an
                        // empty one keeps what was streamed.
                        response.messageValue?.takeIf {
                            it.isNotEmpty()
                        }?.run {
                            MarkDownWrapper.setMarkdown(binding.knowledgeMsgText, this)
                        }
                    } else if (response is QuestionEnd) {
                        binding.knowledgeMsgText.stopTyping()
                        // Status 0 re-enables copying and deleting.
                        knowledgeModel?.chatStatus = 0
                    } else if (response is QuestionError) {
                        MarkDownWrapper.setMarkdown(binding.knowledgeMsgText, response.detailAlias ?: "")
                        knowledgeModel?.chatStatus = 0
                    }
                }

            }.also(KnowledgeBrainManager::addListener)
        }

        viewModel.action.observe(this) {
            renderDeleteState(it)
        }
    }

    /**
     * Delete progress: the button is hidden but keeps its space while loading, and is restored on
     * error so the user can retry.
     */
    private fun renderDeleteState(state: PayloadState) {
        when (state) {
            is PayloadState.PayloadStart -> {
                binding.deleteButton.isInvisible = true
                binding.deleteLoadingView.isVisible = true
            }

            is PayloadState.PayloadError -> {
                ToastUtils.showToastText(getResources2().getString(R.string.m4))
                binding.deleteButton.isInvisible = false
                binding.deleteLoadingView.isVisible = false
            }

            is PayloadState.PayloadSuccess -> {
                binding.deleteButton.isInvisible = false
                // The position lets the receiver of RemoveKnowledgeEvent know which list entry to
                // drop before this screen closes.
                EventBus.post(RemoveKnowledgeEvent(null, position))
                finish()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        Glide.with(this).load(R.drawable.K).into(binding.knowledgeMsgLoading)
        // Runs before the first draw, once the root has a width; the title text set below is
        // already in place by then.
        binding.knowledgeTitleText.doOnPreDraw {
            // Available width is the root width minus 96dp; for example, a 1080px root at density
            // 3 leaves 1080 - 288 = 792px.
            val contentWidth = binding.root.width - 96f.dpToPxInt()
            val staticLayoutBuilder = StaticLayout(
                binding.knowledgeTitleText.text,
                binding.knowledgeTitleText.paint,
                contentWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false
            )
            // Measures the title with the view's own paint at that width; wrapping onto a second
            // line is what triggers the marquee.
            if (staticLayoutBuilder.lineCount > 1) {
                // 标题超过一行时靠左对齐并开始跑马灯滚动
                binding.knowledgeTitleText.gravity = Gravity.START
                binding.knowledgeTitleText.startMarquee()
            }
        }

        binding.knowledgeTitleText.text = knowledgeModel?.nameAlias
        val contentText = knowledgeModel?.contentAlias ?: ""
        MarkDownWrapper.setMarkdown(binding.knowledgeMsgText, knowledgeModel?.contentAlias ?: "")
        // Only an entry whose isActive() is exactly false re-renders the same content on the next
        // message-loop pass; a null model skips this.
        if (knowledgeModel?.isActive() == false){
            binding.knowledgeMsgText.post {
                contentText.playTypewriter()
            }
        }

        binding.knowledgeMsgText.movementMethod = LinkMovementMethod.getInstance()
        val s = SpannableStringBuilder()
        val underlineSpan = UnderlineSpan()
        // Kotlin evaluates arguments left to right, so the start is read as 0 before append runs
        // and the end is the new length, making the underline span the whole appended string.
        s.setSpan(
            underlineSpan,
            s.length,
            s.append(getResources2().getString(R.string.r4)).length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding.errorText.text = SpannedString(s)

        binding.knowledgeMsgScrollView.setOnTouchListener { view, event ->
            onBodyTouch(view, event)
        }
        binding.backButton.setClickAction(::onBackClick)
        binding.reportButton.setClickAction(::onReportClick)
        binding.copyButton.setClickAction(::onCopyClick)
        binding.errorText.setClickAction(::onErrorTextClick)
        // The delete button shows only when isHideDeleteAlias is exactly false; a null model hides
        // it.
        if (knowledgeModel?.isHideDeleteAlias == false) {
            binding.deleteButton.isVisible = true
            binding.deleteButton.setClickAction(::onDeleteClick)
        } else {
            binding.deleteButton.isVisible = false
        }

        // No content yet means the answer is still pending, so the loading image stays visible
        // until the stream's QuestionBegin or StreamMessage hides it.
        if (knowledgeModel?.contentAlias.isNullOrEmpty()) {
            binding.knowledgeMsgLoading.isVisible = true
        } else {
            if (knowledgeModel?.isActive() == true) {
                binding.knowledgeMsgText.startTyping()
            }
        }
    }


    private fun onBackClick(view: View) {
        finish()
    }

    private fun onReportClick(view: View) {
        ReportDialogFragment().show(supportFragmentManager, "report_dialog")
    }


    private fun onCopyClick(view: View) {
        // Copying is allowed only at status 0, so a null model or status 1 or 2 does nothing.
        if (knowledgeModel?.chatStatus != 0) return
        val bindWx = "${knowledgeModel?.nameAlias}\n${knowledgeModel?.contentAlias}"
        ClipboardUtils.copyText("knowledge_details", bindWx)
        ToastUtils.showToast(R.string.p4)
    }

    private fun onErrorTextClick(view: View) {
        knowledgeModel?.let {
            // Retries the search from the error text with the entry's recommend flag, name and
            // position; the position lets the retry match currentIndex again.
            KnowledgeBrainManager.searchChat(it.isRecommendAlias, it.nameAlias, position)
        }
    }


    private fun onDeleteClick(view: View) {
        if (knowledgeModel?.chatStatus == 1) {
            ToastUtils.showToastText(getResources2().getString(R.string.y4))
            return
        }
        val taskIdValue = knowledgeModel?.taskIdAlias ?: ""
        val brainInfoIdValue = knowledgeModel?.brainInfoId ?: ""
        // Without both a task id and a message id the click does nothing, for example on an entry
        // whose stream never sent QuestionBegin.
        if (taskIdValue.isNotEmpty() && brainInfoIdValue.isNotEmpty()) {
            viewModel.updateBrainStatus(-1, taskIdValue, brainInfoIdValue)
        }
    }

}
