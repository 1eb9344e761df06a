/*
 * Room database of Event and TtsEvent rows at schema version 3, exposed as one lazily built
 * process-wide instance whose DAOs are reached through companion properties. The first read of
 * eventDao or eventDataDao builds it and runs any needed migrations in order, so a version-1 file
 * goes through 1→2 and then 2→3.
 */
package com.talvaro.tracker.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database.Event
import app.database.EventDataDao
import app.database.TtsEvent
import app.database.TtsEventDao
import app.koin.application

@Database(entities = [Event::class, TtsEvent::class], exportSchema = false, version = 3)
abstract class EventDatabase : RoomDatabase() {

    abstract fun getEventDao(): EventDataDao

    abstract fun getEventDataDao(): TtsEventDao

    companion object COMPANION {
        const val DATABASE_NAME = "room_database_event"
        /**
         * Kotlin's default lazy is synchronized, so concurrent first accesses build only one
         * instance.
         */
        private val instanceLazy = lazy { getInstance() }

        private val migrations = arrayOf(
            object : Migration(1, 2) {
                override fun migrate(db: SupportSQLiteDatabase) {
                }
            },
            object : Migration(2, 3) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    // After migrating, Room checks this table against the TtsEvent entity, so
                    // column names, types, nullability and key must stay in step with that class.
                    db.execSQL(
                        """CREATE TABLE IF NOT EXISTS `tts_event_data` (
    `id` TEXT NOT NULL,
    `text` TEXT NOT NULL,
    `taskId` TEXT NOT NULL,
    `voiceType` TEXT NOT NULL,
    `flush` INTEGER NOT NULL,
    `uploading` INTEGER NOT NULL,
    `timestamp` INTEGER NOT NULL,
    PRIMARY KEY(`id`)
)"""
                    )
                }
            }
        )

        private val database
            get() = instanceLazy.value

        val eventDao: EventDataDao
            get() = database.getEventDao()

        val eventDataDao: TtsEventDao
            get() = database.getEventDataDao()

        private fun getInstance(): EventDatabase = Room
            .databaseBuilder(application, EventDatabase::class.java, DATABASE_NAME)
            .addMigrations(*migrations)
            .allowMainThreadQueries()
            .build()

    }
}
