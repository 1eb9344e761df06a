/*
 * Stores Paragraph rows in the markdown_reader_paragraph table and reads them back in pages
 * ordered by startIndex, using Room's runtime helpers. The constructor builds an insertion
 * adapter, a delete adapter, an update adapter and a reusable delete-by-feed statement. The
 * blocking writes wrap each batch in a transaction and must run off the main thread. Each read
 * binds its arguments into a pooled RoomSQLiteQuery and hands a Callable to
 * CoroutinesRoom.execute, which runs it on Room's query executor and completes the caller's
 * continuation. Inside the Callable, the cursor's columns are located once by name, each row
 * becomes a Paragraph, and the cursor and query are released in a finally block.
 */
package app.markdown;

import kotlin.coroutines.Continuation;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;

import com.talvaro.podcast.markdownreader.Paragraph;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unchecked")
public final class ParagraphDaoImpl implements ParagraphDao {
  /**
   * This is the database that every adapter and query below is bound to. It also supplies the
   * transaction calls and the main-thread check used by the write methods.
   */
  public final RoomDatabase database;

  /**
   * Writes whole Paragraph rows. Columns are bound in the order listed in its SQL, so the bind
   * indexes and the column list must always change together.
   */
  public final EntityInsertionAdapter<Paragraph> insertAdapter;

  /**
   * Deletes single rows matched by id, running once for each entity passed to delete.
   */
  public final EntityDeletionOrUpdateAdapter<Paragraph> deleteAdapter;

  /**
   * Rewrites every column of a row found by its id; update uses it.
   */
  public final EntityDeletionOrUpdateAdapter<Paragraph> updateAdapter;

  /**
   * Compiled once and shared: deleteByFeedId borrows it with acquire and must hand it back with
   * release.
   */
  public final SharedSQLiteStatement deleteByFeedIdQuery;

  /**
   * Only stores the database and creates the adapter objects; each adapter supplies its SQL
   * through createQuery and Room compiles it when a statement is acquired.
   */
  public ParagraphDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<Paragraph>(database) {
      @Override
      @NonNull
      public String createQuery() {
        // With OR REPLACE, a row that collides with an existing one on a unique constraint (for
        // instance a repeated key) replaces the stored row instead of failing the insert.
        return "INSERT OR REPLACE INTO `markdown_reader_paragraph` (`id`,`groupSort`,`fileChunkId`,`content`,`feedId`,`startIndex`,`endIndex`,`allLength`) VALUES (?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 8 in column order. Nullable strings get bindNull because
      // bindString cannot take null, while the numeric fields are always bound as longs.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Paragraph entity) {
        if (entity.getIdText() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getIdText());
        }
        // groupSort is an int widened to long for binding; reads use getInt, so stored values are
        // expected to fit an int.
        statement.bindLong(2, entity.getGroupSortValue());
        if (entity.getFileChunkIdText() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFileChunkIdText());
        }
        if (entity.getContentText() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getContentText());
        }
        if (entity.getFeedId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFeedId());
        }
        statement.bindLong(6, entity.getStartIndex());
        statement.bindLong(7, entity.getEndIndex());
        statement.bindLong(8, entity.getAllLength());
      }
    };
    // Binds only placeholder 1, the id. A null id binds NULL, and because id = NULL is never true
    // in SQL, such an entity deletes nothing.
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Paragraph>(database) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `markdown_reader_paragraph` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Paragraph entity) {
        if (entity.getIdText() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getIdText());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Paragraph>(database) {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement with an exception. That skips
        // setTransactionSuccessful in update, so the whole batch rolls back.
        return "UPDATE OR ABORT `markdown_reader_paragraph` SET `id` = ?,`groupSort` = ?,`fileChunkId` = ?,`content` = ?,`feedId` = ?,`startIndex` = ?,`endIndex` = ?,`allLength` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Paragraph entity) {
        // Placeholders 1 to 8 carry the new values in the same order as the insert; placeholder 9
        // is the id used in the WHERE clause.
        if (entity.getIdText() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getIdText());
        }
        statement.bindLong(2, entity.getGroupSortValue());
        if (entity.getFileChunkIdText() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFileChunkIdText());
        }
        if (entity.getContentText() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getContentText());
        }
        if (entity.getFeedId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFeedId());
        }
        statement.bindLong(6, entity.getStartIndex());
        statement.bindLong(7, entity.getEndIndex());
        statement.bindLong(8, entity.getAllLength());
        // The row is located by the entity's own id, which is also written to column 1, so an
        // update never moves a row to a different id. An entity whose id is not stored changes
        // nothing.
        if (entity.getIdText() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getIdText());
        }
      }
    };
    // Unlike the entity adapters, this is a plain statement with one feedId placeholder, reused
    // across calls.
    this.deleteByFeedIdQuery = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM markdown_reader_paragraph WHERE feedId =?";
        return _query;
      }
    };
  }

  /**
   * The list is empty because every column maps to a String, int or long, so no type converters
   * are needed.
   */
  @NonNull
  public static List<Class<?>> requiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Deletes each given Paragraph by id inside one transaction, so either all the deletions commit
   * or, if one throws, none do.
   */
  @Override
  public void delete(final Paragraph... idTasks) {
    // Room throws here when called on the main thread, unless the database was built to allow
    // main-thread queries.
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      // Runs the DELETE once per entity, with that entity's id bound.
      deleteAdapter.handleMultiple(idTasks);
      // Reached only if handleMultiple returned normally. endTransaction in the finally block then
      // commits, or rolls back if this line was skipped.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Inserts the given Paragraphs in one transaction, with the same commit-or-roll-back behaviour
   * as delete.
   */
  @Override
  public void insert(final Paragraph... cacheTasks) {
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      // Binds and executes the INSERT once per array element; an empty array commits an empty
      // transaction.
      insertAdapter.insert(cacheTasks);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Updates each Paragraph matched by id in one transaction; a conflict raised by OR ABORT rolls
   * back every row in the batch.
   */
  @Override
  public void update(final Paragraph... cacheProgressTasks) {
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      updateAdapter.handleMultiple(cacheProgressTasks);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Removes every paragraph of one feed with a single statement run inside a transaction.
   */
  @Override
  public void deleteByFeedId(final String feedId) {
    database.assertNotMainThread();
    // Borrows the shared compiled statement. The outer finally block returns it even if binding or
    // execution throws, so later calls can reuse it.
    final SupportSQLiteStatement _stmt = deleteByFeedIdQuery.acquire();
    int _argIndex = 1;
    // A null feedId binds NULL, and because feedId = NULL never matches in SQL, nothing is deleted
    // in that case.
    if (feedId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, feedId);
    }
    // The transaction brackets only the execution; the release in the outer finally block runs
    // after endTransaction.
    try {
      database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteByFeedIdQuery.release(_stmt);
    }
  }

  /**
   * Returns up to limit paragraphs of the feed in startIndex order, starting with the first
   * paragraph whose range contains startFrom. Example: with rows [0,99], [100,199] and [200,299],
   * startFrom 150 and limit 2 make the subquery yield 100, and the result is [100,199], [200,299].
   * If no range contains startFrom, the subquery yields NULL; startIndex >= NULL is never true, so
   * the list is empty.
   */
  @Override
  public Object findAfterContaining(final String feedId, final long startFrom, final int limit,
      final Continuation<? super List<Paragraph>> $completion) {
    final String _sql = "\n        SELECT * FROM markdown_reader_paragraph \n"
        + "        WHERE feedId = ? AND startIndex >= (\n"
        + "            SELECT startIndex FROM markdown_reader_paragraph \n"
        + "            WHERE feedId = ? AND ? BETWEEN startIndex AND endIndex \n"
        + "            ORDER BY startIndex ASC \n"
        + "            LIMIT 1\n"
        + "        )\n"
        + "        ORDER BY startIndex ASC \n"
        + "        LIMIT ?\n    ";
    // The pooled query is sized for four placeholders, and the count must equal the number of ?
    // marks in _sql. feedId is bound twice, at 1 for the outer filter and at 2 for the subquery,
    // so both halves stay within the same feed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (feedId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, feedId);
    }
    _argIndex = 2;
    if (feedId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, feedId);
    }
    // BETWEEN includes both ends. A startFrom equal to one paragraph's endIndex and to the next
    // one's startIndex matches both, and the subquery's ORDER BY with LIMIT 1 picks the earlier
    // one.
    _argIndex = 3;
    _statement.bindLong(_argIndex, startFrom);
    _argIndex = 4;
    // limit is bound as a long. In SQLite, a negative LIMIT means no upper bound, and zero returns
    // no rows.
    _statement.bindLong(_argIndex, limit);
    // Passed to CoroutinesRoom.execute so that cancelling the calling coroutine can cancel the
    // running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs the Callable outside a transaction. The returned Object is either the result or
    // the suspension marker, as with any Kotlin suspend function called from Java.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Paragraph>>() {
      @Override
      @NonNull
      public List<Paragraph> call() throws Exception {
        // false leaves the cursor uncopied, so rows are read straight from the database cursor.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up once by name, before the loop. getColumnIndexOrThrow
          // fails if the result lacks a column, instead of reading from a wrong index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGroupSort = CursorUtil.getColumnIndexOrThrow(_cursor, "groupSort");
          final int _cursorIndexOfFileChunkId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileChunkId");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfFeedId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedId");
          final int _cursorIndexOfStartIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "startIndex");
          final int _cursorIndexOfEndIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "endIndex");
          final int _cursorIndexOfAllLength = CursorUtil.getColumnIndexOrThrow(_cursor, "allLength");
          // getCount only presizes the list. The result holds one Paragraph per row and is empty,
          // never null, when nothing matches.
          final List<Paragraph> _result = new ArrayList<Paragraph>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Paragraph _item;
            final String _tmpId;
            // Text columns are checked with isNull first so that SQL NULL becomes a Java null
            // instead of going through getString.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final int _tmpGroupSort;
            // Numeric columns are read with no null check because they go into primitive
            // constructor arguments.
            _tmpGroupSort = _cursor.getInt(_cursorIndexOfGroupSort);
            final String _tmpFileChunkId;
            if (_cursor.isNull(_cursorIndexOfFileChunkId)) {
              _tmpFileChunkId = null;
            } else {
              _tmpFileChunkId = _cursor.getString(_cursorIndexOfFileChunkId);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpFeedId;
            if (_cursor.isNull(_cursorIndexOfFeedId)) {
              _tmpFeedId = null;
            } else {
              _tmpFeedId = _cursor.getString(_cursorIndexOfFeedId);
            }
            final long _tmpStartIndex;
            _tmpStartIndex = _cursor.getLong(_cursorIndexOfStartIndex);
            final long _tmpEndIndex;
            _tmpEndIndex = _cursor.getLong(_cursorIndexOfEndIndex);
            final long _tmpAllLength;
            _tmpAllLength = _cursor.getLong(_cursorIndexOfAllLength);
            // The constructor arguments follow the table's column order: id, groupSort,
            // fileChunkId, content, feedId, startIndex, endIndex, allLength.
            _item = new Paragraph(_tmpId,_tmpGroupSort,_tmpFileChunkId,_tmpContent,_tmpFeedId,_tmpStartIndex,_tmpEndIndex,_tmpAllLength);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns up to limit paragraphs whose startIndex is at least startFrom, in ascending order.
   * Unlike findAfterContaining, it excludes a paragraph that contains startFrom but starts before
   * it: with rows starting at 0, 100 and 200, startFrom 150 gives a result that begins at 200.
   */
  @Override
  public Object findAfter(final String feedId, final long startFrom, final int limit,
      final Continuation<? super List<Paragraph>> $completion) {
    final String _sql = "\n        SELECT * FROM markdown_reader_paragraph \n"
        + "        WHERE feedId = ? AND startIndex >= ? \n"
        + "        ORDER BY startIndex ASC \n"
        + "        LIMIT ?\n    ";
    // Three placeholders, bound in order: feedId, startFrom, limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (feedId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, feedId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startFrom);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Paragraph>>() {
      @Override
      @NonNull
      public List<Paragraph> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGroupSort = CursorUtil.getColumnIndexOrThrow(_cursor, "groupSort");
          final int _cursorIndexOfFileChunkId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileChunkId");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfFeedId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedId");
          final int _cursorIndexOfStartIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "startIndex");
          final int _cursorIndexOfEndIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "endIndex");
          final int _cursorIndexOfAllLength = CursorUtil.getColumnIndexOrThrow(_cursor, "allLength");
          final List<Paragraph> _result = new ArrayList<Paragraph>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Paragraph _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final int _tmpGroupSort;
            _tmpGroupSort = _cursor.getInt(_cursorIndexOfGroupSort);
            final String _tmpFileChunkId;
            if (_cursor.isNull(_cursorIndexOfFileChunkId)) {
              _tmpFileChunkId = null;
            } else {
              _tmpFileChunkId = _cursor.getString(_cursorIndexOfFileChunkId);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpFeedId;
            if (_cursor.isNull(_cursorIndexOfFeedId)) {
              _tmpFeedId = null;
            } else {
              _tmpFeedId = _cursor.getString(_cursorIndexOfFeedId);
            }
            final long _tmpStartIndex;
            _tmpStartIndex = _cursor.getLong(_cursorIndexOfStartIndex);
            final long _tmpEndIndex;
            _tmpEndIndex = _cursor.getLong(_cursorIndexOfEndIndex);
            final long _tmpAllLength;
            _tmpAllLength = _cursor.getLong(_cursorIndexOfAllLength);
            _item = new Paragraph(_tmpId,_tmpGroupSort,_tmpFileChunkId,_tmpContent,_tmpFeedId,_tmpStartIndex,_tmpEndIndex,_tmpAllLength);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Walks backwards, returning up to limit paragraphs whose startIndex is at most startFrom,
   * nearest first. With rows starting at 0, 100 and 200, startFrom 150 and limit 2 yield the rows
   * starting at 100 and then 0, so the list is in descending order.
   */
  @Override
  public Object findBefore(final String feedId, final long startFrom, final int limit,
      final Continuation<? super List<Paragraph>> $completion) {
    // DESC combined with LIMIT keeps the rows closest to startFrom; an ascending order would keep
    // the feed's earliest rows instead.
    final String _sql = "\n        SELECT * FROM markdown_reader_paragraph \n"
        + "        WHERE feedId = ? AND startIndex <= ? \n"
        + "        ORDER BY startIndex DESC \n"
        + "        LIMIT ?\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (feedId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, feedId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startFrom);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Paragraph>>() {
      @Override
      @NonNull
      public List<Paragraph> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGroupSort = CursorUtil.getColumnIndexOrThrow(_cursor, "groupSort");
          final int _cursorIndexOfFileChunkId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileChunkId");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfFeedId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedId");
          final int _cursorIndexOfStartIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "startIndex");
          final int _cursorIndexOfEndIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "endIndex");
          final int _cursorIndexOfAllLength = CursorUtil.getColumnIndexOrThrow(_cursor, "allLength");
          final List<Paragraph> _result = new ArrayList<Paragraph>(_cursor.getCount());
          // Rows are appended in cursor order, so the descending order from the SQL is preserved
          // in the list.
          while (_cursor.moveToNext()) {
            final Paragraph _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final int _tmpGroupSort;
            _tmpGroupSort = _cursor.getInt(_cursorIndexOfGroupSort);
            final String _tmpFileChunkId;
            if (_cursor.isNull(_cursorIndexOfFileChunkId)) {
              _tmpFileChunkId = null;
            } else {
              _tmpFileChunkId = _cursor.getString(_cursorIndexOfFileChunkId);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpFeedId;
            if (_cursor.isNull(_cursorIndexOfFeedId)) {
              _tmpFeedId = null;
            } else {
              _tmpFeedId = _cursor.getString(_cursorIndexOfFeedId);
            }
            final long _tmpStartIndex;
            _tmpStartIndex = _cursor.getLong(_cursorIndexOfStartIndex);
            final long _tmpEndIndex;
            _tmpEndIndex = _cursor.getLong(_cursorIndexOfEndIndex);
            final long _tmpAllLength;
            _tmpAllLength = _cursor.getLong(_cursorIndexOfAllLength);
            _item = new Paragraph(_tmpId,_tmpGroupSort,_tmpFileChunkId,_tmpContent,_tmpFeedId,_tmpStartIndex,_tmpEndIndex,_tmpAllLength);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Finds the paragraph whose inclusive range [startIndex, endIndex] holds startFrom. LIMIT 1
   * means the list holds at most one element: the lowest startIndex when ranges overlap or touch.
   * The list is empty when startFrom falls in a gap or outside the feed.
   */
  @Override
  public Object findContaining(final String feedId, final long startFrom,
      final Continuation<? super List<Paragraph>> $completion) {
    final String _sql = "\n            SELECT * FROM markdown_reader_paragraph \n"
        + "            WHERE feedId = ? AND ? BETWEEN startIndex AND endIndex \n"
        + "            ORDER BY startIndex ASC \n"
        + "            LIMIT 1\n        ";
    // Two placeholders; startFrom is the left operand of BETWEEN and is bound as placeholder 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (feedId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, feedId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startFrom);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // As in the other list reads, the result is a List even though at most one row can come back.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Paragraph>>() {
      @Override
      @NonNull
      public List<Paragraph> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGroupSort = CursorUtil.getColumnIndexOrThrow(_cursor, "groupSort");
          final int _cursorIndexOfFileChunkId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileChunkId");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfFeedId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedId");
          final int _cursorIndexOfStartIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "startIndex");
          final int _cursorIndexOfEndIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "endIndex");
          final int _cursorIndexOfAllLength = CursorUtil.getColumnIndexOrThrow(_cursor, "allLength");
          final List<Paragraph> _result = new ArrayList<Paragraph>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Paragraph _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final int _tmpGroupSort;
            _tmpGroupSort = _cursor.getInt(_cursorIndexOfGroupSort);
            final String _tmpFileChunkId;
            if (_cursor.isNull(_cursorIndexOfFileChunkId)) {
              _tmpFileChunkId = null;
            } else {
              _tmpFileChunkId = _cursor.getString(_cursorIndexOfFileChunkId);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpFeedId;
            if (_cursor.isNull(_cursorIndexOfFeedId)) {
              _tmpFeedId = null;
            } else {
              _tmpFeedId = _cursor.getString(_cursorIndexOfFeedId);
            }
            final long _tmpStartIndex;
            _tmpStartIndex = _cursor.getLong(_cursorIndexOfStartIndex);
            final long _tmpEndIndex;
            _tmpEndIndex = _cursor.getLong(_cursorIndexOfEndIndex);
            final long _tmpAllLength;
            _tmpAllLength = _cursor.getLong(_cursorIndexOfAllLength);
            _item = new Paragraph(_tmpId,_tmpGroupSort,_tmpFileChunkId,_tmpContent,_tmpFeedId,_tmpStartIndex,_tmpEndIndex,_tmpAllLength);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Fetches the feed's paragraph with the largest startIndex, or null when the feed has no rows.
   */
  @Override
  public Object findLast(final String feedId, final Continuation<? super Paragraph> $completion) {
    final String _sql = "\n        SELECT * FROM markdown_reader_paragraph \n"
        + "        WHERE feedId = ?\n"
        + "        ORDER BY startIndex DESC \n"
        + "        LIMIT 1\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (feedId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, feedId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Here the Callable yields a single Paragraph instead of a list, so the continuation receives
    // either that Paragraph or null.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Paragraph>() {
      @Override
      @Nullable
      public Paragraph call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGroupSort = CursorUtil.getColumnIndexOrThrow(_cursor, "groupSort");
          final int _cursorIndexOfFileChunkId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileChunkId");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfFeedId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedId");
          final int _cursorIndexOfStartIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "startIndex");
          final int _cursorIndexOfEndIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "endIndex");
          final int _cursorIndexOfAllLength = CursorUtil.getColumnIndexOrThrow(_cursor, "allLength");
          final Paragraph _result;
          // moveToFirst is false on an empty cursor; that is how the no-rows case becomes null
          // below.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final int _tmpGroupSort;
            _tmpGroupSort = _cursor.getInt(_cursorIndexOfGroupSort);
            final String _tmpFileChunkId;
            if (_cursor.isNull(_cursorIndexOfFileChunkId)) {
              _tmpFileChunkId = null;
            } else {
              _tmpFileChunkId = _cursor.getString(_cursorIndexOfFileChunkId);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpFeedId;
            if (_cursor.isNull(_cursorIndexOfFeedId)) {
              _tmpFeedId = null;
            } else {
              _tmpFeedId = _cursor.getString(_cursorIndexOfFeedId);
            }
            final long _tmpStartIndex;
            _tmpStartIndex = _cursor.getLong(_cursorIndexOfStartIndex);
            final long _tmpEndIndex;
            _tmpEndIndex = _cursor.getLong(_cursorIndexOfEndIndex);
            final long _tmpAllLength;
            _tmpAllLength = _cursor.getLong(_cursorIndexOfAllLength);
            _result = new Paragraph(_tmpId,_tmpGroupSort,_tmpFileChunkId,_tmpContent,_tmpFeedId,_tmpStartIndex,_tmpEndIndex,_tmpAllLength);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Runs the same SQL and binding as findAfter: up to limit paragraphs starting at or after
   * startFrom, in ascending startIndex order.
   */
  @Override
  public Object findFrom(final String feedId, final long startFrom, final int limit,
      final Continuation<? super List<Paragraph>> $completion) {
    final String _sql = "\n        SELECT * FROM markdown_reader_paragraph \n"
        + "        WHERE feedId = ? AND startIndex >= ? \n"
        + "        ORDER BY startIndex ASC \n"
        + "        LIMIT ?\n    ";
    // Three placeholders, matching feedId, startFrom and limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (feedId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, feedId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startFrom);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Paragraph>>() {
      @Override
      @NonNull
      public List<Paragraph> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGroupSort = CursorUtil.getColumnIndexOrThrow(_cursor, "groupSort");
          final int _cursorIndexOfFileChunkId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileChunkId");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfFeedId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedId");
          final int _cursorIndexOfStartIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "startIndex");
          final int _cursorIndexOfEndIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "endIndex");
          final int _cursorIndexOfAllLength = CursorUtil.getColumnIndexOrThrow(_cursor, "allLength");
          final List<Paragraph> _result = new ArrayList<Paragraph>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Paragraph _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final int _tmpGroupSort;
            _tmpGroupSort = _cursor.getInt(_cursorIndexOfGroupSort);
            final String _tmpFileChunkId;
            if (_cursor.isNull(_cursorIndexOfFileChunkId)) {
              _tmpFileChunkId = null;
            } else {
              _tmpFileChunkId = _cursor.getString(_cursorIndexOfFileChunkId);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpFeedId;
            if (_cursor.isNull(_cursorIndexOfFeedId)) {
              _tmpFeedId = null;
            } else {
              _tmpFeedId = _cursor.getString(_cursorIndexOfFeedId);
            }
            final long _tmpStartIndex;
            _tmpStartIndex = _cursor.getLong(_cursorIndexOfStartIndex);
            final long _tmpEndIndex;
            _tmpEndIndex = _cursor.getLong(_cursorIndexOfEndIndex);
            final long _tmpAllLength;
            _tmpAllLength = _cursor.getLong(_cursorIndexOfAllLength);
            _item = new Paragraph(_tmpId,_tmpGroupSort,_tmpFileChunkId,_tmpContent,_tmpFeedId,_tmpStartIndex,_tmpEndIndex,_tmpAllLength);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Same cleanup order as the other reads: the cursor first, then the pooled query.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
