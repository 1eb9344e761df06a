/*
 * Drives the full upload path against the stub server. It signs in by SMS code and creates one
 * server task for each of a text, a link and a file. Each task is saved locally and handed to the
 * upload proxy. The test then replays the proxy's queued service starts into a real
 * UploadServiceImpl. It polls until every row is pending, then runs list refreshes until each is
 * completed. Both waits idle the main looper between checks, so posted callbacks and LiveData
 * updates run inside the test thread.
 */
package com.talvaro.podcast.upload

import android.net.Uri
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.content.ContentItem
import app.feed.FeedMusic
import app.koin.application
import app.repo.MusicRepo
import app.upload.UploadMetaInfo
import app.upload.UploadServiceProxy
import com.talvaro.podcast.net.FeedResultMetadata
import com.talvaro.podcast.net.LoadState
import com.talvaro.podcast.net.StatusKt
import com.talvaro.podcast.net.api.AuthApi
import com.talvaro.podcast.net.api.FetchCodeParams
import com.talvaro.podcast.net.api.TaskService
import com.talvaro.podcast.net.api.VerifyCodeParams
import event.TaskUpdatedEvent
import mmkv.CacheInitializer
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.TestServer
import java.io.File

/**
 * The upload job against the server stand-in: a text, a link and a file are sent by the upload
 * service to tasks made for them, and the database follows each task (by the list refresh) until
 * the server has finished it.
 */
@RunWith(RobolectricTestRunner::class)
class UploadJobTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Starts the stub server once for the class; signIn calls start again only to get the
            // handle for reading SMS codes.
            TestServer.start()
        }
    }

    /**
     * Polls done() with a 20 s cap. Each pass idles the main looper, so posted work runs, then
     * sleeps 20 ms to let background threads progress. On timeout, check throws
     * IllegalStateException naming what was awaited.
     */
    private fun waitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out: $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun signIn(phone: String) {
        val server = TestServer.start()
        // Requests a code, reads it back from the stub server and exchanges it for an account. The
        // token is stored under account_token for the requests that follow.
        AuthApi.INSTANCE.sendSms(FetchCodeParams("86", phone)).blockingAwait()
        val account = AuthApi.INSTANCE.authSms(VerifyCodeParams(phone, server.lastSmsCode(phone), null)).blockingGet()
        CacheInitializer.store().putString("account_token", account.tokenValue)
    }

    @Test
    fun textLinkAndFileBecomeTasksThatTheDatabaseFollowsUntilDone() {
        signIn("13800000808")
        // Written into the app's cache so the service can read it by file Uri; the test later
        // checks that it is deleted after sending.
        val file = File(application.cacheDir, "tea-notes.txt").apply {
            writeText("Green tea is made from young leaves. The leaves are steamed and rolled by hand.")
        }
        // Text and file are read-aloud items (isRead = true); the link leaves isRead at its
        // default.
        val items = listOf(
            ContentItem.TextItem(text = "Tea grows on misty hills. Pickers take the top two leaves.", isRead = true),
            ContentItem.LinkItem(link = "https://example.org/history/green-tea"),
            ContentItem.FileItem(fileUri = Uri.fromFile(file).toString(), isRead = true),
        )
        // As the create screens do: a task on the server, kept as the user's own, then its content
        // handed to the upload service.
        val ids = items.map { item ->
            val task = if (item.isRead == true) TaskService.INSTANCE.createReadTaskFromSource(null).blockingGet()
            else TaskService.INSTANCE.createTaskWithStyle("", "en", linkedMapOf(), 1, null, null).blockingGet()
            // Set before saving so the stored row already carries feedType personal, which the
            // later checks expect to survive.
            task.feedType = "personal"
            // The row must exist before uploadInfo, because the service updates this stored task
            // rather than creating one.
            MusicRepo.instance.saveMusic(task, null)
            UploadServiceProxy.INSTANCE.uploadInfo(UploadMetaInfo(task.id, item))
            task.id
        }
        // The proxy's commands went through the router to the service.
        val app = shadowOf(application)
        // peek reads the first queued start without taking it, only to build the service. The loop
        // below then takes all three.
        val service = Robolectric.buildService(UploadServiceImpl::class.java, app.peekNextStartedService()).create()
        // Each queued intent is delivered in order with start ids 1, 2 and 3, one for each
        // uploadInfo call above.
        repeat(3) { service.withIntent(app.nextStartedService).startCommand(0, it + 1) }
        // No fourth start is left, so the proxy sent exactly one command per item.
        assertNull(app.nextStartedService)

        // STATUS_PENDING is what a row reaches once the server has answered its upload; every row
        // must get there.
        waitUntil("uploads answered") { ids.all { MusicRepo.instance.findMusic(it)?.status == FeedMusic.STATUS_PENDING } }
        ids.forEach { id ->
            val stored = MusicRepo.instance.findMusic(id)!!
            assertEquals("personal", stored.feedType)
            assertNotNull(stored.title)
            assertEquals(UploadMetaInfo.STATE_UPLOADING, stored.uploadMetaInfo!!.state)
        }
        assertFalse("the sent file is removed", file.exists())
        // The sticky event keeps only the last update posted, so only membership in ids is
        // checked, not which task it is.
        assertTrue(EventBus.getDefault().getStickyEvent(TaskUpdatedEvent::class.java).feed.id in ids)

        // The list refresh stores what the server says of each task, until all are done.
        val status = MutableLiveData<LoadState>()
        val result = MutableLiveData<FeedResultMetadata>()
        var refreshes = 0
        while (ids.any { MusicRepo.instance.findMusic(it)!!.status != FeedMusic.STATUS_COMPLETED }) {
            // At most six refreshes. On the seventh the check throws, listing each task's status
            // for diagnosis.
            check(++refreshes <= 6) { "tasks not done: " + ids.map { MusicRepo.instance.findMusic(it)!!.status } }
            // Cleared first, so the wait below sees this refresh's LoadSuccess and not the one
            // left from the previous pass.
            status.value = null
            StatusKt.subscribeStatus(TaskService.INSTANCE.getTasks(1, 20), "personal", null, status, result, true, false)
            waitUntil("refresh $refreshes") { status.value is LoadState.LoadSuccess }
        }
        ids.forEach { id ->
            val done = MusicRepo.instance.findMusic(id)!!
            assertNull("upload info is dropped once done", done.uploadMetaInfo)
            assertEquals("personal", done.feedType)
        }
        // ids[1] is the link item's task, the one made with a style rather than as a read-aloud
        // task.
        assertNotNull("the podcast has audio", MusicRepo.instance.findMusic(ids[1])!!.audioUrl)
        // The last page fetched must list all three tasks.
        assertTrue(result.value!!.pageable.getDataOrEmpty().map { it.id }.containsAll(ids))
    }
}
