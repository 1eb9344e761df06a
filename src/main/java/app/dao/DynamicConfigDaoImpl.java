/*
 * Implements the dynamic configuration DAO on Room, storing a DynamicConfig as an integer id plus
 * an enableYoutube flag kept as 0 or 1. Three adapters built in the constructor bind entities into
 * insert-or-replace, delete-by-id and update-by-id statements. Each write method checks it is off
 * the main thread and then runs its whole batch inside one transaction. getConfig reads the row
 * with id 0 and turns the stored integer back into a boolean.
 */
package app.dao;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;

import androidx.annotation.NonNull;

import app.feed.DynamicConfig;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DynamicConfigDaoImpl implements DynamicConfigDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<DynamicConfig> __insertionAdapterOfDynamicConfig;

  public final EntityDeletionOrUpdateAdapter<DynamicConfig> __deletionAdapterOfDynamicConfig;

  public final EntityDeletionOrUpdateAdapter<DynamicConfig> __updateAdapterOfDynamicConfig;

  public DynamicConfigDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDynamicConfig = new EntityInsertionAdapter<DynamicConfig>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `dynamic_config` (`id`,`enableYoutube`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DynamicConfig entity) {
        statement.bindLong(1, entity.getId());
        final int _tmp;
        // SQLite has no boolean type, so the flag is written as 1 for true and 0 for false.
        _tmp = entity.isEnableYoutube() ? 1 : 0;
        statement.bindLong(2, _tmp);
      }
    };
    this.__deletionAdapterOfDynamicConfig = new EntityDeletionOrUpdateAdapter<DynamicConfig>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `dynamic_config` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DynamicConfig entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfDynamicConfig = new EntityDeletionOrUpdateAdapter<DynamicConfig>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The id fills both the SET and WHERE positions, so updates locate the row by the entity's
        // own id; an unknown id changes no row.
        return "UPDATE OR ABORT `dynamic_config` SET `id` = ?,`enableYoutube` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DynamicConfig entity) {
        statement.bindLong(1, entity.getId());
        final int _tmp;
        _tmp = entity.isEnableYoutube() ? 1 : 0;
        statement.bindLong(2, _tmp);
        statement.bindLong(3, entity.getId());
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because every column maps to an int or a boolean handled inline, so no type converter
    // is needed.
    return Collections.emptyList();
  }

  @Override
  public void delete(final DynamicConfig... obj) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDynamicConfig.handleMultiple(obj);
      // Reached only when every delete succeeded; otherwise endTransaction rolls back the
      // deletions already made in this call.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final DynamicConfig... obj) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // With OR REPLACE, inserting an existing id replaces the stored flag rather than failing.
      __insertionAdapterOfDynamicConfig.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DynamicConfig... obj) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __updateAdapterOfDynamicConfig.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DynamicConfig getConfig() {
    final String _sql = "SELECT * FROM dynamic_config WHERE id = '0'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    // Runs the query directly on the calling thread, which the check above requires to be a
    // background thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEnableYoutube = CursorUtil.getColumnIndexOrThrow(_cursor, "enableYoutube");
      final DynamicConfig _result;
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final boolean _tmpEnableYoutube;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnableYoutube);
        // Any non-zero value reads as true; for example, a stored 1 gives true and a stored 0
        // gives false.
        _tmpEnableYoutube = _tmp != 0;
        _result = new DynamicConfig(_tmpId,_tmpEnableYoutube);
      } else {
        // If no row with id 0 exists, the method returns null instead of a default DynamicConfig.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
