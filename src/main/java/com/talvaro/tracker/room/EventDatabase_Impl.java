/*
 * Opens and checks, through Room, the SQLite database that holds two telemetry tables, event_data
 * and tts_event_data. createOpenHelper supplies a delegate that Room's open helper calls. It calls
 * createAllTables on a fresh file, onValidateSchema to compare each table's columns on disk with
 * the expected ones, onOpen to record the database and start change tracking, and dropAllTables on
 * a destructive migration. The same column lists appear in the CREATE statements and in the
 * validation maps, so a change to one must be made in the other. Each DAO is built on its first
 * request and then shared, using double-checked locking on the database instance.
 */
package com.talvaro.tracker.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.EventDataDao;
import app.database.EventDataDaoImpl;
import app.database.TtsEventDao;
import app.database.TtsEventDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database implementation for the two telemetry tables (event_data, tts_event_data), written
 * by hand in the form Room's code generator gives; DAOs are created lazily and cached.
 */
public final class EventDatabase_Impl extends EventDatabase {
   /**
    * Volatile so that a DAO published inside the synchronized block is seen fully built by a
    * thread that reads it on the unlocked fast path.
    */
   public volatile EventDataDao eventDao;
   public volatile TtsEventDao ttsEventDao;

   @Override
   @NonNull
   public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
      // Version 3, as declared on EventDatabase; the identity hash passed here must match the one
      // written into room_master_table.
      RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
         // Runs when the file is first created; IF NOT EXISTS leaves any table already present
         // untouched, and room_master_table receives the identity hash that later opens compare
         // against the one given to RoomOpenHelper.
         @Override
         public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
            // Column set and nullability here must match onValidateSchema and the entities.
            db.execSQL("CREATE TABLE IF NOT EXISTS `event_data` (`id` TEXT NOT NULL, `eventType` TEXT NOT NULL, `eventName` TEXT NOT NULL, `properties` TEXT, `flush` INTEGER NOT NULL, `uploading` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `tts_event_data` (`id` TEXT NOT NULL, `text` TEXT NOT NULL, `taskId` TEXT NOT NULL, `voiceType` TEXT NOT NULL, `flush` INTEGER NOT NULL, `uploading` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // INSERT OR REPLACE on a fixed id keeps a single identity row even if this runs again.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d1a2c3f0e9b4a7c8d6e2f1b3a4c5d6e')");
         }

         // Used when Room discards data in a destructive migration; it drops only the two entity
         // tables, then notifies each registered callback.
         @Override
         public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS `event_data`");
            db.execSQL("DROP TABLE IF EXISTS `tts_event_data`");
            // The null check covers a database built without any callbacks; the loop then simply
            // does not run.
            List callbacks = EventDatabase_Impl.this.mCallbacks;
            if (callbacks != null) {
               for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                  callback.onDestructiveMigration(db);
               }
            }
         }

         // Does no table work itself; it only tells callbacks that a brand-new database now has
         // its tables.
         @Override
         public void onCreate(@NonNull final SupportSQLiteDatabase db) {
            List callbacks = EventDatabase_Impl.this.mCallbacks;
            if (callbacks != null) {
               for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                  callback.onCreate(db);
               }
            }
         }

         @Override
         public void onOpen(@NonNull final SupportSQLiteDatabase db) {
            // mDatabase is set and the invalidation tracker initialised on it before any user
            // onOpen callback runs, so callbacks see a database whose change tracking is already
            // running.
            EventDatabase_Impl.this.mDatabase = db;
            EventDatabase_Impl.this.internalInitInvalidationTracker(db);
            List callbacks = EventDatabase_Impl.this.mCallbacks;
            if (callbacks != null) {
               for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                  callback.onOpen(db);
               }
            }
         }

         @Override
         public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
         }

         @Override
         public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
            // Room's standard pre-migration step, which drops FTS sync triggers before migration
            // SQL runs.
            DBUtil.dropFtsSyncTriggers(db);
         }

         @Override
         @NonNull
         public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
            // Expected shape of event_data; each Column gives name, SQL type, not-null flag,
            // primary-key position (1 for id, 0 for the rest), no default value and its source
            // flag.
            HashMap<String, TableInfo.Column> _columnsEvent = new HashMap<>(7);
            _columnsEvent.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
            _columnsEvent.put("eventType", new TableInfo.Column("eventType", "TEXT", true, 0, null, 1));
            _columnsEvent.put("eventName", new TableInfo.Column("eventName", "TEXT", true, 0, null, 1));
            // properties is the only nullable column, matching Event.properties.
            _columnsEvent.put("properties", new TableInfo.Column("properties", "TEXT", false, 0, null, 1));
            _columnsEvent.put("flush", new TableInfo.Column("flush", "INTEGER", true, 0, null, 1));
            _columnsEvent.put("uploading", new TableInfo.Column("uploading", "INTEGER", true, 0, null, 1));
            _columnsEvent.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
            // The two empty sets mean the table is expected to have no foreign keys and no
            // indices.
            TableInfo _infoEvent = new TableInfo("event_data", _columnsEvent, new HashSet<>(0), new HashSet<>(0));
            // Reads the actual table from the file; a difference in any column's type, nullability
            // or key position fails the open, and the message holds both descriptions.
            TableInfo _existingEvent = TableInfo.read(db, "event_data");
            // Validation stops at the first table that differs, so tts_event_data is not checked
            // when event_data already fails.
            if (!_infoEvent.equals(_existingEvent)) {
               return new RoomOpenHelper.ValidationResult(false, "event_data(app.database.Event).\n Expected:\n" + _infoEvent + "\n Found:\n" + _existingEvent);
            }
            // Same check for tts_event_data, where all seven columns are not null.
            HashMap<String, TableInfo.Column> _columnsTtsEvent = new HashMap<>(7);
            _columnsTtsEvent.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
            _columnsTtsEvent.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
            _columnsTtsEvent.put("taskId", new TableInfo.Column("taskId", "TEXT", true, 0, null, 1));
            _columnsTtsEvent.put("voiceType", new TableInfo.Column("voiceType", "TEXT", true, 0, null, 1));
            _columnsTtsEvent.put("flush", new TableInfo.Column("flush", "INTEGER", true, 0, null, 1));
            _columnsTtsEvent.put("uploading", new TableInfo.Column("uploading", "INTEGER", true, 0, null, 1));
            _columnsTtsEvent.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
            TableInfo _infoTtsEvent = new TableInfo("tts_event_data", _columnsTtsEvent, new HashSet<>(0), new HashSet<>(0));
            TableInfo _existingTtsEvent = TableInfo.read(db, "tts_event_data");
            if (!_infoTtsEvent.equals(_existingTtsEvent)) {
               return new RoomOpenHelper.ValidationResult(false, "tts_event_data(app.database.TtsEvent).\n Expected:\n" + _infoTtsEvent + "\n Found:\n" + _existingTtsEvent);
            }
            // Both tables matched, so Room carries on opening the database.
            return new RoomOpenHelper.ValidationResult(true, null);
         }
      }, "5d1a2c3f0e9b4a7c8d6e2f1b3a4c5d6e", "8c3e1f0a2b4d6c5e7f9a1b3c5d7e9f0a");
      // Builds the SQLite helper with the configured file name and the delegate above as its
      // callback, using whatever factory the database builder set.
      SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
      return config.sqliteOpenHelperFactory.create(_sqliteConfig);
   }

   @Override
   @NonNull
   public InvalidationTracker createInvalidationTracker() {
      // There are no FTS shadow tables or views, so the tracker watches only the two base tables
      // by name.
      HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
      HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
      return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "event_data", "tts_event_data");
   }

   @Override
   public void clearAllTables() {
      // Refuses to run on the main thread before any work is done.
      super.assertNotMainThread();
      SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
      try {
         // Both DELETEs commit together or not at all.
         super.beginTransaction();
         _db.execSQL("DELETE FROM `event_data`");
         _db.execSQL("DELETE FROM `tts_event_data`");
         super.setTransactionSuccessful();
      } finally {
         // Runs even if a DELETE throws. It ends the transaction, runs a full WAL checkpoint and
         // then VACUUMs, but only when no outer transaction is still open, since SQLite cannot
         // VACUUM inside one.
         super.endTransaction();
         _db.query("PRAGMA wal_checkpoint(FULL)").close();
         if (!_db.inTransaction()) {
            _db.execSQL("VACUUM");
         }
      }
   }

   @Override
   @NonNull
   public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
      // No auto-migrations are declared, so both this list and the required spec set are empty.
      return new ArrayList<>();
   }

   @Override
   @NonNull
   public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
      return new HashSet<>();
   }

   @Override
   @NonNull
   protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      // Maps each DAO interface to the type converter classes its implementation needs, so Room
      // can check that they were supplied.
      HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
      _typeConvertersMap.put(EventDataDao.class, EventDataDaoImpl.getRequiredConverters());
      _typeConvertersMap.put(TtsEventDao.class, TtsEventDaoImpl.getRequiredConverters());
      return _typeConvertersMap;
   }

   @Override
   public EventDataDao getEventDao() {
      // Fast path without locking once the DAO exists; the second null check inside the lock stops
      // two threads that both saw null from building two instances.
      if (this.eventDao != null) {
         return this.eventDao;
      }
      synchronized (this) {
         if (this.eventDao == null) {
            this.eventDao = new EventDataDaoImpl(this);
         }
         return this.eventDao;
      }
   }

   @Override
   public TtsEventDao getEventDataDao() {
      // Same lazy, locked creation for the tts_event_data DAO, cached separately from eventDao.
      if (this.ttsEventDao != null) {
         return this.ttsEventDao;
      }
      synchronized (this) {
         if (this.ttsEventDao == null) {
            this.ttsEventDao = new TtsEventDaoImpl(this);
         }
         return this.ttsEventDao;
      }
   }
}
