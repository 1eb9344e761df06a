/*
 * Shows recommended search strings as tappable text items inside recommendContainer and reports
 * the tapped string through onClick. Construction inflates the binding, converts sizes and colors
 * once, and installs a transparent divider that spaces the items. Each setup call rebuilds every
 * child, giving each item padding, a trailing icon, a stroked rounded background, a foreground and
 * text styling.
 */
package com.talvaro.podcast.ui.cyrolia.search.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.koin.getApplication
import com.talvaro.podcast.R
import com.talvaro.podcast.databinding.ViewSearchRecommendBinding
import com.talvaro.viewbinding.inflateBinding
import app.resources.dpToPx
import app.resources.dpToPxInt
import app.ui.widget.ShadowShapeBuilder
import app.ui.widget.ShadowShapeDrawable
import app.ui.widget.setClickAction

class SearchRecommendView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Read when an item is tapped, not when it is built, so assigning it after setup still affects
     * items already shown.
     */
    var onClick: ((String) -> Unit)? = null
    private val bindingDelegate = inflateBinding(ViewSearchRecommendBinding::inflate)
    private val binding: ViewSearchRecommendBinding by bindingDelegate
    /**
     * Pixel sizes are converted from dp once at construction and reused for every item.
     */
    private val iconSize = 16f.dpToPxInt()
    private val horizontalPadding = 12f.dpToPxInt()
    private val verticalPadding = 8f.dpToPxInt()
    /**
     * Colors are resolved from the application context, not from this view's context.
     */
    private val backgroundColor =
        ContextCompat.getColor(getApplication(), R.color.recommend_item_background)
    private val strokeColor =
        ContextCompat.getColor(getApplication(), R.color.recommend_item_stroke)
    private val strokeWidth = 1f.dpToPx()
    private val cornerRadius = 4f.dpToPx()

    init {
        // Transparent divider that only adds spacing between the items
        binding.recommendContainer.dividerDrawable = GradientDrawable().apply {
            // Width 1 px and height horizontalPadding (12dp); the container's orientation decides
            // which dimension becomes the gap.
            setSize(1, horizontalPadding)
            // Zero alpha keeps the divider invisible while it still takes up space.
            alpha = 0x00
        }
        // Gaps appear only between items, never before the first or after the last.
        binding.recommendContainer.showDividers = LinearLayoutCompat.SHOW_DIVIDER_MIDDLE
    }

    fun setup(recommends: List<String>) {
        val binding = binding

        // Clearing first makes each call replace the items instead of appending; an empty list
        // leaves the container empty.
        binding.recommendContainer.removeAllViews()

        recommends.forEach { recommend ->
            val item = AppCompatTextView(binding.root.context)
            item.maxLines = 2
            item.ellipsize = TextUtils.TruncateAt.END
            item.gravity = Gravity.CENTER_VERTICAL
            item.setPadding(
                horizontalPadding,
                verticalPadding,
                horizontalPadding,
                verticalPadding
            )
            item.setClickAction {
                // Passes this item's own string, so tapping the item showing "jazz" sends "jazz".
                onClick?.invoke(recommend)
            }
            val drawable =
                ContextCompat.getDrawable(getApplication(), R.drawable.ic_recommend_trailing)
            // setCompoundDrawables uses the drawable's current bounds, so they must be set first;
            // if the lookup returns null, no icon is shown.
            drawable?.setBounds(0, 0, iconSize, iconSize)
            item.setCompoundDrawables(null, null, drawable, null)
            // Each item gets its own background instance built from the shared fill, stroke and
            // corner values.
            item.background = ShadowShapeDrawable(
                ShadowShapeBuilder().apply {
                    setFillColor(backgroundColor)
                    setStrokeColor(strokeColor)
                    setStrokeWidth(strokeWidth)
                    setCornerRadius(cornerRadius)
                }
            )
            item.foreground =
                ContextCompat.getDrawable(getApplication(), R.drawable.recommend_item_foreground)
            item.setTextColor(
                ContextCompat.getColor(getApplication(), R.color.recommend_item_text)
            )
            // Dip units keep the text size independent of the user's font scale setting.
            item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            item.text = recommend
            binding.recommendContainer.addView(item)
        }
    }

}
