/*
 * Tests the share sheet, the more menu, and the report, title-edit and playback-speed dialogs,
 * each shown over a bare AppCompatActivity built fresh before every test. A StubServer is started
 * once for the class and stopped after it. The report tests read its recorded reports; the rename
 * tests create a user and a task through raw OkHttp calls and store the token in the cache for the
 * app to use. Helpers idle the main looper 300 ms after each show or click and find dialogs by tag
 * only while they are added. They also lay out the share list so its rows can be read and tapped
 * by label. Tests that change the default locale rely on restoreLocale to put it back.
 */
package com.talvaro.podcast.ui.details

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ReportDialogFragment
import app.podcast.share.ShareDialogFragment
import app.podcast.share.model.ShareModel
import app.ui.widget.DebouncedClickListener
import com.google.gson.JsonParser
import com.talvaro.podcast.R
import mmkv.CacheInitializer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import stub.server.StubServer
import java.time.Duration
import java.util.Locale

/**
 * The details screen's dialogs (share / export, report, rename, playback speed), each shown over a
 * plain host activity, against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class DetailsDialogsTest {
    /**
     * Shared by every test in the class, so the recorded reports accumulate. The report test
     * therefore counts only the entries past its starting size.
     */
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.startForApp()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Captured when the test instance is built, before any test changes the default, and restored
     * after each test.
     */
    private val locale = Locale.getDefault()
    private lateinit var host: AppCompatActivity
    /**
     * The title and URL joined by one space are the exact text expected in the share intent and on
     * the clipboard.
     */
    private val podcast = ShareModel().apply { title = "Morning news"; shareUrl = "https://share.example/t1" }

    @Before
    fun openHost() {
        DebouncedClickListener.enabled = true
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @After
    fun restoreLocale() = Locale.setDefault(locale)

    /**
     * Advances the looper clock by 300 ms, enough for the show, dismiss and click work these
     * dialogs post.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    private fun waitFor(what: () -> Boolean) {
        // Polls every 20 ms of real time plus 300 ms of looper time, and fails the test if five
        // wall-clock seconds pass first.
        val end = System.currentTimeMillis() + 5000
        while (!what()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
            idle()
        }
    }

    private fun <T : DialogFragment> shown(tag: String): T? =
        @Suppress("UNCHECKED_CAST") (host.supportFragmentManager.findFragmentByTag(tag) as T?)?.takeIf { it.isAdded }

    private fun click(view: View) {
        view.performClick()
        idle()
    }

    private fun openShareSheet(onExport: () -> Unit = {}): RecyclerView {
        // The idle after show lets the dialog create its view before the list is looked up.
        ShareDialogFragment.show(host.supportFragmentManager, podcast, onExport)
        idle()
        val list = shown<ShareDialogFragment>("share_dialog_fragment")!!.requireView().findViewById<RecyclerView>(R.id.share_list)!!
        // measure(0, 0) passes UNSPECIFIED specs; the layout at 1000×1000 then creates the rows as
        // children so labels() can read them.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        return list
    }

    /**
     * Only laid-out children are read, in on-screen order, so the list must have been measured and
     * laid out first.
     */
    private fun RecyclerView.labels() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.share_option_title)!!.text.toString() }

    /**
     * A label that is not shown gives index -1, getChildAt returns null, and the click fails with
     * an exception instead of tapping the wrong row.
     */
    private fun RecyclerView.tap(label: String) = click(getChildAt(labels().indexOf(label)))

    @Test
    fun shareAPodcastToWeChatAndExportItsAudio() {
        Locale.setDefault(Locale.CHINA)
        // Installing a package under that name lets the share target resolve, so a started
        // activity can be checked.
        shadowOf(host.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        openShareSheet().tap("WeChat")
        val sent = shadowOf(host).nextStartedActivity
        assertEquals(ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"), sent.component)
        assertEquals("Morning news https://share.example/t1", sent.getStringExtra(Intent.EXTRA_TEXT))
        assertNull(shown("share_dialog_fragment"))

        var exports = 0
        // The export callback passed to the sheet must run exactly once, and the sheet must close.
        openShareSheet { exports++ }.tap("Export audio")
        assertEquals(1, exports)
        assertNull(shown("share_dialog_fragment"))
    }

    @Test
    fun shareOptionsFollowTheEditionAndWeChat() {
        Locale.setDefault(Locale.US)
        // Under the US locale only these two options are listed, in this order.
        assertEquals(listOf("Export audio", "Report"), openShareSheet().labels())
        openShareSheet().tap("Report")
        assertTrue(shown<ReportDialogFragment>("report_dialog") != null)

        Locale.setDefault(Locale.CHINA)
        assertEquals(listOf("WeChat", "Moments", "Export audio", "Copy link", "Report"), openShareSheet().labels())
        // Without WeChat neither target opens; the sheet says so.
        openShareSheet().tap("Moments")
        assertNull(shadowOf(host).nextStartedActivity)
        assertEquals("WeChat is not installed", ShadowToast.getTextOfLatestToast())
        openShareSheet().tap("Copy link")
        val clipboard = host.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Morning news https://share.example/t1", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Copied", ShadowToast.getTextOfLatestToast())

        // The more menu offers share only when the screen can share; report is always there.
        var shares = 0
        var reports = 0
        // A null share callback hides the share button, while the report callback still runs from
        // the report button.
        DetailsMoreDialogFragment.show(host.supportFragmentManager, null) { reports++ }
        idle()
        var menu = shown<DetailsMoreDialogFragment>("details_more_dialog")!!.requireView()
        assertFalse(menu.findViewById<View>(R.id.share_button)!!.isShown)
        click(menu.findViewById(R.id.report_button)!!)
        DetailsMoreDialogFragment.show(host.supportFragmentManager, { shares++ }) { reports++ }
        idle()
        menu = shown<DetailsMoreDialogFragment>("details_more_dialog")!!.requireView()
        click(menu.findViewById(R.id.share_button)!!)
        // One tap on each button across the two menus gives exactly one share and one report.
        assertEquals(1 to 1, shares to reports)
    }

    @Test
    fun reportAPodcastWithAReason() {
        // Counting first lets drop(before) keep only the reports sent by this test.
        val before = server.reports().size
        ReportDialogFragment().show(host.supportFragmentManager, "report_dialog")
        idle()
        click(shown<ReportDialogFragment>("report_dialog")!!.requireView().findViewById(R.id.reason2)!!)
        assertNull(shown("report_dialog"))
        waitFor { ShadowToast.getTextOfLatestToast() == "Thanks, your report has been sent" }
        // The first slash-separated field holds the reason's number, and the loop below checks
        // only that field.
        assertEquals(listOf("2/null/null"), server.reports().drop(before))

        // Each reason sends its own id; a tap beside the reasons closes without a report.
        for (reason in listOf(R.id.reason1, R.id.reason3)) {
            ReportDialogFragment().show(host.supportFragmentManager, "report_dialog")
            idle()
            click(shown<ReportDialogFragment>("report_dialog")!!.requireView().findViewById(reason)!!)
        }
        ReportDialogFragment().show(host.supportFragmentManager, "report_dialog")
        idle()
        // Tapping the dialog's root view rather than a reason closes it. The total then grows by
        // three, from reason2, reason1 and reason3, not four.
        click(shown<ReportDialogFragment>("report_dialog")!!.requireView())
        assertNull(shown("report_dialog"))
        waitFor { server.reports().size == before + 3 }
        // Compared as a set, because the order of the three reports is not asserted.
        assertEquals(setOf("1", "2", "3"), server.reports().drop(before).map { it.substringBefore('/') }.toSet())
    }

    private fun openSpeedDialog(): SeekBar {
        PlaybackSpeedDialogFragment().show(host.supportFragmentManager, "playback_speed")
        idle()
        return shown<PlaybackSpeedDialogFragment>("playback_speed")!!.requireView().findViewById(R.id.n8)!!
    }

    // A drag by the user: the seek bar reports it as fromUser.
    private fun SeekBar.drag(progress: Int) = ReflectionHelpers.callInstanceMethod<Any>(this, "setProgressInternal",
        ClassParameter.from(Int::class.javaPrimitiveType, progress), ClassParameter.from(Boolean::class.javaPrimitiveType, true),
        ClassParameter.from(Boolean::class.javaPrimitiveType, false))

    private fun SeekBar.label() = (parent as View).findViewById<TextView>(R.id.P6)!!.text.toString()

    @Test
    fun chooseAPlaybackSpeed() {
        val viewModel = ViewModelProvider(host)[PodcastDetailsV2ViewModel::class.java]
        val seekBar = openSpeedDialog()
        // Progress runs from 0 to 1000, and the default 1.0x sits at 500. Dragging to 600 moves
        // the speed up one level to 1.25x.
        assertEquals(500, seekBar.progress)
        assertEquals("Speed 1.0x", seekBar.label())
        seekBar.drag(600)
        assertEquals(1.25f, viewModel.playbackSpeed)
        assertEquals("Speed 1.25x", seekBar.label())
    }

    @Test
    fun speedSnapsToItsLevelsAndStartsFromTheCurrentOne() {
        val viewModel = ViewModelProvider(host)[PodcastDetailsV2ViewModel::class.java]
        // Set before the dialog opens, so the bar starts at 750, the position for 1.5x.
        viewModel.speedData.value = 1.5f
        val seekBar = openSpeedDialog()
        assertEquals(750, seekBar.progress)
        assertEquals("Speed 1.5x", seekBar.label())
        val picked = mutableListOf<Float>()
        viewModel.speedData.observeForever { picked += it }
        // observeForever delivers the current value, 1.5, as soon as it is registered. Clearing
        // drops it so only drag results remain.
        picked.clear()
        // 0-2x over 0-1000, in six bands: 0.5, 0.75, 1, 1.25, 1.5, 2.
        for (progress in listOf(0, 100, 200, 300, 400, 500, 600, 800, 1000)) seekBar.drag(progress)
        // Nine drags produce six values, so a drag that lands on the level already set adds no
        // entry.
        assertEquals(listOf(0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f), picked)
        // Set in code (not by the user), the bar changes no speed.
        seekBar.progress = 100
        assertEquals(2.0f, viewModel.playbackSpeed)
        click(shown<PlaybackSpeedDialogFragment>("playback_speed")!!.requireView().findViewById(R.id.C0)!!)
        assertNull(shown("playback_speed"))
    }

    /**
     * One client serves every raw call made to the stub server.
     */
    private val http = OkHttpClient()

    private fun call(method: String, path: String, json: String?, token: String? = null): com.google.gson.JsonObject {
        // The paths carry no leading slash, so the join relies on baseUrl ending in one. GET
        // passes a null body, and the Token header is added only when a token is given.
        val request = Request.Builder().url(server.baseUrl() + path)
            .method(method, json?.toRequestBody("application/json".toMediaType()))
            .apply { if (token != null) header("Token", token) }.build()
        // The response is closed by use, and its body must parse as a JSON object or the call
        // throws.
        return http.newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    /** A signed-in user (the app keeps the token) with one podcast; its id. */
    private fun signedInWithPodcast(title: String): String {
        call("POST", "v1/auth/send_sms", """{"phone_country_code":"86","phone":"13800000001"}""")
        // The code the server recorded for this phone is exchanged for a token on the next line.
        val code = server.lastSmsCode("13800000001")
        val token = call("POST", "v1/auth/auth_sms", """{"phone":"13800000001","code":"$code"}""")["token"].asString
        // The token is stored under "account_token", the key serverTitle reads back and the app
        // uses for the rename request.
        CacheInitializer.store().putString("account_token", token)
        return call("POST", "v4/task/read_task", """{"original_title":"$title"}""", token)["task_id"].asString
    }

    private fun serverTitle(taskId: String) =
        call("GET", "v1/task/$taskId", null, CacheInitializer.store().getString("account_token", ""))["title"].asString

    private fun rename(taskId: String, from: String, to: String, renamed: MutableList<String>): View {
        // Every title the dialog confirms is appended to renamed, so the list's size counts
        // successful renames.
        EditTitleDialog.show(host.supportFragmentManager, from, "personal", taskId) { renamed += it }
        idle()
        val view = shown<EditTitleDialog>("edit_title_dialog")!!.requireView()
        view.findViewById<EditText>(R.id.msg_edit_text)!!.setText(to)
        // The dialog's view is returned so callers can still inspect it after the click, whether
        // it closed or stayed.
        click(view.findViewById(R.id.sure_button)!!)
        return view
    }

    @Test
    fun renameAPodcast() {
        val taskId = signedInWithPodcast("Old title")
        val renamed = mutableListOf<String>()
        rename(taskId, "Old title", "New title", renamed)
        waitFor { renamed.isNotEmpty() }
        assertEquals(listOf("New title"), renamed)
        assertNull(shown("edit_title_dialog"))
        assertEquals("New title", serverTitle(taskId))
    }

    @Test
    fun renameRulesForEmptyUnchangedAndFailedTitles() {
        val taskId = signedInWithPodcast("Same title")
        val renamed = mutableListOf<String>()
        // A blank title asks for one and sends nothing.
        val dialog = rename(taskId, "Same title", "   ", renamed)
        // The blank title gets a toast, and the confirm label stays visible, so no request is in
        // flight.
        assertEquals("The title can't be empty", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.sure_text)!!.visibility)
        // Line breaks are dropped and titles stop at 44 characters.
        val input = dialog.findViewById<EditText>(R.id.msg_edit_text)!!
        input.setText("a\nb" + "c".repeat(60))
        // The line break is dropped and the rest cut to 44 characters. "ab" plus 42 c's is 44, so
        // 18 of the 60 c's are lost.
        assertEquals("ab" + "c".repeat(42), input.text.toString())
        click(dialog.findViewById(R.id.cancel_button)!!)
        assertNull(shown("edit_title_dialog"))

        // An unchanged title is still confirmed by the server and handed back.
        rename(taskId, "Same title", "Same title", renamed)
        waitFor { renamed.isNotEmpty() }
        assertEquals(listOf("Same title"), renamed)
        assertEquals("Same title", serverTitle(taskId))

        // A podcast the server doesn't know: the dialog stays, with the button back, and says so.
        val failed = rename("t-missing", "Old", "New", renamed)
        waitFor { ShadowToast.getTextOfLatestToast() == "Renaming failed, please try again" }
        assertEquals(View.VISIBLE, failed.findViewById<View>(R.id.sure_text)!!.visibility)
        assertEquals(View.GONE, failed.findViewById<View>(R.id.loading_view)!!.visibility)
        // Only the unchanged-title rename added to renamed; the failed one added nothing.
        assertEquals(1, renamed.size)
    }
}
