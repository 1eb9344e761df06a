/*
 * Builds the album details activity under Robolectric and checks its navigation host. The host
 * first shows the player fragment; after a navigation it shows the list fragment, loading first
 * and then loaded. The loaded state appears only after the main looper clock is advanced by three
 * seconds. The recycler view is measured and laid out by hand at 1080×1920 so its first child
 * exists for binding.
 */
package com.talvaro.podcast.ui.details

import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.binding.AlbumDetailBinding
import app.binding.TimelineItemBinding
import com.talvaro.podcast.R
import com.talvaro.podcast.ui.details.album.PodcastAlbumDetailsActivity
import com.talvaro.podcast.ui.details.album.PodcastAlbumListFragment
import com.talvaro.podcast.ui.details.album.PodcastAlbumPlayerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.TestServer
import java.time.Duration

/** The album screen opens on its player page; its list loads, then shows the episodes. */
@RunWith(RobolectricTestRunner::class)
class AlbumScreenTest {
    /**
     * Starts the server once per class, before any activity asks it for album data.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.start()
        }
    }

    @Test
    fun albumOpensOnThePlayerAndListsItsEpisodes() {
        // setup() takes the activity through create, start and resume. The following idle runs the
        // pending fragment transactions, so the nav host has a primary fragment when it is read.
        val activity = Robolectric.buildActivity(PodcastAlbumDetailsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        assertTrue(host.childFragmentManager.primaryNavigationFragment is PodcastAlbumPlayerFragment)

        host.navController.navigate(R.id.T6)
        // Without this idle the navigation transaction is still pending, and the primary
        // navigation fragment would still be the player.
        shadowOf(Looper.getMainLooper()).idle()
        val list = host.childFragmentManager.primaryNavigationFragment as PodcastAlbumListFragment
        val binding = AlbumDetailBinding.bind(list.requireView())
        // Loading first: the status view shows, the list and its play bar wait.
        assertEquals(View.VISIBLE, binding.albumListStatus.visibility)
        assertFalse(binding.container.isVisible())
        assertFalse(binding.shareButton.isVisible())

        // Three seconds of looper time let the delayed load finish. Only then is the status view
        // hidden and the container and bottom bar shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(binding.albumListStatus.isVisible())
        assertTrue(binding.container.isVisible() && binding.bottomContainer.isVisible())
        val recycler: RecyclerView = binding.recyclerView
        // Without this manual measure and layout the recycler view has no children, so
        // getChildAt(0) returns null and the bind throws.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        assertEquals(27, recycler.adapter!!.itemCount)
        val first = TimelineItemBinding.bind(recycler.getChildAt(0))
        assertEquals("000", first.number.text.toString())
        assertEquals("技能大赛冠军，又有非遗传承人", first.title.text.toString())
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both read as false.
     */
    private fun View.isVisible() = visibility == View.VISIBLE
}
