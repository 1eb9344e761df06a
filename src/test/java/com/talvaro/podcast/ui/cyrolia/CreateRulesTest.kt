package com.talvaro.podcast.ui.cyrolia

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.binding.FragmentImageBinding
import app.binding.InputFormBinding
import app.binding.TextGenerateBinding
import app.content.ContentItem
import app.content.CyroLiaViewModel
import app.koin.application
import app.router.action.ActionResults
import app.router.core.RouterExtensionsKt
import com.talvaro.podcast.R
import com.talvaro.podcast.net.PayloadState
import com.talvaro.podcast.router.DialogContainerActivity
import com.talvaro.podcast.ui.cyrolia.CreateFlow.open
import com.talvaro.podcast.ui.cyrolia.CreateFlow.page
import com.talvaro.podcast.ui.cyrolia.CreateFlow.waitUntil
import login.Accounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.server.TestServer

/** The rules the create jobs rest on: what input is refused, the photo limit, and the server's 521. */
@RunWith(RobolectricTestRunner::class)
class CreateRulesTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.start()
        }
    }

    private fun text(id: Int) = application.getString(id)

    @Test
    fun emptyOrTooLongInputAndLinksThatAreNotLinksAreRefused() {
        Accounts.signIn(TestServer.start(), "13800001507")
        // Empty text cannot be sent; typing enables submit, clearing disables it again.
        val textPage = InputFormBinding.bind(page<TextFragment>(open(CyroLiaNavigationActivity.createText()).get()).requireView())
        assertFalse(textPage.submitButton.isEnabled)
        textPage.input.setText("x")
        assertTrue(textPage.submitButton.isEnabled)
        textPage.input.setText("")
        assertFalse(textPage.submitButton.isEnabled)

        // The AI prompt stops at 150 characters, and an empty one cannot be written from.
        val aiPage = TextGenerateBinding.bind(page<AiTextFragment>(open(CyroLiaNavigationActivity.createAiText()).get()).requireView())
        aiPage.input.setText("")
        assertFalse(aiPage.generateButton.isEnabled)
        aiPage.input.setText("t".repeat(200))
        assertEquals(150, aiPage.input.text!!.length)
        assertEquals("150/150", aiPage.inputLengthTips.text.toString())

        // A text that is not a web address is refused before any task is made.
        val linkActivity = open(CyroLiaNavigationActivity.createLink()).get()
        val linkPage = InputFormBinding.bind(page<LinkFragment>(linkActivity).requireView())
        linkPage.input.setText("green tea is nice")
        Accounts.click(linkPage.submitButton)
        assertEquals(text(R.string.link_invalid), ShadowToast.getTextOfLatestToast())
        assertFalse(linkActivity.isFinishing)

        // The YouTube entry shows its own texts.
        val youtube = InputFormBinding.bind(page<LinkFragment>(open(CyroLiaNavigationActivity.createYoutubeLink()).get()).requireView())
        assertEquals(text(R.string.youtubeTitle), youtube.title.text.toString())
    }

    @Test
    fun atMostTwelvePhotos() {
        Accounts.signIn(TestServer.start(), "13800001508")
        val activity = open(CyroLiaNavigationActivity.createImage()).get()
        val binding = FragmentImageBinding.bind(page<ImageFragment>(activity).requireView())
        fun pick(count: Int) {
            Accounts.click(binding.selectPhotoButton)
            val request = shadowOf(activity).nextStartedActivityForResult ?: return
            val uris = (1..count).map { Uri.parse("content://photos/$it") }
            val data = Intent().apply {
                clipData = ClipData.newRawUri("photo", uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
            }
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data)
            CreateFlow.idle()
        }
        // A pick that would pass 12 is refused as a whole.
        pick(13)
        assertEquals(text(R.string.image_limit_reached), ShadowToast.getTextOfLatestToast())
        assertEquals(0, binding.recyclerView.adapter!!.itemCount)
        assertFalse(binding.submitButton.isEnabled)
    }

    @Test
    fun outOfPointsAnswerOpensItsNoticeAndARouteWithoutTypeOpensNothing() {
        val server = TestServer.start()
        Accounts.signIn(server, "13800001509")
        server.setPoints("13800001509", 0)
        val viewModel = CyroLiaViewModel()
        val states = mutableListOf<PayloadState>()
        viewModel.stateData.observeForever { states += it }
        viewModel.cyroLiaWithPersonal(ContentItem.FileItem(fileUri = "file:///script.txt", styleId = "s1", language = "en"))
        waitUntil("answer") { states.lastOrNull() is PayloadState.PayloadError }
        assertEquals(521, (states.last() as PayloadState.PayloadError).payload)
        // A dialog route asked from outside a screen: the dialog container shows it.
        val notice = shadowOf(application).nextStartedActivity?.getParcelableExtra<Intent>(DialogContainerActivity.ORIGINAL_INTENT_KEY)
        assertEquals(text(R.string.create_points_error_path).removePrefix("/"), notice?.data?.lastPathSegment)

        // /create-read needs its create_type: without one the screen is not opened.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val bare = ActionResults.intentFor(ActionResults.baseUri().buildUpon().path(CyroLiaNavigationActivity.CREATE_READ_PATH).build())
        assertFalse(RouterExtensionsKt.startActivityIntent(host, bare).success)
        assertNull(shadowOf(host).nextStartedActivity)
    }
}
