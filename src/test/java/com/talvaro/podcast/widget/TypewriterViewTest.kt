/*
 * Checks the typewriter-style answer view. Before startTyping, text set on it shows at once. After
 * startTyping, text appears a few characters at a time as the main looper advances. A growing text
 * continues typing rather than restarting. A tap shows the whole text and fires the dismiss
 * callback. A CustomLinkSpan whose link is URL-encoded JSON reports its trimmed content and
 * position through the same callback. Both callback methods append to one events list.
 */
package com.talvaro.podcast.widget

import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.view.MotionEvent
import android.view.View
import com.talvaro.podcast.markdown.CustomLinkSpan
import io.noties.markwon.LinkResolverDef
import io.noties.markwon.core.MarkwonTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URLEncoder
import java.time.Duration

/** The answer text view: typed out after startTyping, shown whole on a tap, links report their text. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TypewriterViewTest {

    private val events = mutableListOf<String>()
    /**
     * Each test gets a new view and list, so events holds only that test's callbacks.
     */
    private val view = TypewriterView(RuntimeEnvironment.getApplication()).apply {
        callback = object : TypewriterView.TypewriterCallback {
            override fun onTouchDismiss() {
                events += "dismiss"
            }

            override fun onCharRect(view: View, rectF: RectF, char: String) {
                events += "rect:$char"
            }
        }
    }

    @Test
    fun typesOutAndATapShowsAll() {
        view.text = "plain"                                   // not typing: shown at once
        assertEquals("plain", view.text.toString())

        view.startTyping()
        view.text = "Hello"
        // Right after startTyping nothing is shown yet; the text is fed out over time.
        assertEquals("", view.text.toString())
        // Advancing the main looper 50 ms types part of "Hello". Between 1 and 4 characters must
        // show, not all 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertTrue(view.text.length in 1..4)
        // The longer text keeps the current progress instead of clearing it, so the shown length
        // stays in 1..4.
        view.text = "Hello world"                             // streamed text grows: typing goes on
        assertTrue(view.text.length in 1..4)

        val now = SystemClock.uptimeMillis()
        // A down and an up at the same point form a tap, which shows the full text and fires a
        // single dismiss.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
        assertEquals("Hello world", view.text.toString())
        assertEquals(listOf("dismiss"), events)
    }

    @Test
    fun linkWithMetadataReportsItsTextWhenTapped() {
        val theme = MarkwonTheme.create(RuntimeEnvironment.getApplication())
        // The link is URL-encoded JSON whose content has spaces at both ends; the report below
        // must have them trimmed.
        val link = URLEncoder.encode("{\"content\":\"  cited words \"}", "utf-8")
        val span = CustomLinkSpan(theme, link, LinkResolverDef())
        // The span covers "[1]": indices 4 to 7 of "see [1] here", end exclusive.
        view.text = SpannableString("see [1] here").apply { setSpan(span, 4, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        // Measured at a fixed 400 px width and laid out, so the text has positions from which a
        // character rect can be taken.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        view.layout(0, 0, 400, view.measuredHeight)

        span.onClick(view)
        // One callback, carrying the content with the spaces trimmed, not the link text "[1]".
        assertEquals(listOf("rect:cited words"), events)
    }
}
