/*
 * Tests the reader's Room database on real SQLite under Robolectric. It covers paragraph groups
 * kept per feed, paragraph lookups by text position, and opening database files that were written
 * outside Room. open() gives each test a fresh in-memory database and close() closes it. build()
 * makes every DAO call finish on the calling thread, so each assertion sees the writes before it.
 * The last test writes raw SQLite files first and then opens them with Room: a file with the
 * expected tables opens, and one with wrong columns fails on its first open.
 */
package com.talvaro.podcast.markdownreader

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import app.db.migration.MigrationKt
import app.markdown.ParagraphGroup
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The reader's paragraph database through its hand-written Room classes, on real SQLite. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MarkdownReaderDatabaseTest {

    /**
     * A getter, so the application is looked up on each use rather than kept from an earlier test.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    private lateinit var db: MarkdownReaderDatabase

    @Before
    fun open() {
        // In memory, so each test starts empty and nothing survives close().
        db = build(Room.inMemoryDatabaseBuilder(context, MarkdownReaderDatabase::class.java))
    }

    @After
    fun close() = db.close()

    /**
     * Queries and transactions run inline on the caller's thread, and main-thread use is allowed,
     * so runBlocking returns only after the database work is done.
     */
    private fun build(builder: androidx.room.RoomDatabase.Builder<MarkdownReaderDatabase>) =
        builder.allowMainThreadQueries().setQueryExecutor { it.run() }.setTransactionExecutor { it.run() }.build()

    /**
     * Arguments follow the group table's column order. Start and end come from sort, so sort 1
     * gives 100..199; allLength is 400.
     */
    private fun group(id: String, sort: Int, feed: String = "f", download: Boolean = false) =
        ParagraphGroup(id, sort, feed, sort * 100L, sort * 100L + 99, 400, download)

    /**
     * Arguments follow the paragraph columns after id: groupSort 0, fileChunkId "c1", then
     * content, feed, start, end and allLength 41.
     */
    private fun paragraph(start: Long, end: Long, feed: String = "f") =
        Paragraph.create(0, "c1", "text $start", feed, start, end, 41)

    @Test
    fun groupsByFeedInSortOrder() = runBlocking {
        val dao = db.readDao()
        // Inserted out of sort order, with one group in another feed, so the next assertion proves
        // the list is ordered by sort and filtered by feed.
        dao.insert(group("g2", 1), group("g1", 0), group("x1", 0, feed = "other"))
        assertEquals(listOf("g1", "g2"), dao.getAllByFeedId("f").map { it.id })
        assertEquals("g2", dao.getByFeedIdAndSort("f", 1)!!.id)
        assertNull(dao.getByFeedIdAndSort("f", 7))

        // update finds the row by id, so a fresh object with the same id changes the stored flag.
        dao.update(group("g1", 0, download = true))
        assertTrue(dao.getByFeedIdAndSort("f", 0)!!.isDownloaded)
        dao.insert(group("g1", 0))                            // replaces the row with that id
        assertFalse(dao.getByFeedIdAndSort("f", 0)!!.isDownloaded)

        // A newly built object with the same id is enough to delete the row.
        dao.delete(group("g2", 1))
        assertEquals(listOf("g1"), dao.getAllByFeedId("f").map { it.id })
        // Only feed "f" is cleared; group x1 of "other" remains.
        dao.deleteByFeedId("f")
        assertTrue(dao.getAllByFeedId("f").isEmpty())
        assertEquals(1, dao.getAllByFeedId("other").size)
    }

    @Test
    fun paragraphRangeQueries() = runBlocking {
        val dao = db.markdownDao()
        val a = paragraph(0, 10)
        val b = paragraph(10, 20)                             // shares position 10 with a
        val c = paragraph(21, 30)
        val d = paragraph(31, 40)
        // Inserted out of position order, with a same-range copy in feed "other", so the ordering
        // checks below come from the queries and not from insertion order.
        dao.insert(d, b, a, c, paragraph(0, 10, feed = "other"))
        fun List<Paragraph>.starts() = map { it.startIndex }

        assertEquals(listOf(0L), dao.findContaining("f", 10).starts())      // inclusive ends: earlier wins
        assertEquals(listOf(10L), dao.findContaining("f", 15).starts())
        // Starts with b, which holds 15, then the next one, capped at 2.
        assertEquals(listOf(10L, 21L), dao.findAfterContaining("f", 15, 2).starts())
        assertTrue(dao.findAfterContaining("f", 99, 5).isEmpty())           // no paragraph holds 99
        assertEquals(listOf(21L, 31L), dao.findAfter("f", 15, 10).starts())  // b begins before 15
        // findFrom includes a paragraph starting exactly at the given position.
        assertEquals(listOf(0L, 10L), dao.findFrom("f", 0, 2).starts())
        // Descending from c, which starts at 21 (not after 25), back through the earlier ones.
        assertEquals(listOf(21L, 10L, 0L), dao.findBefore("f", 25, 10).starts())
        assertEquals(31L, dao.findLast("f")!!.startIndex)
        assertNull(dao.findLast("none"))

        // endIndex is mutable; update writes it back by the row's id.
        d.endIndex = 45
        dao.update(d)
        assertEquals(45L, dao.findLast("f")!!.endIndex)
        assertEquals("c1", dao.findLast("f")!!.fileChunkId)
        // Once d is deleted, c holds the highest start.
        dao.delete(d)
        assertEquals(21L, dao.findLast("f")!!.startIndex)
        dao.deleteByFeedId("f")
        assertNull(dao.findLast("f"))
        assertEquals(1, dao.findFrom("other", 0, 10).size)
    }

    @Test
    fun schemaOfAnExistingFileAndMigrationSteps() = runBlocking {
        // A version 1 file written before Room kept its identity hash is validated and opened.
        val file = context.getDatabasePath("reader-v1.db").apply { parentFile!!.mkdirs() }
        // The tables carry the entities' exact columns, with no Room metadata table, and
        // user_version is set to 1.
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.execSQL("CREATE TABLE `markdown_reader_paragraph_group` (`id` TEXT NOT NULL, `sort` INTEGER NOT NULL, `feedId` TEXT NOT NULL, `startIndex` INTEGER NOT NULL, `endIndex` INTEGER NOT NULL, `allLength` INTEGER NOT NULL, `download` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            it.execSQL("CREATE TABLE `markdown_reader_paragraph` (`id` TEXT NOT NULL, `groupSort` INTEGER NOT NULL, `fileChunkId` TEXT, `content` TEXT NOT NULL, `feedId` TEXT NOT NULL, `startIndex` INTEGER NOT NULL, `endIndex` INTEGER NOT NULL, `allLength` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            it.execSQL("INSERT INTO markdown_reader_paragraph VALUES ('p', 0, NULL, '# Title', 'f', 0, 7, 8)")
            it.version = 1
        }
        // Opened by path, with the same inline executors as the in-memory database.
        val old = build(Room.databaseBuilder(context, MarkdownReaderDatabase::class.java, file.path))
        // Reading the row back through the DAO shows the file passed schema validation.
        assertEquals("# Title", old.markdownDao().findLast("f")!!.content)

        // A step made with createMigration runs its schema change on the open database.
        val step = MigrationKt.createMigration(1, 2) {
            it.execSQL("ALTER TABLE markdown_reader_paragraph ADD COLUMN extra TEXT")
        }
        // The step runs directly on the open database, so only its own SQL is exercised.
        step.migrate(old.openHelper.writableDatabase)
        assertEquals(1 to 2, step.startVersion to step.endVersion)
        // The query fails unless the column exists. moveToFirst is true because row 'p' is still
        // there.
        old.openHelper.writableDatabase.query("SELECT extra FROM markdown_reader_paragraph").use {
            assertTrue(it.moveToFirst())
        }
        old.close()

        // A file whose tables do not match the entities is refused rather than read wrongly.
        val foreign = context.getDatabasePath("reader-foreign.db")
        // Both tables have only an id column.
        SQLiteDatabase.openOrCreateDatabase(foreign, null).use {
            it.execSQL("CREATE TABLE `markdown_reader_paragraph_group` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))")
            it.execSQL("CREATE TABLE `markdown_reader_paragraph` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))")
            it.version = 1
        }
        // build() does not open the file; Room opens and validates it on the first
        // writableDatabase access.
        val refused = build(Room.databaseBuilder(context, MarkdownReaderDatabase::class.java, foreign.path))
        val error = runCatching { refused.openHelper.writableDatabase }.exceptionOrNull()
        assertTrue(error is IllegalStateException && "markdown_reader_paragraph_group" in error.message!!)
        // Closed even though opening failed.
        refused.close()
    }
}
