/*
 * Exercises voice cloning against the stub server: a take recorded through AudioRecorder or a
 * generated silent wav is uploaded through VoiceCloneViewModel, then checked on the list, confirm
 * and clone screens, along with quota handling and the recording and file limits. One server is
 * started before any test. Each test that talks to it signs in its own phone number, so clones and
 * quotas do not carry over between tests. Asynchronous results are polled with Accounts.waitUntil,
 * and coroutine work is driven by the await helper.
 */
package com.talvaro.podcast.ui.clone

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.clone.AudioChooserDelegate
import app.clone.VoiceCloneViewModel
import app.model.CloneText
import app.record.AudioRecorder
import com.talvaro.podcast.R
import com.talvaro.podcast.databinding.ActivityVoiceCloneListBinding
import app.binding.RecordSpeakBinding
import com.talvaro.podcast.net.PayloadState
import com.talvaro.podcast.net.api.VoiceCloneService
import com.talvaro.podcast.ui.clone.confirm.VoiceCloneConfirmActivity
import com.talvaro.podcast.ui.clone.create.RecordAudioFragment
import com.talvaro.podcast.ui.clone.create.VoiceCloneActivity
import com.talvaro.podcast.ui.clone.list.VoiceCloneListActivity
import com.talvaro.podcast.widget.LoadingButton
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import login.Accounts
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
import org.robolectric.shadows.ShadowToast
import stub.server.StubServer
import stub.server.TestServer
import java.io.File

/** V1-V3: a voice cloned from a recording and from a file, listed, confirmed and deleted; limits and quota. */
@RunWith(RobolectricTestRunner::class)
class VoiceCloneTest {
    companion object {
        /**
         * Set once in startServer; Accounts.signIn needs it to log in the test accounts.
         */
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = TestServer.start()
        }
    }

    /** A silent 16 kHz mono 16-bit wav of [seconds] seconds. */
    private fun wav(seconds: Int): File {
        // Bytes per second are 16000 samples × 2 bytes × 1 channel = 32000, so a 12 s file holds
        // 384000 bytes of samples.
        val data = seconds * 32000
        val out = java.io.ByteArrayOutputStream()
        // Writes the low n bytes of v, least significant first, as RIFF expects; out.write keeps
        // only the low 8 bits of each shifted value. For example, le(16000, 4) writes 0x80, 0x3E,
        // 0x00, 0x00.
        fun le(v: Int, n: Int) = repeat(n) { out.write(v shr (8 * it)) }
        // The RIFF size is 36 + data: 4 bytes of "WAVE", 8 of fmt header, 16 of fmt body and 8 of
        // data header.
        out.write("RIFF".toByteArray()); le(36 + data, 4); out.write("WAVEfmt ".toByteArray())
        // fmt fields in order: chunk size 16, format 1 (PCM), 1 channel, 16000 Hz, 32000 bytes/s,
        // block align 2, 16 bits per sample.
        le(16, 4); le(1, 2); le(1, 2); le(16000, 4); le(32000, 4); le(2, 2); le(16, 2)
        // The sample bytes are all zero, so the audio is silence.
        out.write("data".toByteArray()); le(data, 4); out.write(ByteArray(data))
        return File.createTempFile("voice", ".wav").apply { writeBytes(out.toByteArray()) }
    }

    /** Records through AudioRecorder: the file it hands over, or the length of a too-short take. */
    private fun record(minMs: Long, maxMs: Long): Pair<File?, Long?> {
        // Stays null until a callback fires; the wait below ends on the first callback.
        var result: Pair<File?, Long?>? = null
        val recorder = AudioRecorder(object : AudioRecorder.RecorderCallback {
            override fun onRecordStarted() = Unit
            override fun onRecordFinished(file: File, extension: String) {
                assertEquals("mp3", extension)
                result = file to null
            }
            override fun onTooShort(alreadyTime: Long) { result = null to alreadyTime }
            override fun onProgress(alreadyTime: Long) = Unit
            // Throwing here fails the test on any recorder error, instead of letting the wait
            // below time out.
            override fun onError(error: String) = throw AssertionError(error)
        })
        recorder.start(minMs, maxMs)
        // When maxMs > minMs, the recorder is left to end the take itself at its maximum.
        // Otherwise it is stopped after about 300 ms, which record(5_000, 10) uses to get a take
        // that is too short.
        if (maxMs > minMs) Accounts.waitUntil { result != null } else {
            Thread.sleep(300)
            recorder.stop()
            Accounts.waitUntil { result != null }
        }
        return result!!
    }

    private fun upload(vm: VoiceCloneViewModel, file: File, name: String, textId: String?): PayloadState {
        vm.upload(file, name, textId, null)
        // The upload first reports PayloadStart, so the wait skips it and ends on the final
        // success or error state.
        Accounts.waitUntil { vm.uploadResult.value.let { it != null && it !is PayloadState.PayloadStart } }
        return vm.uploadResult.value!!
    }

    /**
     * Runs [block] on the main dispatcher, as the screen does, while the main looper runs and the
     * clock moves (the player's thread schedules its work by it; the first player is slow to start).
     */
    private fun <T> await(block: suspend () -> T): T {
        // Under Robolectric, the main dispatcher only makes progress while the main looper is
        // idled. The loop therefore advances the looper 10 ms at a time and also sleeps 10 ms of
        // real time, so background threads move too.
        val job = MainScope().async { block() }
        val end = System.currentTimeMillis() + 60_000
        while (!job.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
            Thread.sleep(10)
        }
        check(job.isCompleted) { "not done in 60 s" }
        // The job is already complete, so await returns its value at once or rethrows its
        // exception.
        return runBlocking { job.await() }
    }

    /**
     * Asks the service directly and blocks until the reply arrives, so the assertions compare
     * against the server's own list.
     */
    private fun clones() = VoiceCloneService.INSTANCE.getVoiceClones().blockingGet()

    private fun openList(): Pair<VoiceCloneListActivity, ActivityVoiceCloneListBinding> {
        val activity = Robolectric.buildActivity(VoiceCloneListActivity::class.java).setup().visible().get()
        // The first child of android.R.id.content is the root of the activity's own layout.
        return activity to ActivityVoiceCloneListBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
    }

    private fun clickAddRow(binding: ActivityVoiceCloneListBinding) {
        // Without a measure and layout pass the list has no view holders, and
        // findViewHolderForAdapterPosition would return null. Position 0 is the add row.
        binding.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        binding.recyclerView.layout(0, 0, 720, 1280)
        Accounts.click(binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView)
    }

    @Test
    fun clonesFromARecordingAndAFileThenListsConfirmsAndDeletes() {
        Accounts.signIn(server, "13700137001")
        val vm = VoiceCloneViewModel()

        // Record: the prompt text, then a take that LAME (lame-jni) encodes to mp3, stopped at its maximum.
        vm.fetchProfile()
        Accounts.waitUntil { vm.profileResult.value is PayloadState.PayloadSuccess }
        val text = (vm.profileResult.value as PayloadState.PayloadSuccess).payload as CloneText
        val mp3 = record(100, 400).first!!
        val bytes = mp3.readBytes()
        // Besides a minimum size, checks the MPEG frame sync: a first byte of 0xFF and the top
        // three bits of the second byte all set.
        assertTrue(bytes.size > 400 && bytes[0] == 0xFF.toByte() && (bytes[1].toInt() and 0xE0) == 0xE0)
        assertTrue(upload(vm, mp3, "My voice", text.id) is PayloadState.PayloadSuccess)

        // Upload: a 12 s wav passes the size and length checks and is imported.
        var picked: Uri? = null
        // processUri calls back only for a file that passes its checks, so picked stays null for a
        // refused file.
        await { AudioChooserDelegate().processUri(Uri.fromFile(wav(12))) { uri, _, _ -> picked = uri } }
        assertTrue(upload(vm, File(picked!!.path!!), "From a file", null) is PayloadState.PayloadSuccess)

        // The list screen shows both after the add row, every row on screen below the title bar.
        val (_, binding) = openList()
        // Three items means the add row plus the two uploaded clones. The childCount wait makes
        // sure the rows are laid out before their bounds are checked.
        Accounts.waitUntil { binding.recyclerView.adapter?.itemCount == 3 }
        Accounts.waitUntil { binding.recyclerView.childCount == 3 }
        assertTrue((0 until 3).all { binding.recyclerView.getChildAt(it).bottom <= binding.recyclerView.height })
        assertTrue((binding.backButton.parent as View).bottom <= binding.swipeRefreshLayout.top)
        val both = clones().voiceList!!
        assertEquals(listOf("My voice", "From a file"), both.map { it.name })

        // Once trained, the first is confirmed on its screen; the second is deleted.
        Accounts.waitUntil { clones().voiceList!!.all { it.isNotVerify() } }
        val first = both[0].voiceType!!
        val confirm = Robolectric.buildActivity(VoiceCloneConfirmActivity::class.java,
            VoiceCloneConfirmActivity.buildIntent(first, "My voice", both[0].audioUrl!!)).setup().get()
        assertEquals(confirm.getString(R.string.voice_clone_confirm), confirm.findViewById<LoadingButton>(R.id.submit_button)!!.text)
        Accounts.click(confirm.findViewById<View>(R.id.submit_button)!!)
        Accounts.waitUntil { confirm.isFinishing }
        vm.deleteVoice(both[1].voiceType!!)
        Accounts.waitUntil { vm.deleteResult.value != null }
        // deleteResult pairs the deleted voiceType with whether the deletion succeeded.
        assertEquals(both[1].voiceType to true, vm.deleteResult.value)
        val left = clones().voiceList!!
        assertEquals(listOf(first), left.map { it.voiceType })
        assertTrue(left[0].isCompleted())
    }

    @Test
    fun cloneQuotaNoneLeftAndAtTheLimit() {
        Accounts.signIn(server, "13700137002")
        val vm = VoiceCloneViewModel()
        // cloneSize is the account's quota. All of it is filled with 1 s files, and one more
        // upload must fail.
        val quota = clones().cloneSize!!
        repeat(quota) { assertTrue(upload(vm, wav(1), "Voice $it", null) is PayloadState.PayloadSuccess) }
        assertTrue(upload(vm, wav(1), "One more", null) is PayloadState.PayloadError)

        val (activity, binding) = openList()
        // The count is quota + 1 because the add row comes first.
        Accounts.waitUntil { binding.recyclerView.adapter?.itemCount == quota + 1 }
        val app = shadowOf(activity.application)
        // At the limit: a toast, no clone screen.
        clickAddRow(binding)
        assertEquals(activity.getString(R.string.voice_clone_limit_reached), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        // None allowed: the quota page opens.
        ViewModelProvider(activity)[VoiceCloneViewModel::class.java].setCloneCount(0)
        clickAddRow(binding)
        // A started activity may be recorded on the activity's shadow or on the application's, so
        // both are tried.
        val opened = shadowOf(activity).nextStartedActivity ?: app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(activity.getString(R.string.voice_clone_quota_url), opened.dataString)
        // Under the limit: the clone screen.
        ViewModelProvider(activity)[VoiceCloneViewModel::class.java].setCloneCount(quota + 1)
        clickAddRow(binding)
        val next = shadowOf(activity).nextStartedActivity ?: app.nextStartedActivity
        assertEquals(VoiceCloneActivity::class.java.name, next.component?.className)
        // It shows its form: both tabs, sized, the page under them, and the button's label.
        val form = Robolectric.buildActivity(VoiceCloneActivity::class.java, next).setup().visible().get().binding
        // The tab and button checks below need a laid-out form, which a positive pager height
        // shows.
        Accounts.waitUntil { form.viewPager.height > 0 }
        assertEquals(listOf(R.string.N8, R.string.K8).map { activity.getString(it) },
            (0 until form.tabLayout.tabCount).map { (form.tabLayout.getTabAt(it)!!.customView as android.widget.TextView).text.toString() })
        assertTrue((0 until 2).all { form.tabLayout.getTabAt(it)!!.view.let { tab -> tab.width > 0 && tab.height > 0 } })
        assertEquals(activity.getString(R.string.q8), form.submitButton.text)
    }

    @Test
    fun recordingPageRecordsAgainAfterItsViewIsRebuilt() {
        // Recording needs the RECORD_AUDIO grant, and playback of the take needs the bound music
        // service.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        com.talvaro.podcast.media.PlaybackFixture.bindMusicService()
        val screen = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().visible()
        val host = screen.get()
        val page = RecordAudioFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // The page's view is taken down and made again while the page stays, as under another page.
        host.supportFragmentManager.beginTransaction().detach(page).commitNow()
        host.supportFragmentManager.beginTransaction().attach(page).commitNow()
        val views = RecordSpeakBinding.bind(page.requireView())
        // A take runs to its maximum and is loaded to be played back.
        Accounts.click(views.recordButton)
        Accounts.waitUntil { views.progressContainer.visibility == View.VISIBLE }
        // Tears the activity down so the recording page does not outlive the test.
        screen.pause().stop().destroy()
    }

    @Test
    fun recordingAndFileLimits() {
        // A take below the minimum length is dropped.
        val (file, tooShort) = record(5_000, 10)
        assertNull(file)
        assertTrue(tooShort!! < 5_000)
        // Files: empty and 20 MB are refused; lengths of 10-60 s pass.
        val chooser = AudioChooserDelegate()
        assertFalse(chooser.isFileSizeValid(0))
        // The upper bound is exclusive: MAX_FILE_SIZE_BYTES is refused and one byte less passes.
        // Zero is refused as an empty file.
        assertFalse(chooser.isFileSizeValid(AudioChooserDelegate.MAX_FILE_SIZE_BYTES))
        assertTrue(chooser.isFileSizeValid(AudioChooserDelegate.MAX_FILE_SIZE_BYTES - 1))
        // Both ends of the 10-60 s range are inclusive: 10 and 60 pass, while 9 and 61 fail.
        assertEquals(listOf(false, true, true, false), listOf(9, 10, 60, 61).map { await { chooser.checkDuration(Uri.fromFile(wav(it))) } })
        var picked: Uri? = null
        // A 5 s file fails the length check, so the callback never runs and the Q8 toast is shown
        // instead.
        await { chooser.processUri(Uri.fromFile(wav(5))) { uri, _, _ -> picked = uri } }
        assertNull(picked)
        assertEquals(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.Q8), ShadowToast.getTextOfLatestToast())
    }
}
