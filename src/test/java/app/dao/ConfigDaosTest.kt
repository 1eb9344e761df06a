/*
 * Tests the hand-written config, download and user DAOs against a Room in-memory database.
 * ConfigTestDb_Impl creates the tables from SCHEMA when the database opens. Queries and
 * transactions run inline on the calling thread, so each DAO call has finished before the next
 * assertion. LiveData observers are checked by forcing the invalidation tracker to refresh and
 * then idling the main looper. A fresh database is built before each test and closed after it.
 */
package app.dao

import android.app.Application
import android.os.Looper
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.feed.AnchorConfig
import app.feed.DownloadItem
import app.feed.DynamicConfig
import app.feed.TtsConfig
import app.feed.UploadFileConfig
import app.feed.User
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The hand-written config/user DAOs against a real SQLite database whose tables are made by the
 * schema steps of the app database (PodcastDatabase's migrations; the user table from its entity).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfigDaosTest {

    /**
     * Replaced before every test, so rows never leak between tests.
     */
    private lateinit var db: ConfigTestDb

    @Before
    fun open() {
        // Inline executors make writes synchronous. allowMainThreadQueries is needed because the
        // test thread is the main thread under Robolectric.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ConfigTestDb::class.java)
            .allowMainThreadQueries()
            .setQueryExecutor { it.run() }
            .setTransactionExecutor { it.run() }
            .build()
    }

    @After
    fun close() = db.close()

    @Test
    fun singleRowConfigs() {
        val anchor = AnchorConfigDaoImpl(db)
        assertNull(anchor.getConfig())
        anchor.insert(AnchorConfig(0, 3), AnchorConfig(1, 9))
        // Rows 0 and 1 are stored, and getConfig reads only row 0, giving size 3.
        assertEquals(3, anchor.getConfig()!!.size)           // only the row with id 0 is read
        anchor.insert(AnchorConfig(0, 4))                     // INSERT OR REPLACE
        assertEquals(4, anchor.getConfig()!!.size)
        anchor.update(AnchorConfig(0, 5))
        assertEquals(5, anchor.getConfig()!!.size)
        anchor.delete(AnchorConfig(0, 0))                     // matched by id only
        assertNull(anchor.getConfig())

        val dynamic = DynamicConfigDaoImpl(db)
        dynamic.insert(DynamicConfig(0, true))
        // enableYoutube is stored as INTEGER and read back as a boolean.
        assertTrue(dynamic.getConfig()!!.isEnableYoutube)
        dynamic.update(DynamicConfig(0, false))
        assertFalse(dynamic.getConfig()!!.isEnableYoutube)
        dynamic.delete(DynamicConfig(0, false))
        assertNull(dynamic.getConfig())

        val upload = UploadFileConfigDaoImpl(db)
        // Ids 0, 1 and 2 are each read by their own getter. The null filesJson of row 1 is stored
        // and read as null.
        upload.insert(UploadFileConfig(0, "[\"pdf\"]"), UploadFileConfig(1, null), UploadFileConfig(2, "[\"md\"]"))
        assertEquals("[\"pdf\"]", upload.getUploadConfigZero()!!.filesJson)
        assertNull(upload.getUploadConfigOne()!!.filesJson)
        assertEquals(2, upload.getUploadConfigTwo()!!.id)
        upload.update(UploadFileConfig(1, "[\"txt\"]"))
        assertEquals("[\"txt\"]", upload.getUploadConfigOne()!!.filesJson)
        upload.delete(UploadFileConfig(2, null))
        assertNull(upload.getUploadConfigTwo())

        val tts = TtsConfigDaoImpl(db)
        // Observed before any insert, so the first emission reflects an empty table.
        val observed = tts.observeConfig()
        val seen = mutableListOf<TtsConfig?>()
        observed.observeForever { seen += it }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<TtsConfig?>(null), seen)          // no row yet: null is emitted
        tts.insert(TtsConfig(0, "data", "aes"))
        assertEquals("aes", tts.getConfig()!!.aesInfo)
        tts.update(TtsConfig(0, "data2", "aes2"))
        assertEquals("data2", tts.getConfig()!!.data)
        // The tracker notices the writes only on refresh. Without it the LiveData would not query
        // again and seen would keep only null.
        db.invalidationTracker.refreshVersionsSync()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("data2", seen.last()!!.data)             // observers see the change
        // Deletes by primary key 0. The other values do not matter.
        tts.delete(TtsConfig(0, "", ""))
        assertNull(tts.getConfig())
    }

    @Test
    fun downloadsAreKeyedByFeedAndNewestFirst() {
        val dao = MusicDownloadDaoImpl(db)
        dao.insert(
            DownloadItem("a", "podcast", 100L, 0f, null, "start", null),
            DownloadItem("b", "podcast", 300L, 0.5f, "/x/b.mp3", "downloading", null),
            DownloadItem("c", null, 200L, 1f, "/x/c.mp3", "done", null),
        )
        // Newest first by createAt: b (300), c (200), a (100).
        assertEquals(listOf("b", "c", "a"), dao.allDownloads.map { it.feedId })
        assertNull(dao.getDownloadByFeedId("zzz"))

        // A new download takes the defaults; a null status is replaced by the column's 'start'.
        dao.insert(DownloadItem("d", null, 0L, 0f, null, null, null, 126, null))
        val d = dao.getDownloadByFeedId("d")!!
        assertEquals("start", d.status)
        assertTrue(d.createAt > 300L)
        // Row e, from the seven-argument constructor with a null status, also reads back "start".
        dao.insert(DownloadItem("e", null, 1L, 0f, null, null, null))
        assertEquals("start", dao.getDownloadByFeedId("e")!!.status)

        val b = dao.getDownloadByFeedId("b")!!
        b.progress = 0.75f
        dao.update(b)
        assertEquals(0.75f, dao.getDownloadByFeedId("b")!!.progress, 0f)
        dao.delete(DownloadItem("b", null, 0L, 0f, null, null, null))
        // With b gone the order is d (newest), c 200, a 100, e 1.
        assertEquals(listOf("d", "c", "a", "e"), dao.allDownloads.map { it.feedId })
    }

    @Test
    fun userIsTheRowWithTheSmallestId() {
        val dao = UserDaoImpl(db)
        val seen = mutableListOf<User?>()
        // Observed before any user exists. The first emission is null.
        dao.observeUser().observeForever { seen += it }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(dao.getUser())
        assertEquals(listOf<User?>(null), seen)

        val second = User(2, "222", null, "Bo", null, null, "u2", null).apply { remark = "second" }
        val first = User(1, "111", "a.png", "Al", "t0", "t1", "u1", "{\"code\":\"X\"}").apply { remark = "tok" }
        // Inserted in the order second, first. getUser still returns id 1, the smallest id,
        // regardless of insert order.
        dao.insert(second, first)
        val user = dao.getUser()!!
        assertEquals("u1", user.userId)
        assertEquals("tok", user.remark)                      // stored in the token column
        assertEquals("{\"code\":\"X\"}", user.inviteInfo)

        // update replaces the whole row. remark is not set on the new object, so the token column
        // becomes null.
        dao.update(User(1, "999", null, "Al", null, null, "u1", null))
        assertEquals("999", dao.getUser()!!.phone)
        assertNull(dao.getUser()!!.remark)
        db.invalidationTracker.refreshVersionsSync()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("999", seen.last()!!.phone)

        // With id 1 deleted, id 2 is now the smallest and becomes the user.
        dao.delete(User(1))
        assertEquals("u2", dao.getUser()!!.userId)
    }
}

/** Test database: the app database's config and user tables, opened through Room. */
abstract class ConfigTestDb : RoomDatabase()

/**
 * Room's builder finds the database class by the name ConfigTestDb_Impl, hence the suppressed
 * naming rule.
 */
@Suppress("ClassName")
class ConfigTestDb_Impl : ConfigTestDb() {

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The schema version is 8. The same string is passed for both identity hashes.
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(8) {
            // The SCHEMA statements run in list order when the in-memory database is first
            // created.
            override fun createAllTables(db: SupportSQLiteDatabase) = SCHEMA.forEach(db::execSQL)
            override fun dropAllTables(db: SupportSQLiteDatabase) {}
            override fun onCreate(db: SupportSQLiteDatabase) {}
            override fun onOpen(db: SupportSQLiteDatabase) {
                // Without mDatabase and the tracker set here, invalidation and the observed
                // LiveData would not work.
                mDatabase = db
                internalInitInvalidationTracker(db)
            }
        }, "config-test", "config-test")
        // Opened through the factory from the builder with the configured name, which the
        // in-memory builder leaves null.
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build()
        )
    }

    /**
     * Only the six tables named here can be observed. The empty maps mean no shadow tables and no
     * views.
     */
    override fun createInvalidationTracker() = InvalidationTracker(
        this, HashMap(), HashMap(),
        "user", "upload_file_config", "music_download", "anchor_config", "tts_config", "dynamic_config"
    )

    /**
     * Each test uses a fresh database, so nothing needs clearing here.
     */
    override fun clearAllTables() {}

    companion object {
        /** The user table as its entity and DAO name it; the rest as written by the schema steps 2→3 … 7→8. */
        val SCHEMA = listOf(
            "CREATE TABLE `user` (`id` INTEGER NOT NULL, `phone` TEXT, `userAvatar` TEXT, `nickName` TEXT, `createTime` TEXT, `updateTime` TEXT, `userId` TEXT, `inviteInfo` TEXT, `token` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE `upload_file_config` (\n    `id` INTEGER PRIMARY KEY  NOT NULL, `filesJson` TEXT\n )",
            """CREATE TABLE IF NOT EXISTS `music_download` (
    `feedId` TEXT NOT NULL,
    `feedType` TEXT,
    `createAt` INTEGER NOT NULL DEFAULT 0,
    `progress` REAL NOT NULL DEFAULT 0,
    `path` TEXT,
    `status` TEXT NOT NULL DEFAULT 'start',
    `errorMessage` TEXT,
    PRIMARY KEY(`feedId`)
)""",
            "CREATE TABLE `anchor_config` (\n    `id` INTEGER PRIMARY KEY NOT NULL, `size` INTEGER NOT NULL DEFAULT 2\n )",
            "CREATE TABLE `tts_config` (\n    `id` INTEGER PRIMARY KEY  NOT NULL, `data` TEXT NOT NULL, `aesInfo` TEXT NOT NULL\n )",
            "CREATE TABLE `dynamic_config` (\n    `id` INTEGER PRIMARY KEY  NOT NULL, `enableYoutube` INTEGER NOT NULL\n )",
        )
    }
}
