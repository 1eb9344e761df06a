/*
 * Drives each create route end to end against the test server. A route is opened through
 * CreateFlow.open, the shown page is found with CreateFlow.page and filled through its view
 * binding, and a submit is followed by finishedTask. That call waits for the flow to close on a
 * /details screen, starts the upload service for the new task and refreshes the personal task list
 * until the task reports completed. Every test but the preview one signs in an account before
 * opening a route, and the server is started once for the class. The photo test splits that path
 * into createdTask and finished, so it can inspect the zip between them.
 */
package com.talvaro.podcast.ui.cyrolia

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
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
import android.view.View
import android.text.Spanned
import android.view.ViewGroup
import app.binding.ScriptStyleBinding
import com.talvaro.podcast.databinding.ActivityScriptPreviewBinding
import com.talvaro.podcast.net.api.StyleService
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import java.util.zip.ZipFile
import app.cache.CacheUtil
import app.binding.EditPageBinding
import app.config2.PageRoutes
import androidx.recyclerview.widget.RecyclerView
import com.talvaro.podcast.databinding.FragmentVoiceV2ListBinding
import com.talvaro.podcast.net.api.MarkdownReaderService
import kotlinx.coroutines.runBlocking
import com.talvaro.podcast.ui.cyrolia.CreateFlow.finishedTask
import com.talvaro.podcast.ui.cyrolia.CreateFlow.open
import com.talvaro.podcast.ui.cyrolia.CreateFlow.page
import com.talvaro.podcast.ui.details.PodcastDetailsV2Activity
import com.talvaro.podcast.ui.details.ReaderDetailsActivity
import login.Accounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import service.StartupService
import stub.server.TestServer

/** A podcast made from each kind of source, through the /create-* routes. */
@RunWith(RobolectricTestRunner::class)
class CreateJobsTest {
    companion object {
        /**
         * Runs once before any test of the class; the tests still call TestServer.start()
         * themselves to get the server handle that Accounts.signIn takes.
         */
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
        // Submit starts disabled while the input is empty and turns on as soon as there is text.
        assertFalse(binding.submitButton.isEnabled)
        binding.input.setText("Tea grows on misty hills. Pickers take the top two leaves by hand.")
        assertTrue(binding.submitButton.isEnabled)
        Accounts.click(binding.submitButton)
        // finishedTask returns the stored FeedMusic once its status is STATUS_COMPLETED; a text
        // task opens ReaderDetailsActivity, while the voiced jobs further down open
        // PodcastDetailsV2Activity.
        val task = finishedTask(activity, ReaderDetailsActivity::class.java)
        assertEquals("personal", task.feedType)
    }

    @Test
    fun pasteReplacesASelectionMadeBackwards() {
        Accounts.signIn(TestServer.start(), "13800001502")
        val activity = open(CyroLiaNavigationActivity.createText()).get()
        val binding = InputFormBinding.bind(page<TextFragment>(activity).requireView())
        binding.input.setText("hello world")
        // The selection is given end first, start 8 and end 2, so it covers "llo wo"; pasting "X"
        // over it leaves "he" + "X" + "rld" = "heXrld", with the cursor right after the X at 3.
        binding.input.setSelection(8, 2)
        activity.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText("", "X"))
        Accounts.click(binding.pasteButton)
        assertEquals("heXrld", binding.input.text.toString())
        assertEquals(3, binding.input.selectionStart)
    }

    @Test
    fun webLinkBecomesATask() {
        Accounts.signIn(TestServer.start(), "13800001502")
        val activity = open(CyroLiaNavigationActivity.createLink()).get()
        val binding = InputFormBinding.bind(page<LinkFragment>(activity).requireView())
        // The link page reuses the text form binding, and only its title tells it apart from the
        // text page.
        assertEquals(application.getString(R.string.linkTitle), binding.title.text.toString())
        binding.input.setText("https://example.org/history/green-tea")
        Accounts.click(binding.submitButton)
        val task = finishedTask(activity, ReaderDetailsActivity::class.java)
        assertEquals("personal", task.feedType)
    }

    @Test
    fun aiWrittenTextBecomesATask() {
        Accounts.signIn(TestServer.start(), "13800001503")
        val activity = open(CyroLiaNavigationActivity.createAiText()).get()
        val page = page<AiTextFragment>(activity)
        val binding = TextGenerateBinding.bind(page.requireView())
        binding.input.setText("Write about green tea")
        // The counter shows the typed length over the 150-character cap: "Write about green tea"
        // is 21 characters, hence "21/150".
        assertEquals("21/150", binding.inputLengthTips.text.toString())
        Accounts.click(binding.generateButton)
        // The text streams in, then the whole text arrives and submit is offered.
        waitUntil("text written") { binding.submitButton.isEnabled }
        assertTrue(binding.resultText.text.toString().isNotBlank())
        Accounts.click(binding.submitButton)
        val task = finishedTask(activity, ReaderDetailsActivity::class.java)
        assertEquals("personal", task.feedType)
    }

    @Test
    fun photosBecomeATask() {
        Accounts.signIn(TestServer.start(), "13800001504")
        val activity = open(CyroLiaNavigationActivity.createImage()).get()
        val binding = FragmentImageBinding.bind(page<ImageFragment>(activity).requireView())
        assertFalse(binding.submitButton.isEnabled)
        // pickPhotos answers the picker with two newly written PNG files, and the wait below lets
        // the list take them in.
        pickPhotos(activity, binding, 2)
        waitUntil("photos added") { binding.recyclerView.adapter!!.itemCount == 2 }
        assertTrue(binding.submitButton.isEnabled)
        Accounts.click(binding.submitButton)
        // createdTask is used instead of finishedTask so the zip can be looked at before the
        // upload service runs.
        val taskId = CreateFlow.createdTask(activity, ReaderDetailsActivity::class.java)
        // The photos went into one zip, in their order, under the draft the upload sends.
        val zip = CacheUtil.getZipDir().listFiles()!!.single()
        // single() fails unless exactly one file is in the zip directory, so a leftover or second
        // archive from another run would break this check.
        assertTrue(zip.name.startsWith(application.getString(R.string.image_zip_prefix)))
        // The entries are named a.jpg and b.jpg whatever the picked files were called, listed in
        // the order the two photos were picked.
        assertEquals(listOf("a.jpg", "b.jpg"), ZipFile(zip).use { z -> z.entries().toList().map { it.name } })
        // The server takes the zip and finishes the task; its text to read has a line for each photo.
        CreateFlow.finished(taskId)
        val text = runBlocking {
            // Collects the task's reading text: each chunk group's fileChunkId is fetched as a
            // body, and the strings are joined with joinToString's default ", " separator.
            MarkdownReaderService.getTaskChunks(taskId).groups.map { MarkdownReaderService.getChunk(taskId, it.fileChunkId!!).body()!!.string() }.joinToString()
        }
        assertTrue(text, text.contains("Photo a") && text.contains("Photo b"))
    }

    @Test
    @Config(qualifiers = "h900dp") // a screen tall enough to show the voice grid
    fun fileWithAStyleAndVoicesBecomesATask() {
        Accounts.signIn(TestServer.start(), "13800001505")
        // Takes the first style that is not a user style and whose first language lists more than
        // one role, so the voice page has several tabs and the draft several role entries.
        val style = StyleService.INSTANCE.getStyles().blockingGet().first { !it.isUser() && it.supportLanguage!!.first().voiceSettingsValue!!.size > 1 }
        val file = File(application.cacheDir, "tea-notes.txt").apply {
            writeText("Green tea is made from young leaves. The leaves are steamed and rolled by hand.")
        }
        // /create-template: the style card, then the voice page of the style's roles.
        val activity = open(CyroLiaNavigationActivity.createFromFile(Uri.fromFile(file), file.name, style)).get()
        val card = ScriptStyleBinding.bind(page<StyleCardFragment>(activity).requireView())
        assertEquals(style.name, card.styleTitle.text.toString())
        // The card's script area stays hidden for this style; the user style of the next test
        // shows it.
        assertEquals(View.GONE, card.scriptContainer.visibility)
        Accounts.click(card.submitButton)
        val voicePage = page<VoiceListFragment>(activity)
        val binding = EditPageBinding.bind(voicePage.requireView())
        val language = style.supportLanguage!!.first()
        // One tab for each role of the style's first language.
        assertEquals(language.voiceSettingsValue!!.size, binding.tabLayout.tabCount)
        // Each role starts with its first voice; the first role's second voice is picked instead.
        val role = language.voiceSettingsValue!!.first()
        // Each role has its own grid fragment, told apart by the ANNOUNCER_KEY argument that holds
        // the role title.
        val grid = voicePage.childFragmentManager.fragments.first { it.arguments?.getString(VoiceListFragment.ANNOUNCER_KEY) == role.title }.requireView() as RecyclerView
        // Waits until the grid has laid out a holder at position 1, since the click below needs
        // the second voice's view.
        waitUntil("voices shown") { grid.findViewHolderForAdapterPosition(1) != null }
        Accounts.click(grid.findViewHolderForAdapterPosition(1)!!.itemView)
        val draft = voicePage.navigationViewModel.createType!!
        // selectedVoice is keyed by role title; after the click the first role maps to its second
        // voice's alias, and the size check below shows every role still has one entry.
        assertEquals(role.voice!![1].voiceTypeAlias, draft.selectedVoice[role.title])
        assertEquals(language.voiceSettingsValue!!.size, draft.selectedVoice.size)
        assertEquals(language.idValue, draft.language)
        Accounts.click(binding.composeButton)
        val task = finishedTask(activity, PodcastDetailsV2Activity::class.java)
        assertEquals("personal", task.feedType)
        assertNotNull("the podcast has audio", task.audioUrl)
    }

    @Test
    fun ownScriptWithPreviewAndVoicesBecomesATask() {
        Accounts.signIn(TestServer.start(), "13800001510")
        // Runs the startup service so the server's config is fetched and stored; scriptUploadSizes
        // turning non-empty is the sign that it has arrived.
        Robolectric.buildService(StartupService::class.java).create().startCommand(0, 1)
        waitUntil("config stored") { PageRoutes.scriptUploadSizes.value.isNotEmpty() }
        // The first style, copied as a user style, which is what makes the card show its script
        // area below.
        val style = StyleService.INSTANCE.getStyles().blockingGet().first().copy(styleType = "user")
        // /create-script: the card offers the script templates to look at, then asks for the script.
        val activity = open(CyroLiaNavigationActivity.createScriptIntent(style)).get()
        val card = ScriptStyleBinding.bind(page<StyleCardFragment>(activity).requireView())
        assertEquals(View.VISIBLE, card.scriptContainer.visibility)
        Accounts.click(card.txtScriptButton)
        // The text-template button only starts ScriptPreviewActivity; the test reads the started
        // intent and does not run that screen.
        assertEquals(ScriptPreviewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        Accounts.click(card.submitButton)
        val script = File(application.cacheDir, "script.txt").apply { writeText("Host: Tea grows on hills.\nGuest: Pickers take two leaves.") }
        // Submit asks for the script file with an activity for result, and answering it with the
        // file's Uri moves the flow on to the voice page.
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(script)))
        // page() throws until the navigation has put the voice page in place, so the wait retries
        // it inside runCatching.
        waitUntil("voice page") { runCatching { page<VoiceV2ListFragment>(activity) }.isSuccess }
        val binding = FragmentVoiceV2ListBinding.bind(page<VoiceV2ListFragment>(activity).requireView())
        waitUntil("voices shown") { binding.voiceRecyclerView.findViewHolderForAdapterPosition(1) != null }
        Accounts.click(binding.voiceRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView)
        Accounts.click(binding.voiceRecyclerView.findViewHolderForAdapterPosition(1)!!.itemView)
        // The counter reads picked voices over PageRoutes.voiceLimit(), here 2 picked.
        assertEquals(application.getString(R.string.voice_select_count, 2, PageRoutes.voiceLimit()), binding.voiceCount.text.toString())
        Accounts.click(binding.composeButton)
        val task = finishedTask(activity, PodcastDetailsV2Activity::class.java)
        assertEquals("personal", task.feedType)
        assertNotNull("the podcast has audio", task.audioUrl)
    }

    @Test
    fun scriptTemplatesArePreviewed() {
        // Builds the preview activity from an intent and binds the first child of its content
        // view, the layout the activity set.
        fun preview(intent: Intent): ActivityScriptPreviewBinding {
            val activity = Robolectric.buildActivity(ScriptPreviewActivity::class.java, intent).setup().get()
            return ActivityScriptPreviewBinding.bind((activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0))
        }
        // The text template as it is; the spreadsheet one through its markdown table.
        val text = preview(ScriptPreviewActivity.createTextIntent())
        waitUntil("text shown") { text.content.text.startsWith("Host A: Welcome") }
        val sheet = preview(ScriptPreviewActivity.createXlsxIntent())
        // The spreadsheet template counts as shown once the text is Spanned and carries at least
        // one span, which plain text would not.
        waitUntil("table shown") { (sheet.content.text as? Spanned)?.let { it.getSpans(0, it.length, Any::class.java).isNotEmpty() } == true }
    }

    /**
     * Clicks select, answers the recorded picker request with count freshly written PNG files, and
     * idles the main looper so the page takes in the result.
     */
    private fun pickPhotos(activity: Activity, binding: FragmentImageBinding, count: Int) {
        Accounts.click(binding.selectPhotoButton)
        val request = shadowOf(activity).nextStartedActivityForResult
        val uris = (1..count).map { i ->
            val file = File(application.cacheDir, "photo-$i.png")
            // Each bitmap is 40 wide and 30 + i high, 31 and 32 for two photos, so no two files
            // are alike.
            file.outputStream().use { Bitmap.createBitmap(40, 30 + i, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            Uri.fromFile(file)
        }
        val data = Intent().apply {
            // The Uris travel as ClipData, the first through newRawUri and the rest as added
            // items, the way a multi-select pick returns them.
            clipData = ClipData.newRawUri("photo", uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data)
        CreateFlow.idle()
    }
}
