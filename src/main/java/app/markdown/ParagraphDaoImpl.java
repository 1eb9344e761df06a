package app.markdown;

import Id.d_2;

import W2.A0_2;
import W2.G0_2;
import W2.u_2;
import W2.v_2;
import W2.x0_2;

import a3.a_2;
import a3.b_2;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;

import com.talvaro.podcast.markdownreader.Paragraph;

import e3.i_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import v.O_2;
import v.Q_2;

/**
 * Unchecked casts are suppressed for the continuation-typed query methods.
 */
@SuppressWarnings("unchecked")
public final class ParagraphDaoImpl implements ParagraphDao {
  public final x0_2 database;

  public final v_2<Paragraph> insertAdapter;

  public final u_2<Paragraph> deleteAdapter;

  public final u_2<Paragraph> updateAdapter;

  public final G0_2 deleteByFeedIdQuery;

  /**
   * Each adapter's SQL binds its columns in the order listed in that SQL, and i must fill
   * placeholders in that same order; reordering either side silently writes values into the wrong
   * columns.
   */
  public ParagraphDaoImpl(@O_2 final x0_2 database) {
    this.database = database;
    this.insertAdapter = new v_2<Paragraph>(database) {
      @Override
      @O_2
      public String e() {
        // OR REPLACE means inserting a paragraph with an id already stored overwrites that row
        // instead of failing.
        return "INSERT OR REPLACE INTO `markdown_reader_paragraph` (`id`,`groupSort`,`fileChunkId`,`content`,`feedId`,`startIndex`,`endIndex`,`allLength`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void i(@O_2 final i_2 statement,
          @O_2 final Paragraph entity) {
        // A null text field is bound as SQL NULL rather than passed to t1.
        if (entity.getIdText() == null) {
          statement.w2(1);
        } else {
          statement.t1(1, entity.getIdText());
        }
        // Numeric columns are bound directly, since primitives cannot be null.
        statement.U1(2, entity.getGroupSortValue());
        if (entity.getFileChunkIdText() == null) {
          statement.w2(3);
        } else {
          statement.t1(3, entity.getFileChunkIdText());
        }
        if (entity.getContentText() == null) {
          statement.w2(4);
        } else {
          statement.t1(4, entity.getContentText());
        }
        if (entity.getFeedId() == null) {
          statement.w2(5);
        } else {
          statement.t1(5, entity.getFeedId());
        }
        statement.U1(6, entity.getStartIndex());
        statement.U1(7, entity.getEndIndex());
        statement.U1(8, entity.getAllLength());
      }
    };
    this.deleteAdapter = new u_2<Paragraph>(database) {
      @Override
      @O_2
      public String e() {
        // Rows are matched by id only; the other fields of the passed paragraph are ignored.
        return "DELETE FROM `markdown_reader_paragraph` WHERE `id` = ?";
      }

      @Override
      public void i(@O_2 final i_2 statement,
          @O_2 final Paragraph entity) {
        if (entity.getIdText() == null) {
          statement.w2(1);
        } else {
          statement.t1(1, entity.getIdText());
        }
      }
    };
    this.updateAdapter = new u_2<Paragraph>(database) {
      @Override
      @O_2
      public String e() {
        // OR ABORT fails the statement on a constraint conflict; placeholder 9 is the id in the
        // WHERE clause, so the id set at 1 and matched at 9 are the same value.
        return "UPDATE OR ABORT `markdown_reader_paragraph` SET `id` = ?,`groupSort` = ?,`fileChunkId` = ?,`content` = ?,`feedId` = ?,`startIndex` = ?,`endIndex` = ?,`allLength` = ? WHERE `id` = ?";
      }

      @Override
      public void i(@O_2 final i_2 statement,
          @O_2 final Paragraph entity) {
        if (entity.getIdText() == null) {
          statement.w2(1);
        } else {
          statement.t1(1, entity.getIdText());
        }
        statement.U1(2, entity.getGroupSortValue());
        if (entity.getFileChunkIdText() == null) {
          statement.w2(3);
        } else {
          statement.t1(3, entity.getFileChunkIdText());
        }
        if (entity.getContentText() == null) {
          statement.w2(4);
        } else {
          statement.t1(4, entity.getContentText());
        }
        if (entity.getFeedId() == null) {
          statement.w2(5);
        } else {
          statement.t1(5, entity.getFeedId());
        }
        statement.U1(6, entity.getStartIndex());
        statement.U1(7, entity.getEndIndex());
        statement.U1(8, entity.getAllLength());
        // Binds the WHERE id; with a null id, `id = NULL` matches no row and nothing is updated.
        if (entity.getIdText() == null) {
          statement.w2(9);
        } else {
          statement.t1(9, entity.getIdText());
        }
      }
    };
    // Shared prepared statement for deleteByFeedId; it is acquired with b and must be handed back
    // with h after each use.
    this.deleteByFeedIdQuery = new G0_2(database) {
      @Override
      @O_2
      public String e() {
        final String _query = "DELETE FROM markdown_reader_paragraph WHERE feedId =?";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed, as every column maps to a String, int or long.
   */
  @O_2
  public static List<Class<?>> requiredConverters() {
    return Collections.emptyList();
  }

  /**
   * All given paragraphs are deleted in one transaction, so either all of them go or none do if
   * one fails.
   */
  @Override
  public void delete(final Paragraph... idTasks) {
    // Checks that the database may be used on this thread before opening the transaction.
    database.d();
    database.e();
    try {
      deleteAdapter.l(idTasks);
      // Marks the transaction successful; without this, k in the finally block rolls the work
      // back.
      database.Q();
    } finally {
      database.k();
    }
  }

  @Override
  public void insert(final Paragraph... cacheTasks) {
    database.d();
    database.e();
    try {
      insertAdapter.l(cacheTasks);
      database.Q();
    } finally {
      database.k();
    }
  }

  @Override
  public void update(final Paragraph... cacheProgressTasks) {
    database.d();
    database.e();
    try {
      updateAdapter.l(cacheProgressTasks);
      database.Q();
    } finally {
      database.k();
    }
  }

  @Override
  public void deleteByFeedId(final String feedId) {
    database.d();
    // The statement is bound before the transaction opens, and the outer finally returns it even
    // when the delete throws.
    final i_2 _stmt = deleteByFeedIdQuery.b();
    int _argIndex = 1;
    if (feedId == null) {
      _stmt.w2(_argIndex);
    } else {
      _stmt.t1(_argIndex, feedId);
    }
    try {
      database.e();
      try {
        // Runs the delete; a feed with no rows is simply a no-op.
        _stmt.Y();
        database.Q();
      } finally {
        database.k();
      }
    } finally {
      deleteByFeedIdQuery.h(_stmt);
    }
  }

  /**
   * Reads run off the calling thread through the coroutine and can be cancelled through the
   * signal.
   */
  @Override
  public Object findAfterContaining(final String feedId, final long startFrom, final int limit,
      final d_2<? super List<Paragraph>> $completion) {
    final String _sql = "\n        SELECT * FROM markdown_reader_paragraph \n"
        + "        WHERE feedId = ? AND startIndex >= (\n"
        + "            SELECT startIndex FROM markdown_reader_paragraph \n"
        + "            WHERE feedId = ? AND ? BETWEEN startIndex AND endIndex \n"
        + "            ORDER BY startIndex ASC \n"
        + "            LIMIT 1\n"
        + "        )\n"
        + "        ORDER BY startIndex ASC \n"
        + "        LIMIT ?\n    ";
    // Four placeholders: feedId appears twice, once in the outer query and once in the subquery,
    // so it is bound at both 1 and 2.
    final A0_2 _statement = A0_2.b(_sql, 4);
    int _argIndex = 1;
    if (feedId == null) {
      _statement.w2(_argIndex);
    } else {
      _statement.t1(_argIndex, feedId);
    }
    _argIndex = 2;
    if (feedId == null) {
      _statement.w2(_argIndex);
    } else {
      _statement.t1(_argIndex, feedId);
    }
    _argIndex = 3;
    _statement.U1(_argIndex, startFrom);
    _argIndex = 4;
    // The int limit is widened to long for binding; a negative limit means no limit in SQLite.
    _statement.U1(_argIndex, limit);
    // The signal lets cancelling the coroutine abort the running query.
    final CancellationSignal _cancellationSignal = b_2.a();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Paragraph>>() {
      @Override
      @O_2
      public List<Paragraph> call() throws Exception {
        // The false argument skips copying the cursor into memory, so the cursor must be closed
        // here.
        final Cursor _cursor = b_2.f(database, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop, rather than per row.
          final int _cursorIndexOfId = a_2.e(_cursor, "id");
          final int _cursorIndexOfGroupSort = a_2.e(_cursor, "groupSort");
          final int _cursorIndexOfFileChunkId = a_2.e(_cursor, "fileChunkId");
          final int _cursorIndexOfContent = a_2.e(_cursor, "content");
          final int _cursorIndexOfFeedId = a_2.e(_cursor, "feedId");
          final int _cursorIndexOfStartIndex = a_2.e(_cursor, "startIndex");
          final int _cursorIndexOfEndIndex = a_2.e(_cursor, "endIndex");
          final int _cursorIndexOfAllLength = a_2.e(_cursor, "allLength");
          // Sized from the row count so the list does not regrow; an empty result returns an empty
          // list, never null.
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
            // groupSort is read without a null check, so a NULL value comes back as 0.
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
            // Start, end and total length are read as longs; NULL values would come back as 0.
            _tmpStartIndex = _cursor.getLong(_cursorIndexOfStartIndex);
            final long _tmpEndIndex;
            _tmpEndIndex = _cursor.getLong(_cursorIndexOfEndIndex);
            final long _tmpAllLength;
            _tmpAllLength = _cursor.getLong(_cursorIndexOfAllLength);
            // Constructor arguments follow the column order id, groupSort, fileChunkId, content,
            // feedId, startIndex, endIndex, allLength.
            _item = new Paragraph(_tmpId,_tmpGroupSort,_tmpFileChunkId,_tmpContent,_tmpFeedId,_tmpStartIndex,_tmpEndIndex,_tmpAllLength);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the statement happen even if mapping a row throws, so
          // pooled statements are not leaked.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object findAfter(final String feedId, final long startFrom, final int limit,
      final d_2<? super List<Paragraph>> $completion) {
    final String _sql = "\n        SELECT * FROM markdown_reader_paragraph \n"
        + "        WHERE feedId = ? AND startIndex >= ? \n"
        + "        ORDER BY startIndex ASC \n"
        + "        LIMIT ?\n    ";
    // Three placeholders in order: feedId, startFrom, limit.
    final A0_2 _statement = A0_2.b(_sql, 3);
    int _argIndex = 1;
    if (feedId == null) {
      _statement.w2(_argIndex);
    } else {
      _statement.t1(_argIndex, feedId);
    }
    _argIndex = 2;
    _statement.U1(_argIndex, startFrom);
    _argIndex = 3;
    _statement.U1(_argIndex, limit);
    final CancellationSignal _cancellationSignal = b_2.a();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Paragraph>>() {
      @Override
      @O_2
      public List<Paragraph> call() throws Exception {
        final Cursor _cursor = b_2.f(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = a_2.e(_cursor, "id");
          final int _cursorIndexOfGroupSort = a_2.e(_cursor, "groupSort");
          final int _cursorIndexOfFileChunkId = a_2.e(_cursor, "fileChunkId");
          final int _cursorIndexOfContent = a_2.e(_cursor, "content");
          final int _cursorIndexOfFeedId = a_2.e(_cursor, "feedId");
          final int _cursorIndexOfStartIndex = a_2.e(_cursor, "startIndex");
          final int _cursorIndexOfEndIndex = a_2.e(_cursor, "endIndex");
          final int _cursorIndexOfAllLength = a_2.e(_cursor, "allLength");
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

  @Override
  public Object findBefore(final String feedId, final long startFrom, final int limit,
      final d_2<? super List<Paragraph>> $completion) {
    // Rows come back ordered by descending startIndex; a paragraph starting exactly at startFrom
    // is included.
    final String _sql = "\n        SELECT * FROM markdown_reader_paragraph \n"
        + "        WHERE feedId = ? AND startIndex <= ? \n"
        + "        ORDER BY startIndex DESC \n"
        + "        LIMIT ?\n    ";
    final A0_2 _statement = A0_2.b(_sql, 3);
    int _argIndex = 1;
    if (feedId == null) {
      _statement.w2(_argIndex);
    } else {
      _statement.t1(_argIndex, feedId);
    }
    _argIndex = 2;
    _statement.U1(_argIndex, startFrom);
    _argIndex = 3;
    _statement.U1(_argIndex, limit);
    final CancellationSignal _cancellationSignal = b_2.a();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Paragraph>>() {
      @Override
      @O_2
      public List<Paragraph> call() throws Exception {
        final Cursor _cursor = b_2.f(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = a_2.e(_cursor, "id");
          final int _cursorIndexOfGroupSort = a_2.e(_cursor, "groupSort");
          final int _cursorIndexOfFileChunkId = a_2.e(_cursor, "fileChunkId");
          final int _cursorIndexOfContent = a_2.e(_cursor, "content");
          final int _cursorIndexOfFeedId = a_2.e(_cursor, "feedId");
          final int _cursorIndexOfStartIndex = a_2.e(_cursor, "startIndex");
          final int _cursorIndexOfEndIndex = a_2.e(_cursor, "endIndex");
          final int _cursorIndexOfAllLength = a_2.e(_cursor, "allLength");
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

  @Override
  public Object findContaining(final String feedId, final long startFrom,
      final d_2<? super List<Paragraph>> $completion) {
    final String _sql = "\n            SELECT * FROM markdown_reader_paragraph \n"
        + "            WHERE feedId = ? AND ? BETWEEN startIndex AND endIndex \n"
        + "            ORDER BY startIndex ASC \n"
        + "            LIMIT 1\n        ";
    // Returns at most one row, yet it is still wrapped in a list, which is empty when no paragraph
    // covers startFrom.
    final A0_2 _statement = A0_2.b(_sql, 2);
    int _argIndex = 1;
    if (feedId == null) {
      _statement.w2(_argIndex);
    } else {
      _statement.t1(_argIndex, feedId);
    }
    _argIndex = 2;
    _statement.U1(_argIndex, startFrom);
    final CancellationSignal _cancellationSignal = b_2.a();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Paragraph>>() {
      @Override
      @O_2
      public List<Paragraph> call() throws Exception {
        final Cursor _cursor = b_2.f(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = a_2.e(_cursor, "id");
          final int _cursorIndexOfGroupSort = a_2.e(_cursor, "groupSort");
          final int _cursorIndexOfFileChunkId = a_2.e(_cursor, "fileChunkId");
          final int _cursorIndexOfContent = a_2.e(_cursor, "content");
          final int _cursorIndexOfFeedId = a_2.e(_cursor, "feedId");
          final int _cursorIndexOfStartIndex = a_2.e(_cursor, "startIndex");
          final int _cursorIndexOfEndIndex = a_2.e(_cursor, "endIndex");
          final int _cursorIndexOfAllLength = a_2.e(_cursor, "allLength");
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

  @Override
  public Object findLast(final String feedId, final d_2<? super Paragraph> $completion) {
    final String _sql = "\n        SELECT * FROM markdown_reader_paragraph \n"
        + "        WHERE feedId = ?\n"
        + "        ORDER BY startIndex DESC \n"
        + "        LIMIT 1\n    ";
    // A single placeholder for feedId.
    final A0_2 _statement = A0_2.b(_sql, 1);
    int _argIndex = 1;
    if (feedId == null) {
      _statement.w2(_argIndex);
    } else {
      _statement.t1(_argIndex, feedId);
    }
    final CancellationSignal _cancellationSignal = b_2.a();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Paragraph>() {
      @Override
      @Q_2
      public Paragraph call() throws Exception {
        final Cursor _cursor = b_2.f(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = a_2.e(_cursor, "id");
          final int _cursorIndexOfGroupSort = a_2.e(_cursor, "groupSort");
          final int _cursorIndexOfFileChunkId = a_2.e(_cursor, "fileChunkId");
          final int _cursorIndexOfContent = a_2.e(_cursor, "content");
          final int _cursorIndexOfFeedId = a_2.e(_cursor, "feedId");
          final int _cursorIndexOfStartIndex = a_2.e(_cursor, "startIndex");
          final int _cursorIndexOfEndIndex = a_2.e(_cursor, "endIndex");
          final int _cursorIndexOfAllLength = a_2.e(_cursor, "allLength");
          final Paragraph _result;
          // Only the first row is read; with no rows the result is null rather than an exception.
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

  @Override
  public Object findFrom(final String feedId, final long startFrom, final int limit,
      final d_2<? super List<Paragraph>> $completion) {
    // Identical SQL and binding to findAfter, so both return the same rows for the same arguments.
    final String _sql = "\n        SELECT * FROM markdown_reader_paragraph \n"
        + "        WHERE feedId = ? AND startIndex >= ? \n"
        + "        ORDER BY startIndex ASC \n"
        + "        LIMIT ?\n    ";
    final A0_2 _statement = A0_2.b(_sql, 3);
    int _argIndex = 1;
    if (feedId == null) {
      _statement.w2(_argIndex);
    } else {
      _statement.t1(_argIndex, feedId);
    }
    _argIndex = 2;
    _statement.U1(_argIndex, startFrom);
    _argIndex = 3;
    _statement.U1(_argIndex, limit);
    final CancellationSignal _cancellationSignal = b_2.a();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Paragraph>>() {
      @Override
      @O_2
      public List<Paragraph> call() throws Exception {
        final Cursor _cursor = b_2.f(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = a_2.e(_cursor, "id");
          final int _cursorIndexOfGroupSort = a_2.e(_cursor, "groupSort");
          final int _cursorIndexOfFileChunkId = a_2.e(_cursor, "fileChunkId");
          final int _cursorIndexOfContent = a_2.e(_cursor, "content");
          final int _cursorIndexOfFeedId = a_2.e(_cursor, "feedId");
          final int _cursorIndexOfStartIndex = a_2.e(_cursor, "startIndex");
          final int _cursorIndexOfEndIndex = a_2.e(_cursor, "endIndex");
          final int _cursorIndexOfAllLength = a_2.e(_cursor, "allLength");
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
}
