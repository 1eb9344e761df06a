/*
 * Implements the upload_file_config DAO on a RoomDatabase. Three statement adapters, built once in
 * the constructor, turn UploadFileConfig objects into INSERT OR REPLACE, DELETE and UPDATE OR
 * ABORT statements. insert, delete and update run those statements over every entity passed to
 * them inside a single transaction. Three readers fetch the row with id 0, 1 or 2 and map it back
 * into an UploadFileConfig, or return null when that row is absent. Each write and read refuses to
 * run on the main thread.
 */
package app.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import app.feed.UploadFileConfig;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import androidx.annotation.NonNull;

public final class UploadFileConfigDaoImpl implements UploadFileConfigDao {
  /**
   * This is the database shared by all three adapters and by the readers, and its transactions
   * wrap each write call.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<UploadFileConfig> __insertionAdapterOfUploadFileConfig;

  public final EntityDeletionOrUpdateAdapter<UploadFileConfig> __deletionAdapterOfUploadFileConfig;

  public final EntityDeletionOrUpdateAdapter<UploadFileConfig> __updateAdapterOfUploadFileConfig;

  public UploadFileConfigDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The adapter binds id to slot 1 and filesJson to slot 2. Because of OR REPLACE, inserting an
    // id that already exists overwrites that row instead of failing.
    this.__insertionAdapterOfUploadFileConfig = new EntityInsertionAdapter<UploadFileConfig>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `upload_file_config` (`id`,`filesJson`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final UploadFileConfig value) {
        stmt.bindLong(1, value.getId());
        // A null filesJson is bound as SQL NULL instead of being passed to bindString.
        if (value.getFilesJson() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFilesJson());
        }
      }
    };
    // Only the id is bound, so deletion matches on the primary key alone and ignores filesJson. An
    // id with no matching row deletes nothing.
    this.__deletionAdapterOfUploadFileConfig = new EntityDeletionOrUpdateAdapter<UploadFileConfig>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `upload_file_config` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final UploadFileConfig value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // The id is bound twice: slot 1 sets it and slot 3 selects the row, so the key never changes.
    // For example, UploadFileConfig(2, json) runs SET id = 2, filesJson = json WHERE id = 2. If
    // row 2 is absent, nothing changes and no error is raised.
    this.__updateAdapterOfUploadFileConfig = new EntityDeletionOrUpdateAdapter<UploadFileConfig>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `upload_file_config` SET `id` = ?,`filesJson` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final UploadFileConfig value) {
        stmt.bindLong(1, value.getId());
        if (value.getFilesJson() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFilesJson());
        }
        stmt.bindLong(3, value.getId());
      }
    };
  }

  @Override
  public void delete(final UploadFileConfig... list) {
    // The DELETE runs once per entity. setTransactionSuccessful is reached only if every delete
    // succeeds; otherwise endTransaction rolls back all deletes of this call.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUploadFileConfig.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final UploadFileConfig... list) {
    // All entities go in under one transaction, so if any insert throws, none of this call's rows
    // is kept.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUploadFileConfig.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UploadFileConfig... list) {
    // An OR ABORT constraint failure throws out of handleMultiple and skips
    // setTransactionSuccessful, so the earlier updates of this call are rolled back.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __updateAdapterOfUploadFileConfig.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public UploadFileConfig getUploadConfigOne() {
    // The id is fixed in the SQL text, so the pooled query takes zero bind arguments. The method
    // returns null when no row with id 1 exists.
    final String _sql = "SELECT * FROM upload_file_config WHERE id = '1'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name because SELECT * does not fix their order. A missing column
      // throws instead of reading a wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFilesJson = CursorUtil.getColumnIndexOrThrow(_cursor, "filesJson");
      final UploadFileConfig _result;
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpFilesJson;
        if (_cursor.isNull(_cursorIndexOfFilesJson)) {
          _tmpFilesJson = null;
        } else {
          _tmpFilesJson = _cursor.getString(_cursorIndexOfFilesJson);
        }
        _result = new UploadFileConfig(_tmpId,_tmpFilesJson);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query is returned to the pool even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UploadFileConfig getUploadConfigZero() {
    // This uses the same mapping as getUploadConfigOne, but for the row whose id is 0, and returns
    // null if that row is missing.
    final String _sql = "SELECT * FROM upload_file_config WHERE id = '0'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFilesJson = CursorUtil.getColumnIndexOrThrow(_cursor, "filesJson");
      final UploadFileConfig _result;
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpFilesJson;
        if (_cursor.isNull(_cursorIndexOfFilesJson)) {
          _tmpFilesJson = null;
        } else {
          _tmpFilesJson = _cursor.getString(_cursorIndexOfFilesJson);
        }
        _result = new UploadFileConfig(_tmpId,_tmpFilesJson);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UploadFileConfig getUploadConfigTwo() {
    // This uses the same mapping again, for the row whose id is 2.
    final String _sql = "SELECT * FROM upload_file_config WHERE id = '2'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFilesJson = CursorUtil.getColumnIndexOrThrow(_cursor, "filesJson");
      final UploadFileConfig _result;
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpFilesJson;
        if (_cursor.isNull(_cursorIndexOfFilesJson)) {
          _tmpFilesJson = null;
        } else {
          _tmpFilesJson = _cursor.getString(_cursorIndexOfFilesJson);
        }
        _result = new UploadFileConfig(_tmpId,_tmpFilesJson);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The list is empty because every column maps directly to an int or a String.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
