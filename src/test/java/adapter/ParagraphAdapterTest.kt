/*
 * Checks read-aloud marking in ParagraphAdapter. Three paragraphs are fed as paging data into a
 * RecyclerView that is measured and laid out at a fixed size, so its rows bind. locateParagraph
 * finds a row by paragraph id, returns its position and marks a share of the given segment in that
 * row's SpanTextView. clearHighlight removes the mark, and highlightIndex follows both calls.
 * marked reads the mark back as the text it covers.
 */
package adapter

import android.os.Looper
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.View
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvaro.podcast.markdownreader.Paragraph
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.TestServer
import widget.SpanTextView

/** Read aloud: the paragraph being read is found by its id and marked up to the spoken share. */
@RunWith(RobolectricTestRunner::class)
class ParagraphAdapterTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.start()
        }
    }

    /**
     * Returns null unless the text is Spanned and holds exactly one BackgroundColorSpan, so a
     * stray second mark also fails the checks.
     */
    private fun marked(view: SpanTextView): String? {
        val text = view.text as? Spanned ?: return null
        val span = text.getSpans(0, text.length, BackgroundColorSpan::class.java).singleOrNull() ?: return null
        return text.substring(text.getSpanStart(span), text.getSpanEnd(span))
    }

    @Test
    fun marksTheParagraphBeingReadAtItsSpokenShare() {
        val activity = Robolectric.buildActivity(androidx.activity.ComponentActivity::class.java).setup().get()
        val adapter = ParagraphAdapter()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        val paragraphs = listOf(
            Paragraph("p1", 0, "c1", "First paragraph.", "f1", 0, 16, 52),
            Paragraph("p2", 0, "c1", "Second one is read now.", "f1", 16, 39, 52),
            Paragraph("p3", 0, "c1", "Third.", "f1", 39, 45, 52),
        )
        // submitData applies the list asynchronously. Idling the main looper lets the items reach
        // the adapter before layout.
        adapter.submitData(activity.lifecycle, PagingData.from(paragraphs))
        shadowOf(Looper.getMainLooper()).idle()
        // Without measure and layout no view holders exist, and findViewHolderForAdapterPosition
        // would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Casting to ParagraphViewHolder gives direct access to the row's SpanTextView.
        val row = { i: Int -> (list.findViewHolderForAdapterPosition(i) as ParagraphAdapter.ParagraphViewHolder).textView }

        // "Second one" (0..10) half spoken: its first 5 characters are marked.
        assertEquals(1, adapter.locateParagraph("p2", 0, 10, "Second one", 0.5f))
        // Main-thread work from locateParagraph runs before the mark is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Secon", marked(row(1)))
        assertNull(marked(row(0)))
        // Fully spoken, never past the segment's end.
        adapter.locateParagraph("p2", 0, 10, "Second one", 1.5f)
        assertEquals("Second one", marked(row(1)))
        // A paragraph not loaded is not found and the mark stays where it was.
        assertEquals(-1, adapter.locateParagraph("p9", 0, 3, "abc", 1f))
        // The failed lookup leaves the index at the earlier hit, position 1.
        assertEquals(1, adapter.highlightIndex)
        adapter.clearHighlight(null)
        // A fresh layout pass runs after clearHighlight before row 1 is read again.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertNull(marked(row(1)))
        assertEquals(-1, adapter.highlightIndex)
    }
}
