package app.dao;

import W2.A0_2;
import W2.u_2;
import W2.v_2;
import W2.x0_2;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;

import v.O_2;

import app.feed.AnchorConfig;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AnchorConfigDaoImpl implements AnchorConfigDao {
  public final x0_2 __db;

  public final v_2<AnchorConfig> __insertionAdapterOfAnchorConfig;

  public final u_2<AnchorConfig> __deletionAdapterOfAnchorConfig;

  public final u_2<AnchorConfig> __updateAdapterOfAnchorConfig;

  // Builds one statement adapter per write operation, all bound to the same database handle.
  public AnchorConfigDaoImpl(@O_2 final x0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfAnchorConfig = new v_2<AnchorConfig>(__db) {
      @Override
      @O_2
      public String e() {
        // REPLACE overwrites an existing row with the same id instead of failing on the key clash.
        return "INSERT OR REPLACE INTO `anchor_config` (`id`,`size`) VALUES (?,?)";
      }

      @Override
      public void i(@O_2 final e3.i_2 statement,
          @O_2 final AnchorConfig entity) {
        statement.U1(1, entity.getId());
        statement.U1(2, entity.getSize());
      }
    };
    this.__deletionAdapterOfAnchorConfig = new u_2<AnchorConfig>(__db) {
      @Override
      @O_2
      public String e() {
        return "DELETE FROM `anchor_config` WHERE `id` = ?";
      }

      @Override
      public void i(@O_2 final e3.i_2 statement,
          @O_2 final AnchorConfig entity) {
        statement.U1(1, entity.getId());
      }
    };
    this.__updateAdapterOfAnchorConfig = new u_2<AnchorConfig>(__db) {
      @Override
      @O_2
      public String e() {
        // The id is bound twice: once as the new value and once in WHERE to find the old row.
        return "UPDATE OR ABORT `anchor_config` SET `id` = ?,`size` = ? WHERE `id` = ?";
      }

      @Override
      public void i(@O_2 final e3.i_2 statement,
          @O_2 final AnchorConfig entity) {
        statement.U1(1, entity.getId());
        statement.U1(2, entity.getSize());
        statement.U1(3, entity.getId());
      }
    };
  }

  @O_2
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void delete(final AnchorConfig... obj) {
    __db.d();
    __db.e();
    try {
      __deletionAdapterOfAnchorConfig.l(obj);
      __db.Q();
    } finally {
      __db.k();
    }
  }

  @Override
  public void insert(final AnchorConfig... obj) {
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfAnchorConfig.l(obj);
      __db.Q();
    } finally {
      __db.k();
    }
  }

  @Override
  public void update(final AnchorConfig... obj) {
    __db.d();
    __db.e();
    try {
      __updateAdapterOfAnchorConfig.l(obj);
      __db.Q();
    } finally {
      __db.k();
    }
  }

  @Override
  public AnchorConfig getConfig() {
    final String _sql = "SELECT * FROM anchor_config WHERE id = '0'";
    final A0_2 _statement = A0_2.b(_sql, 0);
    __db.d();
    // The cursor is opened without cancellation support, so this read cannot be aborted early.
    final Cursor _cursor = a3.b_2.f(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a3.a_2.e(_cursor, "id");
      final int _cursorIndexOfSize = a3.a_2.e(_cursor, "size");
      final AnchorConfig _result;
      // No row with id 0 yields null rather than an exception, so callers must handle a missing
      // config.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpSize;
        _tmpSize = _cursor.getInt(_cursorIndexOfSize);
        _result = new AnchorConfig(_tmpId,_tmpSize);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement keeps both freed even when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
