package com.talvaro.podcast.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config2.ReaderManager
import app.dialog.TtsVoiceMembershipDialogFragment
import app.model.Voice
import com.talvaro.podcast.R
import com.talvaro.podcast.databinding.ActivityVoiceBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import podcast.search.details.VoiceSettingAdapter
import stub.server.TestServer
import java.time.Duration

/** V4: choosing the reader voice on VoiceActivity, with the voices of the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class VoiceActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.start()
        }
    }

    private fun cells(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun View.name() = findViewById<TextView>(R.id.P5)!!.text.toString()

    @Test
    fun aFreeVoiceBecomesTheReaderVoiceAndAPaidOneOpensItsPage() {
        val activity = Robolectric.buildActivity(VoiceActivity::class.java).setup().get()
        val binding = ActivityVoiceBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0))
        val end = System.currentTimeMillis() + 10_000
        while (binding.recyclerView.adapter!!.itemCount == 0) {
            check(System.currentTimeMillis() < end) { "no voices" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertEquals(View.GONE, binding.loadingView.visibility)
        var grid = cells(binding.recyclerView)
        // The stand-in's English voices: two free, one paid; the first free one is chosen at first.
        assertEquals(listOf("Clear (female)", "Warm (male)", "Deep (male)"), grid.map { it.name() })
        assertEquals("en_female_clear", ReaderManager.getReaderVoice().voiceTypeAlias)
        assertTrue(grid[0].findViewById<View>(R.id.c0)!!.isSelected)

        login.Accounts.click(grid[1])
        shadowOf(Looper.getMainLooper()).idle()
        grid = cells(binding.recyclerView)
        assertEquals("en_male_warm", ReaderManager.getReaderVoice().voiceTypeAlias)
        assertTrue(grid[1].findViewById<View>(R.id.c0)!!.isSelected)
        assertFalse(grid[0].findViewById<View>(R.id.c0)!!.isSelected)
        assertEquals(View.VISIBLE, grid[2].findViewById<View>(R.id.b5)!!.visibility)

        // A voice that is not free is not chosen: the membership prompt opens instead.
        val adapter = binding.recyclerView.adapter as VoiceSettingAdapter
        val paid = Voice("paid_voice", "HS", "Paid", "", null, null, "talvaropodcast://app/tts-membership", 0, 0)
        val chosen = adapter.replaceVoices(adapter.voices + paid, null)
        assertEquals("en_male_warm", chosen!!.voiceTypeAlias)
        shadowOf(Looper.getMainLooper()).idle()
        login.Accounts.click(cells(binding.recyclerView)[3])
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("en_male_warm", ReaderManager.getReaderVoice().voiceTypeAlias)
        assertTrue(activity.supportFragmentManager.fragments.any { it is TtsVoiceMembershipDialogFragment })

        // A saved voice missing from a new list gives way to the first voice that is not a clone.
        val clone = Voice("my_clone", "HS", "Mine", "", null, null, null, 1, 1, null, 1)
        val other = Voice("other", "HS", "Other", "", null, null, null, 1, 1)
        assertEquals("other", adapter.replaceVoices(listOf(clone, other), null)!!.voiceTypeAlias)
        assertEquals("other", ReaderManager.getReaderVoice().voiceTypeAlias)
        activity.finish()
    }
}
