package app.files

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window

/**
 * Sets the padding of the window's decor view: [horizontal] px left and right, [vertical] px top
 * and bottom; a side given as null keeps its padding.
 */
fun Window.applyPaddings(horizontal: Int? = null, vertical: Int? = null) {
    val decor = decorView
    // Left and right both take horizontal, and top and bottom both take vertical.
    decor.setPadding(
        horizontal ?: decor.paddingLeft,
        vertical ?: decor.paddingTop,
        horizontal ?: decor.paddingRight,
        vertical ?: decor.paddingBottom,
    )
}

/**
 * A centred dialog card: full width, as tall as its content, on a transparent window background
 * so the layout draws its own card.
 */
fun Window.applyDialogStyle() {
    // A transparent background means only the layout's own card shows, with no window frame drawn
    // around it.
    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}

/** Gives this view a fixed height of [height] px. */
fun View.setLayoutHeight(height: Int) {
    // Before any layout params exist, the width is MATCH_PARENT; existing params keep their width.
    val params = layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
    params.height = height
    layoutParams = params
}

/** Same as [setLayoutHeight]. */
fun View.setViewHeight(height: Int) = setLayoutHeight(height)
