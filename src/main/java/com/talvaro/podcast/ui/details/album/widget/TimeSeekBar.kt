/*
 * A seek bar for choosing a timer duration from five fixed steps: none, 15, 30, 45 and 90 minutes,
 * stored in milliseconds. progress is an index into times and timeLabels, which share the same
 * order, and init sets max to 4. setTime and getTimeAt convert between a duration and its index.
 * onDraw draws a grey dot for each step, a smaller white dot at the selected step, and a coloured
 * label for each step near the bottom edge.
 */
package com.talvaro.podcast.ui.details.album.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import app.koin.getApplication
import app.koin.getResources2 as getAppResources
import androidx.core.content.ContextCompat as ContextColors
import app.resources.dpToPx
import com.talvaro.podcast.R
import app.log.Logger

class TimeSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    private val dotRadius: Float = 6f.dpToPx() // 刻度点
    private val selectedRadius: Float = 4f.dpToPx() // 选中点半径
    private val textPaint = Paint().apply {
        color = Color.BLACK // 设置文字颜色为黑色
        textSize = 14f.dpToPx() // 设置文字大小
    }
    private val dotPaint = Paint().apply {
        color = ContextColors.getColor(getApplication(), R.color.seek_tick)
    }
    private val selectedPaint = Paint().apply {
        color = Color.WHITE
    }

    // 时间刻度值和对应的时间
    private val times = listOf(0L, 15 * 60 * 1000L, 30 * 60 * 1000L, 45 * 60 * 1000L, 90 * 60 * 1000L)
    /**
     * The label strings are read from the application resources once, when the view is
     * constructed.
     */
    private val timeLabels = listOf(
        getAppResources().getString(R.string.timer_none),
        getAppResources().getString(R.string.timer_15_min),
        getAppResources().getString(R.string.timer_30_min),
        getAppResources().getString(R.string.timer_45_min),
        getAppResources().getString(R.string.timer_90_min)
    )

    /**
     * Returns milliseconds; for example, getTimeAt(1) is 900000.
     */
    fun getTimeAt(index: Int): Long {
        return times[index]
    }

    init {
        max = timeLabels.size - 1
    }

    /**
     * Holds a copy of the thumb drawable's bounds, filled in on the first onDraw that finds it
     * empty. Here it is used only for logging.
     */
    private val thumbBounds = Rect()

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // For a 400 px content width, the five steps sit 100 px apart, starting at paddingLeft.
        val interval =
            (width - paddingLeft - paddingRight).toFloat() / (timeLabels.size - 1)
        if (thumbBounds.isEmpty) {
            thumb?.bounds?.let {
                thumbBounds.set(it)
            }
            Logger.i("thumb?.bounds:" + thumbBounds)
        }
        Logger.i("pl:$paddingLeft, pr:$paddingRight, pt:$paddingTop, pb:$paddingBottom")
        // Draw time labels
        timeLabels.forEachIndexed { index, label ->
            val x = paddingLeft + index * interval
            val labelWidth = textPaint.measureText(label)
            // The first label is left-aligned at its step, the last is right-aligned, and the
            // middle ones are centred, so no text extends past the padded edges.
            val textX = if (index == 0) {
                x
            } else if (index == timeLabels.lastIndex) {
                x - labelWidth
            } else {
                x - labelWidth * 0.5f
            }
            // The selected step is drawn with the white selectedPaint, using a radius smaller than
            // the unselected dots.
            if (index == progress) {
                canvas.drawCircle(x, height * 0.5f, selectedRadius, selectedPaint)
            } else {
                canvas.drawCircle(x, height * 0.5f, dotRadius, dotPaint)
            }
            textPaint.color = ContextColors.getColor(
                getApplication(),
                if (index == progress) R.color.seek_label_selected else R.color.seek_label_normal
            )
            canvas.drawText(
                label, textX, height * 1f - 10, textPaint
            )
        }
    }

    fun setTime(time: Long) {
        // times holds Long values, so indexOf needs an exact millisecond match. An unknown
        // duration gives -1 and is coerced to index 0, the no-timer step.
        progress = times.indexOf(time).coerceAtLeast(0)
    }
}
