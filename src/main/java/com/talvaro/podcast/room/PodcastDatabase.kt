/*
 * Defines the app's Room database over podcast feed, user, download and config tables, along with
 * a chain of hand-written migrations that lift on-device schemas from version 1 to 8. A lazily
 * built singleton in the companion opens the database on the first read of database or of any
 * *DaoInstance getter. It registers every migration and drops and recreates the tables when no
 * migration path exists. All DAO getters go through that one instance, so callers share a single
 * database object.
 */
package com.talvaro.podcast.room

import app.dao.AnchorConfigDao
import app.dao.DynamicConfigDao
import app.dao.MusicDao
import app.dao.MusicDownloadDao
import app.dao.TtsConfigDao
import app.dao.UploadFileConfigDao
import app.dao.UserDao
import app.feed.AnchorConfig
import app.feed.DownloadItem
import app.feed.DynamicConfig
import app.feed.FeedMusic
import app.feed.TtsConfig
import app.feed.UploadFileConfig
import app.feed.User
import app.koin.application
import app.playback.StringListConverter
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room runs these in sequence, so each object's start and end versions must link up; a version-3
 * install runs 3→4 and then every step through 7→8. After each step the tables must match the
 * entity classes exactly, or Room's schema check fails when the database opens.
 */
internal val Migrations = arrayOf(
    object : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            //登陆信息：
            db.execSQL("ALTER TABLE user ADD COLUMN userId TEXT")
            db.execSQL("ALTER TABLE user ADD COLUMN inviteInfo TEXT")

            //音乐信息
            db.execSQL("ALTER TABLE music ADD COLUMN shareUrl TEXT")
            db.execSQL("ALTER TABLE music ADD COLUMN styleSettings TEXT")
            // This CREATE TABLE has no IF NOT EXISTS, so the step works only if the table is
            // absent at version 1.
            val CREATE_TABLE_SQL_STYLE = """
                    CREATE TABLE `music_style_setting` (
                        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userName` TEXT, `voiceType` TEXT, `avatar` TEXT
                     )
                """.trimIndent()
            db.execSQL(CREATE_TABLE_SQL_STYLE)

            db.execSQL("ALTER TABLE music ADD COLUMN chatVoice TEXT")
            // The ratio columns default to 1.0, so an insert that omits them stores 1.0 rather
            // than NULL.
            val CREATE_TABLE_SQL_VOICE = """
                    CREATE TABLE `music_chat_voice` (
                        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `voiceName` TEXT, `voiceType` TEXT,
                         `speedRatio` REAL DEFAULT 1.0, `volumeRatio` REAL DEFAULT 1.0, `pitchRatio` REAL DEFAULT 1.0
                     )
                """.trimIndent()
            db.execSQL(CREATE_TABLE_SQL_VOICE)
        }
    },

    object : Migration(2, 3) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE music ADD COLUMN categoryGroup TEXT")
            // 建表
            val CREATE_TABLE_SQL_Upload = """
                    CREATE TABLE `upload_file_config` (
                        `id` INTEGER PRIMARY KEY  NOT NULL, `filesJson` TEXT
                     )
                """.trimIndent()
            // upload_file_config keys on a plain INTEGER id without AUTOINCREMENT, so the row id
            // comes from the caller or from SQLite's rowid rule.
            db.execSQL(CREATE_TABLE_SQL_Upload)

        }
    },

    object : Migration(3, 4) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // IF NOT EXISTS lets this create run even when the table already exists. Because
            // feedId is the primary key, each feed has at most one download row, and a row
            // inserted without status or progress gets 'start' and 0.
            db.execSQL(
                """CREATE TABLE IF NOT EXISTS `music_download` (
    `feedId` TEXT NOT NULL,
    `feedType` TEXT,
    `createAt` INTEGER NOT NULL DEFAULT 0,
    `progress` REAL NOT NULL DEFAULT 0,
    `path` TEXT,
    `status` TEXT NOT NULL DEFAULT 'start',
    `errorMessage` TEXT,
    PRIMARY KEY(`feedId`)
)"""
            )

            // Version 4 adds seven nullable TEXT columns to music in this one step.
            db.execSQL("ALTER TABLE music ADD COLUMN shareText TEXT")
            db.execSQL("ALTER TABLE music ADD COLUMN uploadMetaInfoJsonString TEXT")
            db.execSQL("ALTER TABLE music ADD COLUMN styleName TEXT")

            db.execSQL("ALTER TABLE music ADD COLUMN language TEXT")
            db.execSQL("ALTER TABLE music ADD COLUMN longType TEXT")
            db.execSQL("ALTER TABLE music ADD COLUMN estimateDuration TEXT")
            db.execSQL("ALTER TABLE music ADD COLUMN statusHistoryJson TEXT")

        }
    },
    object : Migration(4, 5) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // speciality is a nullable INTEGER, so rows carried over from version 4 hold NULL, not
            // 0.
            db.execSQL("ALTER TABLE music ADD COLUMN speciality INTEGER")
        }
    },
    object : Migration(5, 6) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE music ADD COLUMN isPublish INTEGER")
            db.execSQL("ALTER TABLE music ADD COLUMN author TEXT")
            db.execSQL("ALTER TABLE music ADD COLUMN authorAvatar TEXT")
            // 建表
            val CREATE_TABLE_SQL_Upload = """
                    CREATE TABLE `anchor_config` (
                        `id` INTEGER PRIMARY KEY NOT NULL, `size` INTEGER NOT NULL DEFAULT 2
                     )
                """.trimIndent()
            // anchor_config.size is NOT NULL with default 2, so inserts that omit it store 2.
            db.execSQL(CREATE_TABLE_SQL_Upload)
        }
    },
    object : Migration(6, 7) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE music ADD COLUMN taskType TEXT")
            // SQLite accepts NOT NULL on ADD COLUMN only when a non-null default is given; every
            // existing row receives 1.
            db.execSQL("ALTER TABLE music ADD COLUMN readerSpeed REAL NOT NULL DEFAULT 1")
        }
    },
    object : Migration(7, 8) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // Every column in the two version-8 tables is NOT NULL, and the id is a
            // non-autoincrement key.
            val CREATE_TABLE_TTS_CONFIG = """
                    CREATE TABLE `tts_config` (
                        `id` INTEGER PRIMARY KEY  NOT NULL, `data` TEXT NOT NULL, `aesInfo` TEXT NOT NULL
                     )
                """.trimIndent()
            db.execSQL(CREATE_TABLE_TTS_CONFIG)

            val CREATE_TABLE_DYNAMIC_CONFIG = """
                    CREATE TABLE `dynamic_config` (
                        `id` INTEGER PRIMARY KEY  NOT NULL, `enableYoutube` INTEGER NOT NULL
                     )
                """.trimIndent()
            db.execSQL(CREATE_TABLE_DYNAMIC_CONFIG)
        }
    },
)

/**
 * version must equal the last migration's end version (8). With exportSchema false, Room writes no
 * schema JSON.
 */
@Database(
    entities = [
        FeedMusic::class,
        FeedMusic.Content::class,
        User::class,//本地用户信息
        FeedMusic.StyleSettingItem::class,//音乐的基础设置
        UploadFileConfig::class,//支持的文件结构
        DownloadItem::class,//音乐下载记录
        AnchorConfig::class,
        TtsConfig::class,
        DynamicConfig::class
    ],
    version = 8,
    exportSchema = false,
)

/**
 * A converter declared at database level applies to every entity and DAO in this database.
 */
@TypeConverters(StringListConverter::class)
abstract class PodcastDatabase : RoomDatabase() {
    abstract val anchorConfigDao: app.dao.AnchorConfigDao
    abstract val musicDownloadDao: MusicDownloadDao
    abstract val dynamicConfigDao: DynamicConfigDao
    abstract val musicDao: MusicDao
    abstract val ttsConfigDao: TtsConfigDao
    abstract val uploadFileConfigDao: UploadFileConfigDao
    abstract val userDao: UserDao

    companion object {
        const val DATABASE_NAME = "room_database_podcast"

        /**
         * lazy uses synchronized mode by default, so concurrent first callers still build only one
         * instance.
         */
        private val DATABASE_LAZY = lazy { createDatabase() }

        private fun createDatabase(): PodcastDatabase {
            // The destructive fallback applies only when no chain of Migrations leads from the
            // installed version to 8; in that case all stored data is lost. allowMainThreadQueries
            // lets DAO calls run on the main thread without Room throwing.
            return Room.databaseBuilder(application, PodcastDatabase::class.java, DATABASE_NAME)
                .addMigrations(*Migrations)
                .fallbackToDestructiveMigration()//缺少迁移时删除表并重新创建
                // Lookups also run from the main-thread helpers (as in MarkdownReaderDatabase).
                .allowMainThreadQueries()
                .build()
        }

        /**
         * The first read builds the database; every later read returns the same instance.
         */
        val database get() = DATABASE_LAZY.value

        /**
         * These are getters, not stored values, so nothing opens the database until a DAO is
         * requested.
         */
        val anchorConfigDaoInstance get() = database.anchorConfigDao
        val musicDownloadDaoInstance get() = database.musicDownloadDao
        val dynamicConfigDaoInstance get() = database.dynamicConfigDao
        val musicDaoInstance get() = database.musicDao
        val ttsConfigDaoInstance get() = database.ttsConfigDao
        val uploadFileConfigDaoInstance get() = database.uploadFileConfigDao
        val userDaoInstance get() = database.userDao

    }
}
