/*
 * Image view whose measured size can be held to a fixed width-to-height ratio, with helpers for
 * rounded corners and a border. Each measure pass copies the incoming specs into one reused spec
 * pair. It hands that pair to LayoutSizing.applyAspectRatio with the ratio, the layout params and
 * the padding totals, then measures the base view with whatever the pair holds afterward. Changing
 * the ratio requests a new layout.
 */
package com.talvaro.podcast.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import app.clipboard.LayoutSizing

/**
 * 宽高比例可固定的 ShapeableImageView
 */
open class AspectRatioShapeableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShapeableImageView(context, attrs, defStyleAttr) {

    /** 宽高比例 */
    open var aspectRatio = 0f
        set(value) {
            // Assigning the same ratio returns early, so no extra layout pass is requested.
            if (field == value) return
            field = value

            // 宽高比已改变，必须请求重新布局
            requestLayout()
        }

    /** 测量尺寸状态 */
    private val measureState = LayoutSizing.MeasureSpecPair()

    /**
     * 设置圆角参数
     *
     * @param radius 圆角半径
     * @param borderWidth 边框宽度
     * @param borderColor 边框颜色
     */
    fun setRoundingParams(
        radius: Float? = null,
        borderWidth: Float? = null,
        @ColorRes borderColor: Int? = null
    ) {
        // Each argument is applied only when non-null, so a call can change just one of them. A
        // radius builds a new shape model with all four corners rounded, replacing any earlier
        // shape settings.
        radius?.also {
            shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCorners(CornerFamily.ROUNDED, it).build()
        }

        borderWidth?.also {
            strokeWidth = it
        }

        borderColor?.also {
            setStrokeColorResource(it)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureState.width = widthMeasureSpec
        measureState.height = heightMeasureSpec
        LayoutSizing.applyAspectRatio(
            measureState,
            aspectRatio,
            layoutParams,
            paddingLeft + paddingRight,
            paddingTop + paddingBottom
        )

        // The pair may now hold different specs from the ones passed in.
        super.onMeasure(measureState.width, measureState.height)
    }
}
