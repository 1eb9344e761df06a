package com.talvaro.podcast.ext

import android.view.View

/**
 * Shows this view.
 */
fun View.visible() {
    // Works from GONE and INVISIBLE alike; a GONE view takes layout space again.
    visibility = View.VISIBLE
}
