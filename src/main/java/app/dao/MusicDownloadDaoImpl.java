package app.dao;

import W2.A0_2;
import W2.u_2;
import W2.v_2;
import W2.x0_2;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import v.O_2;

import app.feed.DownloadItem;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MusicDownloadDaoImpl implements MusicDownloadDao {
  public final x0_2 __db;

  public final v_2<DownloadItem> __insertionAdapterOfDownloadItem;

  public final u_2<DownloadItem> __deletionAdapterOfDownloadItem;

  public final u_2<DownloadItem> __updateAdapterOfDownloadItem;

  public MusicDownloadDaoImpl(@O_2 final x0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadItem = new v_2<DownloadItem>(__db) {
      @Override
      @O_2
      public String e() {
        // Every nullable text column binds SQL NULL explicitly when its getter returns null.
        return "INSERT OR REPLACE INTO `music_download` (`feedId`,`feedType`,`createAt`,`progress`,`path`,`status`,`errorMessage`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void i(@O_2 final e3.i_2 statement,
          @O_2 final DownloadItem entity) {
        // A null feedId is bound as NULL; since NULL never equals anything in SQL, such a row
        // cannot later be matched by the key-based delete or update.
        if (entity.getFeedId() == null) {
          statement.w2(1);
        } else {
          statement.t1(1, entity.getFeedId());
        }
        if (entity.getFeedType() == null) {
          statement.w2(2);
        } else {
          statement.t1(2, entity.getFeedType());
        }
        // createAt and progress are primitives, so they are always bound and never NULL.
        statement.U1(3, entity.getCreateAt());
        statement.c0(4, entity.getProgress());
        if (entity.getPath() == null) {
          statement.w2(5);
        } else {
          statement.t1(5, entity.getPath());
        }
        if (entity.getStatus() == null) {
          statement.w2(6);
        } else {
          statement.t1(6, entity.getStatus());
        }
        if (entity.getErrorMessage() == null) {
          statement.w2(7);
        } else {
          statement.t1(7, entity.getErrorMessage());
        }
      }
    };
    this.__deletionAdapterOfDownloadItem = new u_2<DownloadItem>(__db) {
      @Override
      @O_2
      public String e() {
        // Deletion matches on feedId only; the other fields of the passed item are ignored.
        return "DELETE FROM `music_download` WHERE `feedId` = ?";
      }

      @Override
      public void i(@O_2 final e3.i_2 statement,
          @O_2 final DownloadItem entity) {
        if (entity.getFeedId() == null) {
          statement.w2(1);
        } else {
          statement.t1(1, entity.getFeedId());
        }
      }
    };
    this.__updateAdapterOfDownloadItem = new u_2<DownloadItem>(__db) {
      @Override
      @O_2
      public String e() {
        // Eight parameters: seven new column values, then the old feedId for the WHERE clause.
        return "UPDATE OR ABORT `music_download` SET `feedId` = ?,`feedType` = ?,`createAt` = ?,`progress` = ?,`path` = ?,`status` = ?,`errorMessage` = ? WHERE `feedId` = ?";
      }

      @Override
      public void i(@O_2 final e3.i_2 statement,
          @O_2 final DownloadItem entity) {
        if (entity.getFeedId() == null) {
          statement.w2(1);
        } else {
          statement.t1(1, entity.getFeedId());
        }
        if (entity.getFeedType() == null) {
          statement.w2(2);
        } else {
          statement.t1(2, entity.getFeedType());
        }
        statement.U1(3, entity.getCreateAt());
        statement.c0(4, entity.getProgress());
        if (entity.getPath() == null) {
          statement.w2(5);
        } else {
          statement.t1(5, entity.getPath());
        }
        if (entity.getStatus() == null) {
          statement.w2(6);
        } else {
          statement.t1(6, entity.getStatus());
        }
        if (entity.getErrorMessage() == null) {
          statement.w2(7);
        } else {
          statement.t1(7, entity.getErrorMessage());
        }
        // The key is bound again at position 8, after all seven SET values, to locate the row.
        if (entity.getFeedId() == null) {
          statement.w2(8);
        } else {
          statement.t1(8, entity.getFeedId());
        }
      }
    };
  }

  @O_2
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void delete(final DownloadItem... obj) {
    __db.d();
    __db.e();
    try {
      __deletionAdapterOfDownloadItem.l(obj);
      __db.Q();
    } finally {
      __db.k();
    }
  }

  @Override
  public void insert(final DownloadItem... obj) {
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfDownloadItem.l(obj);
      __db.Q();
    } finally {
      __db.k();
    }
  }

  @Override
  public void update(final DownloadItem... obj) {
    __db.d();
    __db.e();
    try {
      __updateAdapterOfDownloadItem.l(obj);
      __db.Q();
    } finally {
      __db.k();
    }
  }

  @Override
  public DownloadItem getDownloadByFeedId(final String feedId) {
    final String _sql = "SELECT * FROM music_download WHERE feedId = ?";
    final A0_2 _statement = A0_2.b(_sql, 1);
    // Parameters are numbered from 1, matching the single placeholder in the query.
    int _argIndex = 1;
    // A null feedId becomes NULL, and "feedId = NULL" matches no rows, so the result is null.
    if (feedId == null) {
      _statement.w2(_argIndex);
    } else {
      _statement.t1(_argIndex, feedId);
    }
    __db.d();
    // The cursor is opened directly, so this query runs on the calling thread.
    final Cursor _cursor = a3.b_2.f(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFeedId = a3.a_2.e(_cursor, "feedId");
      final int _cursorIndexOfFeedType = a3.a_2.e(_cursor, "feedType");
      final int _cursorIndexOfCreateAt = a3.a_2.e(_cursor, "createAt");
      final int _cursorIndexOfProgress = a3.a_2.e(_cursor, "progress");
      final int _cursorIndexOfPath = a3.a_2.e(_cursor, "path");
      final int _cursorIndexOfStatus = a3.a_2.e(_cursor, "status");
      final int _cursorIndexOfErrorMessage = a3.a_2.e(_cursor, "errorMessage");
      final DownloadItem _result;
      // Only the first row is read; any further matches are ignored.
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
        // getLong and getFloat return 0 for a NULL column, so absent values read back as zero.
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
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownloadItem> getAllDownloads() {
    final String _sql = "SELECT * FROM music_download ORDER BY createAt DESC";
    final A0_2 _statement = A0_2.b(_sql, 0);
    __db.d();
    final Cursor _cursor = a3.b_2.f(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFeedId = a3.a_2.e(_cursor, "feedId");
      final int _cursorIndexOfFeedType = a3.a_2.e(_cursor, "feedType");
      final int _cursorIndexOfCreateAt = a3.a_2.e(_cursor, "createAt");
      final int _cursorIndexOfProgress = a3.a_2.e(_cursor, "progress");
      final int _cursorIndexOfPath = a3.a_2.e(_cursor, "path");
      final int _cursorIndexOfStatus = a3.a_2.e(_cursor, "status");
      final int _cursorIndexOfErrorMessage = a3.a_2.e(_cursor, "errorMessage");
      // The list is pre-sized to the row count; an empty table yields an empty list, never null.
      final List<DownloadItem> _result = new ArrayList<DownloadItem>(_cursor.getCount());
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
      // Resources are freed in finally so a failure while mapping still closes the cursor.
      _cursor.close();
      _statement.release();
    }
  }
}
