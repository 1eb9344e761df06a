/*
 * Exercises ReaderManager, whose voice settings outlive a single test, so each test resets them
 * first. The first test saves a voice and updates the voice list, then checks that the list
 * follows new data while the Chinese edition keeps its own voice and list. The second test sets
 * membership states through AppCleaner.handleInviteResult and checks checkPlayPermission. A
 * refusal either opens a prompt route inside the dialog container or, with showTipWindow = false,
 * opens nothing.
 */
package app.config2

import android.content.Intent
import android.net.Uri
import app.account.AppCleaner
import app.gson.Gsons
import app.koin.application
import app.model.InviteResult
import app.model.Voice
import com.talvaro.podcast.R
import com.talvaro.podcast.router.DialogContainerActivity
import java.util.Locale
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stub.server.StubServer

/** The reader's voice and voice lists kept per edition, and the gate before reading aloud. */
@RunWith(RobolectricTestRunner::class)
class ReaderManagerTest {
    companion object {
        /**
         * One stub server for the whole class, stopped after the last test.
         */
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
     * Built through Gson from JSON, so fields come from their serialized names. original_free 1
     * gives a free voice, 0 a paid one.
     */
    private fun voice(type: String, originalFree: Int) =
        Gsons.default.fromJson("""{"voice_type":"$type","name":"n$type","original_free":$originalFree}""", Voice::class.java)

    /**
     * Membership states enter the app the same way an invite result from the server would.
     */
    private fun member(json: String) = AppCleaner.handleInviteResult(Gsons.gson.fromJson(json, InviteResult::class.java))

    @Test
    fun voicesAreKeptPerEditionAndFollowNewLists() {
        ReaderManager.resetVoiceSettings()
        assertEquals(ReaderManager.defaultVoice, ReaderManager.getReaderVoice())
        assertNull(ReaderManager.getVoiceList())

        ReaderManager.saveReaderVoice(voice("a", 1))
        ReaderManager.updateVoiceList("en", listOf(voice("a", 0), voice("b", 1)))
        // The list update takes effect only once the main looper has run.
        ShadowLooper.idleMainLooper()
        // The saved voice is replaced by its entry in the new list
        assertFalse(ReaderManager.getReaderVoice().isOriginalFree)
        assertEquals(listOf("a", "b"), ReaderManager.getVoiceList()!!.map { it.voiceTypeAlias })

        // The Chinese edition keeps its own voice and list
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.CHINA)
        try {
            // Under the Chinese locale the list JSON is empty and the default voice is returned,
            // untouched by the "en" update above.
            assertEquals("", ReaderManager.getCurrentVoiceListJson())
            assertEquals(ReaderManager.defaultVoice, ReaderManager.getReaderVoice())
        } finally {
            Locale.setDefault(locale)
        }
        // An empty list does not replace the stored one, which still has 2 voices.
        ReaderManager.updateVoiceList("en", emptyList())
        ShadowLooper.idleMainLooper()
        assertEquals(2, ReaderManager.getVoiceList()!!.size)
    }

    @Test
    fun playGateLetsFreeVoicesAndVoiceTimeThroughAndSendsOthersToAPage() {
        ReaderManager.resetVoiceSettings()
        assertTrue(ReaderManager.checkPlayPermission("f1")) // default voice is free

        ReaderManager.saveReaderVoice(voice("paid", 0))
        // 30 units of voice time let the paid voice play.
        member("""{"adv_voice_time":30}""")
        assertTrue(ReaderManager.checkPlayPermission("f1"))

        val app = shadowOf(application)
        // No voice time left with membership flag "member": playing is refused and the c8 prompt
        // for "f1" is opened.
        member("""{"adv_voice_time":0,"membership_uni_flag":"member"}""")
        assertFalse(ReaderManager.checkPlayPermission("f1"))
        // The prompts are dialog routes: asked from outside a screen, the dialog container shows them.
        assertEquals(Uri.parse(application.getString(R.string.c8, "f1")), asked(app.nextStartedActivity))

        member("""{"membership_uni_flag":"exp"}""")
        // With showTipWindow = false the refusal opens nothing.
        assertFalse(ReaderManager.checkPlayPermission("f1", showTipWindow = false))
        assertNull(app.nextStartedActivity)
        assertFalse(ReaderManager.checkPlayPermission("f1"))
        // Flag "exp" leads to the d8 prompt instead.
        assertEquals(Uri.parse(application.getString(R.string.d8)), asked(app.nextStartedActivity))
    }

    /**
     * Gives null when the container carries no original intent.
     */
    private fun asked(container: Intent): Uri? =
        container.getParcelableExtra<Intent>(DialogContainerActivity.ORIGINAL_INTENT_KEY)?.data
}
