package app.dao;

import W2.A0_2;
import W2.u_2;
import W2.v_2;
import W2.x0_2;

import a3.a_2;
import a3.b_2;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.feed.User;

import e3.i_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import v.O_2;
import v.Q_2;

/**
 * Data access for the user table. Writes are batched in one transaction; reads return at most the
 * single row with the lowest id.
 */
public final class UserDaoImpl implements UserDao {
  public final x0_2 __db;

  public final v_2<User> __insertionAdapterOfUser;

  public final u_2<User> __deletionAdapterOfUser;

  public final u_2<User> __updateAdapterOfUser;

  public UserDaoImpl(@O_2 final x0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new v_2<User>(__db) {
      @Override
      @O_2
      public String e() {
        // The ninth column is named token, but it is bound from getRemark(). Any change to this
        // mapping must be matched in the update SQL and in the read paths, which read token back
        // into setRemark.
        return "INSERT OR REPLACE INTO `user` (`id`,`phone`,`userAvatar`,`nickName`,`createTime`,`updateTime`,`userId`,`inviteInfo`,`token`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void i(@O_2 final i_2 stmt, @O_2 final User value) {
        // Parameter positions must follow the column list exactly. id is at 1 and token (the
        // remark) is at 9.
        stmt.U1(1, value.getIdValue());
        if (value.getPhoneValue() == null) {
          stmt.w2(2);
        } else {
          stmt.t1(2, value.getPhoneValue());
        }
        if (value.getUserAvatarValue() == null) {
          stmt.w2(3);
        } else {
          stmt.t1(3, value.getUserAvatarValue());
        }
        if (value.getNickNameValue() == null) {
          stmt.w2(4);
        } else {
          stmt.t1(4, value.getNickNameValue());
        }
        if (value.getCreateTimeValue() == null) {
          stmt.w2(5);
        } else {
          stmt.t1(5, value.getCreateTimeValue());
        }
        if (value.getUpdateTimeValue() == null) {
          stmt.w2(6);
        } else {
          stmt.t1(6, value.getUpdateTimeValue());
        }
        if (value.getUserIdValue() == null) {
          stmt.w2(7);
        } else {
          stmt.t1(7, value.getUserIdValue());
        }
        if (value.getInviteInfoValue() == null) {
          stmt.w2(8);
        } else {
          stmt.t1(8, value.getInviteInfoValue());
        }
        // A null remark is stored as SQL NULL in the token column.
        if (value.getRemark() == null) {
          stmt.w2(9);
        } else {
          stmt.t1(9, value.getRemark());
        }
      }
    };
    this.__deletionAdapterOfUser = new u_2<User>(__db) {
      @Override
      @O_2
      public String e() {
        return "DELETE FROM `user` WHERE `id` = ?";
      }

      @Override
      public void i(@O_2 final i_2 stmt, @O_2 final User value) {
        stmt.U1(1, value.getIdValue());
      }
    };
    this.__updateAdapterOfUser = new u_2<User>(__db) {
      @Override
      @O_2
      public String e() {
        // The SET clause binds parameters 1 to 9 and the WHERE key binds parameter 10. Both come
        // from getIdValue(), so the row's id cannot change through this method.
        return "UPDATE OR ABORT `user` SET `id` = ?,`phone` = ?,`userAvatar` = ?,`nickName` = ?,`createTime` = ?,`updateTime` = ?,`userId` = ?,`inviteInfo` = ?,`token` = ? WHERE `id` = ?";
      }

      @Override
      public void i(@O_2 final i_2 stmt, @O_2 final User value) {
        stmt.U1(1, value.getIdValue());
        if (value.getPhoneValue() == null) {
          stmt.w2(2);
        } else {
          stmt.t1(2, value.getPhoneValue());
        }
        if (value.getUserAvatarValue() == null) {
          stmt.w2(3);
        } else {
          stmt.t1(3, value.getUserAvatarValue());
        }
        if (value.getNickNameValue() == null) {
          stmt.w2(4);
        } else {
          stmt.t1(4, value.getNickNameValue());
        }
        if (value.getCreateTimeValue() == null) {
          stmt.w2(5);
        } else {
          stmt.t1(5, value.getCreateTimeValue());
        }
        if (value.getUpdateTimeValue() == null) {
          stmt.w2(6);
        } else {
          stmt.t1(6, value.getUpdateTimeValue());
        }
        if (value.getUserIdValue() == null) {
          stmt.w2(7);
        } else {
          stmt.t1(7, value.getUserIdValue());
        }
        if (value.getInviteInfoValue() == null) {
          stmt.w2(8);
        } else {
          stmt.t1(8, value.getInviteInfoValue());
        }
        if (value.getRemark() == null) {
          stmt.w2(9);
        } else {
          stmt.t1(9, value.getRemark());
        }
        // The tenth parameter is the WHERE id. Without it, the statement's last placeholder would
        // stay unbound.
        stmt.U1(10, value.getIdValue());
      }
    };
  }

  @Override
  public void delete(final User... list) {
    // The check call runs before the transaction begins. If any element fails, the transaction
    // closes without Q and the whole batch is rolled back.
    __db.d();
    __db.e();
    try {
      __deletionAdapterOfUser.l(list);
      __db.Q();
    } finally {
      __db.k();
    }
  }

  @Override
  public void insert(final User... list) {
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfUser.l(list);
      __db.Q();
    } finally {
      __db.k();
    }
  }

  @Override
  public void update(final User... list) {
    __db.d();
    __db.e();
    try {
      __updateAdapterOfUser.l(list);
      __db.Q();
    } finally {
      __db.k();
    }
  }

  @Override
  public LiveData<User> observeUser() {
    final String _sql = "SELECT * FROM user ORDER BY id ASC LIMIT 1";
    final A0_2 _statement = A0_2.b(_sql, 0);
    // The LiveData re-runs this query whenever the user table is invalidated, so observers see
    // inserts, updates and deletes. An empty table delivers null.
    return __db.p().f(new String[]{"user"}, false, new Callable<User>() {
      @Override
      @Q_2
      public User call() throws Exception {
        // The query runs on each emission. The cursor is closed per run, but the statement is
        // reused across runs.
        final Cursor _cursor = b_2.f(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = a_2.e(_cursor, "id");
          final int _cursorIndexOfPhone = a_2.e(_cursor, "phone");
          final int _cursorIndexOfUserAvatar = a_2.e(_cursor, "userAvatar");
          final int _cursorIndexOfNickName = a_2.e(_cursor, "nickName");
          final int _cursorIndexOfCreateTime = a_2.e(_cursor, "createTime");
          final int _cursorIndexOfUpdateTime = a_2.e(_cursor, "updateTime");
          final int _cursorIndexOfUserId = a_2.e(_cursor, "userId");
          final int _cursorIndexOfInviteInfo = a_2.e(_cursor, "inviteInfo");
          // The token column feeds the remark field, which mirrors how the adapters bind it.
          final int _cursorIndexOfRemark = a_2.e(_cursor, "token");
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
            // The constructor takes eight fields. The remark is not one of them, so it is set
            // after construction and the read must stay in this order.
            _result = new User(_tmpId,_tmpPhone,_tmpUserAvatar,_tmpNickName,_tmpCreateTime,_tmpUpdateTime,_tmpUserId,_tmpInviteInfo);
            final String _tmpRemark;
            if (_cursor.isNull(_cursorIndexOfRemark)) {
              _tmpRemark = null;
            } else {
              _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            }
            // setRemark is called with null when token is NULL, so a remark left over from
            // construction is always replaced.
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
        // The statement must outlive every re-query, so it is released only when this callable is
        // garbage-collected, not after each call.
        _statement.release();
      }
    });
  }

  @Override
  public User getUser() {
    final String _sql = "SELECT * FROM user ORDER BY id ASC LIMIT 1";
    final A0_2 _statement = A0_2.b(_sql, 0);
    __db.d();
    // This runs once on the calling thread. Unlike observeUser, it releases the statement right
    // after the single query.
    final Cursor _cursor = b_2.f(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a_2.e(_cursor, "id");
      final int _cursorIndexOfPhone = a_2.e(_cursor, "phone");
      final int _cursorIndexOfUserAvatar = a_2.e(_cursor, "userAvatar");
      final int _cursorIndexOfNickName = a_2.e(_cursor, "nickName");
      final int _cursorIndexOfCreateTime = a_2.e(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = a_2.e(_cursor, "updateTime");
      final int _cursorIndexOfUserId = a_2.e(_cursor, "userId");
      final int _cursorIndexOfInviteInfo = a_2.e(_cursor, "inviteInfo");
      final int _cursorIndexOfRemark = a_2.e(_cursor, "token");
      final User _result;
      // This reads only the first row. With ORDER BY id ASC LIMIT 1 that is the user with the
      // smallest id, or null when the table is empty.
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
        // The remark is read from the token column, matching the order used in observeUser.
        _result.setRemark(_tmpRemark);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @O_2
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
