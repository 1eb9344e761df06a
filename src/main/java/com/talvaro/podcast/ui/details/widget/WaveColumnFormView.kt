package com.talvaro.podcast.ui.details.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.koin.getApplication as appContext
import audio.visualizer.AudioVisualizer
import com.talvaro.podcast.R

class WaveColumnFormView : View, AudioVisualizer.Listener {
    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle)

    private var barWidth = 0.0f
    private var barGap  = 0.0f
    private var cornerRadius = 0.0f
    private var baseOffset = 0.0f
    private var barScale: Float = 0.0f
    private var running = false

    private var progress: Float = 0f

    private var firstData = true

    // Paint for the bars
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(appContext(), R.color.wave_bar)
    }
    private val clipPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(appContext(), R.color.wave_progress)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)

    }
    private val bounds = RectF()


    // Store the current heights of the individual bars
    private val barHeights = FloatArray(64)


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds.set(0.0f, 0.0f, w.toFloat(), h.toFloat())
        baseOffset = bounds.height() * 0.05F
        // Bar sizes are computed only once, so a later size change keeps the first widths and
        // scale.
        if (barWidth == 0.0f) {
            // Calculate the width of the bars
            barWidth = (bounds.width() / 64).let { it * 2f / 3f }
            // Calculate the gap width, relative to the size of the View
            barGap = bounds.width() / 64 - barWidth
            // Maximum bar extension: 45% of the height minus the baseOffset
            barScale = bounds.height() * 0.45F - baseOffset
            cornerRadius = barWidth * 0.5f  // The radius of the bar corner is half of the bar width.
        }
    }
    // Start accepting captured data
    fun start(){
        running = true
    }

    fun stop(reset:Boolean = false){
        if (reset) {
            barHeights.fill(0F)
            invalidate()
        }
        running = false
    }

    /**
     * A bar extends symmetrically above and below the centre line; a zero value still leaves
     * baseOffset on each side.
     */
    private fun computeBarEdge(up: Boolean, dataValue: Float, baseOffset: Float): Float =
        if (up) dataValue * barScale + baseOffset else -dataValue * barScale - baseOffset

    private fun drawInLayer(canvas: Canvas, block: (Canvas) -> Unit) {
        // The offscreen layer is needed so that SRC_ATOP in clipPaint tints only pixels already
        // drawn by the bars, not the background behind the view.
        val checkpoint = canvas.saveLayer(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), null)
        try {
            block(canvas)
        } finally {
            // restoreToCount runs even if drawing throws, so the canvas save stack stays balanced.
            canvas.restoreToCount(checkpoint)
        }
    }

    override fun onDraw(canvas: Canvas) {
        drawInLayer(canvas){
            var startX = 0.0f
            val centerY = bounds.centerY()

            barHeights.forEachIndexed { index, height ->
                val left = if (index == 0) 0.0f else startX + barGap
                val barTop = centerY + computeBarEdge(true, height, baseOffset)
                val barBottom = centerY + computeBarEdge(false, height, baseOffset)
                startX = left + barWidth

                canvas.drawRoundRect(
                    left, barTop,
                    startX, barBottom,
                    cornerRadius, cornerRadius,
                    fillPaint
                )
            }
            // The progress fraction is expected in 0..1; it sets how far across the bars get the
            // progress colour.
            canvas.drawRect(
                bounds.left,
                bounds.top,
                bounds.width() * progress,
                bounds.bottom,
                clipPaint
            )
        }
    }


    override fun onDataCapture(data: FloatArray, totalEnergy: Float) {
        // Frames are dropped until start() is called.
        if (!running) return
        // On the first frame, copy the values directly into the barHeights
        if (firstData){
            // The copy length is data.size, so data must hold at most 64 values or arraycopy
            // throws.
            System.arraycopy(data,0, barHeights,0, data.size)
            firstData = false
        }
        // Smooth the animation, consider the previous state of frames
        data.forEachIndexed { index, newValue ->
            // Animated smoothing (60% old value and 40% new value)
            barHeights[index] = barHeights[index] * 0.6f + newValue * SMOOTHING
        }
        // Request a redraw of the View
        invalidate()
    }

    fun setProgress(progress: Float){
        this.progress = progress
        invalidate()
    }

    companion object{
        const val SMOOTHING = 0.4f
    }
}
