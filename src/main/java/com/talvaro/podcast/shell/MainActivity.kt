package com.talvaro.podcast.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import app.binding.MiniPlayerBinding
import app.playback.PlaybackUtilsKt
import com.talvaro.podcast.R
import com.talvaro.podcast.media.PlaybackState
import com.talvaro.podcast.media.PodcastController
import com.talvaro.podcast.ui.widget.BottomNavigationLayout
import mine.MineFragment
import player.PlaybackHolder

/**
 * INTERIM main screen, built until com/talvaro/podcast/ui/MainActivity.kt compiles (its Home,
 * File and Community tabs, the details route and the import dialog come with chunks C10, C13
 * and C17). Same class name, layout (activity_main, bound by MiniPlayerBinding), tab order and
 * tab_name extra as the real one: the four tabs (the Mine tab is the real MineFragment; the
 * others are empty until their chunks are in) and the mini player over them.
 */
class MainActivity : AppCompatActivity() {
    lateinit var binding: MiniPlayerBinding
    private var miniPlayerEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        binding = MiniPlayerBinding.bind(findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0))
        PodcastController.init()
        // As the real MainActivity does: store the server's config (voice limit, import size limits).
        app.config2.PageRoutes.setup()
        binding.viewPager.offscreenPageLimit = tabIndices.size
        binding.viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment = fragmentClasses[position]?.newInstance() ?: Fragment()
            override fun getCount(): Int = tabIndices.size
        }
        binding.bottomNavigationLayout.callback = object : BottomNavigationLayout.Callback {
            override fun onItemSelected(position: Int) {
                binding.followFingerGroup.isVisible = showsMiniPlayer(position)
                binding.viewPager.setCurrentItem(position, false)
            }
            override fun onItemReselected(position: Int) {}
            override fun onItemDoubleTapped(position: Int) {}
            override fun onTapIntercepted(position: Int): Boolean = false
        }
        binding.playButton.setOnClickListener {
            PlaybackHolder.getCurrentFeed()?.let { PlaybackUtilsKt.playItem(it, PodcastController.getPlaybackSpeed(), null) }
        }
        binding.closeButton.setOnClickListener {
            miniPlayerEnabled = false
            binding.followFingerGroup.isVisible = false
        }
        PodcastController.getMediaItemLiveData().observe(this) { item ->
            binding.followFingerGroup.isVisible = item != null && showsMiniPlayer(binding.viewPager.currentItem)
        }
        PodcastController.getEventsLiveData().observe(this) { state ->
            binding.loadingView.isVisible = state is PlaybackState.Preparing
            binding.playButton.isVisible = state !is PlaybackState.Preparing
            binding.playButton.setImageResource(if (state is PlaybackState.Playing) R.drawable.ic_mini_pause else R.drawable.ic_mini_play)
        }
        selectInitialTab()
    }

    private fun showsMiniPlayer(position: Int) =
        miniPlayerEnabled && position != TAB_MINE && PlaybackHolder.getCurrentMediaId().isNotEmpty()

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (intent.hasExtra("tab_name")) selectInitialTab()
    }

    fun selectInitialTab() {
        val tabIndex = tabIndices.getOrDefault(intent.getStringExtra("tab_name") ?: "home", TAB_HOME)
        binding.bottomNavigationLayout.selectPosition(tabIndex)
        binding.viewPager.setCurrentItem(tabIndex, false)
    }

    companion object {
        const val TAB_HOME = 0
        const val TAB_FILE = 1
        const val TAB_RECOMMEND = 2
        const val TAB_MINE = 3

        val fragmentClasses: Map<Int, Class<out Fragment>> = mapOf(TAB_MINE to MineFragment::class.java)

        val tabIndices = mapOf("home" to TAB_HOME, "file" to TAB_FILE, "recommend" to TAB_RECOMMEND, "mine" to TAB_MINE)
    }
}
