/*
 * Tests the file helpers in FileKt and the functions next to them against a new temporary
 * directory. It covers name rules such as extension and path traversal, MIME lookups, colour
 * parsing, type detection from leading bytes, and creating, sizing, moving and deleting real
 * files. Every file is written under dir.
 */
package app.files

import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Plain Application: these rules need neither Koin nor the server that App reports to.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FileRulesTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own temporary directory.
     */
    private val dir: File = Files.createTempDirectory("c02files").toFile()

    @Test
    fun namesPathsAndMimeTypes() {
        // Only the part after the last dot counts; a name with no dot comes back whole.
        assertEquals("mp3", FileKt.getExtension("talk.final.mp3"))
        assertEquals("README", FileKt.getExtension("README"))
        assertTrue(FileKt.isPathTraversal("a/../b"))
        assertTrue(FileKt.isPathTraversal("../x"))
        // Dots inside a segment name are not a parent step; only a ".." segment counts.
        assertFalse(FileKt.isPathTraversal("a..b/c"))
        assertEquals("application/javascript", FileKt.getMimeType(File(dir, "app.js")))
        assertEquals("md", getExtensionForMimeType("text/markdown"))
        assertNull(getExtensionForMimeType(null))
    }

    @Test
    fun colourTextIsReadOrGivesNull() {
        // Six hex digits read as opaque: "112233" gives 0xFF112233.
        assertEquals(0xFF112233.toInt(), ColorParser.parse("112233"))
        // Empty text, as an empty font colour in markdown gives, is no colour rather than a crash.
        assertNull(ColorParser.parse(" "))
    }

    @Test
    fun fileTypeFromFirstBytes() {
        fun write(name: String, vararg bytes: Int) =
            File(dir, name).apply { writeBytes(ByteArray(bytes.size) { bytes[it].toByte() }) }.path
        assertEquals(FileType.PDF, FileKt.detectFileType(write("a", 0x25, 0x50, 0x44, 0x46, 0x2D)))
        assertEquals(FileType.PNG, FileKt.detectFileType(write("b", 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A)))
        assertEquals(FileType.ZIP, FileKt.detectFileType(write("c", 0x50, 0x4B, 0x03, 0x04)))
        // The first two bytes of the ZIP sequence alone are not enough, so the result is UNKNOWN.
        assertEquals(FileType.UNKNOWN, FileKt.detectFileType(write("d", 0x50, 0x4B)))
        // A file that does not exist gives UNKNOWN instead of an exception.
        assertEquals(FileType.UNKNOWN, FileKt.detectFileType(File(dir, "missing").path))
    }

    @Test
    fun createSizeMoveAndDelete() {
        val file = File(dir, "x/y/z.txt")
        FileKt.recreateFile(file).writeText("12345")
        // Recreating an existing file empties it, so the five bytes just written are gone.
        assertEquals(0L, FileKt.recreateFile(file).length())
        file.writeText("12345")
        File(dir, "x/w.txt").writeText("abc")
        // 5 bytes in z.txt plus 3 in w.txt, counted through the nested directory, make 8.
        assertEquals(8L, FileKt.totalSize(File(dir, "x")))

        val moved = FileKt.moveInto(file, FileKt.ensureDirectory(File(dir, "out")))!!
        assertEquals(File(dir, "out/z.txt"), moved)
        assertFalse(file.exists())

        FileKt.deleteChild(dir, "x")
        assertFalse(File(dir, "x").exists())
        // The moved file is kept because it now lives under out, not under x.
        assertTrue(moved.exists())
    }
}
