/*
 * A seek bar for picking a playback speed from five fixed steps, drawing its own tick marks and
 * labels on top of the standard bar. progress is an index into speeds and speedLabels, which are
 * kept in the same order. init sets max so that progress runs from 0 to 4. setPlaybackSpeed maps a
 * speed to its index and getSpeedAt maps an index back to a speed, while onDraw marks the selected
 * index with a dot and a highlighted label.
 */
package com.talvaro.podcast.ui.details.album.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import app.koin.getApplication
import androidx.core.content.ContextCompat as ContextColors
import app.resources.dpToPx
import com.talvaro.podcast.R

class TickSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {
    private val cornerRadius: Float = 2f.dpToPx() // 圆角半径
    private val tickWidth: Float = 4f.dpToPx() // 刻度线的宽度
    private val tickHeight: Float = 12f.dpToPx()
    private val dotRadius: Float = 4f.dpToPx()
    private val textPaint = Paint().apply {
        color = Color.BLACK // 设置文字颜色为黑色
        textSize = 14f.dpToPx() // 设置文字大小
    }
    private val tickPaint = Paint().apply {
        color = ContextColors.getColor(getApplication(), R.color.seek_tick)
    }
    private val dotPaint = Paint().apply {
        color = Color.WHITE
    }

    // 倍速刻度值和对应的文案
    private val speeds = listOf(0.5f, 1.0f, 1.25f, 1.5f, 2.0f)
    private val speedLabels = listOf("0.5x", "1.0x", "1.25x", "1.5x", "2.0x")

    /**
     * An index outside 0 to 4 throws IndexOutOfBoundsException; for example, getSpeedAt(2) returns
     * 1.25f.
     */
    fun getSpeedAt(index: Int): Float {
        return speeds[index]
    }

    init {
        max = speedLabels.size - 1
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Even spacing across the padded width. For a 400 px content width and five labels,
        // interval is 100 px, so the ticks sit at paddingLeft plus 0, 100, 200, 300 and 400.
        val interval =
            (width - paddingLeft - paddingRight).toFloat() / (speedLabels.size - 1)
        // Draw ticks and speed labels
        speedLabels.forEachIndexed { index, label ->
            val x = paddingLeft + index * interval
            val labelWidth = textPaint.measureText(label)
            // The first tick starts at x, the last one ends at x, and the middle ones are centred
            // on x, so every tick stays inside the content area.
            val startX = if (index == 0) {
                x
            } else if (index == speedLabels.lastIndex) {
                // 最后一个刻度，留一刻度线的长度
                x - tickWidth
            } else {
                x - tickWidth * 0.5f
            }
            // Labels are aligned the same way: left-aligned at the first step, right-aligned at
            // the last, and centred in between.
            val textX = if (index == 0) {
                x
            } else if (index == speedLabels.lastIndex) {
                x - labelWidth
            } else {
                x - labelWidth * 0.5f

            }
            if (index == progress) {
                canvas.drawCircle(x, height * 0.5f, dotRadius, dotPaint)
            } else {
                canvas.drawRoundRect(
                    startX, height * 0.5f - tickHeight * 0.5f,
                    startX + tickWidth,
                    height * 0.5f + tickHeight * 0.5f,
                    cornerRadius, cornerRadius, tickPaint
                )
            }
            // The shared textPaint is recoloured for every label, so the selected colour does not
            // carry over to the next label.
            textPaint.color = ContextColors.getColor(
                getApplication(),
                if (index == progress) R.color.seek_label_selected else R.color.seek_label_normal
            )
            // The text baseline sits 10 pixels above the view's bottom edge.
            canvas.drawText(
                label, textX, height * 1f - 10, textPaint
            )
        }
    }

    fun setPlaybackSpeed(speed: Float) {
        // indexOf uses exact float equality. A speed that is not in the list gives -1, which
        // coerceAtLeast turns into 0, selecting 0.5x.
        progress = speeds.indexOf(speed).coerceAtLeast(0)
    }
}
