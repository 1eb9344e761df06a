package com.talvaro.podcast.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text view that, after startTyping, reveals the text it is given one character at a time. Text
 * set again while typing (a streamed answer growing) keeps what is already shown and types on
 * from there. A tap while typing shows the whole text at once and reports onTouchDismiss.
 */
class TypewriterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyle) {

    interface TypewriterCallback {
        fun onTouchDismiss()
        fun onCharRect(view: View, rectF: RectF, char: String)
    }

    var callback: TypewriterCallback? = null

    /**
     * Stays true until stopTyping or a tap, so every later non-empty setText is typed as well.
     */
    private var typing = false
    private var fullText: CharSequence? = null
    /**
     * How many characters of fullText are on screen. It is kept across setText, so a grown text
     * resumes there: with 5 shown, "Hello world" continues from index 5.
     */
    private var shown = 0
    private var bufferType: BufferType = BufferType.NORMAL
    private val typer = Handler(Looper.getMainLooper())
    private val typeNext = Runnable { typeNextChar() }

    /** The next text set is revealed character by character. */
    fun startTyping() {
        typing = true
        // Reset so the next text starts from nothing.
        shown = 0
    }

    /** Stops revealing and shows the whole text at once. */
    fun stopTyping() {
        typing = false
        typer.removeCallbacks(typeNext)
        // fullText is null when no typed text is pending, and then the full text is already shown.
        val text = fullText ?: return
        fullText = null
        super.setText(text, bufferType)
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Also reached from the TextView constructor, before this class's fields are set up.
        if (!typing || text.isNullOrEmpty()) {
            // When not typing, or the text is null or empty, the text shows whole at once. A step
            // still queued finds no fullText and stops.
            fullText = null
            super.setText(text, type)
            return
        }
        fullText = text
        bufferType = type ?: BufferType.NORMAL
        shown = shown.coerceAtMost(text.length)
        super.setText(text.subSequence(0, shown), type)
        // Replaced rather than added, so only one character step is ever queued, however often the
        // text is set.
        typer.removeCallbacks(typeNext)
        typer.postDelayed(typeNext, CHAR_DELAY_MS)
    }

    private fun typeNextChar() {
        val text = fullText ?: return
        if (shown >= text.length) return
        // The prefix goes through super.setText, because the override would treat it as new text
        // to type.
        shown++
        super.setText(text.subSequence(0, shown), bufferType)
        if (shown < text.length) typer.postDelayed(typeNext, CHAR_DELAY_MS)
    }

    /** Hands the screen rectangle of a tapped link and the text it stands for to the callback. */
    fun reportCharRect(rectF: RectF, text: String) {
        callback?.onCharRect(this, rectF, text)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only the up event ends typing, so TextView still gets the whole gesture.
        if (typing && event.actionMasked == MotionEvent.ACTION_UP) {
            stopTyping()
            callback?.onTouchDismiss()
        }
        return super.onTouchEvent(event)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val text = fullText ?: return
        // Detaching cancelled the queued step, so reattaching with characters left restarts it.
        if (typing && shown < text.length) {
            typer.removeCallbacks(typeNext)
            typer.postDelayed(typeNext, CHAR_DELAY_MS)
        }
    }

    override fun onDetachedFromWindow() {
        typer.removeCallbacks(typeNext)
        super.onDetachedFromWindow()
    }

    private companion object {
        /**
         * At 20 ms per character, a 500-character answer takes about 10 s to reveal.
         */
        const val CHAR_DELAY_MS = 20L
    }
}
