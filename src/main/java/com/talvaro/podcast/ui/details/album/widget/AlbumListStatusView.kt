/*
 * A status overlay for an album list that shows either a loading indicator or an error panel, and
 * forwards taps on the error button to a Callback. Callers drive it through showLoading or
 * showState. Both methods make the view itself visible and show exactly one of loadingView and
 * errorContainer. showState picks the image, text and button action from isNotFound, so which
 * Callback method a tap fires depends on the state shown last.
 */
package com.talvaro.podcast.ui.details.album.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.talvaro.podcast.R
import app.binding.ErrorStateBinding as ViewAlbumListStatusBinding
import com.talvaro.viewbinding.inflateBinding
import app.resources.dpToPxInt
import app.ui.widget.setClickAction

class AlbumListStatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by inflateBinding(ViewAlbumListStatusBinding::inflate)
    /**
     * Image sizes are converted once, at construction, from dp to whole pixels.
     */
    private val imageWidth: Int = 160f.dpToPxInt()
    private val imageHeight: Int = 140f.dpToPxInt()

    /**
     * When null, taps on the error button are ignored, because both click handlers call it with a
     * safe call.
     */
    var callback: Callback? = null


    /**
     * When isNotFound is true, the not-found image and texts are used and the button fires
     * onSecondaryAction. Otherwise the generic error layout is used and the button fires
     * onPrimaryAction. setClickAction is called again on every showState, so the most recent call
     * decides the button's action.
     */
    fun showState(isNotFound: Boolean) {
        val binding = binding
        isVisible = true
        binding.loadingView.isVisible = false
        binding.errorContainer.isVisible = true
        if (isNotFound) {
            binding.errorImage.updateLayoutParams {
                width = imageWidth
                height = imageWidth
            }
            binding.errorImage.setImageResource(R.drawable.img_album_not_found)
            binding.errorDescription.setText(R.string.album_not_found_description)
            binding.errorButton.setText(R.string.album_not_found_button)
            // 按钮点击事件
            binding.errorButton.setClickAction(::onSecondaryClicked)

        } else {
            binding.errorImage.updateLayoutParams {
                width = imageWidth
                height = imageHeight
            }
            binding.errorImage.setImageResource(R.drawable.img_album_error)
            binding.errorDescription.setText(R.string.album_error_description)
            binding.errorButton.setText(R.string.album_error_button)
            // 按钮点击事件
            binding.errorButton.setClickAction(::onPrimaryClicked)
        }

    }

    /**
     * Hides the error panel while loading, so a later showState is needed to bring it back.
     */
    fun showLoading() {
        val binding = binding
        isVisible = true
        // 显示loading
        binding.loadingView.isVisible = true
        binding.errorContainer.isVisible = false
    }


    private fun onPrimaryClicked(view: View) {
        callback?.onPrimaryAction()
    }

    private fun onSecondaryClicked(view: View) {
        callback?.onSecondaryAction()
    }

    interface Callback {
        fun onPrimaryAction()
        fun onSecondaryAction()
    }
}
