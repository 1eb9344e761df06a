/*
 * Hosts the voice question overlay on the player: it styles its own background, forwards back
 * clicks to `callback`, and exposes calls that switch the think view, the voice button and a
 * fading hint. `showHint` and `hideHintImmediately` share `hideRunnable`: each removes any pending
 * hide before acting, so only one delayed fade is ever queued. The ASR and TTS text views are
 * shown only in test mode and are filled by the set and append methods.
 */
package com.talvaro.podcast.ui.details.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.koin.getApplication
import app.koin.getResources2
import com.talvaro.podcast.R
import config.FeatureFlags
import app.binding.PlayerOverlayBinding as ViewAskQuestionsBinding
import app.resources.dpToPxInt
import com.talvaro.viewbinding.ViewBindingProperty
import app.ui.widget.ShadowShapeBuilder
import app.ui.widget.ShadowShapeDrawable
import app.ui.widget.setClickAction

class AskQuestionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Built by `BindingFactory`, which inflates the layout with this view as the parent.
     */
    private val binding: ViewAskQuestionsBinding by ViewBindingProperty(false, BindingFactory(this))

    var callback: BackCallback? = null

    interface BackCallback {
        fun onBackClick()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onFinishInflate() {
        super.onFinishInflate()

        // The three colors, in this order, give the gradient stops for `ShadowShapeDrawable`.
        val stops = listOf(
            ContextCompat.getColor(getApplication(), R.color.ask_question_gradient_start),  // 起点色
            ContextCompat.getColor(getApplication(), R.color.ask_question_gradient_center),  // 中间色
            ContextCompat.getColor(getApplication(), R.color.ask_question_gradient_end),  // 终点色
        )

        val background = ShadowShapeDrawable(ShadowShapeBuilder().apply {
            setColors(stops)
            setStrokeWidth(1)
        })
        binding.root.background = background

        // The ASR and TTS debug text views stay hidden unless test mode is on, so their setters
        // then update invisible views.
        binding.asrTestView.isVisible = FeatureFlags.isTestMode()

        binding.ttsTestView.isVisible = FeatureFlags.isTestMode()


        binding.backButton.setClickAction {
            callback?.onBackClick()
        }

        // 拦截触摸事件，避免传递到下层视图
        binding.root.setOnTouchListener { _, _ -> true }
    }

    fun setAsrTest(message: String?) {
        binding.asrTestView.text = message
    }

    fun appendAsrText(message: String?) {
        binding.asrTestView.append(message)
    }

    fun setTtsTestView(message: CharSequence?) {
        binding.ttsTestView.text = message
    }

    fun appendTtsText(message: CharSequence?) {
        binding.ttsTestView.append(message)
    }

    //长按相关UI
    fun setLongPressBottomVisible(isVisible: Boolean) {
        // The long-press group and the voice button with its tips are mutually exclusive: showing
        // one hides the other.
        binding.groupLongPressBottom.visibility = if (isVisible) VISIBLE else GONE
        binding.imageVoice.visibility = if (isVisible) GONE else VISIBLE
        binding.imageVoiceTips.visibility = if (isVisible) GONE else VISIBLE
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setVoiceTouchListener(voiceTouchListener: OnTouchListener?) {
        // A null listener is ignored, so any listener set earlier on `imageVoice` stays attached.
        if (voiceTouchListener != null) {
            binding.imageVoice.setOnTouchListener(voiceTouchListener)
        }
    }

    fun startVoiceWave() {
        binding.microphoneView.startAnimation()
    }

    fun stopVoiceWave() {
        binding.microphoneView.stopAnimation()
    }

    /**
     * Posted by `showHint` to fade the hint out after its display time.
     */
    private val hideRunnable = Runnable {
        hideHint(withAnim = true)
    }

    fun applyNavigationBarHeight(navigationBarHeight: Int) {

        // 调整语音按钮位置
        // 1. 调整 imageVoice 的底部边距
        binding.imageVoice.updateLayoutParams<MarginLayoutParams> {
            // The voice button is lifted by a fixed 50f offset plus the bar height. For example,
            // if `dpToPxInt` gives 100 and the bar is 48 px, the margin is 148.
            bottomMargin = 50f.dpToPxInt() + navigationBarHeight
        }

        // 2. 调整导航栏占位视图的高度
        binding.navigationBarPlaceholder.updateLayoutParams {
            height = navigationBarHeight  // 设置占位视图的高度为导航栏高度
        }

        // 3. 调整 imageAskQuestionBottom 的底部边距
        binding.imageAskQuestionBottom.updateLayoutParams<MarginLayoutParams> {
            // This sits one `dpToPxInt` unit less than the bar height, for example 48 - 2 = 46.
            bottomMargin = navigationBarHeight - 1f.dpToPxInt()
        }
    }

    fun hideHintImmediately() {
        binding.toastText.let {
            // The pending fade is removed first, so it cannot run after the instant hide.
            it.removeCallbacks(hideRunnable)
            hideHint()
        }
    }

    fun showThinkView() {
        binding.thinkView.apply {
            isVisible = true
            startThinking()
        }

    }

    /**
     * Returns the result of `postDelayed`, which is true when the hide was queued.
     */
    fun showHint(@StringRes resId: Int): Boolean {
        return binding.toastText.run {
            // Removing the earlier hide makes a repeated call restart the 2000 ms timer, so an
            // older timer cannot cut the new hint short.
            removeCallbacks(hideRunnable)
            text = getResources2().getString(resId)
            animate().alpha(1f).setDuration(300).start()
            postDelayed(hideRunnable, 2000)
        }
    }

    /**
     * With `withAnim` the hint fades out over 300 ms; otherwise its alpha drops to zero at once.
     */
    fun hideHint(withAnim: Boolean = false) {
        if (withAnim) {
            binding.toastText.animate()
                .alpha(0f)
                .setDuration(300)
                .start()
        } else {
            binding.toastText.alpha = 0f
        }
    }

    fun hideThinkView() {
        binding.thinkView.isVisible = false
        // Also puts the voice button and its tips back in place of the long-press group.
        setLongPressBottomVisible(false)
    }

    /**
     * Each state method below makes `thinkView` visible before setting its state, so callers need
     * not show it first.
     */
    fun showListening(listening: Boolean = true) {
        binding.thinkView.apply {
            isVisible = true
            setListening(listening)
        }
    }

    fun showProcessing() {
        binding.thinkView.apply {
            isVisible = true
            startThinking()
        }
    }

    fun showSpeaking() {
        binding.thinkView.apply {
            isVisible = true
            finishThinking()
        }
    }

    /**
     * A function object that the binding delegate calls to obtain the inflated layout.
     */
    class BindingFactory(private val group: ViewGroup) : () -> ViewAskQuestionsBinding {
        override fun invoke(): ViewAskQuestionsBinding {
            val inflater = LayoutInflater.from(group.context)
            return ViewAskQuestionsBinding.inflate(inflater, group)
        }
    }


}
