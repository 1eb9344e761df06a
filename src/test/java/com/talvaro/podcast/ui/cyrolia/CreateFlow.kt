package com.talvaro.podcast.ui.cyrolia

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.talvaro.podcast.net.LoadState
import androidx.navigation.fragment.NavHostFragment
import app.feed.FeedMusic
import app.koin.application
import app.repo.MusicRepo
import app.router.core.RouterExtensionsKt
import com.talvaro.podcast.net.StatusKt
import com.talvaro.podcast.net.api.TaskService
import com.talvaro.podcast.upload.UploadServiceImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Opening a create route as the app does, and following the task it makes to the end. */
object CreateFlow {
    /**
     * Runs every task already queued on the main looper.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun waitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            // Checked before each pass, so a wait fails at most 20 s plus one pass after it began.
            check(System.currentTimeMillis() < end) { "timed out: $what" }
            idle()
            // Real time has to pass too, for work on other threads.
            Thread.sleep(20)
        }
    }

    /** Starts [route] through the router; the screen it opens, set up. */
    fun open(route: Intent): ActivityController<CyroLiaNavigationActivity> {
        // A bare host that only starts the route; the intent it sends is then checked and used to
        // build the flow screen.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertTrue(RouterExtensionsKt.startActivityIntent(host, route).success)
        val started = shadowOf(host).nextStartedActivity
        assertEquals(CyroLiaNavigationActivity::class.java.name, started.component!!.className)
        // Idling lets the navigation host attach its first page before the caller looks for it.
        return Robolectric.buildActivity(CyroLiaNavigationActivity::class.java, started).setup().also { idle() }
    }

    /** The page the flow shows now. */
    inline fun <reified T : Fragment> page(activity: FragmentActivity): T {
        val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        // No primary fragment is set before any navigation, so the first child stands in; a page
        // of another type throws ClassCastException.
        return host.childFragmentManager.primaryNavigationFragment as? T
            ?: host.childFragmentManager.fragments.first() as T
    }

    /** After a page's submit: the flow opened the new task's details on [screen] and closed; the task's id. */
    fun createdTask(activity: CyroLiaNavigationActivity, screen: Class<out Activity>): String {
        waitUntil("task created") { activity.isFinishing }
        val details = shadowOf(activity).nextStartedActivity
        // The details link carries the new task's id as the task_id query parameter.
        assertEquals("/details", details.data!!.path)
        assertEquals(screen.name, details.component!!.className)
        return details.data!!.getQueryParameter("task_id")!!
    }

    /** The task's content went to the upload service, which sends it; the task's status after. */
    fun uploaded(taskId: String): String {
        val upload = shadowOf(application).nextStartedService
        assertEquals(UploadServiceImpl::class.java.name, upload.component!!.className)
        // The service is run by hand with flags 0 and start id 1, as Robolectric does not start it
        // by itself.
        Robolectric.buildService(UploadServiceImpl::class.java, upload).create().startCommand(0, 1)
        // STATUS_CREATE is the status before the upload is answered; any other status means it
        // was.
        waitUntil("upload answered") { MusicRepo.instance.findMusic(taskId)?.status.let { it != null && it != FeedMusic.STATUS_CREATE } }
        return MusicRepo.instance.findMusic(taskId)!!.status!!
    }

    /** After a page's submit: the task is made, its content uploaded, and the server finishes it. */
    fun finishedTask(activity: CyroLiaNavigationActivity, screen: Class<out Activity>): FeedMusic =
        finished(createdTask(activity, screen))

    /** The task's content is uploaded, and the server finishes the task. */
    fun finished(taskId: String): FeedMusic {
        uploaded(taskId)
        var refreshes = 0
        while (MusicRepo.instance.findMusic(taskId)!!.status != FeedMusic.STATUS_COMPLETED) {
            // At most 6 refreshes; a failure reports the last status seen.
            check(++refreshes <= 6) { "task not done: " + MusicRepo.instance.findMusic(taskId)!!.status }
            val status = MutableLiveData<LoadState>()
            // Only page 1 of 20 personal tasks is asked for, so the task must be among the newest
            // 20.
            StatusKt.subscribeStatus(TaskService.INSTANCE.getTasks(1, 20), "personal", null, status, MutableLiveData(), true, false)
            waitUntil("refresh") { status.value is LoadState.LoadSuccess }
        }
        return MusicRepo.instance.findMusic(taskId)!!
    }
}
