package com.talvaro.podcast.markdownreader

import app.markdown.ParagraphGroup
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.server.StubServer

/** The reader's text store as the player uses it: markdown split into paragraphs, stored, read back by position. */
@RunWith(RobolectricTestRunner::class)
class ParagraphRepoTest {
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

    @Test
    fun markdownIsSplitIntoChainedParagraphsAndReadBackByPosition() = runBlocking {
        // The group spans 100..400; the parsed paragraphs must cover exactly that range.
        val group = ParagraphGroup("t1-c0", 0, "t1", 100, 400, 401, false)
        val markdown = "# Title\nfirst line\nsecond line\n\n- a\n- b\n> quote\n\n```\ncode\n\nmore\n```\n| x | y |\nend"
        val paragraphs = ParagraphRepo.parseMarkdownStream(markdown.byteInputStream(), group)

        // Headers stand alone, lines of one kind join, a blank line or a kind change starts anew,
        // a fenced block keeps its blank line.
        assertEquals(
            listOf("# Title\n", "first line\nsecond line\n", "- a\n- b\n", "> quote\n", "```\ncode\n\nmore\n```\n", "| x | y |\n", "end\n"),
            paragraphs.map { it.content }
        )
        // Ranges chain from the group's start without gaps; the last one reaches the group's end.
        assertEquals(100L, paragraphs.first().startIndex)
        paragraphs.zipWithNext { a, b -> assertEquals(a.endIndex + 1, b.startIndex) }
        assertEquals(400L, paragraphs.last().endIndex)
        assertTrue(paragraphs.all { it.feedId == "t1" && it.fileChunkId == "t1-c0" })

        MarkdownReaderDatabase.paragraphDao.insert(*paragraphs.toTypedArray())
        val p = paragraphs
        // One past p[1]'s start lies inside p[1], yet only p[2] comes back: loadAfter begins after
        // the paragraph holding the position.
        assertEquals(listOf(p[2]), ParagraphRepo.loadAfter("t1", p[1].startIndex + 1))
        assertEquals(listOf(p[0]), ParagraphRepo.loadBefore("t1", p[1].endIndex))
        assertEquals(listOf(p[0]), ParagraphRepo.loadBefore("t1", 100))      // nothing before: itself
        // getParagraphList includes the paragraph holding the position; findByStartIndex below
        // starts with the one after it.
        assertEquals(listOf(p[2], p[3]), ParagraphRepo.getParagraphList("t1", p[2].startIndex + 1, 2))
        assertEquals(listOf(p[3], p[4]), ParagraphRepo.findByStartIndex("t1", p[2].startIndex + 1, 2))
        // A position past every paragraph gives an empty list, not an error.
        assertTrue(ParagraphRepo.loadAfter("t1", 10_000).isEmpty())

        ParagraphRepo.deleteFeed("t1")
        assertTrue(ParagraphRepo.findByStartIndex("t1", 0, 10).isEmpty())
    }
}
