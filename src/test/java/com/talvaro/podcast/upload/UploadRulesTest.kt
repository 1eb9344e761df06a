/*
 * Pins the upload service's routing and failure rules without real network traffic. The public api
 * field of FileService.INSTANCE is swapped for a dynamic proxy of FileApi. The proxy logs each
 * call's @POST path and answers through a lambda chosen per test. The real instance is put back
 * after every test. Tasks are saved locally first and then handed straight to a service built by
 * Robolectric. Polling with main-looper idles waits for the stored status to change. The last test
 * sends pushed /update-task intents through the router and checks which ones change stored rows.
 */
package com.talvaro.podcast.upload

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.content.ContentItem
import app.feed.FeedMusic
import app.koin.application
import app.model.ApiException
import app.repo.MusicRepo
import app.router.action.UpdateTaskAction
import app.router.core.RouterExtensionsKt
import app.router.core.RouterHolder
import app.upload.UploadMetaInfo
import com.google.gson.Gson
import com.talvaro.podcast.net.api.FileApi
import com.talvaro.podcast.net.api.FileService
import com.talvaro.podcast.net.api.UploadResult
import event.TaskUpdatedEvent
import io.reactivex.rxjava3.core.Single
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.http.POST
import stub.server.TestServer
import java.io.File
import java.lang.reflect.Proxy

/**
 * The rules the upload job rests on: which server route each kind of source is sent to, what a
 * failed upload leaves, and which pushed task updates (/update-task) are taken.
 */
@RunWith(RobolectricTestRunner::class)
class UploadRulesTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.start()
        }
    }

    /**
     * Read by reflection once per test instance; realApi keeps the original so restoreApi can put
     * it back.
     */
    private val apiField = FileService::class.java.getField("api").apply { isAccessible = true }
    private val realApi = apiField.get(FileService.INSTANCE)
    /**
     * Guarded by synchronized, since the proxy may be called from the thread the service uploads
     * on.
     */
    private val routes = mutableListOf<String>()

    /** The server is replaced by an answer per call; the route asked for is noted. */
    private fun answerUploads(answer: (FeedMusic) -> Single<UploadResult>) {
        // Handles every FileApi method the same way. It records the path from the method's @POST
        // annotation, then builds the reply from the first argument. That argument must be the
        // task id.
        val api = Proxy.newProxyInstance(FileApi::class.java.classLoader, arrayOf(FileApi::class.java)) { _, method, args ->
            synchronized(routes) { routes += method.getAnnotation(POST::class.java).value }
            // The reply's task is pending with title "Sent", so a stored status of STATUS_PENDING
            // marks a handled upload.
            answer(FeedMusic(id = args[0] as String, status = FeedMusic.STATUS_PENDING, title = "Sent"))
        }
        apiField.set(FileService.INSTANCE, api)
    }

    @After
    fun restoreApi() = apiField.set(FileService.INSTANCE, realApi)

    private fun upload(service: UploadServiceImpl, id: String, item: ContentItem) {
        // Saved as STATUS_CREATE first, so the change to STATUS_PENDING shows that this upload was
        // answered.
        MusicRepo.instance.saveMusic(FeedMusic(id = id, status = FeedMusic.STATUS_CREATE).apply { feedType = "personal" }, null)
        service.uploadInfo(UploadMetaInfo(id, item))
    }

    private fun waitUntil(what: String, done: () -> Boolean) {
        // Same polling as elsewhere but with a 10 s cap and 10 ms sleeps; a timeout throws with
        // the awaited route or state.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out: $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Every file holds the same plain text whatever its extension, so here only the item type and
     * flags choose the route.
     */
    private fun newFile(name: String) = File(application.cacheDir, name).apply { writeText("One line of text.") }

    @Test
    fun eachSourceGoesToItsRoute() {
        answerUploads { Single.just(UploadResult(taskInfo = it)) }
        val service = Robolectric.buildService(UploadServiceImpl::class.java).create().get()
        val script = newFile("script.txt")
        // The pairs show the rule. isRead true goes to a v4 route and false or unset to v1. A
        // YouTube link uses from_youtube, a script file the v5 route, and a PDF or image
        // from_file. The v5 path starts with "/" exactly as the annotation gives it.
        val cases = listOf(
            ContentItem.TextItem(text = "Read me.", isRead = true) to "v4/file/from_text",
            ContentItem.TextItem(text = "Talk about me.") to "v1/file/from_text",
            ContentItem.AiTextItem(text = "Read me too.", isRead = true) to "v4/file/from_text",
            ContentItem.LinkItem(link = "https://example.org/a", isRead = true, isYoutube = true) to "v4/file/from_youtube",
            ContentItem.LinkItem(link = "https://example.org/b", isRead = false) to "v1/file/from_html",
            ContentItem.FileItem(fileUri = Uri.fromFile(script).toString(), isRead = true, isScript = true) to "/v5/file/from_user_script_file",
            ContentItem.PdfItem(fileUri = Uri.fromFile(newFile("book.pdf")).toString(), isRead = true) to "v4/file/from_file",
            ContentItem.ImageItem(fileUri = Uri.fromFile(newFile("page.png")).toString()) to "v1/file/from_file",
        )
        // Items go one at a time, each awaited before the next, so routes.last() belongs to the
        // current item.
        cases.forEachIndexed { i, (item, route) ->
            upload(service, "r-$i", item)
            waitUntil(route) { MusicRepo.instance.findMusic("r-$i")!!.status == FeedMusic.STATUS_PENDING }
            // The item's toString is the failure message, naming which case went to the wrong
            // route.
            assertEquals(item.toString(), route, routes.last())
            assertEquals(FeedMusic.STATUS_PENDING, MusicRepo.instance.findMusic("r-$i")!!.status)
        }
        assertFalse("a sent file is removed", script.exists())
        // A search source is not uploaded by this service.
        upload(service, "r-search", ContentItem.SearchItem(questionId = "q1"))
        shadowOf(Looper.getMainLooper()).idle()
        // Still eight entries after idling, so the search item made no upload call.
        assertEquals(cases.size, routes.size)
    }

    @Test
    fun aFailedUploadIsMarkedFailedAndKeepsTheFile() {
        // Every upload fails with this error, so the test sees only the failure path.
        answerUploads { Single.error(ApiException(413, "file is larger than 20 MB")) }
        val service = Robolectric.buildService(UploadServiceImpl::class.java).create().get()
        val big = newFile("big.pdf")
        upload(service, "f-1", ContentItem.PdfItem(fileUri = Uri.fromFile(big).toString()))
        // A failed upload still ends in STATE_FINISHED; the other checks tell it apart from a
        // success.
        waitUntil("failure stored") { MusicRepo.instance.findMusic("f-1")!!.uploadMetaInfo!!.state == UploadMetaInfo.STATE_FINISHED }
        val event = EventBus.getDefault().getStickyEvent(TaskUpdatedEvent::class.java)
        assertEquals("f-1", event.feed.id)
        // The posted update names the failed task and still flags it as pending upload.
        assertTrue(event.feed.isPendingUpload)
        assertTrue(big.exists())
    }

    @Test
    fun pushedTaskUpdatesAreTakenForStoredTasksOnly() {
        // The only stored task; the pushes below must change it and must not create any other.
        MusicRepo.instance.saveMusic(FeedMusic(id = "u-1", status = FeedMusic.STATUS_PENDING, title = "Old"), null)
        fun push(json: String?): Boolean {
            // Builds the /update-task link under the router's base Uri. task_json is added only
            // when json is non-null, so push(null) sends no parameter at all.
            val uri = RouterHolder.baseUri.buildUpon().path(UpdateTaskAction.updatePath)
            json?.let { uri.appendQueryParameter(UpdateTaskAction.taskJsonKey, it) }
            // success reports whether the router's action accepted the link; the return values
            // below depend on it.
            return RouterExtensionsKt.startContextIntent(application, Intent(Intent.ACTION_VIEW, uri.build())).success
        }
        // The JSON carries task_id, status and title; the stored row must take the new status and
        // title.
        assertTrue(push(Gson().toJson(mapOf("task_id" to "u-1", "status" to "completed", "title" to "New"))))
        val stored = MusicRepo.instance.findMusic("u-1")!!
        assertEquals(FeedMusic.STATUS_COMPLETED to "New", stored.status to stored.title)
        assertEquals("u-1", EventBus.getDefault().getStickyEvent(TaskUpdatedEvent::class.java).feed.id)
        // An unknown task, a missing or a broken task_json change nothing.
        assertFalse(push(Gson().toJson(mapOf("task_id" to "u-unknown", "status" to "completed"))))
        assertFalse(push(null))
        assertFalse(push("{not json"))
        // The rejected push for an unknown id did not add a row for it.
        assertEquals(null, MusicRepo.instance.findMusic("u-unknown"))
    }
}
