/*
 * Declares the navigation destination whose id the details activity sets as its graph's start
 * destination; its onBindViewContent has an empty body.
 */
package com.talvaro.podcast.ui.details.album

import android.os.Bundle
import androidx.fragment.app.Fragment
import ui.fragment.BaseNavigationFragment
import com.talvaro.podcast.R
import databinding.FragmentPodcastAlbumPlayerBinding
import com.talvaro.viewbinding.ViewBindingProperty

class PodcastAlbumPlayerFragment: BaseNavigationFragment() {
    override fun getLayoutId(): Int = R.layout.p0

    override var destinationId: Int = R.id.U6

    override fun onBindViewContent(savedInstanceState: Bundle?) {
        binding?.run {
        }
    }

    /**
     * Binds the fragment's current view, giving null when there is no view or binding throws, so
     * binding is null outside the view's lifetime.
     */
    private class BindingProvider(private val fragment: Fragment): () -> FragmentPodcastAlbumPlayerBinding? {
        override fun invoke(): FragmentPodcastAlbumPlayerBinding? = try {
            fragment.view?.let(FragmentPodcastAlbumPlayerBinding::bind)
        } catch (error: Exception) {
            null
        }
    }

    val binding: FragmentPodcastAlbumPlayerBinding? by ViewBindingProperty(factory = BindingProvider(this))
}
