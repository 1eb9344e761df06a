/*
 * Checks, under Robolectric with a StubServer started once for the class, three groups of upload
 * helpers. It covers how an UploadMetaInfo is written by UploadMetaCache and read back, how
 * buildUploadStatusText picks a string from the info's state and content kind, and how UploadSize
 * and GenerateStyleResult turn raw fields into labels and colours. The tests share only the server
 * and the app's store.
 */
package app.upload

import android.graphics.Color
import androidx.core.content.ContextCompat
import app.content.ContentItem
import app.koin.application
import app.model.GenerateStyleResult
import app.model.StyleShowItem
import app.model.UploadSize
import com.talvaro.podcast.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.server.StubServer

/** A draft's upload info kept in the app's store, its status text, size limits and style colours. */
@RunWith(RobolectricTestRunner::class)
class UploadMetaTest {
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
     * Resolves through app.koin's application, so expected texts come from the same resources the
     * code under test reads.
     */
    private fun text(id: Int) = application.getString(id)

    @Test
    fun uploadInfoIsKeptAndReadBackWithItsContentKind() {
        // A PdfItem rather than the base kind, so the read-back can show that the subtype
        // survives.
        val info = UploadMetaInfo("feed-1", ContentItem.PdfItem(fileUri = "content://doc/1"), UploadMetaInfo.STATE_UPLOADING, 0.5f)
        val cache = UploadMetaCache(info)
        val back = cache.loadInfo()!!
        // Equality alone could pass for matching fields; the is-check below shows the kind is
        // restored as PdfItem.
        assertEquals(info, back)
        assertTrue(back.createTypeValue is ContentItem.PdfItem)
        // Each cache writes under its own key; an unknown key reads as nothing
        assertTrue(UploadMetaCache(info).key != cache.key)
        // The key can be reassigned; a key never written makes loadInfo return null rather than
        // throw.
        cache.key = "missing"
        assertNull(cache.loadInfo())
    }

    @Test
    fun statusTextFollowsStateAndKind() {
        val file = UploadMetaInfo("f", ContentItem.FileItem(), UploadMetaInfo.STATE_UPLOADING)
        val link = UploadMetaInfo("f", ContentItem.LinkItem(), UploadMetaInfo.STATE_UPLOADING)
        assertEquals(text(R.string.B), UploadMetaInfoKt.buildUploadStatusText(null))
        // While uploading, a FileItem and a LinkItem get different strings.
        assertEquals(text(R.string.R7), UploadMetaInfoKt.buildUploadStatusText(file))
        assertEquals(text(R.string.A), UploadMetaInfoKt.buildUploadStatusText(link))
        file.state = UploadMetaInfo.STATE_FINISHED
        link.state = UploadMetaInfo.STATE_FINISHED
        assertEquals(text(R.string.S7), UploadMetaInfoKt.buildUploadStatusText(file))
        // A finished LinkItem gets the same text as a null info.
        assertEquals(text(R.string.B), UploadMetaInfoKt.buildUploadStatusText(link))
        file.state = UploadMetaInfo.STATE_PAUSED
        // A paused info has no status text, so callers must handle null.
        assertNull(UploadMetaInfoKt.buildUploadStatusText(file))
    }

    @Test
    fun sizeLabelsAndStyleColours() {
        // Units are 1024-based: 512_000 / 1024 = 500, shown as "500 KB"; 1_572_864 / 1024 / 1024 =
        // 1.5, shown with two decimals as "1.50 MB".
        assertEquals(application.getString(R.string.upload_max_size, "500 KB"), UploadSize("txt", 512_000).getSizeLabel())
        assertEquals(application.getString(R.string.upload_max_size, "1.50 MB"), UploadSize("pdf", 1_572_864).getSizeLabel())
        // With no size given, the maximum is 0.
        assertEquals(0L, UploadSize("pdf").getMaxSizeBytes())

        // One hex with '#', one without it, a null and an unparseable value, to exercise parsing
        // and each fallback.
        val show = StyleShowItem("#112233", "FF445566", null, "not a colour", null, null, null, null)
        val styled = GenerateStyleResult(null, null, null, null, null, null, null, show, null, "user")
        assertEquals(Color.parseColor("#112233"), styled.getBorderColor())
        // The '#' missing from "FF445566" is added before parsing.
        assertEquals(Color.parseColor("#FF445566"), styled.getTextColor())
        assertEquals(Color.BLACK, styled.getHighlightColor())
        assertEquals(ContextCompat.getColor(application, R.color.style_background_default), styled.getBackgroundColor())
        // With only the show item set, the aspect ratio falls back to 1.69f.
        assertEquals(1.69f, styled.getAspectRatio())
        assertTrue(styled.isUser())
    }
}
