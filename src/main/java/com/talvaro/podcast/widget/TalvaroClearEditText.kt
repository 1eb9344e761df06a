/*
 * Text field that shows a clear icon at its right end while focused and non-empty, can strip
 * spaces from input, and in mobile mode visually groups characters as 3-4-4 without inserting any.
 * The view is its own focus listener and text watcher: focus and text changes show or hide the
 * right compound drawable, and a release inside that drawable's area empties the text. Grouping
 * attaches two replacement spans at fixed indices that draw one character shifted right by a gap,
 * so the stored text keeps no separators. Attributes read at construction set mobile mode and
 * space filtering, and the listeners are attached only when an attribute set is given.
 */
package com.talvaro.podcast.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ReplacementSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.talvaro.podcast.R
import app.resources.DimensionKt

/**
 * 输入框控件增强
 * 功能：1.支持一键清除输入框 2.支持自动分割手机号 3.支持过滤空格
 */
class TalvaroClearEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyle), View.OnFocusChangeListener, TextWatcher {

    companion object {
        /**
         * Indices of the characters that get a gap before them, that is after the 3rd and after
         * the 7th character.
         */
        const val FIRST_SEPARATOR_POSITION = 3
        const val SECOND_SEPARATOR_POSITION = 7

        /**
         * setCompoundDrawables draws a drawable with its existing bounds, so a fixed 20dp square
         * is set here.
         */
        private fun createClearDrawable(view: TalvaroClearEditText): Drawable {
            return view.resources.getDrawable(R.drawable.ic_clear).apply {
                setBounds(0, 0, DimensionKt.dpToPxInt(20f), DimensionKt.dpToPxInt(20f))
            }
        }

        /**
         * Two separate span objects are needed because setting the same object again on a
         * Spannable moves it rather than adding a second one.
         */
        private fun createSeparatorSpan0(view: TalvaroClearEditText): SeparatorSpan {
            return SeparatorSpan(view.separatorSpacing)
        }

        private fun createSeparatorSpan1(view: TalvaroClearEditText): SeparatorSpan {
            return SeparatorSpan(view.separatorSpacing)
        }

        /**
         * Removes every space from the inserted source, whether typed, composed or pasted
         * among other characters.
         */
        private fun filterSpaces(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // Returning null keeps the source as typed, while returning the text without spaces
            // replaces it.
            val text = source?.subSequence(start, end)?.toString() ?: return null
            // Example: pasting "135 1234" inserts "1351234".
            return if (text.contains(' ')) text.replace(" ", "") else null
        }
    }

    /** 输入是否仿照手机号格式，在输入过程中自动添加分割符进行分段 （示例：135 1234 5678） */
    var mobile: Boolean = false
        set(value) {
            // Existing text is kept and only its grouping is refreshed, including during
            // inflation.
            field = value

            // 手动触发 afterTextChanged()
            text?.let { afterTextChanged(it) }
        }

    /** 输入框是否拥有焦点 */
    private var focused: Boolean = false

    /** 一键清除按钮 */
    private val clearDrawable: Drawable by lazy { createClearDrawable(this) }

    /** 分隔符前留出的间距 */
    private val separatorSpacing = DimensionKt.dpToPxInt(4f)

    /** 第一个分隔符 */
    private val separatorSpan0: SeparatorSpan by lazy { createSeparatorSpan0(this) }

    /** 第二个分隔符 */
    private val separatorSpan1: SeparatorSpan by lazy { createSeparatorSpan1(this) }

    /**
     * spacing is in pixels and is added to the left of the single character the span covers.
     */
    class SeparatorSpan(private val spacing: Int) : ReplacementSpan() {

        /**
         * 在字符前留出间距后绘制该字符
         */
        override fun draw(
            canvas: Canvas,
            text: CharSequence?,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
        ) {
            canvas.drawText(text?.subSequence(start, end).toString(), x + spacing, y.toFloat(), paint)
        }

        /**
         * 所占宽度为字符宽度加上间距
         */
        override fun getSize(
            paint: Paint,
            text: CharSequence?,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
        ): Int {
            // Example: a digit 18 px wide with a 12 px gap takes 30 px; the sum is truncated to an
            // Int. The font metrics are left untouched, so line height does not change.
            return (paint.measureText(text, start, end) + spacing).toInt()
        }
    }

    init {
        initAttributes(attrs)
    }

    /**
     * 初始化属性集
     * @param attrs 属性集
     */
    private fun initAttributes(attrs: AttributeSet?) {
        // Without an attribute set, no listeners are attached, so the clear icon and grouping
        // never react.
        attrs ?: return

        val array = context.obtainStyledAttributes(attrs, R.styleable.TalvaroClearEditText)
        val isSpaceFilterEnabled = array.getBoolean(R.styleable.TalvaroClearEditText_filterSpace, false)
        // Assigning through the setter triggers afterTextChanged before the TextWatcher is
        // attached below.
        mobile = array.getBoolean(R.styleable.TalvaroClearEditText_mobile, false)
        // The typed array is recycled once both booleans are read.
        array.recycle()

        setClearIconVisible(false)
        // The view handles its own focus and text callbacks, which keep the clear icon in step.
        onFocusChangeListener = this

        addTextChangedListener(this)

        if (isSpaceFilterEnabled.not()) {
            return
        }

        // Keeps any filters already set from XML, such as maxLength.
        filters = arrayOf<InputFilter>(object : InputFilter {
            // The space filter is placed first, so it runs before any filters already on the view.
            override fun filter(
                source: CharSequence?,
                start: Int,
                end: Int,
                dest: Spanned?,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                return filterSpaces(source, start, end, dest, dstart, dend)
            }
        }) + filters
    }

    /**
     * 是否显示一键清除按钮
     */
    private fun setClearIconVisible(visible: Boolean) {
        // null removes only the right drawable; the other three are passed back unchanged.
        val drawableRight = if (visible) clearDrawable else null

        setCompoundDrawables(
            compoundDrawables[0],
            compoundDrawables[1],
            drawableRight,
            compoundDrawables[3]
        )
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        // Only a SpannableStringBuilder is handled. Spans are removed before the mobile check, so
        // turning mobile off also clears the gaps.
        val spannableStringBuilder = s as? SpannableStringBuilder ?: return
        spannableStringBuilder.removeSpan(separatorSpan0)
        spannableStringBuilder.removeSpan(separatorSpan1)

        if (mobile.not() || s.length == 0) {
            return
        }

        // A length greater than 3 means index 3 exists. Existing spans are removed above so a
        // shorter text keeps no stale gap.
        if (spannableStringBuilder.length > FIRST_SEPARATOR_POSITION) {
            // INCLUSIVE_EXCLUSIVE covers only index 3. Example: "13512" is shown as "135 12". Only
            // spans change here, not characters.
            spannableStringBuilder.setSpan(
                separatorSpan0,
                FIRST_SEPARATOR_POSITION,
                FIRST_SEPARATOR_POSITION + 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        // Example: "13512345" has length 8, so index 7 also gets a gap and it is shown as "135
        // 1234 5".
        if (spannableStringBuilder.length > SECOND_SEPARATOR_POSITION) {
            spannableStringBuilder.setSpan(
                separatorSpan1,
                SECOND_SEPARATOR_POSITION,
                SECOND_SEPARATOR_POSITION + 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * The stored flag lets onTextChanged show the icon only while focused.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        focused = hasFocus

        if (hasFocus) {
            setClearIconVisible(text != null && text!!.isNotEmpty())
        } else {
            setClearIconVisible(false)
        }
    }

    /**
     * Text set while unfocused does not show the icon.
     */
    override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if (focused) {
            setClearIconVisible(s.isNotEmpty())
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when {
            // Index 2 is the right drawable, present only while the clear icon is shown.
            event.action == MotionEvent.ACTION_UP && compoundDrawables[2] != null -> {
                val touchX = event.x.toInt()
                val touchY = event.y.toInt()
                val iconHeight = compoundDrawables[2].bounds.height()

                // The hit area is the icon's height centered vertically, spanning the right
                // drawable and its padding horizontally. Example: width 600, paddingRight 24 and
                // totalPaddingRight 84 give x from 516 to 576; the strict comparisons exclude the
                // edges.
                val actionTop = (height - iconHeight) / 2
                val actionBottom = actionTop + iconHeight
                val actionRight = width - paddingRight
                val actionLeft = width - totalPaddingRight

                if (touchX > actionLeft && touchX < actionRight && touchY > actionTop && touchY < actionBottom) {
                    // Clearing fires the text watcher, which hides the icon when the field is
                    // focused.
                    setText("")
                }

                // The event still reaches the base handler, so normal cursor and focus behavior
                // runs.
                return super.onTouchEvent(event)
            }

            else -> {
                return super.onTouchEvent(event)
            }
        }
    }

}
