package com.talvaro.podcast.ui

import android.content.Intent
import android.net.Uri
import androidx.core.view.isVisible
import app.config2.PageRoutes
import app.feed.FeedMusic
import app.playback.playFeed
import app.repo.MusicRepo
import com.talvaro.podcast.activity.AppLinkActivity
import com.talvaro.podcast.activity.FileImportActivity
import com.talvaro.podcast.media.PlaybackFixture
import com.talvaro.podcast.media.PlaybackFixture.runUntil
import com.talvaro.podcast.media.PodcastController
import login.Accounts
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import service.StartupService
import stub.server.StubServer
import java.io.File

/** The main screen: its tabs, the mini player, the tab asked by an app link, a shared file's import. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    companion object {
        @BeforeClass @JvmStatic
        fun start() {
            PlaybackFixture.server = StubServer.startForApp()
        }

        @AfterClass @JvmStatic
        fun stop() = PlaybackFixture.server.stop()
    }

    /**
     * Every main screen built is kept so close() can tear it down.
     */
    private val opened = mutableListOf<ActivityController<MainActivity>>()

    /** Main screens are closed after each test, so they leave the event bus to later tests. */
    @After
    fun close() = opened.forEach { it.pause().stop().destroy() }

    /** The main screen, once its tabs are built (after the player's controller connected). */
    private fun main(intent: Intent): ActivityController<MainActivity> {
        // Bound first: the tabs are built only after the player's controller has connected.
        PlaybackFixture.bindMusicService()
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { opened += it }
        // The tabs are built asynchronously; their adapter marks them ready.
        assertTrue(runUntil { controller.get().binding.viewPager.adapter != null })
        return controller
    }

    private fun mainIntent() = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)

    @Test
    fun tabsMiniPlayerAndAppLinkTab() {
        PlaybackFixture.signIn("13800007321")
        val feed = MusicRepo.instance.saveMusic(PlaybackFixture.task(FeedMusic.TYPE_PODCAST, "The main screen plays this. ".repeat(4)), null)
        PlaybackFixture.bindMusicService()
        playFeed(feed)
        assertTrue(runUntil { PodcastController.isPlaying() })

        // The tab_name extra selects the opening tab.
        val controller = main(mainIntent().putExtra("tab_name", "file"))
        val screen = controller.get()
        assertEquals(MainActivity.TAB_FILE, screen.binding.viewPager.currentItem)
        assertTrue(screen.binding.followFingerGroup.isVisible)
        // The mini player's button pauses what plays.
        Accounts.click(screen.binding.playButton)
        assertTrue(runUntil { !PodcastController.isPlaying() })
        // Switching tabs; the Mine tab has no mini player.
        screen.binding.bottomNavigationLayout.selectPosition(MainActivity.TAB_MINE)
        assertEquals(MainActivity.TAB_MINE, screen.binding.viewPager.currentItem)
        assertFalse(screen.binding.followFingerGroup.isVisible)
        screen.binding.bottomNavigationLayout.selectPosition(MainActivity.TAB_HOME)
        assertTrue(screen.binding.followFingerGroup.isVisible)

        // An app link to /main?tab_name=recommend brings the running main screen to that tab.
        val link = Robolectric.buildActivity(AppLinkActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("talvaropodcast://app/main?tab_name=recommend"))).setup().get()
        // AppLinkActivity routes by starting MainActivity, so the started intent is taken from its
        // shadow.
        val routed = shadowOf(link).nextStartedActivity
        assertEquals(MainActivity::class.java.name, routed.component!!.className)
        // Delivered through newIntent to the screen already open, as it would be to a running main
        // screen.
        controller.newIntent(routed)
        assertEquals(MainActivity.TAB_RECOMMEND, screen.binding.viewPager.currentItem)
    }

    @Test
    fun aFileSharedFromAnotherAppStartsAnImport() {
        // The import limits come with the server's config, which the main screen's start-up fetches.
        Robolectric.buildService(StartupService::class.java).create().startCommand(0, 1)
        // The import needs the upload limits, so the test waits for them to arrive.
        assertTrue(runUntil { PageRoutes.defaultUploadSizes.value.isNotEmpty() })

        val app = RuntimeEnvironment.getApplication()
        val file = File(app.filesDir, "notes.txt").apply { writeText("Notes shared from another app.") }
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
        val importer = Robolectric.buildActivity(FileImportActivity::class.java, share).setup().get()
        // The importer finishes itself once it has handed the file on.
        assertTrue(runUntil { importer.isFinishing })
        val handed = shadowOf(importer).nextStartedActivity
        assertEquals(MainActivity::class.java.name, handed.component!!.className)
        assertEquals("notes.txt", handed.getStringExtra(FileImportActivity.IMPORT_FILE_NAME_KEY))
        // The file is copied for the import.
        assertTrue(File(handed.getParcelableExtra<Uri>(FileImportActivity.IMPORT_STREAM_KEY)!!.path!!).exists())

        val screen = main(handed).get()
        // The main screen answers an import by asking for the task type.
        assertTrue(runUntil { screen.supportFragmentManager.findFragmentByTag("import_task_type_dialog") != null })

        // A file no import takes (here an empty one) closes the import without opening the main screen.
        val empty = File(app.filesDir, "empty.txt").apply { writeText("") }
        val refused = Robolectric.buildActivity(FileImportActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.fromFile(empty))).setup().get()
        assertTrue(runUntil { refused.isFinishing })
        // A refused file starts nothing; only the empty-file toast is shown.
        assertNull(shadowOf(refused).nextStartedActivity)
        assertEquals(app.getString(com.talvaro.podcast.R.string.empty_file), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }
}
