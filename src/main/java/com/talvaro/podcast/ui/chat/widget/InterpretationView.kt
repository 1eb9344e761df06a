/*
 * Shows a text bubble centered horizontally over a target rectangle and placed above or below the
 * R.id.d4 sibling, with scrollable content. showAt casts its layout params to ConstraintLayout
 * params, so the view must sit inside a ConstraintLayout.
 */
package com.talvaro.podcast.ui.chat.widget

import android.content.Context
import android.graphics.RectF
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.DimensionKt.dpToPx
import com.talvaro.podcast.R
import com.talvaro.podcast.databinding.ViewInterpretationBinding
import com.talvaro.viewbinding.inflateBinding

class InterpretationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by inflateBinding(ViewInterpretationBinding::inflate)

    private val left = dpToPx(10f)

    init {
        binding.content.movementMethod = ScrollingMovementMethod.getInstance()
        clipChildren = false
    }

    fun hide() {
        visibility = View.GONE
    }

    fun showAt(rectF: RectF, content: String) {
        // Attach below d4 when the target is near the top, otherwise above it
        val top = rectF.top < width
        (layoutParams as LayoutParams).apply {
            // Centers the view on the rect, with a floor of left: rect.left + rect.width/2 -
            // width/2. For example, a rect at left 100 with width 40 under a 200 px view gives 20
            // px; a 300 px view gives -30, which is clamped to left.
            leftMargin = (rectF.left - 0.5F * this@InterpretationView.width + 0.5F * rectF.width()).coerceAtLeast(left).toInt()
            topToBottom = if (top) R.id.d4 else LayoutParams.UNSET
            bottomToTop = if (top) LayoutParams.UNSET else R.id.d4
            matchConstraintMaxWidth = this@InterpretationView.width
        }.also {
            layoutParams = it
        }
        // Scroll resets only when the text changes, so showing the same text again keeps the
        // reader's position.
        val oldContent = binding.content.text?.toString()
        if (oldContent != content) {
            binding.content.scrollY = 0
        }
        binding.content.text = content
        visibility = View.VISIBLE
    }
}
