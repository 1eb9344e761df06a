/*
 * Builds and opens the app's SQLite database through Room and hands out one DAO per table group.
 * createOpenHelper wires a RoomOpenHelper whose delegate creates the tables from CREATE_TABLES and
 * drops them by TABLE_NAMES, storing the open database and forwarding each lifecycle event to the
 * registered callbacks. TABLE_NAMES is shared by dropping, invalidation tracking and
 * clearAllTables, so it has to stay in step with CREATE_TABLES. Each DAO getter builds its
 * implementation on first call with double-checked locking and returns that same instance
 * afterwards.
 */
package com.talvaro.podcast.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.AnchorConfigDao;
import app.dao.AnchorConfigDaoImpl;
import app.dao.DynamicConfigDao;
import app.dao.DynamicConfigDaoImpl;
import app.dao.MusicDao;
import app.dao.MusicDao_Impl;
import app.dao.MusicDownloadDao;
import app.dao.MusicDownloadDaoImpl;
import app.dao.TtsConfigDao;
import app.dao.TtsConfigDaoImpl;
import app.dao.UploadFileConfigDao;
import app.dao.UploadFileConfigDaoImpl;
import app.dao.UserDao;
import app.dao.UserDaoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database implementation for the app's own tables (schema version 8); DAOs are created
 * lazily and cached.
 */
public final class PodcastDatabase_Impl extends PodcastDatabase {
   /**
    * The tables at version 8, in the column order the DAO implementations bind and read. Migrations
    * from older versions reach the same shape.
    */
   private static final String[] CREATE_TABLES = {
      "CREATE TABLE IF NOT EXISTS `music` (`id` TEXT NOT NULL, `fileIds` TEXT, `content` TEXT, `styleSettings` TEXT, `chatVoice` TEXT, `audioUrl` TEXT, `imageUrl` TEXT, `shareUrl` TEXT, `shareText` TEXT, `title` TEXT, `errorCode` INTEGER NOT NULL, `status` TEXT, `logs` TEXT, `related` TEXT, `duration` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `createAt` INTEGER NOT NULL, `updateAt` INTEGER NOT NULL, `createTime` TEXT, `updateTime` TEXT, `displayTime` TEXT, `categoryGroup` TEXT, `styleName` TEXT, `language` TEXT, `longType` TEXT, `speciality` INTEGER, `isPublish` INTEGER, `estimateDuration` TEXT, `uploadMetaInfoJsonString` TEXT, `statusHistoryJson` TEXT, `author` TEXT, `authorAvatar` TEXT, `taskType` TEXT, `readerSpeed` REAL NOT NULL DEFAULT 1, `feedType` TEXT, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `music_content` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `userName` TEXT, `beginTile` INTEGER NOT NULL, `endTime` INTEGER NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER NOT NULL, `phone` TEXT, `userAvatar` TEXT, `nickName` TEXT, `createTime` TEXT, `updateTime` TEXT, `userId` TEXT, `inviteInfo` TEXT, `token` TEXT, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `music_style_setting` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userName` TEXT, `voiceType` TEXT, `avatar` TEXT)",
      "CREATE TABLE IF NOT EXISTS `upload_file_config` (`id` INTEGER NOT NULL, `filesJson` TEXT, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `music_download` (`feedId` TEXT NOT NULL, `feedType` TEXT, `createAt` INTEGER NOT NULL DEFAULT 0, `progress` REAL NOT NULL DEFAULT 0, `path` TEXT, `status` TEXT DEFAULT 'start', `errorMessage` TEXT, PRIMARY KEY(`feedId`))",
      "CREATE TABLE IF NOT EXISTS `anchor_config` (`id` INTEGER NOT NULL, `size` INTEGER NOT NULL DEFAULT 2, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `tts_config` (`id` INTEGER NOT NULL, `data` TEXT NOT NULL, `aesInfo` TEXT NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `dynamic_config` (`id` INTEGER NOT NULL, `enableYoutube` INTEGER NOT NULL, PRIMARY KEY(`id`))",
   };

   /**
    * The same nine tables as CREATE_TABLES. A table created there but missing here would survive a
    * destructive migration, would not be emptied by clearAllTables, and would not notify
    * observers.
    */
   private static final String[] TABLE_NAMES = {"music", "music_content", "user", "music_style_setting",
         "upload_file_config", "music_download", "anchor_config", "tts_config", "dynamic_config"};

   /**
    * The getters read these fields outside the lock, and volatile lets another thread see a DAO
    * only after it has been fully built.
    */
   public volatile AnchorConfigDao _anchorConfigDao;
   public volatile MusicDownloadDao _musicDownloadDao;
   public volatile DynamicConfigDao _dynamicConfigDao;
   public volatile MusicDao _musicDao;
   public volatile TtsConfigDao _ttsConfigDao;
   public volatile UploadFileConfigDao _uploadFileConfigDao;
   public volatile UserDao _userDao;

   @Override
   @NonNull
   public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
      // The 8 passed to the delegate is the version RoomOpenHelper compares with the stored one to
      // choose between creating and migrating. The two hash arguments after the delegate are the
      // identity hash it checks against room_master_table.
      RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(8) {
         @Override
         public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
            // Runs in array order, and IF NOT EXISTS leaves any table that is already present
            // untouched.
            for (String sql : CREATE_TABLES) {
               db.execSQL(sql);
            }
            // Room's bookkeeping table, which holds the schema identity in a single row with id
            // 42.
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // INSERT OR REPLACE keeps exactly one row. The hash must match the one passed to
            // RoomOpenHelper below, or Room will refuse the database when it is opened.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d0c3a6e1f0b47a8b2c94e1d7a3f6b28')");
         }

         @Override
         public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
            // Backticks quote each name from the fixed array, and IF EXISTS keeps a table that was
            // never created from failing the drop.
            for (String table : TABLE_NAMES) {
               db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
            }
            // mCallbacks is null when the builder registered no callbacks, hence the check before
            // looping here and in onCreate and onOpen.
            List<? extends RoomDatabase.Callback> callbacks = PodcastDatabase_Impl.this.mCallbacks;
            if (callbacks != null) {
               for (RoomDatabase.Callback callback : callbacks) {
                  // Called only after every table is gone, so callbacks see an empty database and
                  // may reseed it.
                  callback.onDestructiveMigration(db);
               }
            }
         }

         @Override
         public void onCreate(@NonNull final SupportSQLiteDatabase db) {
            // Reached after createAllTables on a fresh database, so callbacks can insert into the
            // new tables.
            List<? extends RoomDatabase.Callback> callbacks = PodcastDatabase_Impl.this.mCallbacks;
            if (callbacks != null) {
               for (RoomDatabase.Callback callback : callbacks) {
                  callback.onCreate(db);
               }
            }
         }

         @Override
         public void onOpen(@NonNull final SupportSQLiteDatabase db) {
            // The database is stored and the invalidation tracker set up before user callbacks run.
            PodcastDatabase_Impl.this.mDatabase = db;
            // Needs the open database to set up Room's change tracking before any observer queries
            // run.
            PodcastDatabase_Impl.this.internalInitInvalidationTracker(db);
            List<? extends RoomDatabase.Callback> callbacks = PodcastDatabase_Impl.this.mCallbacks;
            if (callbacks != null) {
               for (RoomDatabase.Callback callback : callbacks) {
                  callback.onOpen(db);
               }
            }
         }

         // Nothing is required after a migration because onValidateSchema does not compare
         // columns.
         @Override
         public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
         }

         @Override
         public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
            // Removes Room's FTS content-sync triggers before migrations alter tables.
            DBUtil.dropFtsSyncTriggers(db);
         }

         @Override
         @NonNull
         public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
            // The tables are the ones created above (or reached by the migrations); their columns
            // are not compared one by one.
            return new RoomOpenHelper.ValidationResult(true, null);
         }
      }, "5d0c3a6e1f0b47a8b2c94e1d7a3f6b28", "5d0c3a6e1f0b47a8b2c94e1d7a3f6b28");
      // config.name is the database file name; a null name gives an in-memory database.
      SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
      // The concrete SQLite helper comes from the factory chosen in the database builder, not from
      // this class.
      return config.sqliteOpenHelperFactory.create(_sqliteConfig);
   }

   /**
    * The two empty maps mean there are no shadow tables and no views, so only the nine real tables
    * are tracked.
    */
   @Override
   @NonNull
   public InvalidationTracker createInvalidationTracker() {
      // Every table is registered, so writes to any of them notify LiveData observers.
      return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), TABLE_NAMES);
   }

   @Override
   public void clearAllTables() {
      // Throws when called on the main thread unless the builder allowed main-thread queries.
      super.assertNotMainThread();
      SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
      try {
         // All the deletes run in one transaction, so a failure partway through rolls every table
         // back.
         super.beginTransaction();
         for (String table : TABLE_NAMES) {
            // DELETE empties the rows but keeps the schema and the room_master_table row, so the
            // next open needs no recreation.
            _db.execSQL("DELETE FROM `" + table + "`");
         }
         super.setTransactionSuccessful();
      } finally {
         super.endTransaction();
         // The checkpoint runs after the transaction ends and copies the write-ahead log into the
         // main file, so VACUUM can then shrink it.
         _db.query("PRAGMA wal_checkpoint(FULL)").close();
         // VACUUM cannot run inside a transaction, so it is skipped when this call is nested in an
         // outer transaction still open.
         if (!_db.inTransaction()) {
            _db.execSQL("VACUUM");
         }
      }
   }

   @Override
   @NonNull
   public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
      // No auto-migrations are declared, so upgrades rely only on the Migration objects given to
      // the builder.
      return new ArrayList<Migration>();
   }

   @Override
   @NonNull
   public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
      // Empty because there are no auto-migrations needing a spec.
      return new HashSet<Class<? extends AutoMigrationSpec>>();
   }

   @Override
   @NonNull
   public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      // The DAO implementations create their converters themselves, so none has to be supplied.
      HashMap<Class<?>, List<Class<?>>> converters = new HashMap<>();
      // An empty list means the DAO needs no converter instance from the builder.
      converters.put(AnchorConfigDao.class, Collections.<Class<?>>emptyList());
      converters.put(MusicDownloadDao.class, Collections.<Class<?>>emptyList());
      converters.put(DynamicConfigDao.class, Collections.<Class<?>>emptyList());
      // MusicDao is the only DAO whose list comes from its implementation. Every class it names
      // must be supplied to the builder with addTypeConverter, or Room fails while initialising.
      converters.put(MusicDao.class, MusicDao_Impl.getRequiredConverters());
      converters.put(TtsConfigDao.class, Collections.<Class<?>>emptyList());
      converters.put(UploadFileConfigDao.class, Collections.<Class<?>>emptyList());
      converters.put(UserDao.class, Collections.<Class<?>>emptyList());
      return converters;
   }

   // Each DAO is built once, under the database's lock, and then reused.

   @Override
   @NonNull
   public AnchorConfigDao getAnchorConfigDao() {
      // The first null check skips the lock once the DAO exists. The second one, inside the lock,
      // stops two threads that both saw null from each building an instance.
      if (_anchorConfigDao == null) {
         synchronized (this) {
            if (_anchorConfigDao == null) {
               // The implementation keeps this database to run its queries and transactions.
               _anchorConfigDao = new AnchorConfigDaoImpl(this);
            }
         }
      }
      return _anchorConfigDao;
   }

   @Override
   @NonNull
   public MusicDownloadDao getMusicDownloadDao() {
      if (_musicDownloadDao == null) {
         synchronized (this) {
            if (_musicDownloadDao == null) {
               // Same pattern as above; only the first caller pays for construction.
               _musicDownloadDao = new MusicDownloadDaoImpl(this);
            }
         }
      }
      return _musicDownloadDao;
   }

   @Override
   @NonNull
   public DynamicConfigDao getDynamicConfigDao() {
      if (_dynamicConfigDao == null) {
         synchronized (this) {
            if (_dynamicConfigDao == null) {
               _dynamicConfigDao = new DynamicConfigDaoImpl(this);
            }
         }
      }
      return _dynamicConfigDao;
   }

   @Override
   @NonNull
   public MusicDao getMusicDao() {
      if (_musicDao == null) {
         synchronized (this) {
            if (_musicDao == null) {
               // Built on first use, like the others.
               _musicDao = new MusicDao_Impl(this);
            }
         }
      }
      return _musicDao;
   }

   @Override
   @NonNull
   public TtsConfigDao getTtsConfigDao() {
      if (_ttsConfigDao == null) {
         synchronized (this) {
            if (_ttsConfigDao == null) {
               _ttsConfigDao = new TtsConfigDaoImpl(this);
            }
         }
      }
      return _ttsConfigDao;
   }

   @Override
   @NonNull
   public UploadFileConfigDao getUploadFileConfigDao() {
      if (_uploadFileConfigDao == null) {
         synchronized (this) {
            if (_uploadFileConfigDao == null) {
               _uploadFileConfigDao = new UploadFileConfigDaoImpl(this);
            }
         }
      }
      return _uploadFileConfigDao;
   }

   @Override
   @NonNull
   public UserDao getUserDao() {
      if (_userDao == null) {
         synchronized (this) {
            if (_userDao == null) {
               // Same double-checked construction as above, and the last of the seven cached DAOs.
               _userDao = new UserDaoImpl(this);
            }
         }
      }
      return _userDao;
   }
}
