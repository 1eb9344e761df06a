/*
 * Shows a small popup offering sync and delete actions for one FeedMusic item, placed near a given
 * rectangle. The init block inflates the layout, then binds it to style the background and wire
 * both buttons. showAt stores the feed, sets the sync button's visibility and spacing, then shows
 * the window. Each click handler reads that stored feed, passes it or its taskId to the
 * FileMenuCallback, and dismisses the popup.
 */
package app.ui.create

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.koin.application
import app.koin.getResources2
import com.talvaro.podcast.R
import app.feed.FeedMusic
import app.binding.DeleteSyncBinding
import app.resources.DimensionKt.dpToPx
import app.resources.DimensionKt.dpToPxInt
import com.talvaro.viewbinding.ViewBindingDelegate
import app.ui.widget.ShadowShapeBuilder
import app.ui.widget.ShadowShapeDrawable
import app.ui.widget.setClickAction

//doc: 文件菜单弹窗 (同步 / 删除)
class FileMenuPopup(
    context: Context,
    private val callback: FileMenuCallback
) : PopupWindow() {
    private val bindingDelegate = ViewBindingDelegate(factory =
        PopupBindingProvider(this)
    )
    private val binding by bindingDelegate

    private var feed: FeedMusic? = null

    init {
        contentView = LayoutInflater
            .from(context)
            .inflate(R.layout.popup_feed_more, null)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true

        val builder = ShadowShapeBuilder()
        builder.cornerRadius(dpToPx(12.0f))
        builder.fillColor(ContextCompat.getColor(application, R.color.popup_background))
        val drawable = ShadowShapeDrawable(builder)
        binding.root.background = drawable


        binding.syncButton.setClickAction { onSyncClick(it) }
        binding.deleteButton.setClickAction { onDeleteClick(it) }
    }

    private fun onSyncClick(view: View) {
        // If showAt was never called, feed is null and the click does nothing.
        val feedMusic = feed ?: return
        callback.onSyncRequested(feedMusic)
        closePopup()
    }

    private fun onDeleteClick(view: View) {
        val feedMusic = feed ?: return
        // The delete callback receives only the task id, not the whole feed item.
        callback.onDeleteRequested(feedMusic.taskId)
        closePopup()
    }

    fun closePopup() {
        dismiss()
    }

    fun showAt(feedMusic: FeedMusic, rect: Rect, canSync: Boolean = false) {
        feed = feedMusic
        val params = binding.deleteButton
            .layoutParams as ConstraintLayout.LayoutParams
        // The sync button shows only when the caller allows it and the feed is completed. Its text
        // is R.string.feed_sync_update if published, otherwise R.string.feed_sync.
        if (canSync && feed?.isCompleted == true) {
            binding.syncButton.text =
                getResources2().getString(if (feed?.isPublished == true) R.string.feed_sync_update else R.string.feed_sync)
            binding.syncButton.visibility = View.VISIBLE
            // This margin keeps the delete button spaced below a visible sync button. With sync
            // hidden it is reset to 0 so the delete button sits at the top.
            params.topMargin = dpToPxInt(16.0f)
        } else {
            binding.syncButton.visibility = View.GONE
            params.topMargin = 0
        }
        // END gravity measures x from the right edge. For rect.top of 400 and 30dp converting to
        // 60 pixels, the popup's top sits at 460.
        showAtLocation(contentView, Gravity.END or Gravity.TOP, dpToPxInt(50.0f), rect.top + dpToPxInt(30.0f))
    }

    /**
     * Throws IllegalStateException when read before contentView exists.
     */
    private class PopupBindingProvider(private val window: PopupWindow) : (() -> DeleteSyncBinding) {
        override fun invoke(): DeleteSyncBinding {
            val localContentView = window.contentView
                ?: error("PopWindow has no view , you need setContentView()")
            return DeleteSyncBinding.bind(localContentView)
        }
    }

    interface FileMenuCallback {
        fun onDeleteRequested(taskId: String)
        fun onSyncRequested(feedMusic: FeedMusic)
    }
}
