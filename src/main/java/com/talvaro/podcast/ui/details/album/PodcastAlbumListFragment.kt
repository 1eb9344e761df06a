/*
 * Shows an album list screen with a collapsing header: onBindViewContent styles the header and
 * bottom bar, sets up the list, shows a loading state, then reveals the content three seconds
 * later. An offset listener on the app bar turns the scroll offset into a collapse fraction that
 * fades the poster texts out over the first half and the title in over the second, and tints the
 * back and share icons to match. Every view access goes through the nullable binding, so calls
 * made without a view do nothing.
 */
package com.talvaro.podcast.ui.details.album

import android.graphics.Color
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.core.view.postDelayed
import androidx.fragment.app.Fragment
import ui.fragment.BaseNavigationFragment
import app.resources.getColor
import com.talvaro.podcast.R
import com.talvaro.podcast.ui.details.album.widget.AlbumListStatusView
import com.google.android.material.appbar.AppBarLayout
import app.binding.AlbumDetailBinding as FragmentPodcastAlbumListBinding
import com.talvaro.viewbinding.ViewBindingProperty
import app.resources.ResourceKt.getDimensionPixelSize2 as getDimensionPixelSize
import ui.details.album.AlbumListAdapter
import app.resources.dpToPx
import app.resources.dpToPxInt
import app.ui.widget.AppBarStateListener
import app.ui.widget.ShadowShapeBuilder
import app.ui.widget.ShadowShapeDrawable
import app.ui.widget.StatusBarHelper
import app.ui.widget.setClickAction

class PodcastAlbumListFragment: BaseNavigationFragment() {
    override fun getLayoutId(): Int = R.layout.o0

    override var destinationId: Int = R.id.T6

    private val recyclerHelper = AlbumListAdapter()

    override fun onBindViewContent(savedInstanceState: Bundle?) {
        binding?.run {
            StatusBarHelper.setStatusBarColor(this@PodcastAlbumListFragment, Color.WHITE)
            // The status bar height comes from the platform dimension looked up by name and is
            // added to the 48dp minimum.
            val statusBarHeight = root.context.run {
                getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"))
            }
            collapsingLayout.minimumHeight = 48f.dpToPxInt() + statusBarHeight
            appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(this))
            bottomContainer.background = ShadowShapeDrawable(ShadowShapeBuilder().apply {
                shadowOffset = 0f
                shadowColor = R.color.k.getColor()
                shadowRadius = 2f
                cornerRadius = 20f.dpToPx()
                fillColor = Color.WHITE
            })
            recyclerHelper.setup(recyclerView, 110)
            playButton.setClickAction { }
            albumListStatus.callback = StatusCallback()
            hideContent()
            // The delayed call goes through binding, so if the view is gone after 3000 ms it
            // changes nothing.
            root.postDelayed(3000L) { showContent() }
        }
    }

    fun showContent() {
        binding?.run {
            albumListStatus.isVisible = false
            container.isVisible = true
            bottomContainer.isVisible = true
            shareButton.isVisible = true
        }
    }

    private fun hideContent() {
        binding?.run {
            container.isVisible = false
            bottomContainer.isVisible = false
            shareButton.isVisible = false
            albumListStatus.showLoading()
        }
    }

    private class AppBarOffsetListener(private val binding: FragmentPodcastAlbumListBinding): AppBarStateListener() {
        private var lastOffset: Int = 0

        private val collapsedColor = Color.WHITE

        private val expandedColor = R.color.i.getColor()

        private var lastTint = 0f

        override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
            super.onOffsetChanged(appBarLayout, offset)
            // Repeated offsets are skipped; lastOffset starts at 0, so a first callback at 0
            // (fully expanded) also does nothing.
            if (lastOffset == offset) return
            lastOffset = offset
            // AppBarLayout reports 0 when expanded and down to minus its scroll range when
            // collapsed, so negating gives the scrolled distance.
            val translationY = -offset.toFloat()
            applyOffset(translationY)
        }

        /**
         * Blends each RGB channel linearly and drops alpha: 0 gives collapsedColor, 1 gives
         * expandedColor, and 0.5 between red 255 and 0 gives 127 after truncation.
         */
        fun argbForOffset(percent: Float): Int {
            val collapsedR = Color.red(collapsedColor)
            val collapsedG = Color.green(collapsedColor)
            val collapsedB = Color.blue(collapsedColor)
            val expandedR = Color.red(expandedColor)
            val expandedG = Color.green(expandedColor)
            val expandedB = Color.blue(expandedColor)
            return Color.rgb((collapsedR + (expandedR - collapsedR) * percent).toInt(),
                (collapsedG + (expandedG - collapsedG) * percent).toInt(),
                (collapsedB + (expandedB - collapsedB) * percent).toInt())
        }

        fun applyOffset(translationY: Float) {
            binding.run {
                // Fraction collapsed, e.g. 100 scrolled of a 400 range gives 0.25.
                val percent = (translationY / appBarLayout.totalScrollRange).coerceAtLeast(0f)
                val posterPercent = percent.coerceAtMost(0.5f)
                val posterFactor = 1 / 0.5f
                // Poster texts fade over the first half: at 0.25, posterPercent 0.25 doubled gives
                // alpha 0.5; from 0.5 on the alpha is 0.
                val posterAlpha = 1f - (posterPercent * posterFactor)
                val posterTitlePercent = (percent - 0.5f).coerceAtLeast(0f)
                val posterTitleFactor = 1 / 0.5f
                // The title fades in over the second half: at 0.75, 0.25 doubled gives alpha 0.5;
                // below 0.5 it stays 0.
                val titleAlpha = posterTitlePercent * posterTitleFactor
                poster.alpha = 1f - percent
                posterTitle.alpha = posterAlpha
                author.alpha = posterAlpha
                description.alpha = posterAlpha
                title.alpha = titleAlpha
                title.translationY = translationY
                // Icons are recoloured only when titleAlpha changes; since lastTint starts at 0,
                // no filter is set until the title starts to appear.
                if (lastTint == titleAlpha) return
                lastTint = titleAlpha
                val tint = argbForOffset(titleAlpha)
                backButton.setColorFilter(tint)
                shareButton.setColorFilter(tint)
            }
        }
    }

    private class StatusCallback: AlbumListStatusView.Callback {
        override fun onPrimaryAction() = Unit

        override fun onSecondaryAction() = Unit
    }

    /**
     * Binds the fragment's current view, giving null when there is no view or binding throws.
     */
    private class BindingProvider(private val fragment: Fragment): () -> FragmentPodcastAlbumListBinding? {
        override fun invoke(): FragmentPodcastAlbumListBinding? = try {
            fragment.view?.let(FragmentPodcastAlbumListBinding::bind)
        } catch (error: Exception) {
            null
        }
    }

    val binding: FragmentPodcastAlbumListBinding? by ViewBindingProperty(factory = BindingProvider(this))
}
