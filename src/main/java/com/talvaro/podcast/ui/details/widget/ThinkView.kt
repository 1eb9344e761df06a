/*
 * Draws an animated three-phase status indicator with a line of status text along the bottom edge.
 * setListening, startThinking and finishThinking set statusText, which is both the drawn text and
 * the phase key, then stop and start ValueAnimators. The animators' update callbacks write
 * progress values into the parameter objects that layoutDots and layoutCircles build, and call
 * invalidate. onDraw picks what to paint from which animator is running: expanding rings and four
 * bars while listening, six circles during the short thinking intro, and otherwise six pulsing,
 * rotating items plus three small squares near the bottom left, which turn into a row of wobbling
 * bars once finished. All geometry comes from the view size, so onSizeChanged has to run before
 * the phases draw anything meaningful.
 */
package com.talvaro.podcast.ui.details.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import app.koin.getResources2 as getAppResources
import app.koin.getApplication
import com.talvaro.podcast.R
import app.resources.DimensionKt.dpToPx
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

class ThinkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * These values are computed once, when the companion object is first initialised, from the
     * application context. They stay fixed for the rest of the process even if theme or locale
     * change.
     */
    companion object {
        /**
         * Fraction of the view width. For example, w = 1000 gives 130 px on each side before
         * contentRect is fitted.
         */
        private const val horizontalPaddingRatio = 0.13f //内容横向的padding
        private val bottomMargin = dpToPx(16f) //内容距离底部的margin
        private val topMargin = dpToPx(20f) //内容距离顶部的margin
        private val horizontalMargin = dpToPx(20f)
        private val maxDotSize = dpToPx(54f)
        private val maxBoxHeight = dpToPx(120f)
        private val itemSpacing = dpToPx(16f)

        /**
         * Fractions of the view width that place the small square group. At w = 1000 it starts at
         * x = 106 and is 90 px wide.
         */
        private const val smallRectLeftRatio = 0.106f
        private const val smallRectWidthRatio = 0.09f
        /**
         * Fraction of the content width used as the smallest ring radius in layoutDots.
         */
        private const val spareRatioA = 0.3f
        private const val spareRatioB = 0.3f

        private val dotColor = ContextCompat.getColor(getApplication(), R.color.gradient_light_step3)
        private val paintColor =
            ContextCompat.getColor(getApplication(), R.color.gradient_normal_text_light)
        /**
         * The three strings double as phase markers: each phase method returns early when
         * statusText already equals its string.
         */
        private val listeningText = getAppResources().getString(R.string.listening_isai_agent)
        private val thinkingText = getAppResources().getString(R.string.thinking_isai_agent)
        private val finishedText = getAppResources().getString(R.string.isai_agent)
    }


    /**
     * Null means no text is drawn, and updateDots holds the listening bars flat.
     */
    private var statusText: String? = null

    /**
     * Shared by every draw method, each of which sets the color and alpha it needs before drawing,
     * because the previous one leaves its own values behind.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = paintColor
    }

    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = dpToPx(16f)
        isFakeBoldText = true
        color = paintColor
    }

    /**
     * bounds covers the whole view, while contentRect is a square centred horizontally in which
     * the rings and the six items are laid out.
     */
    private val bounds = RectF()
    private val contentRect = RectF()
    /**
     * Range over which the listening rings grow before they wrap back to the minimum.
     */
    private var maxDotRadius = 0f
    private var minDotRadius = 0f


    /**
     * Driven from 0 to 1 by fadeAnimator. It sets the small squares' alpha and how far they still
     * sit displaced towards the main centre (see rotateTranslations).
     */
    private var alphaProgress = 0f
    private val smallRect = RectF()
    private val centerPoint = PointF()
    private val smallCenterPoint = PointF()

    /**
     * barRects holds the four listening bars and circleParams the six intro circles. itemParams
     * and translationParams hold the six items and the three small squares, and dotRadii holds the
     * two ring radii. Index i of circleParams is paired with index i of itemParams in
     * rotateCircles.
     */
    private val barRects = mutableListOf<ListeningRectParam>()
    private val circleParams = mutableListOf<ListeningTransformParam>()
    private val itemParams = mutableListOf<Param>()

    private val translationParams = mutableListOf<TranslationParam>()

    private val dotRadii = mutableListOf<Float>()

    /**
     * The 1 s loop only drives the bar phase. The rings grow by a fixed 0.5 px per update (see
     * updateDots), so their speed follows the frame rate, not this duration.
     */
    private val listeningAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1000L
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener(this@ThinkView::updateDots)
    }

    /**
     * 300 ms one-shot intro. While it runs, onDraw takes the drawCircles branch, and when it ends
     * it starts fadeAnimator.
     */
    private val circleAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 300L
        interpolator = LinearInterpolator()
        addUpdateListener(this@ThinkView::updateCircles)
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // Android also calls onAnimationEnd after cancel(), so cancelling this animator starts
            // fadeAnimator as well.
            override fun onAnimationEnd(animation: Animator) {
                fadeAnimator.start()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
    }

    /**
     * Scratch matrix shared by the three rotate methods, each of which resets it before use.
     */
    private val matrix = Matrix()
    /**
     * 800 ms loop that moves the items and small squares back and forth along their radial paths.
     * Its invalidate also makes updateRotation's and updateCircles' changes visible.
     */
    private val pulseAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
        duration = 800L
        interpolator = LinearInterpolator()
        addUpdateListener(this@ThinkView::updatePulse)
    }

    /**
     * One full turn every 5 s around centerPoint.
     */
    private val rotationAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
        duration = 5000L
        interpolator = LinearInterpolator()
        addUpdateListener(this@ThinkView::updateRotation)
    }

    /**
     * Also reaches onAnimationEnd on cancel, so alphaProgress snaps to 1 whenever the fade is
     * stopped.
     */
    private val fadeAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 800L
        interpolator = DecelerateInterpolator()
        addUpdateListener(this@ThinkView::updateAlphaProgress)
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                alphaProgress = 1f
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
    }

    /**
     * Scale of the small square group about smallCenterPoint, applied in drawTranslations.
     */
    private var scale = 1f
    /**
     * The animated value also becomes every item's transformProgress, so the morph in
     * TransformParam.updateRect advances over these 1000 ms.
     */
    private val scaleAnimator = ValueAnimator.ofFloat(0f, 0.5f, 1f).apply {
        duration = 1000L
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener(this@ThinkView::updateScale)
    }

    /**
     * Supplies each item's height progress in the finished phase. It is the only animator that
     * invalidates during that phase.
     */
    private val wobbleAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1000L
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener(this@ThinkView::updateWobble)
    }

    /**
     * 100 ms shrink used by reset. updateTransforms reads targetRanges, which reset fills just
     * before starting this.
     */
    private val transformAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 100L
        interpolator = LinearInterpolator()
        addUpdateListener(this@ThinkView::updateTransforms)
    }

    //-------------------------数据------------------------

    private val targetRanges = mutableListOf<Pair<Float, Float>>()


    /**
     * Passing false clears the text but keeps listeningAnimator running with flat bars. Calling it
     * again with the same value does nothing.
     */
    fun setListening(listening: Boolean = true) {
        val newStatusText = if (listening) listeningText else null
        if (statusText == newStatusText) return
        statusText = newStatusText
        // Rebuilds the rings and bars, so the rings restart from their minimum and midpoint radii.
        layoutDots()
        circleAnimator.cancel()
        pulseAnimator.cancel()
        rotationAnimator.cancel()
        // fadeAnimator is cancelled after circleAnimator because cancelling circleAnimator fires
        // its end listener, which starts the fade again.
        fadeAnimator.cancel()
        wobbleAnimator.cancel()

        // Once running, this animator makes onDraw take the drawDots branch ahead of every other
        // one.
        listeningAnimator.start()
    }

    fun startThinking() {
        if (statusText == thinkingText) return
        statusText = thinkingText
        // Rebuilds the items at their pulse midpoints, which also discards any bar shapes from a
        // previous finished phase.
        layoutCircles()

        // finished = false makes Param.draw paint the items as round shapes instead of transform
        // rectangles.
        finished = false
        // scaleAnimator leaves scale at 0, which would keep the small group collapsed, so it and
        // wobbleAnimator, which finishThinking started, are stopped first.
        scaleAnimator.cancel()
        wobbleAnimator.cancel()
        scale = 1f
        // drawDots leaves the paint set to dotColor, and drawItems does not set a color itself.
        paint.color = paintColor
        // Stopping the listening animator lets onDraw fall through to the circle and item
        // branches.
        listeningAnimator.cancel()

        // While circleAnimator runs, the circles head towards the items' current positions. The
        // items become visible only after it ends, already pulsing and rotating.
        circleAnimator.start()
        pulseAnimator.start()
        rotationAnimator.start()
        fadeAnimator.start()

    }

    /**
     * Stopping pulse and rotation freezes each item where rotateItems last put it. That point,
     * copied into transformParam.startX/startY, is where the bar morph begins; it stays at 0,0
     * from layoutCircles if rotation never ran.
     */
    fun finishThinking() {
        if (statusText == finishedText) return
        statusText = finishedText
        finished = true
        pulseAnimator.cancel()
        rotationAnimator.cancel()

        // scaleAnimator shrinks the small group and advances transformProgress, and wobbleAnimator
        // reshapes each item's rect every frame from it.
        scaleAnimator.start()
        wobbleAnimator.start()

    }

    /**
     * Only one branch is drawn per frame, in priority order. With no animator running, including
     * before any phase has started, the items and small squares are drawn, though the squares stay
     * invisible while alphaProgress is 0.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawStatusText(canvas)

        if (listeningAnimator.isRunning) {
            drawDots(canvas)
        } else if (circleAnimator.isRunning) {
            drawCircles(canvas)
        } else {
            drawTranslations(canvas)
            drawItems(canvas)
        }
    }

    /** The endless animations stop with the view, so they hold neither it nor its screen. */
    override fun onDetachedFromWindow() {
        listeningAnimator.cancel()
        pulseAnimator.cancel()
        rotationAnimator.cancel()
        wobbleAnimator.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Worked example at one pixel per dp, with w = 1000 and h = 800: padding is 130 and tempWidth
     * 740. contentWidth = min(780, 740) − 16 − 20 = 704, and left = 130 + 18 = 148, so contentRect
     * is (148, 20, 852, 724). The layouts read contentRect, so they run after it is set.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
        val horizontalPadding = horizontalPaddingRatio * w
        val tempWidth = w.toFloat() - horizontalPadding * 2
        val contentWidth = min(h.toFloat() - topMargin, tempWidth) - bottomMargin - topMargin
        val left = horizontalPadding + (tempWidth - contentWidth) * 0.5f
        contentRect.left = left
        contentRect.top = topMargin
        contentRect.right = left + contentWidth
        contentRect.bottom = topMargin + contentWidth

        layoutDots()
        layoutCircles()
    }

    private fun drawStatusText(canvas: Canvas) {
        val text = statusText ?: return
        val textX = bounds.centerX()
        val textWidth = textPaint.measureText(text)
        val fontMetrics = textPaint.fontMetrics
        // Distance of the baseline above the view's bottom edge. With ascent −15 and descent 4 it
        // is 9.5 − 4 = 5.5, so the descenders end 1.5 px above the bottom.
        val baseline = (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent
        canvas.drawText(
            text,
            textX - textWidth * 0.5f,
            bounds.bottom - baseline,
            textPaint
        )
    }

    private fun blendColor(color1: Int, color2: Int, progress: Float): Int {
        val red1 = Color.red(color1)
        val green1 = Color.green(color1)
        val blue1 = Color.blue(color1)
        val red2 = Color.red(color2)
        val green2 = Color.green(color2)
        val blue2 = Color.blue(color2)
        val newRed = (red1 + (red2 - red1) * progress).toInt()
        val newGreen = (green1 + (green2 - green1) * progress).toInt()
        val newBlue = (blue1 + (blue2 - blue1) * progress).toInt()
        return Color.rgb(newRed, newGreen, newBlue)
    }

    /**
     * Read by drawItems to choose between round items and transform rectangles.
     */
    private var finished = false

    /**
     * The divisor 11 centres the bars on the view. For content width 704: minRadius = 211.2, size
     * = space = 38.4, maxRadius = 249.6, and with width 1000 the bars sit at x = 384.8, 461.6,
     * 538.4 and 615.2, whose middle is 500.
     */
    private fun layoutDots() {
        val minRadius = contentRect.width() * spareRatioA
        val size = minRadius * 2 / 11f
        val maxRadius = minRadius + size
        val space = size
        val startX = bounds.width() * 0.5f - minRadius + size * 0.5f + space * 2
        val centerY = contentRect.centerY()
        barRects.clear()

        // Bar width stays constant (minWidth equals maxWidth). Only the height moves, between 0.4
        // and 0.7 of minRadius, and a corner radius of half the width gives rounded ends.
        repeat(4) {
            barRects.add(
                ListeningRectParam(
                    startX + space * 2 * it,
                    centerY,
                    minWidth = size,
                    maxWidth = size,
                    minHeight = minRadius * 0.4f,
                    maxHeight = minRadius * 0.7f,
                    radius = size * 0.5f
                )
            )
        }
        this.minDotRadius = minRadius
        this.maxDotRadius = maxRadius
        this.dotRadii.clear()
        // The two rings start at minRadius and halfway to maxRadius (211.2 and 230.4 in the
        // example above), so they stay half a cycle apart.
        repeat(2) {
            this.dotRadii.add(this.minDotRadius + (this.maxDotRadius - this.minDotRadius) / 2 * it)
        }
    }

    /**
     * With w = 1000, h = 800 and one pixel per dp, smallRect is 90 px square with left 106 and
     * bottom 784, so smallCenterPoint is (151, 739).
     */
    private fun layoutCircles() {
        val width = bounds.width()
        val height = bounds.height()
        val smallRectLeft = smallRectLeftRatio * width
        val smallRectWidth = smallRectWidthRatio * width
        smallRect.left = smallRectLeft
        smallRect.right = smallRectLeft + smallRectWidth
        smallRect.bottom = height - bottomMargin
        smallRect.top = smallRect.bottom - smallRectWidth
        centerPoint.set(contentRect.centerX(), contentRect.centerY())
        smallCenterPoint.set(smallRect.centerX(), smallRect.centerY())

        val startX = centerPoint.x
        val startY = centerPoint.y
        val verticalDistance = contentRect.width() * 0.5f
        val rad = Math.toRadians(30.0)
        // This equals d1 (0.5 × 0.6 = 0.3 of the content width), so the intro circles keep the
        // same radius while they move.
        val startRadius = contentRect.width() * 0.3f
        val maxSize = width - horizontalMargin * 2

        // Six equal cells with five gaps. The available 960 px would give 146.7, which is capped
        // to maxDotSize (54), and startEdge = (1000 − 324 − 80) / 2 = 298 centres the row.
        val expectSize = (maxSize - itemSpacing * 5) / 6f
        val size = expectSize.coerceAtMost(maxDotSize)
        val startEdge = (width - size * 6 - itemSpacing * 5) * 0.5f

        // Bars in the finished phase are at most maxBoxHeight tall. The morph first brings them to
        // startDistance, one minimum height above contentRect.bottom, and then to the content
        // centre line.
        val boxHeight = min(contentRect.height(), maxBoxHeight)
        val boxWidth = boxHeight * 0.5f
        val startDistance = contentRect.bottom - boxWidth
        val centerY = contentRect.centerY()
        itemParams.clear()
        circleParams.clear()

        // Six items at 60° steps around centerPoint, each with a pulse path from distance h1 in to
        // h2 = h1 − 0.3 × d1.
        repeat(6) {
            val radius = it * PI / 3

            //开始位置的半径和到中心的距离
            val d1 = (verticalDistance * 0.6f)
            // The distance grows with the centre's absolute y. For centerY = 372 and d1 = 211.2,
            // h1 ≈ 214.8 − 61.0 = 153.8 and h2 ≈ 90.4.
            val h1 = Math.tan(rad) * startY - d1 * Math.tan(rad) * 0.5f

            //结束位置到中心的距离
            val h2 = h1 - d1 * 0.3f

            val startX1 = (startX + h1 * cos(radius)).toFloat()
            val startY1 = (startY + h1 * sin(radius)).toFloat()

            val endX = (startX + h2 * cos(radius)).toFloat()
            val endY = (startY + h2 * sin(radius)).toFloat()

            val currentTranslationParam = TranslationParam(
                d1,
                startX1,
                startY1,
                endX,
                endY,
                progress = 0.5f
            )

            // Items' x positions in the final bar row: 325, 395, … 675 in the example above.
            val sx = startEdge + size * 0.5f + (size + itemSpacing) * it

            val currentTransformParam = TransformParam(
                startX = 0f,
                startY = 0f,
                centerX = 0f,
                centerY = 0f,
                transformProgress = 0f,
                startCenterX = sx,
                startCenterY = startDistance,
                endCenterX = sx,
                endCenterY = centerY,
                minWidth = size,
                maxWidth = size,
                minHeight = boxWidth,
                maxHeight = boxHeight,
                startRadius = d1,
                radius = d1,
            )


            // Each intro circle starts at the content centre and ends at this item's outer pulse
            // point. rotateCircles later retargets the end to the item's moving position.
            circleParams.add(
                ListeningTransformParam(
                    startX,
                    startY,
                    startX1,
                    startY1,
                    startRadius, d1, progress = 0f
                )
            )

            itemParams.add(Param(currentTranslationParam, currentTransformParam))
        }
        translationParams.clear()
        val rad2 = Math.toRadians(60.0)
        val smallRectRadius = smallRect.width() * 0.5f
        val centerX2 = smallCenterPoint.x
        val centerY2 = smallCenterPoint.y
        // Three small squares at 120° steps around the small centre.
        repeat(3) {
            //开始半径
            val startRadius = smallRectRadius * 0.75f
            val r2 = startRadius * 0.3f

            val radius = it * PI / 3 * 2

            //圆心到开始位置的距离
            val dis = (centerY2 - smallRect.top) * Math.tan(rad2) - startRadius * Math.tan(rad2)

            //开始X
            val startX = (centerX2 + dis * cos(radius)).toFloat()
            val startY = (centerY2 + dis * sin(radius)).toFloat()

            //结束X
            val eX = centerX2 + (dis - r2) * cos(radius)
            val eY = centerY2 + (dis - r2) * sin(radius)
            val param = TranslationParam(
                startRadius,
                startX,
                startY,
                eX.toFloat(),
                eY.toFloat(),
                progress = 0.5f
            )
            translationParams.add(param)

        }
    }

    /**
     * The alpha is reset because drawTranslations, which runs just before, leaves the faded alpha
     * on the shared paint.
     */
    private fun drawItems(canvas: Canvas) {
        paint.alpha = 255
        itemParams.forEach {
            it.draw(canvas, paint, finished)
        }
    }

    private fun drawCircles(canvas: Canvas) {
        paint.color = paintColor
        circleParams.forEach {
            val currentRadius = it.computeRadius()

            canvas.drawCircle(it.currentX, it.currentY, currentRadius, paint)
        }
    }

    /**
     * The local copy shadows the field for this frame. restoreToCount sits in finally so the scale
     * never reaches drawItems, which draws next on the same canvas.
     */
    private fun drawTranslations(canvas: Canvas) {
        val scale = this.scale
        val px = smallCenterPoint.x
        val py = smallCenterPoint.y
        val sc = canvas.save()
        canvas.scale(scale, scale, px, py)
        try {
            paint.alpha = (255 * alphaProgress).toInt()

            for (t in translationParams) {
                val currentX = t.currentX
                val currentY = t.currentY
                val radius = t.radius
                canvas.drawRoundRect(
                    currentX - radius,
                    currentY - radius,
                    currentX + radius,
                    currentY + radius,
                    radius,
                    radius,
                    paint
                )
            }
        } finally {
            canvas.restoreToCount(sc)
        }
    }

    /**
     * Each ring fades as it grows; a solid disc of the minimum radius then covers the inner area,
     * and the bars are drawn on top in dotColor.
     */
    private fun drawDots(canvas: Canvas) {
        paint.color = paintColor
        val centerX = contentRect.centerX()
        val centerY = contentRect.centerY()
        var alpha = 255
        val maxRadius = maxDotRadius
        val minRadius = minDotRadius
        for (i in dotRadii.indices) {
            val radius = dotRadii[i]
            // Example: radius 230.4 in 211.2..249.6 gives 255 + (−127) = 128.
            alpha = mapRange(radius, minRadius, maxRadius, 255, 0)
            paint.alpha = alpha
            canvas.drawRoundRect(
                centerX - radius,
                centerY - radius,
                centerX + radius,
                centerY + radius,
                radius,
                radius,
                paint
            )

        }

        paint.alpha = 255
        paint.color = paintColor
        canvas.drawCircle(contentRect.centerX(), contentRect.centerY(), minDotRadius, paint)

        paint.color = dotColor


        barRects.forEach {
            it.draw(canvas, paint)
        }

    }

    /**
     * Linear map with the fractional part truncated towards zero. When from1 equals to1, the float
     * division gives NaN or infinity, which toInt turns into 0 or an Int bound.
     */
    private fun mapRange(value: Float, from1: Float, to1: Float, from2: Int, to2: Int): Int {
        return from2 + ((value - from1) * (to2 - from2) / (to1 - from1)).toInt()
    }

    private fun updateAlphaProgress(animation: ValueAnimator) {
        alphaProgress = animation.animatedValue as Float
    }

    /**
     * Scale falls from 1 to 0 in the first half of the animation and then stays 0: p = 0.25 gives
     * 0.5. This method does not invalidate; wobbleAnimator, started alongside, triggers the
     * redraws.
     */
    private fun updateScale(animation: ValueAnimator) {
        val progress = animation.animatedValue as Float
        scale = 1f - (2 * progress).coerceAtMost(1f)
        itemParams.forEach {
            it.transformParam.transformProgress = progress
        }
    }

    /**
     * Each index is offset by a sixth of a cycle, so the pulse travels around the ring: at
     * progress 0, item 0 gets 0.5 and item 1 gets about 0.933. Only progress changes here; the
     * drawn positions are recomputed in the rotate methods.
     */
    private fun updatePulse(animation: ValueAnimator) {
        val progress = animation.animatedValue as Float
        itemParams.forEachIndexed { index, param ->
            param.translationParam.progress =
                ((sin((progress + index * 1.0 / 6) * PI * 2) * 0.5 + 0.5)).toFloat()
        }

        translationParams.forEachIndexed { index, param ->
            param.progress =
                ((sin((progress + index * 1.0 / 6) * PI * 2) * 0.5 + 0.5)).toFloat()
        }
        invalidate()
    }

    /**
     * Gives updateRect a 0..1 height factor per item. It takes effect only once transformProgress
     * has passed 0.5.
     */
    private fun updateWobble(animation: ValueAnimator) {
        val progress = animation.animatedValue as Float
        itemParams.forEachIndexed { index, param ->
            param.transformParam.updateRect(((sin((progress + index * 1.0 / 6) * PI * 2) * 0.5 + 0.5)).toFloat())
        }
        invalidate()
    }

    /**
     * Rotation in degrees; 0.25 of the loop is 90°. The circles are updated first so they can
     * target the items' unrotated pulse points.
     */
    private fun updateRotation(animation: ValueAnimator) {
        val progress = animation.animatedValue as Float
        val rotate = 360 * progress
        rotateCircles(rotate)
        rotateItems(rotate)
        rotateTranslations(rotate)


    }

    /**
     * Shrinks each item's height linearly from the height recorded by reset to its minimum.
     * targetRanges must hold one pair per item, in the same order.
     */
    private fun updateTransforms(animation: ValueAnimator) {
        val progress = animation.animatedValue as Float
        itemParams.forEachIndexed { index, param ->
            val startWidth = param.transformParam
            val endSize = targetRanges[index]
            val endWidth = endSize.first - (endSize.first - endSize.second) * progress
            startWidth.updateRectVertical(endWidth)
        }

        invalidate()
    }

    /**
     * Four bars, a quarter-cycle apart. The rings advance 0.5 px per update and wrap to the
     * minimum, so a 38.4 px range takes about 77 frames.
     */
    private fun updateDots(animation: ValueAnimator) {
        val progress = animation.animatedValue as Float
        barRects.forEachIndexed { index, targetSize ->
            targetSize.heightProgress =
                ((sin((progress + index * 1.0 / 4) * PI * 2) * 0.5 + 0.5).toFloat())
            if (statusText == null) {
                targetSize.heightProgress = 0f
            }
        }

        for (i in dotRadii.indices) {
            dotRadii[i] += 0.5f
            if (dotRadii[i] > maxDotRadius) {
                dotRadii[i] = this.minDotRadius
            }
        }

        invalidate()
    }

    /**
     * No invalidate here; pulseAnimator, started with it, redraws.
     */
    private fun updateCircles(animation: ValueAnimator) {
        val progress = animation.animatedValue as Float
        circleParams.forEach {
            it.progress = progress
        }
    }

    data class ListeningRectParam(
        val centerX: Float,
        val centerY: Float,
        var heightProgress: Float = 0f,
        val minWidth: Float,
        val maxWidth: Float,
        val minHeight: Float,
        val maxHeight: Float,
        val radius: Float
    ) {
        fun draw(canvas: Canvas, paint: Paint) {
            // Half-extents: the rect spans ± these around the centre.
            val currentW = (minWidth + (maxWidth - minWidth) * heightProgress) * 0.5f
            val currentH = (minHeight + (maxHeight - minHeight) * heightProgress) * 0.5f
            canvas.drawRoundRect(
                centerX - currentW,
                centerY - currentH,
                centerX + currentW,
                centerY + currentH,
                radius, radius, paint
            )
        }

    }

    /**
     * Pairs the round shape used while thinking with the rectangle shape used once finished, for
     * one of the six items.
     */
    data class Param(
        val translationParam: TranslationParam,
        val transformParam: TransformParam
    ) {

        fun draw(canvas: Canvas, paint: Paint, isTransform: Boolean) {
            if (isTransform) {
                drawTransform(canvas, paint)
            } else {
                drawTranslation(canvas, paint)
            }
        }

        /**
         * Draws at the position last stored by rotateItems; it does not recompute it from
         * progress.
         */
        private fun drawTranslation(canvas: Canvas, paint: Paint) {
            val currentX = translationParam.currentX
            val currentY = translationParam.currentY
            val currentRadius =
                translationParam.radius

            canvas.drawRoundRect(
                currentX - currentRadius,
                currentY - currentRadius,
                currentX + currentRadius,
                currentY + currentRadius,
                currentRadius, currentRadius,
                paint,
            )
        }

        /**
         * rect stays empty until updateRect or updateRectVertical has run, so nothing visible is
         * drawn before then.
         */
        private fun drawTransform(
            canvas: Canvas,
            paint: Paint
        ) {
            canvas.drawRoundRect(
                transformParam.rect,
                transformParam.radius,
                transformParam.radius,
                paint
            )
        }


    }

    /**
     * currentX and currentY are computed once from the initial progress; afterwards only the
     * rotate methods write them. computeCurrentX/Y return the unrotated point, for example the
     * midpoint at progress 0.5.
     */
    data class TranslationParam(
        val radius: Float,
        val startX: Float,
        val startY: Float,
        val endX: Float,
        val endY: Float,
        var alpha: Int = 255,
        var progress: Float
    ) {
        var currentX = computeCurrentX()
        var currentY = computeCurrentY()

        fun computeCurrentX(): Float {
            return startX + (endX - startX) * progress
        }

        fun computeCurrentY(): Float {
            return startY + (endY - startY) * progress
        }


    }

    /**
     * endCenterX/Y are mutable because rotateCircles retargets them every rotation frame.
     * currentX/Y then hold the rotated interpolated position.
     */
    data class ListeningTransformParam(
        val startCenterX: Float,
        val startCenterY: Float,
        var endCenterX: Float,
        var endCenterY: Float,
        val startRadius: Float,
        val endRadius: Float,
        var progress: Float
    ) {
        var currentX: Float
        var currentY: Float

        init {
            this.currentX = computeCurrentX()
            this.currentY = computeCurrentY()
        }

        fun computeCurrentX(): Float {
            return startCenterX - (startCenterX - endCenterX) * progress
        }

        fun computeCurrentY(): Float {
            return startCenterY - (startCenterY - endCenterY) * progress
        }

        fun computeRadius(): Float {
            return startRadius - (startRadius - endRadius) * progress
        }


    }

    data class TransformParam(
        var startX: Float,
        var startY: Float,
        var centerX: Float,
        var centerY: Float,
        var transformProgress: Float = 0f,
        var heightProgress: Float = 0f,
        val startCenterX: Float,
        val startCenterY: Float,
        val endCenterX: Float,
        val endCenterY: Float,
        val minWidth: Float,
        val maxWidth: Float,
        val minHeight: Float,
        val maxHeight: Float,
        val startRadius: Float,
        var radius: Float
    ) {
        val rect = RectF()

        /**
         * Sets only the vertical extent, centred on endCenterY, to the given value; left and right
         * keep their last values.
         */
        fun updateRectVertical(endWidth: Float) {
            val temp = endWidth * 0.5f
            rect.top = endCenterY - temp
            rect.bottom = endCenterY + temp
        }

        /**
         * Below 0.5, the rect is a square moving from (startX, startY) to the start centre and
         * shrinking from 2 × startRadius to maxWidth. At 0.25 it is halfway on both, e.g. 54 +
         * (422.4 − 54) × 0.5 = 238.2 wide. From 0.5 on, it moves to the end centre with width and
         * height set by the wobble progress.
         */
        fun updateRect(progress: Float) {
            if (this.transformProgress < 0.5f) {
                val realProgress = (this.transformProgress * 2f)
                val startCenterCurrentX =
                    startX + (startCenterX - startX) * realProgress
                val startCenterCurrentY =
                    startY + (startCenterY - startY) * realProgress
                val sizeProgress = 1 - realProgress
                val startWidth =
                    maxWidth + (startRadius * 2 - maxWidth) * sizeProgress
                val startHorizontalMargin = startWidth * 0.5f
                rect.set(
                    startCenterCurrentX - startHorizontalMargin,
                    startCenterCurrentY - startHorizontalMargin,
                    startCenterCurrentX + startHorizontalMargin,
                    startCenterCurrentY + startHorizontalMargin
                )


            } else {
                val realProgress = (this.transformProgress - 0.5f) * 2
                val startCenterCurrentX =
                    startCenterX + (endCenterX - startCenterX) * realProgress
                val startCenterCurrentY =
                    startCenterY + (endCenterY - startCenterY) * realProgress
                val startWidth =
                    minWidth + (maxWidth - minWidth) * progress
                val startHorizontalMargin = startWidth * 0.5f
                val startHeight =
                    minHeight + (maxHeight - minHeight) * progress
                val startVerticalMargin = startHeight * 0.5f
                rect.set(
                    startCenterCurrentX - startHorizontalMargin,
                    startCenterCurrentY - startVerticalMargin,
                    startCenterCurrentX + startHorizontalMargin,
                    startCenterCurrentY + startVerticalMargin
                )


            }
        }
    }

    /**
     * Records each item's current height and its minimum as the two ends of the 100 ms shrink,
     * then starts it. The text disappears because statusText becomes null.
     */
    fun reset() {
        this.statusText = null
        this.scaleAnimator.cancel()
        this.wobbleAnimator.cancel()
        targetRanges.clear()
        itemParams.forEach {
            val w = it.transformParam.rect.height()
            val w2 = it.transformParam.minHeight
            targetRanges.add((w to w2))
        }

        this.transformAnimator.start()
    }

    /**
     * Rotates each item's unrotated pulse point about the content centre and also stores it as the
     * transform start, so finishThinking morphs from where the item was last drawn.
     */
    private fun rotateItems(rotate: Float) {
        matrix.reset()
        matrix.postRotate(rotate, centerPoint.x, centerPoint.y)
        itemParams.forEach {
            val translationParam = it.translationParam
            val transformParam = it.transformParam

            floatArrayOf(
                translationParam.computeCurrentX(),
                translationParam.computeCurrentY()
            ).apply {
                matrix.mapPoints(this)
                translationParam.currentX = this[0]
                translationParam.currentY = this[1]
                transformParam.startX = translationParam.currentX
                transformParam.startY = translationParam.currentY
            }

        }
    }

    /**
     * Each circle aims at its paired item's unrotated point, and the interpolated result is then
     * rotated, so the circle arrives where the item will be drawn.
     */
    private fun rotateCircles(rotate: Float) {
        matrix.reset()
        matrix.postRotate(rotate, centerPoint.x, centerPoint.y)
        circleParams.forEachIndexed { index, it ->
            val endParam = itemParams[index].translationParam
            it.endCenterX = endParam.computeCurrentX()
            it.endCenterY = endParam.computeCurrentY()
            floatArrayOf(it.computeCurrentX(), it.computeCurrentY()).apply {
                matrix.mapPoints(this)
                it.currentX = this[0]
                it.currentY = this[1]

            }
        }
    }

    /**
     * Each square rotates about the small centre, then is shifted by (1 − alphaProgress) of the
     * offset to the main centre. At alphaProgress 0 it sits around the main centre; at 0.75 only a
     * quarter of the offset remains.
     */
    private fun rotateTranslations(rotate: Float) {
        val offsetX: Float = centerPoint.x - smallCenterPoint.x
        val offsetY = centerPoint.y - smallCenterPoint.y
        translationParams.forEach {
            matrix.reset()
            matrix.postRotate(rotate, smallCenterPoint.x, smallCenterPoint.y)
            matrix.postTranslate((1 - alphaProgress) * offsetX, (1 - alphaProgress) * offsetY)
            floatArrayOf(it.computeCurrentX(), it.computeCurrentY()).apply {
                matrix.mapPoints(this)
                it.currentX = this[0]
                it.currentY = this[1]
            }
        }
    }
}
