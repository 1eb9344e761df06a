package app.reader.voice

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.config2.ReaderManager
import app.model.Voice
import com.talvaro.podcast.net.api.VoiceService
import com.talvaro.podcast.R
import login.Accounts
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stub.server.TestServer

/** V4: the reader voice is chosen in its dialog from the server's voices and kept. */
@RunWith(RobolectricTestRunner::class)
class ReaderVoiceDialogTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.start()
        }
    }

    @Test
    fun choosesTheReaderVoice() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val before = ReaderManager.getReaderVoice().voiceTypeAlias
        var changed: Voice? = null
        ReaderVoiceDialog.show(activity.supportFragmentManager, { changed = it }, {})
        Accounts.waitUntil { activity.supportFragmentManager.findFragmentByTag("reader_voice_dialog")?.view != null }
        val root = activity.supportFragmentManager.findFragmentByTag("reader_voice_dialog")!!.requireView()
        val list = root.findViewById<RecyclerView>(R.id.recycler_view)!!
        Accounts.waitUntil { (list.adapter?.itemCount ?: 0) > 1 && list.visibility == View.VISIBLE }
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        // The current voice is preselected; another one is tapped and confirmed.
        val voices = VoiceService.INSTANCE.fetchVoicesAndCache().blockingGet()
        assertEquals(voices.size, list.adapter!!.itemCount)
        val shown = (voices.firstOrNull { it.voiceTypeAlias == before } ?: voices[0]).voiceTypeAlias
        val other = voices.indexOfFirst { it.voiceTypeAlias != shown }
        Accounts.click(list.findViewHolderForAdapterPosition(other)!!.itemView)
        Accounts.click(root.findViewById<View>(R.id.next_button)!!)
        assertEquals(voices[other].voiceTypeAlias, ReaderManager.getReaderVoice().voiceTypeAlias)
        assertEquals(voices[other].voiceTypeAlias, changed!!.voiceTypeAlias)
    }
}
