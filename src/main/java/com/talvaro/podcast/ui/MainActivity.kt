/*
 * Hosts the app's four bottom-navigation tabs in a view pager, plus a draggable mini player that
 * mirrors podcast and text-to-speech playback. onCreate starts app services and registers for bus
 * events. The pager, media observers, membership observer and import handling are set up once, on
 * the first true emission of PodcastController's playing state. After that, LiveData and flows
 * from PodcastController, PlaybackHolder and TtsController drive the play button, the poster and
 * the progress drawable on it, and followFingerEnabled decides whether the mini player may be
 * shown. Fragments are looked up by tab index through the adapter's map, so callers get null
 * before the pager exists.
 */
package com.talvaro.podcast.ui

import app.account.AppCleaner
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.resources.ResourceKt.getColor as colorOf
import com.talvaro.podcast.R
import app.binding.MiniPlayerBinding as ActivityMainBinding
import com.talvaro.podcast.media.PlaybackState as MediaPlaybackState
import com.talvaro.podcast.media.PodcastController
import com.talvaro.podcast.tts.TtsController
import com.talvaro.podcast.ui.details.DetailsAction
import com.talvaro.podcast.ui.widget.BottomNavigationLayout
import com.talvaro.viewbinding.viewBinding
import app.community.CommunityFragment
import app.resources.dpToPx
import app.resources.dpToPxInt
import event.EventBus as EventBusHelper
import event.TaskCreatedEvent as FeedInsertEvent
import event.LoginEvent
import event.TaskUpdatedEvent
import ext.applyBottomInset
import ext.fillRelativeRect
import app.files.load
import ext.setupSystemBars
import ui.file.FileFragment
import home.HomeFragment
import app.dialog.ImportTaskTypeDialogFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.log.Logger
import mine.MineFragment
import app.feed.FeedMusic
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permission.PhoneStatePermissionDelegate
import player.PlaybackHolder
import app.playback.playFeed as playItem
import ui.widget.RectProgressDrawable
import push.PushWrapper
import app.repo.MusicRepo
import app.repo.UserRepo
import app.router.core.startContextIntent
import app.config2.PageRoutes
import service.StartupService
import app.ui.widget.ShadowShapeBuilder
import app.ui.widget.ShadowShapeDrawable
import app.ui.widget.setClickAction as onClick
import startup.AppInitializer
import tracker.AppTracker
import tracker.SessionTracker
import app.um.UMWrapper

class MainActivity : AppCompatActivity() {

    /**
     * Bound lazily to the MiniPlayerBinding layout; it is only read after setContentView has run
     * in onCreate.
     */
    val binding by viewBinding(ActivityMainBinding::bind)
    /**
     * Set on the first playing emission so the one-time setup below runs at most once per activity
     * instance.
     */
    private var mediaInitialized = false

    private val permissionHelper = PhoneStatePermissionDelegate(
        this,
        null,
        REQUEST_CODE,
        AppInitializer::tryToInit
    )

    /**
     * Foreground of the compact poster. The position and TTS collectors write its fill progress,
     * and the position and speed collectors write its track progress.
     */
    private val shadowDrawable = RectProgressDrawable(
        2f.dpToPx,
        0,
        colorOf(R.color.mini_player_progress),
        0,
        colorOf(R.color.mini_player_buffer),
        40f.dpToPx
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        setupSystemBars(navigationBarColor = -1)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        
        // Pad the bottom navigation by the bottom inset
        applyBottomInset(view = binding.bottomNavigationLayout) { _, bottom ->
            binding.bottomNavigationLayout.setPadding(0, 0, 0, bottom)
        }
        
        // Sticky events already posted are delivered as soon as this registers. Until
        // setupViewPager runs the adapter is null, so their handlers find no fragments.
        EventBusHelper.register(this)
        FeedMusic.initialize()
        StartupService.start(applicationContext, this)
        PushWrapper.instance.startApp()
        PageRoutes.setup()
        AppTracker.start()
        SessionTracker.start()
        PodcastController.init()

        // The setup waits for the controller to report playing; a false value, or any value after
        // the first true one, is ignored.
        PodcastController.getPlaying().observe(this) { isPlaying ->
            if (!isPlaying) {
                return@observe
            }
            if (mediaInitialized) {
                return@observe
            }
            mediaInitialized = true
            initMediaObserver()
            observeMembership()
            setupViewPager()
            // Handled here so the import dialog opens only after the pager has been built.
            handleImportIntent(intent)
        }
    }

    override fun onDestroy() {
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        // The new intent replaces getIntent so that selectInitialTab reads the tab_name extra from
        // it.
        super.onNewIntent(intent).also { setIntent(intent) }
        if (intent?.hasExtra("tab_name") == true) {
            selectInitialTab()
        }

        // A logout intent re-enables and hides the mini player and refreshes the home tab with
        // true. It then returns without checking for an import.
        if (intent?.hasExtra("logout") == true) {
            followFingerEnabled = true
            binding.followFingerGroup.isVisible = false
            val homeFragment = getFragmentAt(TAB_HOME) as? Refreshable
            homeFragment?.refresh(true)
            return
        }
        handleImportIntent(intent)
    }

    /**
     * @param intent may carry a stream to import in the "import_stream" extra
     */
    fun handleImportIntent(intent: Intent?): Boolean {
        // Returns false when there is no import_stream extra. Each extra is removed after it is
        // read, so a later call with the same intent does not open the dialog again. A missing
        // size becomes 0 and a missing suffix becomes an empty string.
        val streamUri = intent?.getParcelableExtra<Uri>("import_stream")
            ?: return false
        intent.removeExtra("import_stream")
        val fileName = intent.getStringExtra("import_file_name")
        intent.removeExtra("import_file_name")
        val fileSize = intent.getLongExtra("import_file_size", 0L)
        intent.removeExtra("import_file_size")
        val fileSuffix = intent.getStringExtra("import_file_suffix") ?: ""
        intent.removeExtra("import_file_suffix")
        ImportTaskTypeDialogFragment.show(supportFragmentManager, streamUri.toString(), fileName, fileSize, fileSuffix)
        return true
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // Back sends the whole task to the background instead of finishing the activity, so the
        // tabs and playback UI are kept.
        moveTaskToBack(true)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so the phone-state delegate can react to the result of the request it made
        // with REQUEST_CODE.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Returns null before the adapter is set, and for a tab whose fragment has not been
     * instantiated yet.
     */
    fun getFragmentAt(position: Int): Fragment? {
        val viewPager = binding.viewPager
        return (viewPager.adapter as? MainViewPagerAdapter)?.getFragment(position)
    }

    fun selectInitialTab() {
        val binding = this.binding
        // A missing extra means home, and an unknown name also falls back to TAB_HOME, so "file"
        // gives 1 and "podcasts" gives 0. Both the bar and the pager are moved, and the pager
        // moves without animation.
        val tabName = intent.getStringExtra("tab_name") ?: "home"
        val tabIndex = tabIndices.getOrDefault(tabName, TAB_HOME)
        binding.bottomNavigationLayout.selectPosition(tabIndex)
        binding.viewPager.setCurrentItem(tabIndex, false)
    }

    private fun setupViewPager() {
        val binding = this.binding

        //导航栏加阴影
        val shapeBuilder = ShadowShapeBuilder()
        shapeBuilder.setShadowRadius(0f)
        shapeBuilder.setStrokeColor(colorOf(R.color.bottom_nav_stroke))
        shapeBuilder.setStrokeWidth(2f)
        shapeBuilder.setCornerRadius(20f.dpToPx)
        shapeBuilder.setShadowColor(Color.WHITE)
        val drawable = ShadowShapeDrawable(shapeBuilder)
        binding.bottomNavigationLayout.background = drawable

        // With the limit equal to the tab count (4), every page is kept alive once created, so
        // fragmentsByPosition stays usable for getFragmentAt and the event handlers.
        binding.viewPager.offscreenPageLimit = fragmentClasses.size
        val adapter = MainViewPagerAdapter(supportFragmentManager)
        binding.viewPager.adapter = adapter
        binding.bottomNavigationLayout.callback = object : BottomNavigationLayout.Callback {
            override fun onItemSelected(position: Int) {
                // The mini player appears only when the user has not closed it, the tab is not
                // Mine, and PlaybackHolder has a media id loaded.
                val isFollowFingerVisible = followFingerEnabled && position != TAB_MINE && PlaybackHolder.getCurrentMediaId().isNotEmpty()
                binding.followFingerGroup.isVisible = isFollowFingerVisible
                binding.viewPager.setCurrentItem(position, false)
            }

            override fun onTapIntercepted(position: Int): Boolean {
                // Returning false lets every tap go through to selection.
                return false
            }

            override fun onItemReselected(position: Int) {
                // Reselecting a tab clears it and a double tap refreshes it with false. Tabs that
                // are not Refreshable ignore both.
                val fragment = adapter.getFragment(position) as? Refreshable ?: return
                fragment.clear()
            }

            override fun onItemDoubleTapped(position: Int) {
                val fragment = adapter.getFragment(position) as? Refreshable ?: return
                fragment.refresh(false)
            }
        }
        // Runs after the adapter is set so that setCurrentItem has pages to move to.
        selectInitialTab()
        bindFollowFingerViews()
        // The login page is prefetched only while AppCleaner reports its cleanup as not done.
        if (!AppCleaner.isCleanupDone()) {
            UMWrapper.INSTANCE.prefetchLoginPage(binding.root.context)
        }
        AppInitializer.tryToInit()
    }

    /**
     * Cleared by the close button and set again by a logout intent. While it is false, the media
     * observers and tab selection keep the mini player hidden.
     */
    private var followFingerEnabled = true

    fun bindFollowFingerViews() {
        val binding = this.binding
        // A click handler, even an empty one, makes the background clickable, so taps on it do not
        // fall through to the views beneath the mini player.
        binding.followFingerGroupBackground.onClick {
            // 拦截滑动事件
        }
        binding.playButton.onClick {
            // Plays the feed that PlaybackHolder currently holds; when there is none, the tap does
            // nothing.
            PlaybackHolder.getCurrentFeed()?.let { feedMusic ->
                playItem(feedMusic)
            }
        }
        binding.closeButton.onClick {
            followFingerEnabled = false
            binding.followFingerGroup.isVisible = false
        }
        binding.compactPoster.onClick {
            // Opens the details screen for the current media id. An empty id means nothing is
            // loaded, and the tap is ignored.
            PlaybackHolder.getCurrentMediaId().takeIf { it.isNotEmpty() }?.let { mediaId ->
                val intent = DetailsAction.INSTANCE.buildIntent(mediaId, true, "")
                binding.root.context.startContextIntent(intent)
            }
        }
        binding.compactPoster.setForeground(shadowDrawable)
        // Restores the mini player for media already loaded when the pager is built, but only when
        // MusicRepo still finds that id.
        PlaybackHolder.getCurrentMediaId().takeIf { it.isNotEmpty() }?.let { mediaId ->
            val feed = MusicRepo.instance.findMusic(mediaId) ?: return@let
            showFollowFinger()
            binding.compactPoster.load(feed.imageUrlOrEmpty, ColorDrawable(colorOf(R.color.poster_placeholder)))
        }
    }

    fun showFollowFinger() {
        val binding = this.binding
        binding.followFingerGroup.isVisible = true
        // Bounds are measured in a posted task so that layout has placed the views first. Once the
        // group reports a valid rect, this step is skipped.
        if (!binding.followFingerGroup.validRect) {
            binding.root.post {
                updateFollowFingerBounds(binding)
            }
        }
    }

    fun updateFollowFingerBounds(binding: ActivityMainBinding) {
        val horizontalPadding = 20f.dpToPxInt
        // One Rect is reused for each view's position relative to the root.
        val tempRect = Rect()

        binding.statusBarPlaceholder.fillRelativeRect(binding.root, tempRect)
        val topBound = tempRect.bottom
        binding.bottomNavigationLayout.fillRelativeRect(binding.root, tempRect)
        val bottomBound = tempRect.top
        // The drag area lies between the status bar placeholder's bottom and the navigation bar's
        // top, inset 20dp from the bar's sides. For example, for a bar from 0 to 1080 px at
        // density 3, x runs from 60 to 1020.
        val dragBounds = Rect(tempRect.left + horizontalPadding, topBound, tempRect.right - horizontalPadding, bottomBound)

        binding.followFingerGroup.fillRelativeRect(binding.root, tempRect)
        // The group's current rect is passed along with the allowed area.
        binding.followFingerGroup.setDragBounds(tempRect, dragBounds)
    }

    fun observeMembership() {
        // Starts from the cached user, so the first emission counts as a change only if membership
        // differs from it.
        var isMember = AppCleaner.getUser()?.parseInviteInfo()?.isEffectiveMember() == true
        UserRepo.instance.observeUser().observe(this) { user ->
            val membership = user?.parseInviteInfo()?.isEffectiveMember() == true
            // For example, a user who was not a member and now is makes home refresh with true.
            // The next emission with the same status refreshes it with false.
            val membershipChanged = isMember != membership
            val homeFragment = getFragmentAt(TAB_HOME) as? Refreshable
            homeFragment?.refresh(membershipChanged)
            // Mine is refreshed with false on every user emission, whether or not membership
            // changed.
            val mineFragment = getFragmentAt(TAB_MINE) as? Refreshable
            mineFragment?.refresh(false)
            // Stored after the refreshes so the next emission is compared against this one.
            isMember = membership
        }
    }

    /**
     * Only the TTS position collector's Job is returned. The other collectors run until
     * lifecycleScope ends, and the LiveData observers end with the activity's lifecycle.
     */
    fun initMediaObserver(): Job {
        val binding = this.binding

        // Podcast player states drive the play button through onPlayStateChanged.
        PodcastController.getEventsLiveData().observe(this, Observer {
            onPlayStateChanged(binding, it)
        })

        PodcastController.getMediaItemLiveData().observe(this, Observer {
            // A null media item hides the mini player. Otherwise the player is shown when media is
            // loaded and the user has not closed it, and the poster is reloaded from the item's
            // artwork.
            if (it == null) {
                binding.followFingerGroup.isVisible = false
                return@Observer
            }
            if (PlaybackHolder.getCurrentMediaId().isNotEmpty() && followFingerEnabled) {
                showFollowFinger()
            }
            binding.compactPoster.load(it.mediaMetadata.artworkUri, ColorDrawable(colorOf(R.color.poster_placeholder)))
        })

        // Follows the same rule as the media item observer, using PlaybackHolder's feed and its
        // image URL.
        PlaybackHolder.getLiveFeed().observe(this, Observer {
            if (it == null) {
                binding.followFingerGroup.isVisible = false
                return@Observer
            }
            if (PlaybackHolder.getCurrentMediaId().isNotEmpty() && followFingerEnabled) {
                showFollowFinger()
            }
            binding.compactPoster.load(it.imageUrlOrEmpty, ColorDrawable(colorOf(R.color.poster_placeholder)))
        })

        lifecycleScope.launch {
            // collectLatest drops work for an older position when a newer one arrives. Each
            // position also resyncs the play icon without touching the loading visibility.
            PodcastController.getPositionFlow().collectLatest { playPosition ->
                updatePlayButton(binding, PodcastController.isPlaying())
                shadowDrawable.setFillProgress(playPosition.progress)
                shadowDrawable.setTrackProgress(playPosition.buffering)
            }
        }

        lifecycleScope.launch {
            PodcastController.getSpeedFlow().collectLatest { playSpeed ->
                shadowDrawable.setTrackProgress(playSpeed.percent)
                shadowDrawable.setTrackProgress(1f)
            }
        }

        TtsController.playerStateData.observe(this) {
            onTtsPlayStateChanged(binding, it)
        }

        return lifecycleScope.launch {
            // TTS progress is the read index divided by the total length, so 250 of 1000 gives
            // 0.25. An index of 0 gives 0 without dividing.
            TtsController.playPositionState.collectLatest { ttsPosition ->
                val progress = if (ttsPosition.readerProgressIndex == 0L) {
                    0f
                } else {
                    (ttsPosition.readerProgressIndex * 1f / ttsPosition.allLength)
                }
                shadowDrawable.setFillProgress(progress)
            }
        }
    }

    /**
     * Preparing shows the loader with the pause icon, and Playing hides the loader and keeps the
     * pause icon. Pause, End, Stop, null and any other state show the play icon without the
     * loader.
     */
    fun onPlayStateChanged(binding: ActivityMainBinding, playbackState: MediaPlaybackState?) {
        Logger.i("PodcastController.playState $playbackState")
        when (playbackState) {
            is MediaPlaybackState.Preparing -> {
                updatePlayButton(binding, true, loading = true)
            }

            is MediaPlaybackState.Playing -> {
                updatePlayButton(binding, true, loading = false)
            }

            is MediaPlaybackState.Pause -> {
                updatePlayButton(binding, false, loading = false)
            }

            is MediaPlaybackState.End -> {
                updatePlayButton(binding, false, loading = false)
            }

            is MediaPlaybackState.Stop -> {
                updatePlayButton(binding, false, loading = false)
            }

            else -> {
                updatePlayButton(binding, false, loading = false)
            }
        }
    }

    /**
     * Maps TTS states to the button the same way as podcast states, but without logging.
     */
    fun onTtsPlayStateChanged(binding: ActivityMainBinding, playbackState: MediaPlaybackState?) {
        when (playbackState) {
            is MediaPlaybackState.Preparing -> {
                updatePlayButton(binding, true, loading = true)
            }

            is MediaPlaybackState.Playing -> {
                updatePlayButton(binding, true, loading = false)
            }

            is MediaPlaybackState.Pause -> {
                updatePlayButton(binding, false, loading = false)
            }

            is MediaPlaybackState.End -> {
                updatePlayButton(binding, false, loading = false)
            }

            else -> {
                updatePlayButton(binding, false, loading = false)
            }
        }
    }

    /**
     * A null loading flag leaves the visibility of the loader and the button as it is and only
     * swaps the icon. Otherwise exactly one of the two is visible.
     */
    fun updatePlayButton(binding: ActivityMainBinding, playing: Boolean, loading: Boolean? = null) {
        if (loading != null) {
            binding.loadingView.isVisible = loading
            binding.playButton.isVisible = !loading
        }
        val drawable = if (playing) {
            R.drawable.ic_mini_pause
        } else {
            R.drawable.ic_mini_play
        }
        binding.playButton.setImageResource(drawable)
    }


    /**
     * Only the current page is resumed; the other pages are created and kept but stay started.
     */
    inner class MainViewPagerAdapter(
        fm: FragmentManager,
    ) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Filled in instantiateItem, so it holds only the fragments the pager has created or
         * restored.
         */
        val fragmentsByPosition = mutableMapOf<Int, Fragment>()

        override fun getItem(position: Int): Fragment {
            // Tabs are built by reflection from fragmentClasses, so each class needs a no-argument
            // constructor, and a position missing from the map throws.
            val clazz = fragmentClasses[position]
                ?: throw IllegalStateException("unexpected error on initiate fragment of $position")
            return clazz.newInstance() as Fragment
        }

        fun getFragment(position: Int): Fragment? = fragmentsByPosition[position]
        fun getFragments(): Collection<Fragment> = fragmentsByPosition.values

        override fun getCount(): Int {
            return fragmentClasses.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The superclass returns an existing fragment from the fragment manager when it finds
            // one, so the map also records fragments restored after the activity is recreated.
            return super.instantiateItem(container, position).also {
                if (it is Fragment) {
                    fragmentsByPosition[position] = it
                }
            }
        }

    }


    ///////////////////////////////////////////////////////
    //////// Event Bus!!!
    ///////////////////////////////////////////////////////

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventInsertFeed(event: FeedInsertEvent) {
        Logger.i("onEventInsertFeedMusic event:$event")
        // Removing the sticky event stops it from being delivered again at the next register.
        EventBusHelper.removeStickyEvent(event)
        // The new feed is prepended to the file tab's list only if that fragment exists. The
        // navigation bar is then moved to home.
        getFragmentAt(TAB_FILE)?.let {
            (it as? FileFragment)?.prependFeed(event.feed)
        }
        binding.bottomNavigationLayout.selectPosition(TAB_HOME)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventUpdateFeed(event: TaskUpdatedEvent) {
        Logger.i("onEventUpdateFeed event:$event")
        EventBusHelper.removeStickyEvent(event)
        getFragmentAt(TAB_FILE)?.let {
            (it as? FileFragment)?.updateFeed(event.feed)
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventLogin(event: LoginEvent) {
        // Every instantiated Refreshable tab is refreshed with true after a login.
        EventBusHelper.removeStickyEvent(event)
        (binding.viewPager.adapter as? MainViewPagerAdapter)
            ?.getFragments()
            ?.mapNotNull { it as? Refreshable }
            ?.forEach {
                it.refresh(true)
            }
    }

    companion object {
        const val TAB_HOME = 0
        const val TAB_FILE = 1
        const val TAB_RECOMMEND = 2
        const val TAB_MINE = 3

        const val REQUEST_CODE = 1302

        /**
         * Keys are tab positions. getCount and offscreenPageLimit use the map's size, and
         * tabIndices must name the same four positions.
         */
        val fragmentClasses = mapOf(
            TAB_HOME to HomeFragment::class.java,
            TAB_FILE to FileFragment::class.java,
            TAB_RECOMMEND to CommunityFragment::class.java,
            TAB_MINE to MineFragment::class.java
        )

        val tabIndices = mapOf(
            "home" to TAB_HOME,
            "file" to TAB_FILE,
            "recommend" to TAB_RECOMMEND,
            "mine" to TAB_MINE
        )
    }

}
