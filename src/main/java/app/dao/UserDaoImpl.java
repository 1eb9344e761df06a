/*
 * Implements UserDao for the user table on a RoomDatabase. The constructor builds three adapters:
 * insert and update bind all nine User fields, and delete binds only the id, to INSERT OR REPLACE,
 * DELETE and UPDATE OR ABORT statements. insert, delete and update run these over each passed User
 * inside one transaction. Both reads select the row with the lowest id and map its columns back
 * into a User. getUser runs once off the main thread, while observeUser wraps the same query in
 * LiveData that re-runs whenever the user table changes. The value handled through getRemark and
 * setRemark is stored in the token column.
 */
package app.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.feed.User;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class UserDaoImpl implements UserDao {
  /**
   * This database is shared by the adapters, the write transactions and the invalidation tracker
   * behind observeUser.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  public final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;

  public final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  public UserDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The column order fixes the slot numbers that bind uses: 1 is id, 2 to 8 run from phone to
    // inviteInfo, and 9 is token. Inserting an existing id overwrites that row instead of
    // rejecting it.
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user` (`id`,`phone`,`userAvatar`,`nickName`,`createTime`,`updateTime`,`userId`,`inviteInfo`,`token`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final User value) {
        // Only id is bound unconditionally. Each text field below becomes SQL NULL when its getter
        // returns null, instead of going to bindString.
        stmt.bindLong(1, value.getIdValue());
        if (value.getPhoneValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhoneValue());
        }
        if (value.getUserAvatarValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserAvatarValue());
        }
        if (value.getNickNameValue() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNickNameValue());
        }
        if (value.getCreateTimeValue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreateTimeValue());
        }
        if (value.getUpdateTimeValue() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUpdateTimeValue());
        }
        if (value.getUserIdValue() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserIdValue());
        }
        if (value.getInviteInfoValue() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getInviteInfoValue());
        }
        // The remark value fills slot 9, which the column list names token. Both readers later put
        // token back through setRemark.
        if (value.getRemark() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRemark());
        }
      }
    };
    // Rows are deleted by primary key only, and the other User fields play no part. An id with no
    // matching row deletes nothing.
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `user` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final User value) {
        stmt.bindLong(1, value.getIdValue());
      }
    };
    // Slots 1 to 9 repeat the insert layout, and slot 10 repeats id for the WHERE clause, so the
    // row is found and kept under the same key. For example, a User with id 4 runs SET id = 4, ...
    // WHERE id = 4. If row 4 is absent, nothing changes and no error is raised.
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `user` SET `id` = ?,`phone` = ?,`userAvatar` = ?,`nickName` = ?,`createTime` = ?,`updateTime` = ?,`userId` = ?,`inviteInfo` = ?,`token` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final User value) {
        stmt.bindLong(1, value.getIdValue());
        if (value.getPhoneValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhoneValue());
        }
        if (value.getUserAvatarValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserAvatarValue());
        }
        if (value.getNickNameValue() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNickNameValue());
        }
        if (value.getCreateTimeValue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreateTimeValue());
        }
        if (value.getUpdateTimeValue() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUpdateTimeValue());
        }
        if (value.getUserIdValue() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserIdValue());
        }
        if (value.getInviteInfoValue() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getInviteInfoValue());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRemark());
        }
        // This second binding of id is the one the WHERE clause matches.
        stmt.bindLong(10, value.getIdValue());
      }
    };
  }

  @Override
  public void delete(final User... list) {
    // All deletes share one transaction. An exception skips setTransactionSuccessful, and
    // endTransaction then rolls back every delete of this call.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUser.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final User... list) {
    // Each User is inserted in one shared transaction, so a batch is kept whole or not at all.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final User... list) {
    // An OR ABORT constraint failure throws out of handleMultiple, so none of this call's updates
    // is committed.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __updateAdapterOfUser.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<User> observeUser() {
    // ORDER BY id ASC LIMIT 1 picks the lowest id: with rows 3 and 7, the LiveData holds user 3,
    // and it holds null once the table is empty. The statement is acquired once here and reused by
    // every re-run of the callable below.
    final String _sql = "SELECT * FROM user ORDER BY id ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createLiveData re-runs the callable on Room's background executor whenever the user table is
    // invalidated while the LiveData is active. The false argument means the query is not wrapped
    // in a transaction. Because the work runs off the calling thread, no assertNotMainThread check
    // appears here.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user"}, false, new Callable<User>() {
      @Override
      @Nullable
      public User call() throws Exception {
        // Only the cursor is closed after each run, because the statement must stay alive for the
        // next invalidation.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "userAvatar");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfInviteInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "inviteInfo");
          // The token column is read into the remark field, matching how the adapters write
          // getRemark into it.
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final User _result;
          // moveToFirst returns false on an empty table, which gives a null result.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            final String _tmpUserAvatar;
            if (_cursor.isNull(_cursorIndexOfUserAvatar)) {
              _tmpUserAvatar = null;
            } else {
              _tmpUserAvatar = _cursor.getString(_cursorIndexOfUserAvatar);
            }
            final String _tmpNickName;
            if (_cursor.isNull(_cursorIndexOfNickName)) {
              _tmpNickName = null;
            } else {
              _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            }
            final String _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null;
            } else {
              _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
            }
            final String _tmpUpdateTime;
            if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
              _tmpUpdateTime = null;
            } else {
              _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpInviteInfo;
            if (_cursor.isNull(_cursorIndexOfInviteInfo)) {
              _tmpInviteInfo = null;
            } else {
              _tmpInviteInfo = _cursor.getString(_cursorIndexOfInviteInfo);
            }
            // The constructor takes the eight fields from id to inviteInfo. Remark is not a
            // constructor argument, so it is assigned afterwards through setRemark.
            _result = new User(_tmpId,_tmpPhone,_tmpUserAvatar,_tmpNickName,_tmpCreateTime,_tmpUpdateTime,_tmpUserId,_tmpInviteInfo);
            final String _tmpRemark;
            if (_cursor.isNull(_cursorIndexOfRemark)) {
              _tmpRemark = null;
            } else {
              _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            }
            _result.setRemark(_tmpRemark);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The pooled statement is released only when the callable itself is finalized, since each
        // re-run needs it.
        _statement.release();
      }
    });
  }

  @Override
  public User getUser() {
    // This is the same lowest-id query as observeUser, but it runs once on the calling thread,
    // which must not be the main thread. It returns null for an empty table.
    final String _sql = "SELECT * FROM user ORDER BY id ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name because SELECT * does not fix their order. A missing column
      // throws instead of reading a wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "userAvatar");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfInviteInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "inviteInfo");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final User _result;
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        final String _tmpUserAvatar;
        if (_cursor.isNull(_cursorIndexOfUserAvatar)) {
          _tmpUserAvatar = null;
        } else {
          _tmpUserAvatar = _cursor.getString(_cursorIndexOfUserAvatar);
        }
        final String _tmpNickName;
        if (_cursor.isNull(_cursorIndexOfNickName)) {
          _tmpNickName = null;
        } else {
          _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        }
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        final String _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpInviteInfo;
        if (_cursor.isNull(_cursorIndexOfInviteInfo)) {
          _tmpInviteInfo = null;
        } else {
          _tmpInviteInfo = _cursor.getString(_cursorIndexOfInviteInfo);
        }
        _result = new User(_tmpId,_tmpPhone,_tmpUserAvatar,_tmpNickName,_tmpCreateTime,_tmpUpdateTime,_tmpUserId,_tmpInviteInfo);
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        // Remark comes from the token column after construction, exactly as in observeUser.
        _result.setRemark(_tmpRemark);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool on every path, including a
      // failed mapping.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The list is empty because every user column maps directly to an int or a String.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
