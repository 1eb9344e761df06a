/*
 * Declares the Room database for ParagraphGroup and Paragraph rows. Its companion exposes one
 * lazily built instance, DAO getters and a background clear. The instance is built from the
 * application context on first access, with main-thread queries allowed, so DAO calls work from
 * any thread.
 */
package com.talvaro.podcast.markdownreader

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import app.koin.application
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.markdown.ParagraphDao
import app.markdown.ParagraphGroup
import app.markdown.ParagraphGroupDao

@Database(
    entities = [ParagraphGroup::class, Paragraph::class],
    version = 1,
    exportSchema = false
)
abstract class MarkdownReaderDatabase : RoomDatabase() {
    abstract fun readDao(): ParagraphGroupDao
    abstract fun markdownDao(): ParagraphDao

    companion object {
        const val DATABASE_NAME = "room_database_markdown_reader"

        /**
         * Kotlin's default lazy is synchronized, so concurrent first accesses build only one
         * database.
         */
        val instance by lazy { build() }

        /**
         * This array is empty, so raising the version above 1 needs a Migration here before Room
         * can open an existing file.
         */
        private val migrations = arrayOf<Migration>()

        private fun build(): MarkdownReaderDatabase {
            val builder = Room.databaseBuilder(
                application,
                MarkdownReaderDatabase::class.java,
                DATABASE_NAME
            ).apply {
                addMigrations(*migrations)
                allowMainThreadQueries()
            }
            return builder.build()
        }

        /**
         * Each DAO has two names: readDao and paragraphGroupDao return the same DAO, and so do
         * markdownDao and paragraphDao.
         */
        val readDao get() = instance.readDao()
        val markdownDao get() = instance.markdownDao()
        val paragraphDao get() = instance.markdownDao()
        val paragraphGroupDao get() = instance.readDao()

        fun clearDatabase() = clearTablesInBackground()

        /**
         * Room does not allow clearAllTables on the main thread, so it runs on the io scheduler
         * without waiting for the result.
         */
        fun clearTablesInBackground() {
            Completable.fromCallable {
                instance.clearAllTables()
            }
                .subscribeOn(Schedulers.io())
                .subscribe()
        }
    }
}
