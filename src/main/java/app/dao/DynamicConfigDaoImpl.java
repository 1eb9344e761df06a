package app.dao;

import W2.A0_2;
import W2.u_2;
import W2.v_2;
import W2.x0_2;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;

import v.O_2;

import app.feed.DynamicConfig;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DynamicConfigDaoImpl implements DynamicConfigDao {
  public final x0_2 __db;

  public final v_2<DynamicConfig> __insertionAdapterOfDynamicConfig;

  public final u_2<DynamicConfig> __deletionAdapterOfDynamicConfig;

  public final u_2<DynamicConfig> __updateAdapterOfDynamicConfig;

  public DynamicConfigDaoImpl(@O_2 final x0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfDynamicConfig = new v_2<DynamicConfig>(__db) {
      @Override
      @O_2
      public String e() {
        return "INSERT OR REPLACE INTO `dynamic_config` (`id`,`enableYoutube`) VALUES (?,?)";
      }

      @Override
      public void i(@O_2 final e3.i_2 statement,
          @O_2 final DynamicConfig entity) {
        statement.U1(1, entity.getId());
        final int _tmp;
        // The boolean is stored as an integer, 1 for true and 0 for false, since the column holds
        // no boolean type.
        _tmp = entity.isEnableYoutube() ? 1 : 0;
        statement.U1(2, _tmp);
      }
    };
    this.__deletionAdapterOfDynamicConfig = new u_2<DynamicConfig>(__db) {
      @Override
      @O_2
      public String e() {
        return "DELETE FROM `dynamic_config` WHERE `id` = ?";
      }

      @Override
      public void i(@O_2 final e3.i_2 statement,
          @O_2 final DynamicConfig entity) {
        statement.U1(1, entity.getId());
      }
    };
    this.__updateAdapterOfDynamicConfig = new u_2<DynamicConfig>(__db) {
      @Override
      @O_2
      public String e() {
        // The third parameter repeats the id so the WHERE clause matches the row being replaced.
        return "UPDATE OR ABORT `dynamic_config` SET `id` = ?,`enableYoutube` = ? WHERE `id` = ?";
      }

      @Override
      public void i(@O_2 final e3.i_2 statement,
          @O_2 final DynamicConfig entity) {
        statement.U1(1, entity.getId());
        final int _tmp;
        _tmp = entity.isEnableYoutube() ? 1 : 0;
        statement.U1(2, _tmp);
        statement.U1(3, entity.getId());
      }
    };
  }

  @O_2
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void delete(final DynamicConfig... obj) {
    __db.d();
    // Writes are wrapped in a transaction so a multi-entity call commits all rows or none.
    __db.e();
    try {
      __deletionAdapterOfDynamicConfig.l(obj);
      // Marking success before the finally block is what commits; an exception skips it and rolls
      // back.
      __db.Q();
    } finally {
      __db.k();
    }
  }

  @Override
  public void insert(final DynamicConfig... obj) {
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfDynamicConfig.l(obj);
      __db.Q();
    } finally {
      __db.k();
    }
  }

  @Override
  public void update(final DynamicConfig... obj) {
    __db.d();
    __db.e();
    try {
      __updateAdapterOfDynamicConfig.l(obj);
      __db.Q();
    } finally {
      __db.k();
    }
  }

  @Override
  public DynamicConfig getConfig() {
    final String _sql = "SELECT * FROM dynamic_config WHERE id = '0'";
    final A0_2 _statement = A0_2.b(_sql, 0);
    __db.d();
    final Cursor _cursor = a3.b_2.f(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a3.a_2.e(_cursor, "id");
      final int _cursorIndexOfEnableYoutube = a3.a_2.e(_cursor, "enableYoutube");
      final DynamicConfig _result;
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final boolean _tmpEnableYoutube;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnableYoutube);
        // Any nonzero stored value reads back as true, so for example 2 becomes true, not an
        // error.
        _tmpEnableYoutube = _tmp != 0;
        _result = new DynamicConfig(_tmpId,_tmpEnableYoutube);
      } else {
        // Returns null when the id 0 row has not been written yet.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
