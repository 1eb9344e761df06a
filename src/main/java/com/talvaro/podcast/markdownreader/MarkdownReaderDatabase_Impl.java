/*
 * Implements the markdown reader's Room database over two tables, markdown_reader_paragraph_group
 * and markdown_reader_paragraph. createOpenHelper gives Room a delegate that creates, drops,
 * validates and opens the schema at version 1, and Room calls its hooks as the file is created,
 * opened or migrated. onOpen stores the open database and starts the invalidation tracker from
 * createInvalidationTracker, which watches both tables. The two DAO accessors each build one
 * instance lazily and share it afterwards, and clearAllTables empties both tables in one
 * transaction.
 */
package com.talvaro.podcast.markdownreader;

import androidx.room.InvalidationTracker;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import app.markdown.ParagraphDao;
import app.markdown.ParagraphDaoImpl;
import app.markdown.ParagraphGroupDao;
import app.markdown.ParagraphGroupDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.annotation.NonNull;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

public final class MarkdownReaderDatabase_Impl extends MarkdownReaderDatabase {
   /**
    * Volatile so a thread that skips the lock in readDao or markdownDao still sees a fully built
    * DAO once another thread has stored it.
    */
   public volatile ParagraphGroupDao groupDao;
   public volatile ParagraphDao paragraphDao;

   @Override
   @NonNull
   public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
      // The first string after the delegate is the identity hash that createAllTables also writes
      // into room_master_table; RoomOpenHelper compares the stored value with it on open, so both
      // copies must stay identical.
      RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
         @Override
         public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
            // Column types and NOT NULL flags here must agree with the expected TableInfo in
            // onValidateSchema, or validation fails on the next open.
            db.execSQL("CREATE TABLE IF NOT EXISTS `markdown_reader_paragraph_group` (`id` TEXT NOT NULL, `sort` INTEGER NOT NULL, `feedId` TEXT NOT NULL, `startIndex` INTEGER NOT NULL, `endIndex` INTEGER NOT NULL, `allLength` INTEGER NOT NULL, `download` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            // fileChunkId is the only nullable column in either table, matching the false notNull
            // flag given for it in onValidateSchema.
            db.execSQL("CREATE TABLE IF NOT EXISTS `markdown_reader_paragraph` (`id` TEXT NOT NULL, `groupSort` INTEGER NOT NULL, `fileChunkId` TEXT, `content` TEXT NOT NULL, `feedId` TEXT NOT NULL, `startIndex` INTEGER NOT NULL, `endIndex` INTEGER NOT NULL, `allLength` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // Row id 42 holds the identity hash, and INSERT OR REPLACE keeps that a single row.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bbf25b479d9d85b28de7fd93420d9466')");
         }

         @Override
         public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS `markdown_reader_paragraph_group`");
            db.execSQL("DROP TABLE IF EXISTS `markdown_reader_paragraph`");
            // Lets registered callbacks react once both tables are dropped; a null list means none
            // were registered.
            List callbacks = MarkdownReaderDatabase_Impl.this.mCallbacks;
            if (callbacks != null) {
               for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                  callback.onDestructiveMigration(db);
               }
            }
         }

         @Override
         public void onCreate(@NonNull final SupportSQLiteDatabase db) {
            List callbacks = MarkdownReaderDatabase_Impl.this.mCallbacks;
            if (callbacks != null) {
               for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                  callback.onCreate(db);
               }
            }
         }

         @Override
         public void onOpen(@NonNull final SupportSQLiteDatabase db) {
            // The database and invalidation tracker are set before user onOpen callbacks run, so
            // those callbacks see an initialised instance.
            MarkdownReaderDatabase_Impl.this.mDatabase = db;
            MarkdownReaderDatabase_Impl.this.internalInitInvalidationTracker(db);
            List callbacks = MarkdownReaderDatabase_Impl.this.mCallbacks;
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
            // Runs before any migration step and removes FTS sync triggers from the file.
            DBUtil.dropFtsSyncTriggers(db);
         }

         @Override
         @NonNull
         public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
            // Builds the expected columns and compares them with TableInfo.read from the open
            // file; each Column gives name, SQL type, NOT NULL flag and primary-key position, so
            // id has position 1 and every other column 0.
            HashMap<String, TableInfo.Column> _columnsParagraphGroup = new HashMap<>(7);
            _columnsParagraphGroup.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
            _columnsParagraphGroup.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, 1));
            _columnsParagraphGroup.put("feedId", new TableInfo.Column("feedId", "TEXT", true, 0, null, 1));
            _columnsParagraphGroup.put("startIndex", new TableInfo.Column("startIndex", "INTEGER", true, 0, null, 1));
            _columnsParagraphGroup.put("endIndex", new TableInfo.Column("endIndex", "INTEGER", true, 0, null, 1));
            _columnsParagraphGroup.put("allLength", new TableInfo.Column("allLength", "INTEGER", true, 0, null, 1));
            _columnsParagraphGroup.put("download", new TableInfo.Column("download", "INTEGER", true, 0, null, 1));
            HashSet<TableInfo.ForeignKey> _foreignKeysParagraphGroup = new HashSet<>(0);
            HashSet<TableInfo.Index> _indicesParagraphGroup = new HashSet<>(0);
            TableInfo _infoParagraphGroup = new TableInfo("markdown_reader_paragraph_group", _columnsParagraphGroup, _foreignKeysParagraphGroup, _indicesParagraphGroup);
            TableInfo _existingParagraphGroup = TableInfo.read(db, "markdown_reader_paragraph_group");
            // The paragraph table is checked only after the group table passes; the first mismatch
            // returns a failure message with the expected and found table info.
            if (!_infoParagraphGroup.equals(_existingParagraphGroup)) {
               return new RoomOpenHelper.ValidationResult(false, "markdown_reader_paragraph_group(com.talvaro.podcast.markdownreader.ParagraphGroup).\n Expected:\n" + _infoParagraphGroup + "\n Found:\n" + _existingParagraphGroup);
            } else {
               HashMap<String, TableInfo.Column> _columnsParagraph = new HashMap<>(8);
               _columnsParagraph.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
               _columnsParagraph.put("groupSort", new TableInfo.Column("groupSort", "INTEGER", true, 0, null, 1));
               _columnsParagraph.put("fileChunkId", new TableInfo.Column("fileChunkId", "TEXT", false, 0, null, 1));
               _columnsParagraph.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
               _columnsParagraph.put("feedId", new TableInfo.Column("feedId", "TEXT", true, 0, null, 1));
               _columnsParagraph.put("startIndex", new TableInfo.Column("startIndex", "INTEGER", true, 0, null, 1));
               _columnsParagraph.put("endIndex", new TableInfo.Column("endIndex", "INTEGER", true, 0, null, 1));
               _columnsParagraph.put("allLength", new TableInfo.Column("allLength", "INTEGER", true, 0, null, 1));
               HashSet<TableInfo.ForeignKey> _foreignKeysParagraph = new HashSet<>(0);
               HashSet<TableInfo.Index> _indicesParagraph = new HashSet<>(0);
               TableInfo _infoParagraph = new TableInfo("markdown_reader_paragraph", _columnsParagraph, _foreignKeysParagraph, _indicesParagraph);
               TableInfo _existingParagraph = TableInfo.read(db, "markdown_reader_paragraph");
               if (!_infoParagraph.equals(_existingParagraph)) {
                  return new RoomOpenHelper.ValidationResult(false, "markdown_reader_paragraph(com.talvaro.podcast.markdownreader.Paragraph).\n Expected:\n" + _infoParagraph + "\n Found:\n" + _existingParagraph);
               } else {
                  return new RoomOpenHelper.ValidationResult(true, null);
               }
            }
         }
      }, "bbf25b479d9d85b28de7fd93420d9466", "3ba0a9a265af3342a771ac5f53fa3ab0");
      // The helper opens the configured file name with this callback; the factory held by config
      // decides how SQLite is actually opened.
      SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
      return config.sqliteOpenHelperFactory.create(_sqliteConfig);
   }

   @Override
   @NonNull
   public InvalidationTracker createInvalidationTracker() {
      // No shadow tables or views exist here, so the tracker watches only the two listed table
      // names.
      HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
      HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
      return new InvalidationTracker(this, _shadowTablesMap, _viewTables, new String[]{"markdown_reader_paragraph_group", "markdown_reader_paragraph"});
   }

   @Override
   public void clearAllTables() {
      // Rejects calls made on the main thread before any database work starts.
      super.assertNotMainThread();
      SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();

      try {
         super.beginTransaction();
         // Both deletes share one transaction, so a failure in the second rolls back the first.
         _db.execSQL("DELETE FROM `markdown_reader_paragraph_group`");
         _db.execSQL("DELETE FROM `markdown_reader_paragraph`");
         super.setTransactionSuccessful();
      } finally {
         super.endTransaction();
         // A full WAL checkpoint writes pending pages back to the main file before VACUUM shrinks
         // it; VACUUM is skipped while an outer transaction is still open, since SQLite cannot
         // vacuum inside one.
         _db.query("PRAGMA wal_checkpoint(FULL)").close();
         if (!_db.inTransaction()) {
            _db.execSQL("VACUUM");
         }

      }

   }

   @Override
   @NonNull
   public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
      // This schema has no auto-migrations, so Room gets an empty list here and an empty set of
      // required specs below.
      return new ArrayList();
   }

   @Override
   @NonNull
   public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
      return new HashSet();
   }

   @Override
   @NonNull
   public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      HashMap converters = new HashMap();
      // Each DAO interface maps to the converter classes its implementation reports as required.
      converters.put(ParagraphGroupDao.class, ParagraphGroupDaoImpl.getRequiredConverters());
      converters.put(ParagraphDao.class, ParagraphDaoImpl.requiredConverters());
      return converters;
   }

   @Override
   public ParagraphGroupDao readDao() {
      // Double-checked locking: the unlocked read serves the common case, and the second null
      // check under the lock ensures only one ParagraphGroupDaoImpl is created when two threads
      // race here.
      if (this.groupDao != null) {
         return this.groupDao;
      } else {
         synchronized(this) {
            if (this.groupDao == null) {
               this.groupDao = new ParagraphGroupDaoImpl(this);
            }

            return this.groupDao;
         }
      }
   }

   @Override
   public ParagraphDao markdownDao() {
      // Same pattern for the paragraph DAO, locking on this instance as readDao does.
      if (this.paragraphDao != null) {
         return this.paragraphDao;
      } else {
         synchronized(this) {
            if (this.paragraphDao == null) {
               this.paragraphDao = new ParagraphDaoImpl(this);
            }

            return this.paragraphDao;
         }
      }
   }
}
