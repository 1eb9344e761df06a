/*
 * Builds a round record button in code from a gradient background, an inset solid circle, a
 * determinate progress ring and a centered state icon. Each click advances a three-state machine
 * in handleClick, swaps the icon through updateState and notifies the RecordListener, unless the
 * listener reports busy. Callers drive the ring through max and progress. reset sets progress to
 * zero and moves the button to Retry, not back to Play.
 */
package com.talvaro.podcast.ui.clone.create

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.koin.application
import app.resources.dpToPxInt
import app.ui.widget.ShadowShapeBuilder
import app.ui.widget.ShadowShapeDrawable
import app.ui.widget.setClickAction
import com.talvaro.podcast.R
import com.google.android.material.progressindicator.CircularProgressIndicator

class RecordButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    sealed interface RecordState {
        data object Play : RecordState
        data object Pause : RecordState
        data object Retry : RecordState
    }

    interface RecordListener {
        fun onRecordStart()
        fun onRecordPause()
        fun onRecordResume()
        fun isBusy(): Boolean
    }

    private val iconSize = 24f.dpToPxInt()
    private val ringMargin = 4f.dpToPxInt()
    /**
     * Starts at Play, and the init block passes it to updateState so the icon matches before the
     * first click.
     */
    private var state: RecordState = RecordState.Play
    private val progressRing: CircularProgressIndicator
    private val iconView: ImageView
    var max: Int = 0
        set(value) {
            field = value
            progressRing.max = value
        }
    /**
     * The value is stored even when it exceeds max, but the ring keeps its last drawn progress in
     * that case, so set max first when changing both.
     */
    var progress: Int = 0
        set(value) {
            field = value
            if (value > max) {
                return
            }
            progressRing.progress = value
        }
    var callback: RecordListener? = null

    fun reset() {
        progress = 0
        updateState(RecordState.Retry)
    }

    private fun updateState(state: RecordState) {
        this.state = state
        val drawableId = when (state) {
            RecordState.Play -> R.drawable.d4
            RecordState.Pause -> R.drawable.e4
            RecordState.Retry -> R.drawable.b4
        }
        iconView.setImageResource(drawableId)
    }

    /**
     * With no callback the state still cycles, because only isBusy returning true blocks a click.
     * Play moves to Pause and calls onRecordStart. After that, clicks alternate between Pause to
     * Retry with onRecordResume and Retry to Pause with onRecordPause, so Play is never entered
     * again.
     */
    private fun handleClick(view: View) {
        if (callback?.isBusy() == true) {
            return
        }
        when (state) {
            RecordState.Play -> {
                updateState(RecordState.Pause)
                callback?.onRecordStart()
            }

            RecordState.Pause -> {
                updateState(RecordState.Retry)
                callback?.onRecordResume()
            }

            RecordState.Retry -> {
                updateState(RecordState.Pause)
                callback?.onRecordPause()
            }
        }
    }

    init {

        val outerBuilder = ShadowShapeBuilder()
        outerBuilder.setGradientColors(
            listOf(
                Color.parseColor("#3312BAF3"),
                Color.parseColor("#33263BBF")
            )
        )
        outerBuilder.setGradientOrientation(1)
        outerBuilder.setCornerRadius(999f)
        background = ShadowShapeDrawable(outerBuilder)

        // The inner circle is inset by ringMargin on every side, so the gradient background shows
        // as a border around it.
        val view = View(context)
        view.id = generateViewId()
        val lp = LayoutParams(-1, -1)
        lp.leftMargin = ringMargin
        lp.rightMargin = ringMargin
        lp.topMargin = ringMargin
        lp.bottomMargin = ringMargin
        view.layoutParams = lp

        val centerBuilder = ShadowShapeBuilder()
        centerBuilder.setSolidColor(ContextCompat.getColor(application, R.color.X))
        centerBuilder.setCornerRadius(999f)
        view.background = ShadowShapeDrawable(centerBuilder)
        addView(view)

        // Added after the inner circle so it draws on top of it; -1 is MATCH_PARENT for both
        // dimensions.
        progressRing = CircularProgressIndicator(context).apply {
            id = generateViewId()
            layoutParams = LayoutParams(-1, -1)
            isIndeterminate = false
            trackThickness = 1f.dpToPxInt()
            indicatorInset = 0
            indicatorSize = 62f.dpToPxInt()
            setIndicatorColor(*intArrayOf(ContextCompat.getColor(application, R.color.X)))
            setPadding(0, 0, 0, 0)
        }
        addView(progressRing)

        // Constraining all four edges to the parent centers the icon, and it is added last so it
        // draws above the ring.
        iconView = AppCompatImageView(context).apply {
            id = generateViewId()
            layoutParams = LayoutParams(iconSize, iconSize).apply {
                topToTop = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
            }
        }
        updateState(state)
        addView(iconView)

        setClickAction(action = ::handleClick)
    }
}
