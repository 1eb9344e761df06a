package app.dao;

import W2.A0_2;
import W2.u_2;
import W2.v_2;
import W2.x0_2;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import v.O_2;
import v.Q_2;

import app.feed.TtsConfig;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TtsConfigDaoImpl implements TtsConfigDao {
  public final x0_2 __db;

  public final v_2<TtsConfig> __insertionAdapterOfTtsConfig;

  public final u_2<TtsConfig> __deletionAdapterOfTtsConfig;

  public final u_2<TtsConfig> __updateAdapterOfTtsConfig;

  public TtsConfigDaoImpl(@O_2 final x0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfTtsConfig = new v_2<TtsConfig>(__db) {
      @Override
      @O_2
      public String e() {
        return "INSERT OR REPLACE INTO `tts_config` (`id`,`data`,`aesInfo`) VALUES (?,?,?)";
      }

      @Override
      public void i(@O_2 final e3.i_2 statement,
          @O_2 final TtsConfig entity) {
        // The Alias getters supply the values for the id, data and aesInfo columns.
        statement.U1(1, entity.getIdAlias());
        if (entity.getDataAlias() == null) {
          statement.w2(2);
        } else {
          statement.t1(2, entity.getDataAlias());
        }
        if (entity.getAesInfoAlias() == null) {
          statement.w2(3);
        } else {
          statement.t1(3, entity.getAesInfoAlias());
        }
      }
    };
    this.__deletionAdapterOfTtsConfig = new u_2<TtsConfig>(__db) {
      @Override
      @O_2
      public String e() {
        return "DELETE FROM `tts_config` WHERE `id` = ?";
      }

      @Override
      public void i(@O_2 final e3.i_2 statement,
          @O_2 final TtsConfig entity) {
        statement.U1(1, entity.getIdAlias());
      }
    };
    this.__updateAdapterOfTtsConfig = new u_2<TtsConfig>(__db) {
      @Override
      @O_2
      public String e() {
        // The fourth parameter repeats the id from position 1 to select the row being updated.
        return "UPDATE OR ABORT `tts_config` SET `id` = ?,`data` = ?,`aesInfo` = ? WHERE `id` = ?";
      }

      @Override
      public void i(@O_2 final e3.i_2 statement,
          @O_2 final TtsConfig entity) {
        statement.U1(1, entity.getIdAlias());
        if (entity.getDataAlias() == null) {
          statement.w2(2);
        } else {
          statement.t1(2, entity.getDataAlias());
        }
        if (entity.getAesInfoAlias() == null) {
          statement.w2(3);
        } else {
          statement.t1(3, entity.getAesInfoAlias());
        }
        statement.U1(4, entity.getIdAlias());
      }
    };
  }

  @O_2
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void delete(final TtsConfig... obj) {
    __db.d();
    // Begin and end are paired in try/finally so the transaction is always closed.
    __db.e();
    try {
      __deletionAdapterOfTtsConfig.l(obj);
      __db.Q();
    } finally {
      __db.k();
    }
  }

  @Override
  public void insert(final TtsConfig... obj) {
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfTtsConfig.l(obj);
      __db.Q();
    } finally {
      __db.k();
    }
  }

  @Override
  public void update(final TtsConfig... obj) {
    __db.d();
    __db.e();
    try {
      __updateAdapterOfTtsConfig.l(obj);
      __db.Q();
    } finally {
      __db.k();
    }
  }

  @Override
  public TtsConfig getConfig() {
    // The id is compared with the text '0'; SQLite applies column affinity to the comparison.
    final String _sql = "SELECT * FROM tts_config WHERE id = '0'";
    final A0_2 _statement = A0_2.b(_sql, 0);
    __db.d();
    final Cursor _cursor = a3.b_2.f(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a3.a_2.e(_cursor, "id");
      final int _cursorIndexOfData = a3.a_2.e(_cursor, "data");
      final int _cursorIndexOfAesInfo = a3.a_2.e(_cursor, "aesInfo");
      final TtsConfig _result;
      // Null data or aesInfo columns come back as null fields, not empty strings.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        final String _tmpAesInfo;
        if (_cursor.isNull(_cursorIndexOfAesInfo)) {
          _tmpAesInfo = null;
        } else {
          _tmpAesInfo = _cursor.getString(_cursorIndexOfAesInfo);
        }
        _result = new TtsConfig(_tmpId,_tmpData,_tmpAesInfo);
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
  public LiveData<TtsConfig> observeConfig() {
    // The statement is created once here and reused by every re-run of the query below.
    final String _sql = "SELECT * FROM tts_config WHERE id = '0'";
    final A0_2 _statement = A0_2.b(_sql, 0);
    // Re-runs the query whenever the tts_config table is invalidated, with no transaction around
    // it.
    return __db.p().f(new String[]{"tts_config"}, false, new Callable<TtsConfig>() {
      @Override
      @Q_2
      public TtsConfig call() throws Exception {
        // Runs on the observer's background executor, not on the caller's thread.
        final Cursor _cursor = a3.b_2.f(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = a3.a_2.e(_cursor, "id");
          final int _cursorIndexOfData = a3.a_2.e(_cursor, "data");
          final int _cursorIndexOfAesInfo = a3.a_2.e(_cursor, "aesInfo");
          final TtsConfig _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            final String _tmpAesInfo;
            if (_cursor.isNull(_cursorIndexOfAesInfo)) {
              _tmpAesInfo = null;
            } else {
              _tmpAesInfo = _cursor.getString(_cursorIndexOfAesInfo);
            }
            _result = new TtsConfig(_tmpId,_tmpData,_tmpAesInfo);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The statement is not released here because later invalidations run it again.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
