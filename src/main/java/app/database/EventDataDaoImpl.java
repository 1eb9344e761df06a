/*
 * Implements event_data access for Room with hand-bound SQL. The constructor builds three
 * statement adapters that share one database handle: insert-or-replace, delete by id and update by
 * id. Each write method runs its adapter inside a transaction. Each read acquires a pooled query,
 * opens a cursor, maps rows to Event objects by column name, and closes the cursor and releases
 * the query in a finally block. No query here takes bind arguments, so a read returns either whole
 * rows or a single count.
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

public final class EventDataDaoImpl implements EventDataDao {
   /**
    * Database handle shared by the three adapters and every query; all reads and writes go through
    * it.
    */
   public final RoomDatabase __db;
   /**
    * Binds an Event into an INSERT OR REPLACE statement, so inserting an id already in the table
    * replaces that row instead of failing.
    */
   public final EntityInsertionAdapter<Event> __insertionAdapterOfEvent;
   /**
    * Deletes by primary key only: bind fills the single placeholder with the id, so the other
    * fields of the passed Event are ignored.
    */
   public final EntityDeletionOrUpdateAdapter<Event> __deletionAdapterOfEvent;
   /**
    * Rewrites all seven columns of the row whose id matches the entity's id.
    */
   public final EntityDeletionOrUpdateAdapter<Event> __updateAdapterOfEvent;

   public EventDataDaoImpl(@NonNull final RoomDatabase __db) {
      super();
      this.__db = __db;
      this.__insertionAdapterOfEvent = new EntityInsertionAdapter<Event>(__db) {
         @Override
         @NonNull
         public String createQuery() {
            return "INSERT OR REPLACE INTO `event_data` (`id`,`eventType`,`eventName`,`properties`,`flush`,`uploading`,`timestamp`) VALUES (?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Event entity) {
            // A text column is bound as SQL NULL when its getter returns null and as a string
            // otherwise; positions 1 to 4 follow the column list of the insert statement.
            if (entity.getIdAlias() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, entity.getIdAlias());
            }

            if (entity.getEventTypeAlias() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getEventTypeAlias());
            }

            if (entity.getEventNameAlias() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getEventNameAlias());
            }

            if (entity.getPropertiesAlias() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, entity.getPropertiesAlias());
            }

            // Booleans are stored as 1 or 0 and the timestamp as a 64-bit integer; reads map any
            // non-zero value back to true.
            statement.bindLong(5, entity.isFlushAlias() ? 1L : 0L);
            statement.bindLong(6, entity.isUploadingAlias() ? 1L : 0L);
            statement.bindLong(7, entity.getTimestampAlias());
         }
      };
      this.__deletionAdapterOfEvent = new EntityDeletionOrUpdateAdapter<Event>(__db) {
         @Override
         @NonNull
         public String createQuery() {
            return "DELETE FROM `event_data` WHERE `id` = ?";
         }

         @Override
         public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Event entity) {
            if (entity.getIdAlias() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, entity.getIdAlias());
            }

         }
      };
      this.__updateAdapterOfEvent = new EntityDeletionOrUpdateAdapter<Event>(__db) {
         @Override
         @NonNull
         public String createQuery() {
            return "UPDATE OR ABORT `event_data` SET `id` = ?,`eventType` = ?,`eventName` = ?,`properties` = ?,`flush` = ?,`uploading` = ?,`timestamp` = ? WHERE `id` = ?";
         }

         @Override
         public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Event entity) {
            if (entity.getIdAlias() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, entity.getIdAlias());
            }

            if (entity.getEventTypeAlias() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getEventTypeAlias());
            }

            if (entity.getEventNameAlias() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getEventNameAlias());
            }

            if (entity.getPropertiesAlias() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, entity.getPropertiesAlias());
            }

            statement.bindLong(5, entity.isFlushAlias() ? 1L : 0L);
            statement.bindLong(6, entity.isUploadingAlias() ? 1L : 0L);
            statement.bindLong(7, entity.getTimestampAlias());
            // Position 8 is the WHERE id placeholder. Binding the same id as position 1 keeps the
            // key unchanged, and an Event whose id is not in the table updates no row. OR ABORT
            // makes a constraint conflict abort the statement instead of replacing another row.
            if (entity.getIdAlias() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, entity.getIdAlias());
            }

         }
      };
   }

   /**
    * Returns an empty list because every column maps directly to a string, boolean or long, so no
    * type converters are listed.
    */
   @NonNull
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   @Override
   public List<Event> getAll() {
      String sql = "SELECT * FROM event_data";
      // Takes a query object from Room's pool with zero bind arguments; it has to be handed back
      // with release, which the finally block does.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
      // Room throws here when a suspending transaction is active, because this blocking read would
      // not join it.
      this.__db.assertNotSuspendingTransaction();
      // Runs the query without copying the cursor into memory and without a cancellation signal.
      Cursor cursor = DBUtil.query(this.__db, query, false, null);

      List<Event> _result;
      try {
         // Column positions are resolved by name once per query; a missing column throws before
         // any row is read.
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(cursor, "eventType");
         int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(cursor, "eventName");
         int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(cursor, "properties");
         int _cursorIndexOfFlush = CursorUtil.getColumnIndexOrThrow(cursor, "flush");
         int _cursorIndexOfUploading = CursorUtil.getColumnIndexOrThrow(cursor, "uploading");
         int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
         // Pre-sizes the list to the row count; an empty table yields an empty list, never null.
         _result = new ArrayList<>(cursor.getCount());

         while(cursor.moveToNext()) {
            // A NULL text column becomes a null argument, and a flag read as an integer is
            // compared with 0, so any non-zero value reads as true.
            Event _item = new Event(cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId), cursor.isNull(_cursorIndexOfEventType) ? null : cursor.getString(_cursorIndexOfEventType), cursor.isNull(_cursorIndexOfEventName) ? null : cursor.getString(_cursorIndexOfEventName), cursor.isNull(_cursorIndexOfProperties) ? null : cursor.getString(_cursorIndexOfProperties), cursor.getInt(_cursorIndexOfFlush) != 0, cursor.getInt(_cursorIndexOfUploading) != 0, cursor.getLong(_cursorIndexOfTimestamp));
            _result.add(_item);
         }
      } finally {
         // The cursor is closed and the query released even when mapping throws, so the pooled
         // query is returned on every path.
         cursor.close();
         query.release();
      }

      return _result;
   }

   @Override
   public List<Event> getNotUploaded() {
      // Uses the same mapping as getAll but keeps only rows whose uploading column is 0; a row
      // stored with uploading 1 is left out.
      String sql = "SELECT * FROM event_data WHERE uploading = 0";
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
      this.__db.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.__db, query, false, null);

      List<Event> _result;
      try {
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(cursor, "eventType");
         int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(cursor, "eventName");
         int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(cursor, "properties");
         int _cursorIndexOfFlush = CursorUtil.getColumnIndexOrThrow(cursor, "flush");
         int _cursorIndexOfUploading = CursorUtil.getColumnIndexOrThrow(cursor, "uploading");
         int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
         _result = new ArrayList<>(cursor.getCount());

         while(cursor.moveToNext()) {
            Event _item = new Event(cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId), cursor.isNull(_cursorIndexOfEventType) ? null : cursor.getString(_cursorIndexOfEventType), cursor.isNull(_cursorIndexOfEventName) ? null : cursor.getString(_cursorIndexOfEventName), cursor.isNull(_cursorIndexOfProperties) ? null : cursor.getString(_cursorIndexOfProperties), cursor.getInt(_cursorIndexOfFlush) != 0, cursor.getInt(_cursorIndexOfUploading) != 0, cursor.getLong(_cursorIndexOfTimestamp));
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
      String sql = "SELECT COUNT(*) FROM event_data WHERE uploading = 0";
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
      this.__db.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.__db, query, false, null);

      int count;
      try {
         count = 0;
         // COUNT(*) yields one row, so moveToFirst normally succeeds; the 0 default covers an
         // empty cursor.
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
   public void insert(final Event... events) {
      this.__db.assertNotSuspendingTransaction();
      // The whole batch shares one transaction. setTransactionSuccessful is reached only if every
      // insert succeeds, and endTransaction then commits; an exception skips that call and
      // endTransaction rolls everything back.
      this.__db.beginTransaction();

      try {
         // The adapter binds and executes the statement once per event in array order; with
         // REPLACE, when two events in one call share an id, the later one is what stays stored.
         this.__insertionAdapterOfEvent.insert(events);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void delete(final Event... events) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         // handleMultiple runs the delete once per event and returns the number of rows removed,
         // which is discarded here; an id that is not present removes nothing.
         this.__deletionAdapterOfEvent.handleMultiple(events);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void update(final Event... events) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         // Updates run per event in array order within the one transaction, so an abort from any
         // of them rolls back the earlier ones.
         this.__updateAdapterOfEvent.handleMultiple(events);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }
}
