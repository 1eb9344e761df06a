/*
 * Implements the anchor configuration DAO on top of Room. The constructor builds three statement
 * adapters that bind an AnchorConfig's id and size into insert-or-replace, delete-by-id and
 * update-by-id SQL. The write methods reuse these adapters, each checking it is off the main
 * thread and running its whole vararg batch in one transaction, so a failure partway leaves no row
 * changed. getConfig reads the row with id 0 from a cursor and rebuilds an AnchorConfig from its
 * id and size columns.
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

import app.feed.AnchorConfig;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AnchorConfigDaoImpl implements AnchorConfigDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<AnchorConfig> __insertionAdapterOfAnchorConfig;

  public final EntityDeletionOrUpdateAdapter<AnchorConfig> __deletionAdapterOfAnchorConfig;

  public final EntityDeletionOrUpdateAdapter<AnchorConfig> __updateAdapterOfAnchorConfig;

  public AnchorConfigDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAnchorConfig = new EntityInsertionAdapter<AnchorConfig>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Because of OR REPLACE, inserting an AnchorConfig whose id already exists overwrites that
        // row's size instead of raising a constraint error.
        return "INSERT OR REPLACE INTO `anchor_config` (`id`,`size`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AnchorConfig entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getSize());
      }
    };
    this.__deletionAdapterOfAnchorConfig = new EntityDeletionOrUpdateAdapter<AnchorConfig>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `anchor_config` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AnchorConfig entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfAnchorConfig = new EntityDeletionOrUpdateAdapter<AnchorConfig>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Positions 1 and 3 both take the entity's id, so the row is found by its own id and its
        // key is rewritten to the same value. An entity whose id has no row updates nothing and
        // raises no error.
        return "UPDATE OR ABORT `anchor_config` SET `id` = ?,`size` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AnchorConfig entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getSize());
        statement.bindLong(3, entity.getId());
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void delete(final AnchorConfig... obj) {
    // Room throws here when called on the main thread, unless the database was built to allow
    // main-thread queries.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAnchorConfig.handleMultiple(obj);
      // Marks the batch for commit only after every entity was handled; if handleMultiple throws,
      // endTransaction below rolls the whole batch back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final AnchorConfig... obj) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAnchorConfig.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final AnchorConfig... obj) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __updateAdapterOfAnchorConfig.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public AnchorConfig getConfig() {
    final String _sql = "SELECT * FROM anchor_config WHERE id = '0'";
    // Takes a pooled query holding no bind arguments; the finally block hands it back with
    // release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final AnchorConfig _result;
      // Only the first row is mapped; with no row for id 0 the method returns null, matching the
      // Nullable on the interface.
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
      // Runs even when a column lookup throws, so neither the cursor nor the pooled statement is
      // left open.
      _cursor.close();
      _statement.release();
    }
  }
}
