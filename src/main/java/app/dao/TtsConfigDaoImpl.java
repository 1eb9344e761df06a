/*
 * Implements the TTS configuration DAO on Room for the tts_config table, whose rows hold an
 * integer id and two nullable text columns, data and aesInfo. Three adapters in the constructor
 * read the entity through getIdAlias, getDataAlias and getAesInfoAlias to bind insert-or-replace,
 * delete-by-id and update-by-id statements. Each write batch runs in one transaction off the main
 * thread. getConfig reads the row with id 0 once, while observeConfig wraps the same query in
 * LiveData that Room re-runs after writes to tts_config.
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

import androidx.lifecycle.LiveData;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.feed.TtsConfig;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TtsConfigDaoImpl implements TtsConfigDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<TtsConfig> __insertionAdapterOfTtsConfig;

  public final EntityDeletionOrUpdateAdapter<TtsConfig> __deletionAdapterOfTtsConfig;

  public final EntityDeletionOrUpdateAdapter<TtsConfig> __updateAdapterOfTtsConfig;

  public TtsConfigDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTtsConfig = new EntityInsertionAdapter<TtsConfig>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tts_config` (`id`,`data`,`aesInfo`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TtsConfig entity) {
        // Bind positions follow the column list in the INSERT: 1 is id, 2 is data and 3 is
        // aesInfo.
        statement.bindLong(1, entity.getIdAlias());
        // Null text goes through bindNull, since bindString does not accept null.
        if (entity.getDataAlias() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDataAlias());
        }
        if (entity.getAesInfoAlias() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAesInfoAlias());
        }
      }
    };
    this.__deletionAdapterOfTtsConfig = new EntityDeletionOrUpdateAdapter<TtsConfig>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `tts_config` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TtsConfig entity) {
        statement.bindLong(1, entity.getIdAlias());
      }
    };
    this.__updateAdapterOfTtsConfig = new EntityDeletionOrUpdateAdapter<TtsConfig>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `tts_config` SET `id` = ?,`data` = ?,`aesInfo` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TtsConfig entity) {
        statement.bindLong(1, entity.getIdAlias());
        if (entity.getDataAlias() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDataAlias());
        }
        if (entity.getAesInfoAlias() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAesInfoAlias());
        }
        // Position 4 is the WHERE id, taken from the same getter as position 1. An update
        // therefore keeps the row under its id and touches nothing when that id is absent.
        statement.bindLong(4, entity.getIdAlias());
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because every column binds directly as a long or a string.
    return Collections.emptyList();
  }

  @Override
  public void delete(final TtsConfig... obj) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTtsConfig.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final TtsConfig... obj) {
    // Each write requires a background thread and wraps its whole batch in one transaction, which
    // endTransaction commits only after setTransactionSuccessful.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTtsConfig.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TtsConfig... obj) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __updateAdapterOfTtsConfig.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public TtsConfig getConfig() {
    final String _sql = "SELECT * FROM tts_config WHERE id = '0'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfAesInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "aesInfo");
      final TtsConfig _result;
      // Returns null when no row with id 0 exists, which is the Nullable case of the interface.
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
    final String _sql = "SELECT * FROM tts_config WHERE id = '0'";
    // Acquired once here and reused by every re-run of the callable below, so it is not released
    // after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room watches the tts_config table and re-runs the callable whenever that table is written.
    // The false argument means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tts_config"}, false, new Callable<TtsConfig>() {
      @Override
      @Nullable
      public TtsConfig call() throws Exception {
        // No main-thread check here, because Room runs this callable on its own query executor
        // rather than on the caller's thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfAesInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "aesInfo");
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
            // While no row with id 0 exists, observers receive null.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed; the statement must stay usable for the next invalidation.
          _cursor.close();
        }
      }

      // The pooled statement is handed back only when the garbage collector finalizes this
      // callable object.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
