/*
 * Implements tts_event_data access for Room with explicit SQL and parameter binding. Three
 * adapters built in the constructor handle insert-or-replace, delete by id and update by id, and
 * each write method wraps its adapter call in one transaction on the shared database. The two list
 * queries map every cursor row to a TtsEvent by column name, and the count query reads a single
 * integer. Every read closes its cursor and returns its pooled query in a finally block.
 */
package app.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TtsEventDaoImpl implements TtsEventDao {
   /**
    * The one database handle used by all adapters and queries in this class.
    */
   public final RoomDatabase __db;
   /**
    * Insert statement with OR REPLACE, so a TtsEvent whose id already exists overwrites the stored
    * row.
    */
   public final EntityInsertionAdapter<TtsEvent> __insertionAdapterOfTtsEvent;
   /**
    * Matches rows on id alone; the other fields of the given TtsEvent play no part in the delete.
    */
   public final EntityDeletionOrUpdateAdapter<TtsEvent> __deletionAdapterOfTtsEvent;
   /**
    * Writes every column of the row selected by the entity's id.
    */
   public final EntityDeletionOrUpdateAdapter<TtsEvent> __updateAdapterOfTtsEvent;

   public TtsEventDaoImpl(@NonNull final RoomDatabase __db) {
      super();
      this.__db = __db;
      this.__insertionAdapterOfTtsEvent = new EntityInsertionAdapter<TtsEvent>(__db) {
         @Override
         @NonNull
         public String createQuery() {
            return "INSERT OR REPLACE INTO `tts_event_data` (`id`,`text`,`taskId`,`voiceType`,`flush`,`uploading`,`timestamp`) VALUES (?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final TtsEvent entity) {
            // Positions 1 to 4 take id, text, taskId and voiceType in the order of the insert's
            // column list.
            if (entity.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, entity.getId());
            }

            if (entity.getText() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getText());
            }

            if (entity.getTaskId() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getTaskId());
            }

            if (entity.getVoiceType() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, entity.getVoiceType());
            }

            // flush and uploading go in as 1 or 0; the timestamp is bound as a long.
            statement.bindLong(5, entity.getFlush() ? 1L : 0L);
            statement.bindLong(6, entity.getUploading() ? 1L : 0L);
            statement.bindLong(7, entity.getTimestamp());
         }
      };
      this.__deletionAdapterOfTtsEvent = new EntityDeletionOrUpdateAdapter<TtsEvent>(__db) {
         @Override
         @NonNull
         public String createQuery() {
            return "DELETE FROM `tts_event_data` WHERE `id` = ?";
         }

         @Override
         public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final TtsEvent entity) {
            if (entity.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, entity.getId());
            }

         }
      };
      this.__updateAdapterOfTtsEvent = new EntityDeletionOrUpdateAdapter<TtsEvent>(__db) {
         @Override
         @NonNull
         public String createQuery() {
            return "UPDATE OR ABORT `tts_event_data` SET `id` = ?,`text` = ?,`taskId` = ?,`voiceType` = ?,`flush` = ?,`uploading` = ?,`timestamp` = ? WHERE `id` = ?";
         }

         @Override
         public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final TtsEvent entity) {
            if (entity.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, entity.getId());
            }

            if (entity.getText() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getText());
            }

            if (entity.getTaskId() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getTaskId());
            }

            if (entity.getVoiceType() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, entity.getVoiceType());
            }

            statement.bindLong(5, entity.getFlush() ? 1L : 0L);
            statement.bindLong(6, entity.getUploading() ? 1L : 0L);
            statement.bindLong(7, entity.getTimestamp());
            // Position 8 feeds WHERE id; since position 1 sets id to the same value, the key never
            // moves, and an unknown id updates nothing. A constraint conflict aborts the
            // statement.
            if (entity.getId() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, entity.getId());
            }

         }
      };
   }

   /**
    * Empty because strings, booleans and longs need no type converter here.
    */
   @NonNull
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   @Override
   public List<TtsEvent> getAll() {
      String sql = "SELECT * FROM tts_event_data";
      // Borrows a pooled query with no bind arguments; release in the finally block returns it.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
      this.__db.assertNotSuspendingTransaction();
      // Executes without copying the cursor and without cancellation support.
      Cursor cursor = DBUtil.query(this.__db, query, false, null);

      List<TtsEvent> _result;
      try {
         // Looks up each column's position once; if a column is absent the call throws before rows
         // are read.
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
         int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(cursor, "taskId");
         int _cursorIndexOfVoiceType = CursorUtil.getColumnIndexOrThrow(cursor, "voiceType");
         int _cursorIndexOfFlush = CursorUtil.getColumnIndexOrThrow(cursor, "flush");
         int _cursorIndexOfUploading = CursorUtil.getColumnIndexOrThrow(cursor, "uploading");
         int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
         // Sized to the row count; no rows gives an empty list.
         _result = new ArrayList<>(cursor.getCount());

         while(cursor.moveToNext()) {
            // A NULL string column is passed on as null, which the TtsEvent constructor rejects by
            // throwing, so such a row ends the read with an exception. A flag counts as true when
            // its stored integer is not 0.
            TtsEvent _item = new TtsEvent(cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId), cursor.isNull(_cursorIndexOfText) ? null : cursor.getString(_cursorIndexOfText), cursor.isNull(_cursorIndexOfTaskId) ? null : cursor.getString(_cursorIndexOfTaskId), cursor.isNull(_cursorIndexOfVoiceType) ? null : cursor.getString(_cursorIndexOfVoiceType), cursor.getInt(_cursorIndexOfFlush) != 0, cursor.getInt(_cursorIndexOfUploading) != 0, cursor.getLong(_cursorIndexOfTimestamp));
            _result.add(_item);
         }
      } finally {
         // Runs on success and on failure, so the cursor is closed and the query returned either
         // way.
         cursor.close();
         query.release();
      }

      return _result;
   }

   @Override
   public List<TtsEvent> getNotUploaded() {
      // Same row mapping as getAll, limited to rows whose uploading column is 0.
      String sql = "SELECT * FROM tts_event_data WHERE uploading = 0";
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
      this.__db.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.__db, query, false, null);

      List<TtsEvent> _result;
      try {
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
         int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(cursor, "taskId");
         int _cursorIndexOfVoiceType = CursorUtil.getColumnIndexOrThrow(cursor, "voiceType");
         int _cursorIndexOfFlush = CursorUtil.getColumnIndexOrThrow(cursor, "flush");
         int _cursorIndexOfUploading = CursorUtil.getColumnIndexOrThrow(cursor, "uploading");
         int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
         _result = new ArrayList<>(cursor.getCount());

         while(cursor.moveToNext()) {
            TtsEvent _item = new TtsEvent(cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId), cursor.isNull(_cursorIndexOfText) ? null : cursor.getString(_cursorIndexOfText), cursor.isNull(_cursorIndexOfTaskId) ? null : cursor.getString(_cursorIndexOfTaskId), cursor.isNull(_cursorIndexOfVoiceType) ? null : cursor.getString(_cursorIndexOfVoiceType), cursor.getInt(_cursorIndexOfFlush) != 0, cursor.getInt(_cursorIndexOfUploading) != 0, cursor.getLong(_cursorIndexOfTimestamp));
            _result.add(_item);
         }
      } finally {
         cursor.close();
         query.release();
      }

      return _result;
   }

   @Override
   public int countNotUploaded() {
      String sql = "SELECT COUNT(*) FROM tts_event_data WHERE uploading = 0";
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
      this.__db.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.__db, query, false, null);

      int count;
      try {
         count = 0;
         // The aggregate returns a single row; if the cursor is empty anyway, the count stays 0.
         if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
         }
      } finally {
         cursor.close();
         query.release();
      }

      return count;
   }

   @Override
   public void insert(final TtsEvent... events) {
      this.__db.assertNotSuspendingTransaction();
      // setTransactionSuccessful runs only after every event is inserted; otherwise endTransaction
      // rolls the whole batch back.
      this.__db.beginTransaction();

      try {
         // Executes the bound insert once per event in array order; of two events with the same id
         // in one call, the later one remains.
         this.__insertionAdapterOfTtsEvent.insert(events);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void update(final TtsEvent... events) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         // One update per event in array order; an abort in any of them throws and rolls back the
         // earlier updates of the call.
         this.__updateAdapterOfTtsEvent.handleMultiple(events);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void delete(final TtsEvent... events) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         // Removes one row per matching id; the count of removed rows returned by handleMultiple
         // is ignored.
         this.__deletionAdapterOfTtsEvent.handleMultiple(events);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }
}
