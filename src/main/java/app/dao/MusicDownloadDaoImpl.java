/*
 * Implements the download DAO on Room for the music_download table, where each DownloadItem is
 * keyed by its feedId text. The constructor prepares insert-or-replace, delete and update adapters
 * that bind all seven columns, turning null strings into SQL NULL. The write methods run each
 * vararg batch in one transaction off the main thread. The two reads build DownloadItem objects
 * column by column from a cursor: one returns the single row for a feedId or null, and the other
 * returns every row, newest createAt first.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.annotation.NonNull;

import app.feed.DownloadItem;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MusicDownloadDaoImpl implements MusicDownloadDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<DownloadItem> __insertionAdapterOfDownloadItem;

  public final EntityDeletionOrUpdateAdapter<DownloadItem> __deletionAdapterOfDownloadItem;

  public final EntityDeletionOrUpdateAdapter<DownloadItem> __updateAdapterOfDownloadItem;

  public MusicDownloadDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadItem = new EntityInsertionAdapter<DownloadItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The column order here fixes bind positions 1 to 7 used in bind below, so adding a column
        // means changing both together.
        return "INSERT OR REPLACE INTO `music_download` (`feedId`,`feedType`,`createAt`,`progress`,`path`,`status`,`errorMessage`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DownloadItem entity) {
        // Each nullable string is checked first because bindString does not accept null; bindNull
        // stores SQL NULL instead.
        if (entity.getFeedId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getFeedId());
        }
        if (entity.getFeedType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFeedType());
        }
        // createAt and progress are primitives, so they are bound without a null check.
        statement.bindLong(3, entity.getCreateAt());
        // The float progress is widened to double for binding and narrowed back with getFloat when
        // read, so a value like 0.5 survives the round trip unchanged.
        statement.bindDouble(4, entity.getProgress());
        if (entity.getPath() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPath());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getStatus());
        }
        if (entity.getErrorMessage() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getErrorMessage());
        }
      }
    };
    this.__deletionAdapterOfDownloadItem = new EntityDeletionOrUpdateAdapter<DownloadItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Rows are matched only on feedId, so the other fields of the passed item do not need to
        // match the stored row.
        return "DELETE FROM `music_download` WHERE `feedId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DownloadItem entity) {
        // An item with a null feedId binds NULL, and since feedId = NULL is never true in SQL,
        // such a delete removes nothing.
        if (entity.getFeedId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getFeedId());
        }
      }
    };
    this.__updateAdapterOfDownloadItem = new EntityDeletionOrUpdateAdapter<DownloadItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // On a constraint violation, OR ABORT throws. The exception skips setTransactionSuccessful
        // in update, so the whole batch is rolled back.
        return "UPDATE OR ABORT `music_download` SET `feedId` = ?,`feedType` = ?,`createAt` = ?,`progress` = ?,`path` = ?,`status` = ?,`errorMessage` = ? WHERE `feedId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DownloadItem entity) {
        if (entity.getFeedId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getFeedId());
        }
        if (entity.getFeedType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFeedType());
        }
        statement.bindLong(3, entity.getCreateAt());
        statement.bindDouble(4, entity.getProgress());
        if (entity.getPath() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPath());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getStatus());
        }
        if (entity.getErrorMessage() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getErrorMessage());
        }
        // Position 8 feeds the WHERE clause with the same feedId as position 1, so an update
        // rewrites the other six columns of the row with that feedId. An item with no stored row
        // is skipped without error.
        if (entity.getFeedId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getFeedId());
        }
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because every column is a String, long or float that the adapters bind directly.
    return Collections.emptyList();
  }

  @Override
  public void delete(final DownloadItem... obj) {
    // Room refuses database work on the main thread unless main-thread queries were allowed when
    // the database was built.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDownloadItem.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final DownloadItem... obj) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Runs inside one transaction so a batch of downloads is written all together or not at all.
      __insertionAdapterOfDownloadItem.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DownloadItem... obj) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __updateAdapterOfDownloadItem.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DownloadItem getDownloadByFeedId(final String feedId) {
    final String _sql = "SELECT * FROM music_download WHERE feedId = ?";
    // A pooled query sized for one bind argument, the feedId placeholder at position 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null feedId is bound as NULL; feedId = NULL matches no row, so the method then returns
    // null.
    if (feedId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, feedId);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name rather than position, and a missing column throws instead of
      // reading the wrong field.
      final int _cursorIndexOfFeedId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedId");
      final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(_cursor, "feedType");
      final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
      final DownloadItem _result;
      // feedId is the key, so at most one row is expected. Only the first is mapped, and an absent
      // row gives null.
      if (_cursor.moveToFirst()) {
        final String _tmpFeedId;
        if (_cursor.isNull(_cursorIndexOfFeedId)) {
          _tmpFeedId = null;
        } else {
          _tmpFeedId = _cursor.getString(_cursorIndexOfFeedId);
        }
        final String _tmpFeedType;
        if (_cursor.isNull(_cursorIndexOfFeedType)) {
          _tmpFeedType = null;
        } else {
          _tmpFeedType = _cursor.getString(_cursorIndexOfFeedType);
        }
        final long _tmpCreateAt;
        // createAt and progress are primitives in DownloadItem, so they are read without the null
        // checks that the string columns get.
        _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
        final float _tmpProgress;
        _tmpProgress = _cursor.getFloat(_cursorIndexOfProgress);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpErrorMessage;
        if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
          _tmpErrorMessage = null;
        } else {
          _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
        }
        _result = new DownloadItem(_tmpFeedId,_tmpFeedType,_tmpCreateAt,_tmpProgress,_tmpPath,_tmpStatus,_tmpErrorMessage);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closed and released in finally, so a failure while mapping does not leak the cursor or the
      // pooled query.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownloadItem> getAllDownloads() {
    // Newest first: for example, a download created at 2000 is listed before one created at 1000.
    final String _sql = "SELECT * FROM music_download ORDER BY createAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFeedId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedId");
      final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(_cursor, "feedType");
      final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
      // Pre-sized to the row count; an empty table yields an empty list, never null.
      final List<DownloadItem> _result = new ArrayList<DownloadItem>(_cursor.getCount());
      // moveToNext starts before the first row, so this loop visits every row once in ORDER BY
      // order.
      while (_cursor.moveToNext()) {
        final DownloadItem _item;
        final String _tmpFeedId;
        if (_cursor.isNull(_cursorIndexOfFeedId)) {
          _tmpFeedId = null;
        } else {
          _tmpFeedId = _cursor.getString(_cursorIndexOfFeedId);
        }
        final String _tmpFeedType;
        if (_cursor.isNull(_cursorIndexOfFeedType)) {
          _tmpFeedType = null;
        } else {
          _tmpFeedType = _cursor.getString(_cursorIndexOfFeedType);
        }
        final long _tmpCreateAt;
        _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
        final float _tmpProgress;
        _tmpProgress = _cursor.getFloat(_cursorIndexOfProgress);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpErrorMessage;
        if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
          _tmpErrorMessage = null;
        } else {
          _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
        }
        _item = new DownloadItem(_tmpFeedId,_tmpFeedType,_tmpCreateAt,_tmpProgress,_tmpPath,_tmpStatus,_tmpErrorMessage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
