package com.talvaro.podcast.ui.cyrolia

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import app.binding.FragmentImageBinding
import app.binding.InputFormBinding
import app.binding.TextGenerateBinding
import app.content.ContentItem
import app.koin.application
import com.talvaro.podcast.R
import com.talvaro.podcast.ui.cyrolia.CreateFlow.waitUntil
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.zip.ZipFile
import app.cache.CacheUtil
import app.feed.FeedMusic
import com.talvaro.podcast.ui.cyrolia.CreateFlow.finishedTask
import com.talvaro.podcast.ui.cyrolia.CreateFlow.open
import com.talvaro.podcast.ui.cyrolia.CreateFlow.page
import login.Accounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.server.TestServer

/** J10-J13, J15: a podcast made from each kind of source, through the /create-* routes. */
@RunWith(RobolectricTestRunner::class)
class CreateJobsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.start()
        }
    }

    @Test
    fun pastedTextBecomesATask() {
        Accounts.signIn(TestServer.start(), "13800001501")
        val activity = open(CyroLiaNavigationActivity.createText()).get()
        val binding = InputFormBinding.bind(page<TextFragment>(activity).requireView())
        assertFalse(binding.submitButton.isEnabled)
        binding.input.setText("Tea grows on misty hills. Pickers take the top two leaves by hand.")
        assertTrue(binding.submitButton.isEnabled)
        Accounts.click(binding.submitButton)
        val task = finishedTask(activity)
        assertEquals("personal", task.feedType)
    }

    @Test
    fun webLinkBecomesATask() {
        Accounts.signIn(TestServer.start(), "13800001502")
        val activity = open(CyroLiaNavigationActivity.createLink()).get()
        val binding = InputFormBinding.bind(page<LinkFragment>(activity).requireView())
        assertEquals(application.getString(R.string.linkTitle), binding.title.text.toString())
        binding.input.setText("https://example.org/history/green-tea")
        Accounts.click(binding.submitButton)
        val task = finishedTask(activity)
        assertEquals("personal", task.feedType)
    }

    @Test
    fun aiWrittenTextBecomesATask() {
        Accounts.signIn(TestServer.start(), "13800001503")
        val activity = open(CyroLiaNavigationActivity.createAiText()).get()
        val page = page<AiTextFragment>(activity)
        val binding = TextGenerateBinding.bind(page.requireView())
        binding.input.setText("Write about green tea")
        assertEquals("21/150", binding.inputLengthTips.text.toString())
        Accounts.click(binding.generateButton)
        // The text streams in, then the whole text arrives and submit is offered.
        waitUntil("text written") { binding.submitButton.isEnabled }
        assertTrue(binding.resultText.text.toString().isNotBlank())
        Accounts.click(binding.submitButton)
        val task = finishedTask(activity)
        assertEquals("personal", task.feedType)
    }

    @Test
    fun photosBecomeATask() {
        Accounts.signIn(TestServer.start(), "13800001504")
        val activity = open(CyroLiaNavigationActivity.createImage()).get()
        val binding = FragmentImageBinding.bind(page<ImageFragment>(activity).requireView())
        assertFalse(binding.submitButton.isEnabled)
        pickPhotos(activity, binding, 2)
        waitUntil("photos added") { binding.recyclerView.adapter!!.itemCount == 2 }
        assertTrue(binding.submitButton.isEnabled)
        Accounts.click(binding.submitButton)
        val taskId = CreateFlow.createdTask(activity)
        // The photos went into one zip, in their order, under the draft the upload sends.
        val zip = CacheUtil.getZipDir().listFiles()!!.single()
        assertTrue(zip.name.startsWith(application.getString(R.string.image_zip_prefix)))
        assertEquals(listOf("a.jpg", "b.jpg"), ZipFile(zip).use { z -> z.entries().toList().map { it.name } })
        // The server takes the zip (the stand-in reads no text from photos, so it ends the task as
        // failed rather than finished).
        assertTrue(CreateFlow.uploaded(taskId) in listOf(FeedMusic.STATUS_PENDING, FeedMusic.STATUS_ERROR))
    }

    private fun pickPhotos(activity: Activity, binding: FragmentImageBinding, count: Int) {
        Accounts.click(binding.selectPhotoButton)
        val request = shadowOf(activity).nextStartedActivityForResult
        val uris = (1..count).map { i ->
            val file = File(application.cacheDir, "photo-$i.png")
            file.outputStream().use { Bitmap.createBitmap(40, 30 + i, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            Uri.fromFile(file)
        }
        val data = Intent().apply {
            clipData = ClipData.newRawUri("photo", uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data)
        CreateFlow.idle()
    }
}
