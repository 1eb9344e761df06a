package com.talvaro.podcast.ui.details.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.resources.dpToPx

// A View to simulate the ripple effect
class RippleEffectView : View{
    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle)

    private val ringWidth = 8f.dpToPx()
    private var minRadius = 0.0f
    private var maxRadius = 0.0f
    private var centerX = 0.0f
    private var centerY = 0.0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FFFFFF") // Set color to white
    }
    private val radii = mutableListOf<Float>()
    // Maps the value linearly from [oldMin, oldMax] onto [newMin, newMax]
    private fun Float.scale(oldMin: Float, oldMax: Float, newMin: Int, newMax: Int): Int {
        // Integer division is avoided because the product is computed in Float before toInt();
        // e.g. a value halfway between oldMin and oldMax with newMin 51, newMax 0 gives 51 +
        // (-25.5).toInt() = 26.
        return newMin + ((this - oldMin) * (newMax - newMin) / (oldMax - oldMin)).toInt()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        repeat(radii.size) {
            // Alpha runs from 51 at minRadius down to 0 at maxRadius, so a ring fades as its
            // radius grows.
            val alpha = radii[it].scale(minRadius, maxRadius, 51, 0)
            paint.alpha = alpha
            canvas.drawCircle(centerX, centerY, radii[it], paint)
        }
        repeat(radii.size) {
            // Radii advance one pixel per frame and wrap to minRadius, so the three rings keep
            // their spacing while cycling.
            radii[it] += 1 // Increase the radius to create a ripple effect
            if (radii[it] > maxRadius) {
                radii[it] = minRadius // Reset the radius when it exceeds the maxRadius
            }
        }

        // Scheduling the next frame from onDraw keeps the animation running for as long as the
        // view is drawn, about every 32 ms.
        postInvalidateDelayed(32) // Refresh the view
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Calculate the sizes based on the new dimensions
        maxRadius = w * 0.5f
        // The rings only move within the ringWidth band just inside the view's half width.
        minRadius = maxRadius - ringWidth
        centerX = w * 0.5f
        centerY = h * 0.5f

        // Initialize the radii list with three radii
        radii.clear()
        for(i in 0 until 3){
            // Spaces the three radii evenly through the band, e.g. a band of 24 px gives offsets
            // of 0, 8 and 16.
            radii.add(minRadius + ((maxRadius - minRadius) / 3 * i))
        }
    }
}
