package app.ui.create

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import app.binding.DeleteSyncBinding
import app.feed.FeedMusic
import app.koin.application
import app.koin.getResources2
import app.resources.DimensionKt.dpToPx
import app.resources.DimensionKt.dpToPxInt
import app.ui.widget.ShadowShapeBuilder
import app.ui.widget.ShadowShapeDrawable
import app.ui.widget.setClickAction
import com.talvaro.podcast.R

/**
 * The "more" menu of a podcast on the create page: sync (publish, or update the published copy) of
 * a finished podcast, and delete. Same layout as the File tab's FileMenuPopup.
 */
class MoreMenu(context: Context, private val listener: Listener) : PopupWindow() {
    private val binding: DeleteSyncBinding

    /**
     * Set by each show and kept after dismiss, so a click acts on the podcast the menu last opened
     * for. Before the first show both buttons only close the menu.
     */
    private var feed: FeedMusic? = null

    init {
        // Inflated without a parent, so the layout's own root size is not applied; width and
        // height are set just below.
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_feed_more, null)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Touching outside the popup reaches it, so the menu can close without a choice.
        isOutsideTouchable = true
        binding = DeleteSyncBinding.bind(contentView)
        binding.root.background = ShadowShapeDrawable(ShadowShapeBuilder().apply {
            cornerRadius(dpToPx(12.0f))
            fillColor(ContextCompat.getColor(application, R.color.popup_background))
        })
        // Sync and delete both close the menu after passing the podcast on. Sync passes the whole
        // podcast to onDetailRequested.
        binding.syncButton.setClickAction {
            feed?.let { listener.onDetailRequested(it) }
            closeMenu()
        }
        binding.deleteButton.setClickAction {
            // Delete passes only the taskId, to onReloadRequested.
            feed?.let { listener.onReloadRequested(it.taskId) }
            closeMenu()
        }
    }

    fun closeMenu() {
        dismiss()
    }

    /** Opens the menu for [feedMusic] beside [anchorRect]; sync shows for a finished podcast, delete when [showDelete]. */
    fun show(feedMusic: FeedMusic, anchorRect: Rect, showDelete: Boolean) {
        feed = feedMusic
        if (feedMusic.isCompleted) {
            // The popup is reused, so the label is set on every show: the update text once the
            // podcast is published, the publish text before.
            binding.syncButton.text = getResources2().getString(if (feedMusic.isPublished) R.string.feed_sync_update else R.string.feed_sync)
            binding.syncButton.visibility = View.VISIBLE
        } else {
            binding.syncButton.visibility = View.GONE
        }
        // When sync is also hidden, the menu shows no buttons.
        binding.deleteButton.visibility = if (showDelete) View.VISIBLE else View.GONE
        // Anchored to the window's top right: 50dp in from the end edge and 30dp below the top of
        // anchorRect. The rect must therefore be in window coordinates.
        showAtLocation(contentView, Gravity.END or Gravity.TOP, dpToPxInt(50.0f), anchorRect.top + dpToPxInt(30.0f))
    }

    interface Listener {
        /** Delete the podcast with this id. */
        fun onReloadRequested(feedId: String)

        /** Publish the podcast, or update its published copy. */
        fun onDetailRequested(feedMusic: FeedMusic)
    }
}
