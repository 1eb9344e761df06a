/*
 * Logs bottom sheet slide offsets and state changes, and hides the knowledge brain view whenever
 * the sheet settles collapsed.
 */
package com.talvaro.podcast.ui.details

import android.view.View
import app.binding.PodcastPlayerBinding
import app.log.Logger
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class BottomSheetSlideListener(private val binding: PodcastPlayerBinding) :
    BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        Logger.i("bottomSheetBehavior onSlide slideOffset = $slideOffset")
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        Logger.i("bottomSheetBehavior onStateChanged newState = $newState")
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            // INVISIBLE keeps the view's space in the layout; this callback hides it but never
            // makes it visible again on other states.
            binding.knowledgeBrainView.root.visibility = View.INVISIBLE
        }
    }
}
