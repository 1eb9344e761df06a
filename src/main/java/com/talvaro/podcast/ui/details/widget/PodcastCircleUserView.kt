/*
 * Shows up to one avatar per child slot, where each slot is a `ViewGroup` whose child 0 is a
 * highlight marker and child 1 is the avatar `ImageView`. `setup` fills the slots from a list, and
 * `selectUser` looks a name up in that same list to highlight the matching slot. `userItems` ties
 * list positions to child positions, so selection depends on `setup` having run with the current
 * data.
 */
package com.talvaro.podcast.ui.details.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import app.koin.getApplication
import com.talvaro.podcast.R
import com.talvaro.podcast.databinding.ViewPodcastCircleUserBinding
import app.feed.FeedMusic.StyleSettingItem
import app.files.load
import com.talvaro.viewbinding.ViewBindingProperty

class PodcastCircleUserView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: ViewPodcastCircleUserBinding by ViewBindingProperty(false, BindingFactory(this))

    private var highlightView: View? = null
    private var selectedView: View? = null
    /**
     * This is compared in `selectUser` to skip repeated selections of the same name.
     */
    private var selectedUser: String? = null

    private val userItems = ArrayList<StyleSettingItem>()

    fun clearSelection() {
        selectedUser = null
        highlightView?.isVisible = false
    }

    fun selectUser(selectedUser: String?) {
        // After `clearSelection`, calling `selectUser(null)` returns here and changes nothing.
        if (this.selectedUser == selectedUser) {
            return
        }
        this.selectedUser = selectedUser
        highlightView?.isVisible = false
        // If no item has this name, `indexOfFirst` gives -1. `getChildAt(-1)` then returns null,
        // so nothing is highlighted and `highlightView` becomes null.
        selectedView = (getChildAt(userItems.indexOfFirst {
            it.userName == selectedUser
        }) as? ViewGroup)?.getChildAt(0)
        selectedView?.isVisible = true
        highlightView = selectedView
    }

    fun setup(list: List<StyleSettingItem>) {
        userItems.clear()
        // Items beyond the number of slots are dropped; for example, five items with three
        // children keep the first three.
        userItems.addAll(list.take(childCount))
        children.forEach {
            it.isVisible = false
        }

        // An empty list still shows the first slot, with the default avatar.
        if (list.isEmpty()) {
            val defaultAvatar = (getChildAt(0) as? ViewGroup)
                ?.also { it.isVisible = true }
                ?.getChildAt(1) as? ImageView ?: return
            defaultAvatar.setImageResource(R.drawable.ic_default_avatar)
        } else {
            userItems.forEachIndexed { index, data ->
                ((getChildAt(index) as? ViewGroup)
                    ?.also { it.isVisible = true }
                    ?.getChildAt(1) as? ImageView)?.also {
                        // The default avatar is passed in as the fallback image for the load.
                        it.load(
                            data.avatar,
                            ContextCompat.getDrawable(getApplication(), R.drawable.ic_default_avatar)
                        )
                    }
            }
        }

    }


    /**
     * A function object that the binding delegate calls to inflate the layout with this view as
     * the parent.
     */
    class BindingFactory(private val group: ViewGroup) : () -> ViewPodcastCircleUserBinding {
        override fun invoke(): ViewPodcastCircleUserBinding {
            val inflater = LayoutInflater.from(group.context)
            return ViewPodcastCircleUserBinding.inflate(inflater, group)
        }
    }

}
