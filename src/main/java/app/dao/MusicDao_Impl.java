/*
 * Stores and loads FeedMusic entities in the `music` table, binding 35 columns by position on
 * write and reading them back by column name. The constructor builds three entity adapters and one
 * shared delete statement once; the two list-based deletes compile a statement per call because
 * their placeholder count follows the list size. Each write runs in its own transaction, committed
 * only on normal return. Each read borrows a pooled query, walks a cursor and rebuilds entities.
 * List and voice columns are stored as text through the four converter fields. Every DAO method
 * first asserts it is not inside a suspending transaction.
 */
package app.dao;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import app.feed.FeedMusic;
import app.playback.ChatVoiceConverter;
import app.playback.ContentConverter;
import app.playback.StringListConverter;
import app.playback.StyleSettingsConverter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.annotation.NonNull;

/**
 * Implements MusicDao with blocking calls that run entirely on the caller's thread; no method here
 * hands work to another thread. The adapters, the shared statement and the converters are created
 * once per instance and reused by every call, so any state they keep between calls belongs to this
 * object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MusicDao_Impl implements MusicDao {
  // Database every statement is compiled against. Its beginTransaction, setTransactionSuccessful
  // and endTransaction calls wrap each write, and it also performs the suspending-transaction
  // check at the top of every DAO method.
  public final RoomDatabase db;

  // Holds one INSERT OR REPLACE statement that is compiled once and rebound for each entity passed
  // to insert, instead of being recompiled per row.
  public final EntityInsertionAdapter<FeedMusic> __insertionAdapterOfFeedMusic;

  // Removes one row per entity, keyed by id alone; delete hands it every entity of a call.
  public final EntityDeletionOrUpdateAdapter<FeedMusic> __deletionAdapterOfFeedMusic;

  // Rewrites all 35 columns of the row whose id matches the entity; update hands it every entity
  // of a call.
  public final EntityDeletionOrUpdateAdapter<FeedMusic> __updateAdapterOfFeedMusic;

  // Single-parameter DELETE reused by deleteByFeedType, which must acquire it before binding and
  // release it afterwards so the next call can have it.
  public final SharedSQLiteStatement __preparedStmtOfDeleteByFeedType;

  // Converts the three List<String> columns fileIds, related and categoryGroup. The same instance
  // serves writes through fromList and reads through toList, so a change to its text format
  // affects all three columns and every row already stored with the old format.
  public final StringListConverter __stringListConverter = new StringListConverter();

  // Encodes the content list on write and decodes it on read; entities only come back intact if
  // its toList accepts what its fromList produced.
  public final ContentConverter __contentConverter = new ContentConverter();

  // Serves only the styleSettings column, in both directions.
  public final StyleSettingsConverter __styleSettingsConverter = new StyleSettingsConverter();

  // Serves only the chatVoice column, converting a single FeedMusic.ChatVoice object rather than a
  // list.
  public final ChatVoiceConverter __chatVoiceConverter = new ChatVoiceConverter();

  // Builds every adapter and the shared statement against the given database. Their SQL is only
  // compiled when each one is first acquired, so constructing this object runs no SQL and touches
  // no table.
  public MusicDao_Impl(@NonNull final RoomDatabase __db) {
    this.db = __db;
    // Insertion adapter: createQuery supplies the SQL text and bind fills its placeholders for one
    // entity at a time, while the compiled statement is reused across all entities of one insert
    // call.
    this.__insertionAdapterOfFeedMusic = new EntityInsertionAdapter<FeedMusic>(__db) {
      // Called when the adapter first compiles its statement; the returned text is then reused for
      // every entity bound to it.
      @Override
      @NonNull
      public String createQuery() {
        // The column list and the 35 placeholders must stay in the same order as the indices used
        // in bind below. OR REPLACE removes any existing row that conflicts on a unique or primary
        // key constraint before inserting, so re-inserting an entity whose key is already stored
        // overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `music` (`id`,`fileIds`,`content`,`styleSettings`,`chatVoice`,`audioUrl`,`imageUrl`,`shareUrl`,`shareText`,`title`,`errorCode`,`status`,`logs`,`related`,`duration`,`sort`,`createAt`,`updateAt`,`createTime`,`updateTime`,`displayTime`,`categoryGroup`,`styleName`,`language`,`longType`,`speciality`,`isPublish`,`estimateDuration`,`uploadMetaInfoJsonString`,`statusHistoryJson`,`author`,`authorAvatar`,`taskType`,`readerSpeed`,`feedType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one entity at 1-based positions 1 to 35 matching the column list. Nullable values
      // take bindNull because bindString rejects null, while primitive fields are bound directly
      // and so never produce NULL.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FeedMusic entity) {
        // Position 1 is id; a null id is bound as SQL NULL, and what the table then does with that
        // row depends on its schema.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        // fileIds is stored as one text value: the string-list converter serializes the list, and
        // it is a null result from the converter, not a null list, that selects bindNull.
        final String _tmp = __stringListConverter.fromList(entity.getFileIds());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        // Same pattern for content through its own converter; whatever text comes out here is what
        // its toList must parse on every later read.
        final String _tmp_1 = __contentConverter.fromList(entity.getContent());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        // styleSettings is encoded by its dedicated converter and lands in column 4, between
        // content and chatVoice.
        final String _tmp_2 = __styleSettingsConverter.fromList(entity.getStyleSettings());
        if (_tmp_2 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_2);
        }
        // chatVoice holds one object, so its converter method takes a ChatVoice instead of a list;
        // a null result stores NULL.
        final String _tmp_3 = __chatVoiceConverter.fromChatVoice(entity.getChatVoice());
        if (_tmp_3 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_3);
        }
        if (entity.getAudioUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAudioUrl());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getImageUrl());
        }
        if (entity.getShareUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getShareUrl());
        }
        if (entity.getShareText() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getShareText());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getTitle());
        }
        // errorCode is bound with bindLong and no null check, so this column is always written as
        // an integer.
        statement.bindLong(11, entity.getErrorCode());
        if (entity.getStatus() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getStatus());
        }
        if (entity.getLogs() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getLogs());
        }
        // related reuses the string-list converter that fileIds uses, so both columns share one
        // text format.
        final String _tmp_4 = __stringListConverter.fromList(entity.getRelated());
        if (_tmp_4 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_4);
        }
        // duration, sort, createAt and updateAt are likewise written as 64-bit integers with no
        // null case; createAt orders getPersonalMusic and updateAt orders getAllMusic.
        statement.bindLong(15, entity.getDuration());
        statement.bindLong(16, entity.getSort());
        statement.bindLong(17, entity.getCreateAt());
        statement.bindLong(18, entity.getUpdateAt());
        if (entity.getCreateTime() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getCreateTime());
        }
        if (entity.getUpdateTime() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getUpdateTime());
        }
        if (entity.getDisplayTime() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getDisplayTime());
        }
        // categoryGroup is encoded by the string-list converter too; getRecommendedByCategory
        // later searches this encoded text with LIKE, so the format produced here decides what
        // that search can match.
        final String _tmp_5 = __stringListConverter.fromList(entity.getCategoryGroup());
        if (_tmp_5 == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, _tmp_5);
        }
        if (entity.getStyleName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getStyleName());
        }
        if (entity.getLanguage() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getLanguage());
        }
        if (entity.getLongType() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getLongType());
        }
        // speciality is nullable: null becomes SQL NULL, otherwise the value is unboxed and
        // written as an integer.
        if (entity.getSpeciality() == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, entity.getSpeciality());
        }
        // isPublish is stored as an integer column rather than a boolean, and reads bring it back
        // as an Integer, so both the null state and the numeric value survive a round trip.
        if (entity.isPublish() == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, entity.isPublish());
        }
        if (entity.getEstimateDuration() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getEstimateDuration());
        }
        if (entity.getUploadMetaInfoJsonString() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getUploadMetaInfoJsonString());
        }
        if (entity.getStatusHistoryJson() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getStatusHistoryJson());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getAuthor());
        }
        if (entity.getAuthorAvatar() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getAuthorAvatar());
        }
        if (entity.getTaskType() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getTaskType());
        }
        // readerSpeed is written as a double with no null check and read back with getFloat, so
        // the entity receives it at float precision.
        statement.bindDouble(34, entity.getReaderSpeed());
        // feedType fills the last placeholder, 35; adding a column means extending the column
        // list, the placeholder count and this bind sequence together.
        if (entity.getFeedType() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getFeedType());
        }
      }
    };
    // Deletion adapter: only the id of each entity is bound, so every other field of the entity
    // passed in is ignored.
    this.__deletionAdapterOfFeedMusic = new EntityDeletionOrUpdateAdapter<FeedMusic>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every row whose id equals the bound value; an id with no stored row removes
        // nothing and raises no error.
        return "DELETE FROM `music` WHERE `id` = ?";
      }

      // The DELETE text has a single placeholder, so nothing beyond the id is read from the
      // entity.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FeedMusic entity) {
        // A null id binds NULL, and id = NULL is never true in SQL, so such an entity deletes
        // nothing.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    // Update adapter: each entity overwrites all columns of the row whose id matches. OR ABORT
    // makes a constraint violation throw, which in update skips setTransactionSuccessful and rolls
    // back the whole batch.
    this.__updateAdapterOfFeedMusic = new EntityDeletionOrUpdateAdapter<FeedMusic>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // 36 placeholders: positions 1 to 35 are the SET values in the same order as the INSERT
        // column list, and position 36 is the WHERE key.
        return "UPDATE OR ABORT `music` SET `id` = ?,`fileIds` = ?,`content` = ?,`styleSettings` = ?,`chatVoice` = ?,`audioUrl` = ?,`imageUrl` = ?,`shareUrl` = ?,`shareText` = ?,`title` = ?,`errorCode` = ?,`status` = ?,`logs` = ?,`related` = ?,`duration` = ?,`sort` = ?,`createAt` = ?,`updateAt` = ?,`createTime` = ?,`updateTime` = ?,`displayTime` = ?,`categoryGroup` = ?,`styleName` = ?,`language` = ?,`longType` = ?,`speciality` = ?,`isPublish` = ?,`estimateDuration` = ?,`uploadMetaInfoJsonString` = ?,`statusHistoryJson` = ?,`author` = ?,`authorAvatar` = ?,`taskType` = ?,`readerSpeed` = ?,`feedType` = ? WHERE `id` = ?";
      }

      // Positions 1 to 35 are bound exactly as in the insertion adapter's bind; a column change
      // must be applied to both bind methods and both query strings, or values land in the wrong
      // columns.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FeedMusic entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        final String _tmp = __stringListConverter.fromList(entity.getFileIds());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final String _tmp_1 = __contentConverter.fromList(entity.getContent());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        final String _tmp_2 = __styleSettingsConverter.fromList(entity.getStyleSettings());
        if (_tmp_2 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_2);
        }
        final String _tmp_3 = __chatVoiceConverter.fromChatVoice(entity.getChatVoice());
        if (_tmp_3 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_3);
        }
        if (entity.getAudioUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAudioUrl());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getImageUrl());
        }
        if (entity.getShareUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getShareUrl());
        }
        if (entity.getShareText() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getShareText());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getTitle());
        }
        statement.bindLong(11, entity.getErrorCode());
        if (entity.getStatus() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getStatus());
        }
        if (entity.getLogs() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getLogs());
        }
        final String _tmp_4 = __stringListConverter.fromList(entity.getRelated());
        if (_tmp_4 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_4);
        }
        statement.bindLong(15, entity.getDuration());
        statement.bindLong(16, entity.getSort());
        statement.bindLong(17, entity.getCreateAt());
        statement.bindLong(18, entity.getUpdateAt());
        if (entity.getCreateTime() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getCreateTime());
        }
        if (entity.getUpdateTime() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getUpdateTime());
        }
        if (entity.getDisplayTime() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getDisplayTime());
        }
        final String _tmp_5 = __stringListConverter.fromList(entity.getCategoryGroup());
        if (_tmp_5 == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, _tmp_5);
        }
        if (entity.getStyleName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getStyleName());
        }
        if (entity.getLanguage() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getLanguage());
        }
        if (entity.getLongType() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getLongType());
        }
        if (entity.getSpeciality() == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, entity.getSpeciality());
        }
        if (entity.isPublish() == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, entity.isPublish());
        }
        if (entity.getEstimateDuration() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getEstimateDuration());
        }
        if (entity.getUploadMetaInfoJsonString() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getUploadMetaInfoJsonString());
        }
        if (entity.getStatusHistoryJson() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getStatusHistoryJson());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getAuthor());
        }
        if (entity.getAuthorAvatar() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getAuthorAvatar());
        }
        if (entity.getTaskType() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getTaskType());
        }
        statement.bindDouble(34, entity.getReaderSpeed());
        if (entity.getFeedType() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getFeedType());
        }
        // Position 36 repeats the id bound at position 1, so the row keeps its id; an entity whose
        // id has no stored row changes nothing and inserts nothing.
        if (entity.getId() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.getId());
        }
      }
    };
    // Shared statement for deleteByFeedType; unlike the adapters it has no entity binding, so the
    // caller binds its single argument on each use.
    this.__preparedStmtOfDeleteByFeedType = new SharedSQLiteStatement(__db) {
      // Called when the statement is first compiled; the text has one placeholder, for the feed
      // type.
      @Override
      @NonNull
      public String createQuery() {
        // Removes every row whose feedType equals the bound value, whatever else the rows contain.
        final String _query = "DELETE FROM music WHERE feedType = ?";
        return _query;
      }
    };
  }

  // Inserts all given entities in one transaction. The adapter binds and executes its shared
  // statement once per entity in argument order, so when two arguments collide on a unique key the
  // later one is what remains. Calling with no entities opens and commits an empty transaction.
  @Override
  public void insert(final FeedMusic... musics) {
    // Throws when the calling thread is inside a suspending Room transaction, keeping this
    // blocking write out of it.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // If any entity fails to insert, the exception skips the next line, and endTransaction then
      // discards the rows already written in this call.
      this.__insertionAdapterOfFeedMusic.insert(musics);
      // Marks the transaction to commit; reached only after every entity was written.
      this.db.setTransactionSuccessful();
    } finally {
      // Runs on success and failure alike and closes the transaction, committing only if it was
      // marked successful.
      this.db.endTransaction();
    }
  }

  // Deletes one row per given entity, matched by id, all within one transaction. handleMultiple
  // returns the number of rows removed, but this method discards it, so the caller is not told
  // whether any id matched.
  @Override
  public void delete(final FeedMusic... musics) {
    // Same suspending-transaction guard as insert, applied before any work starts.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // Each entity runs the DELETE once; an exception on any of them propagates before
      // setTransactionSuccessful, so none of the deletions in this call take effect.
      this.__deletionAdapterOfFeedMusic.handleMultiple(musics);
      this.db.setTransactionSuccessful();
    } finally {
      // Commits or rolls back the whole batch depending on whether the line above was reached.
      this.db.endTransaction();
    }
  }

  // Overwrites the stored row of each entity, matched by id, in one transaction. Entities with no
  // matching row are skipped silently, because an UPDATE that matches nothing is not an error.
  @Override
  public void update(final FeedMusic... musics) {
    // Rejects the call before opening a transaction if the thread is already inside a suspending
    // one.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // Entities are applied in argument order; if two share an id, the later one's values are
      // what remain after commit.
      this.__updateAdapterOfFeedMusic.handleMultiple(musics);
      this.db.setTransactionSuccessful();
    } finally {
      // Ends the transaction; without a successful mark, every update in this call is rolled back.
      this.db.endTransaction();
    }
  }

  // Deletes every row whose id is not in excludeIds. Example: excludeIds ["a", "b"] builds DELETE
  // FROM music WHERE NOT (id IN (?,?)), binds 1 to "a" and 2 to "b", and leaves at most the rows
  // with those two ids. An empty list builds IN (), which SQLite evaluates as false, so NOT makes
  // every row match and the table is emptied.
  @Override
  public void deleteAllExcept(final List<String> excludeIds) {
    this.db.assertNotSuspendingTransaction();
    // Built per call because the number of placeholders depends on excludeIds.size(), so this text
    // cannot be held as a shared statement.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM music WHERE NOT (id IN (");
    final int _inputSize = excludeIds.size();
    // Appends one ? per entry separated by commas, e.g. three entries give ?,?,?; this count must
    // equal the number of bind calls in the loop below, which walks the same list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append("))");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh and not pooled; both compilation and binding happen before the transaction
    // opens.
    final SupportSQLiteStatement _stmt = this.db.compileStatement(_sql);
    int _argIndex = 1;
    // Binds entries in list order from index 1, since SQLite parameters are 1-based. A null entry
    // binds NULL: for an id not otherwise listed, id IN (..., NULL) is then NULL rather than
    // false, NOT keeps it NULL, and that row is kept. Rows whose own id is NULL are likewise kept
    // while the list is non-empty.
    for (String _item : excludeIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Only the execution runs inside the transaction; it commits when executeUpdateDelete returns
    // normally and rolls back if it throws.
    this.db.beginTransaction();
    try {
      // The count of deleted rows it returns is not used.
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  // Loads every row, newest updateAt first, and maps each one to a FeedMusic; the four list
  // queries below share this same row mapping and differ only in their SQL.
  @Override
  public List<FeedMusic> getAllMusic() {
    // Rows with equal updateAt come back in no guaranteed order relative to each other.
    final String _sql = "SELECT * FROM music ORDER BY updateAt DESC";
    // Borrows a pooled query object sized for zero arguments; it is handed back by release in the
    // finally block and must not be touched afterwards.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread; false asks for no in-memory copy of the cursor and
    // null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      // Every column index is resolved once by name before iterating, so the physical column order
      // of SELECT * does not matter; a missing column throws here instead of partway through the
      // rows.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileIds = CursorUtil.getColumnIndexOrThrow(_cursor, "fileIds");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfStyleSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "styleSettings");
      final int _cursorIndexOfChatVoice = CursorUtil.getColumnIndexOrThrow(_cursor, "chatVoice");
      final int _cursorIndexOfAudioUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "audioUrl");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareUrl");
      final int _cursorIndexOfShareText = CursorUtil.getColumnIndexOrThrow(_cursor, "shareText");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfErrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "logs");
      final int _cursorIndexOfRelated = CursorUtil.getColumnIndexOrThrow(_cursor, "related");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
      final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updateAt");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfDisplayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTime");
      final int _cursorIndexOfCategoryGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryGroup");
      final int _cursorIndexOfStyleName = CursorUtil.getColumnIndexOrThrow(_cursor, "styleName");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfLongType = CursorUtil.getColumnIndexOrThrow(_cursor, "longType");
      final int _cursorIndexOfSpeciality = CursorUtil.getColumnIndexOrThrow(_cursor, "speciality");
      final int _cursorIndexOfIsPublish = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublish");
      final int _cursorIndexOfEstimateDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "estimateDuration");
      final int _cursorIndexOfUploadMetaInfoJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadMetaInfoJsonString");
      final int _cursorIndexOfStatusHistoryJson = CursorUtil.getColumnIndexOrThrow(_cursor, "statusHistoryJson");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfAuthorAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "authorAvatar");
      final int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "taskType");
      final int _cursorIndexOfReaderSpeedCopy = CursorUtil.getColumnIndexOrThrow(_cursor, "readerSpeed");
      final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(_cursor, "feedType");
      // getCount sizes the list up front; an empty table skips the loop and returns an empty list,
      // never null.
      final List<FeedMusic> _result = new ArrayList<FeedMusic>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // Each nullable column is checked with isNull before reading, so a SQL NULL becomes a Java
        // null rather than whatever the typed getter would return.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item = null;
        } else {
          _item = _cursor.getString(_cursorIndexOfId);
        }
        final List<String> _tmpFileIds;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfFileIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFileIds);
        }
        // Decodes the fileIds text into a list; a NULL column passes null into toList, so what the
        // entity gets in that case is decided by the converter.
        _tmpFileIds = __stringListConverter.toList(_tmp);
        final List<FeedMusic.Content> _tmpContentCopy;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfContent);
        }
        // content is decoded by the converter that encoded it on write, keeping the two directions
        // paired.
        _tmpContentCopy = __contentConverter.toList(_tmp_1);
        final List<FeedMusic.StyleSettingItem> _tmpStyleSettings;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStyleSettings)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfStyleSettings);
        }
        _tmpStyleSettings = __styleSettingsConverter.toList(_tmp_2);
        final FeedMusic.ChatVoice _tmpChatVoiceCopy;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfChatVoice)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfChatVoice);
        }
        // chatVoice is rebuilt as a single object, not a list.
        _tmpChatVoiceCopy = __chatVoiceConverter.toChatVoice(_tmp_3);
        final String _tmpAudioUrlCopy;
        if (_cursor.isNull(_cursorIndexOfAudioUrl)) {
          _tmpAudioUrlCopy = null;
        } else {
          _tmpAudioUrlCopy = _cursor.getString(_cursorIndexOfAudioUrl);
        }
        final String _tmpImageUrlCopy;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrlCopy = null;
        } else {
          _tmpImageUrlCopy = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final String _tmpShareUrlCopy;
        if (_cursor.isNull(_cursorIndexOfShareUrl)) {
          _tmpShareUrlCopy = null;
        } else {
          _tmpShareUrlCopy = _cursor.getString(_cursorIndexOfShareUrl);
        }
        final String _tmpShareTextCopy;
        if (_cursor.isNull(_cursorIndexOfShareText)) {
          _tmpShareTextCopy = null;
        } else {
          _tmpShareTextCopy = _cursor.getString(_cursorIndexOfShareText);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final int _tmpErrCode;
        // errorCode is read as a primitive int with no isNull check, so this column has no null
        // case on the way back.
        _tmpErrCode = _cursor.getInt(_cursorIndexOfErrCode);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpLogsCopy;
        if (_cursor.isNull(_cursorIndexOfLogs)) {
          _tmpLogsCopy = null;
        } else {
          _tmpLogsCopy = _cursor.getString(_cursorIndexOfLogs);
        }
        final List<String> _tmpRelatedCopy;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfRelated)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfRelated);
        }
        _tmpRelatedCopy = __stringListConverter.toList(_tmp_4);
        final long _tmpDuration;
        // duration, sort, createAt and updateAt are read as primitive longs, mirroring the
        // unconditional bindLong calls on write.
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final long _tmpSort;
        _tmpSort = _cursor.getLong(_cursorIndexOfSort);
        final long _tmpCreateAt;
        _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
        final long _tmpUpdateAt;
        _tmpUpdateAt = _cursor.getLong(_cursorIndexOfUpdateAt);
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
        final String _tmpDisplayTime;
        if (_cursor.isNull(_cursorIndexOfDisplayTime)) {
          _tmpDisplayTime = null;
        } else {
          _tmpDisplayTime = _cursor.getString(_cursorIndexOfDisplayTime);
        }
        final List<String> _tmpCategoryGroupCopy;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfCategoryGroup)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfCategoryGroup);
        }
        _tmpCategoryGroupCopy = __stringListConverter.toList(_tmp_5);
        final String _tmpStyleName;
        if (_cursor.isNull(_cursorIndexOfStyleName)) {
          _tmpStyleName = null;
        } else {
          _tmpStyleName = _cursor.getString(_cursorIndexOfStyleName);
        }
        final String _tmpLanguageCopy;
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _tmpLanguageCopy = null;
        } else {
          _tmpLanguageCopy = _cursor.getString(_cursorIndexOfLanguage);
        }
        final String _tmpLongTypeCopy;
        if (_cursor.isNull(_cursorIndexOfLongType)) {
          _tmpLongTypeCopy = null;
        } else {
          _tmpLongTypeCopy = _cursor.getString(_cursorIndexOfLongType);
        }
        // speciality keeps its isNull check and boxes into Integer, so a stored NULL stays null on
        // the entity.
        final Integer _tmpSpeciality;
        if (_cursor.isNull(_cursorIndexOfSpeciality)) {
          _tmpSpeciality = null;
        } else {
          _tmpSpeciality = _cursor.getInt(_cursorIndexOfSpeciality);
        }
        // isPublish is boxed the same way; a non-null value is whatever integer was written, not
        // forced to 0 or 1.
        final Integer _tmpIsPublishValue;
        if (_cursor.isNull(_cursorIndexOfIsPublish)) {
          _tmpIsPublishValue = null;
        } else {
          _tmpIsPublishValue = _cursor.getInt(_cursorIndexOfIsPublish);
        }
        final String _tmpEstimateDurationValue;
        if (_cursor.isNull(_cursorIndexOfEstimateDuration)) {
          _tmpEstimateDurationValue = null;
        } else {
          _tmpEstimateDurationValue = _cursor.getString(_cursorIndexOfEstimateDuration);
        }
        final String _tmpUploadMetaInfoJsonStringCopy;
        if (_cursor.isNull(_cursorIndexOfUploadMetaInfoJsonString)) {
          _tmpUploadMetaInfoJsonStringCopy = null;
        } else {
          _tmpUploadMetaInfoJsonStringCopy = _cursor.getString(_cursorIndexOfUploadMetaInfoJsonString);
        }
        final String _tmpStatusHistoryJson;
        if (_cursor.isNull(_cursorIndexOfStatusHistoryJson)) {
          _tmpStatusHistoryJson = null;
        } else {
          _tmpStatusHistoryJson = _cursor.getString(_cursorIndexOfStatusHistoryJson);
        }
        final String _tmpAuthorCopy;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmpAuthorCopy = null;
        } else {
          _tmpAuthorCopy = _cursor.getString(_cursorIndexOfAuthor);
        }
        final String _tmpAuthorAvatarCopy;
        if (_cursor.isNull(_cursorIndexOfAuthorAvatar)) {
          _tmpAuthorAvatarCopy = null;
        } else {
          _tmpAuthorAvatarCopy = _cursor.getString(_cursorIndexOfAuthorAvatar);
        }
        final String _tmpTaskType;
        if (_cursor.isNull(_cursorIndexOfTaskType)) {
          _tmpTaskType = null;
        } else {
          _tmpTaskType = _cursor.getString(_cursorIndexOfTaskType);
        }
        final float _tmpReaderSpeedCopy;
        // readerSpeed is read with getFloat and no isNull check.
        _tmpReaderSpeedCopy = _cursor.getFloat(_cursorIndexOfReaderSpeedCopy);
        // The constructor receives 34 values in column order up to readerSpeed; feedType is not
        // one of its parameters.
        final FeedMusic _item_1 = new FeedMusic(_item,_tmpFileIds,_tmpContentCopy,_tmpStyleSettings,_tmpChatVoiceCopy,_tmpAudioUrlCopy,_tmpImageUrlCopy,_tmpShareUrlCopy,_tmpShareTextCopy,_tmpTitle,_tmpErrCode,_tmpStatus,_tmpLogsCopy,_tmpRelatedCopy,_tmpDuration,_tmpSort,_tmpCreateAt,_tmpUpdateAt,_tmpCreateTime,_tmpUpdateTime,_tmpDisplayTime,_tmpCategoryGroupCopy,_tmpStyleName,_tmpLanguageCopy,_tmpLongTypeCopy,_tmpSpeciality,_tmpIsPublishValue,_tmpEstimateDurationValue,_tmpUploadMetaInfoJsonStringCopy,_tmpStatusHistoryJson,_tmpAuthorCopy,_tmpAuthorAvatarCopy,_tmpTaskType,_tmpReaderSpeedCopy);
        final String _tmpFeedType;
        if (_cursor.isNull(_cursorIndexOfFeedType)) {
          _tmpFeedType = null;
        } else {
          _tmpFeedType = _cursor.getString(_cursorIndexOfFeedType);
        }
        // feedType is applied through its setter after construction; without this call the
        // returned entity would not carry the stored feedType.
        _item_1.setFeedType(_tmpFeedType);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query run even if mapping throws partway through, so
      // no cursor stays open and the pooled query goes back.
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one row by id and returns it mapped, or null when none matches; the mapping is the
  // same as in getAllMusic, applied to a single row.
  @Override
  public FeedMusic getMusicById(final String taskId) {
    final String _sql = "SELECT * FROM music WHERE id = ?";
    // Acquired with room for one argument, matching the single ? in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null taskId binds NULL; since id = NULL is never true, the method then returns null.
    if (taskId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskId);
    }
    this.db.assertNotSuspendingTransaction();
    // The query runs only after the id is bound and the thread check has passed.
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      // Indices are resolved even when no row matches, so a schema without one of these columns
      // throws before the empty case is reached.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileIds = CursorUtil.getColumnIndexOrThrow(_cursor, "fileIds");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfStyleSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "styleSettings");
      final int _cursorIndexOfChatVoice = CursorUtil.getColumnIndexOrThrow(_cursor, "chatVoice");
      final int _cursorIndexOfAudioUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "audioUrl");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareUrl");
      final int _cursorIndexOfShareText = CursorUtil.getColumnIndexOrThrow(_cursor, "shareText");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfErrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "logs");
      final int _cursorIndexOfRelated = CursorUtil.getColumnIndexOrThrow(_cursor, "related");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
      final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updateAt");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfDisplayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTime");
      final int _cursorIndexOfCategoryGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryGroup");
      final int _cursorIndexOfStyleName = CursorUtil.getColumnIndexOrThrow(_cursor, "styleName");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfLongType = CursorUtil.getColumnIndexOrThrow(_cursor, "longType");
      final int _cursorIndexOfSpeciality = CursorUtil.getColumnIndexOrThrow(_cursor, "speciality");
      final int _cursorIndexOfIsPublish = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublish");
      final int _cursorIndexOfEstimateDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "estimateDuration");
      final int _cursorIndexOfUploadMetaInfoJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadMetaInfoJsonString");
      final int _cursorIndexOfStatusHistoryJson = CursorUtil.getColumnIndexOrThrow(_cursor, "statusHistoryJson");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfAuthorAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "authorAvatar");
      final int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "taskType");
      final int _cursorIndexOfReaderSpeedCopy = CursorUtil.getColumnIndexOrThrow(_cursor, "readerSpeed");
      final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(_cursor, "feedType");
      final FeedMusic _result;
      // moveToFirst fails on an empty result, which selects the null branch; when it succeeds only
      // the first row is mapped and any further rows are ignored.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          // On this path _tmpId equals the taskId that was searched for.
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final List<String> _tmpFileIds;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfFileIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFileIds);
        }
        _tmpFileIds = __stringListConverter.toList(_tmp);
        final List<FeedMusic.Content> _tmpContentCopy;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfContent);
        }
        _tmpContentCopy = __contentConverter.toList(_tmp_1);
        final List<FeedMusic.StyleSettingItem> _tmpStyleSettings;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStyleSettings)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfStyleSettings);
        }
        _tmpStyleSettings = __styleSettingsConverter.toList(_tmp_2);
        final FeedMusic.ChatVoice _tmpChatVoiceCopy;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfChatVoice)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfChatVoice);
        }
        _tmpChatVoiceCopy = __chatVoiceConverter.toChatVoice(_tmp_3);
        final String _tmpAudioUrlCopy;
        if (_cursor.isNull(_cursorIndexOfAudioUrl)) {
          _tmpAudioUrlCopy = null;
        } else {
          _tmpAudioUrlCopy = _cursor.getString(_cursorIndexOfAudioUrl);
        }
        final String _tmpImageUrlCopy;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrlCopy = null;
        } else {
          _tmpImageUrlCopy = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final String _tmpShareUrlCopy;
        if (_cursor.isNull(_cursorIndexOfShareUrl)) {
          _tmpShareUrlCopy = null;
        } else {
          _tmpShareUrlCopy = _cursor.getString(_cursorIndexOfShareUrl);
        }
        final String _tmpShareTextCopy;
        if (_cursor.isNull(_cursorIndexOfShareText)) {
          _tmpShareTextCopy = null;
        } else {
          _tmpShareTextCopy = _cursor.getString(_cursorIndexOfShareText);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final int _tmpErrCode;
        _tmpErrCode = _cursor.getInt(_cursorIndexOfErrCode);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpLogsCopy;
        if (_cursor.isNull(_cursorIndexOfLogs)) {
          _tmpLogsCopy = null;
        } else {
          _tmpLogsCopy = _cursor.getString(_cursorIndexOfLogs);
        }
        final List<String> _tmpRelatedCopy;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfRelated)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfRelated);
        }
        _tmpRelatedCopy = __stringListConverter.toList(_tmp_4);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final long _tmpSort;
        _tmpSort = _cursor.getLong(_cursorIndexOfSort);
        final long _tmpCreateAt;
        _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
        final long _tmpUpdateAt;
        _tmpUpdateAt = _cursor.getLong(_cursorIndexOfUpdateAt);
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
        final String _tmpDisplayTime;
        if (_cursor.isNull(_cursorIndexOfDisplayTime)) {
          _tmpDisplayTime = null;
        } else {
          _tmpDisplayTime = _cursor.getString(_cursorIndexOfDisplayTime);
        }
        final List<String> _tmpCategoryGroupCopy;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfCategoryGroup)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfCategoryGroup);
        }
        _tmpCategoryGroupCopy = __stringListConverter.toList(_tmp_5);
        final String _tmpStyleName;
        if (_cursor.isNull(_cursorIndexOfStyleName)) {
          _tmpStyleName = null;
        } else {
          _tmpStyleName = _cursor.getString(_cursorIndexOfStyleName);
        }
        final String _tmpLanguageCopy;
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _tmpLanguageCopy = null;
        } else {
          _tmpLanguageCopy = _cursor.getString(_cursorIndexOfLanguage);
        }
        final String _tmpLongTypeCopy;
        if (_cursor.isNull(_cursorIndexOfLongType)) {
          _tmpLongTypeCopy = null;
        } else {
          _tmpLongTypeCopy = _cursor.getString(_cursorIndexOfLongType);
        }
        final Integer _tmpSpeciality;
        if (_cursor.isNull(_cursorIndexOfSpeciality)) {
          _tmpSpeciality = null;
        } else {
          _tmpSpeciality = _cursor.getInt(_cursorIndexOfSpeciality);
        }
        final Integer _tmpIsPublishValue;
        if (_cursor.isNull(_cursorIndexOfIsPublish)) {
          _tmpIsPublishValue = null;
        } else {
          _tmpIsPublishValue = _cursor.getInt(_cursorIndexOfIsPublish);
        }
        final String _tmpEstimateDurationValue;
        if (_cursor.isNull(_cursorIndexOfEstimateDuration)) {
          _tmpEstimateDurationValue = null;
        } else {
          _tmpEstimateDurationValue = _cursor.getString(_cursorIndexOfEstimateDuration);
        }
        final String _tmpUploadMetaInfoJsonStringCopy;
        if (_cursor.isNull(_cursorIndexOfUploadMetaInfoJsonString)) {
          _tmpUploadMetaInfoJsonStringCopy = null;
        } else {
          _tmpUploadMetaInfoJsonStringCopy = _cursor.getString(_cursorIndexOfUploadMetaInfoJsonString);
        }
        final String _tmpStatusHistoryJson;
        if (_cursor.isNull(_cursorIndexOfStatusHistoryJson)) {
          _tmpStatusHistoryJson = null;
        } else {
          _tmpStatusHistoryJson = _cursor.getString(_cursorIndexOfStatusHistoryJson);
        }
        final String _tmpAuthorCopy;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmpAuthorCopy = null;
        } else {
          _tmpAuthorCopy = _cursor.getString(_cursorIndexOfAuthor);
        }
        final String _tmpAuthorAvatarCopy;
        if (_cursor.isNull(_cursorIndexOfAuthorAvatar)) {
          _tmpAuthorAvatarCopy = null;
        } else {
          _tmpAuthorAvatarCopy = _cursor.getString(_cursorIndexOfAuthorAvatar);
        }
        final String _tmpTaskType;
        if (_cursor.isNull(_cursorIndexOfTaskType)) {
          _tmpTaskType = null;
        } else {
          _tmpTaskType = _cursor.getString(_cursorIndexOfTaskType);
        }
        final float _tmpReaderSpeedCopy;
        _tmpReaderSpeedCopy = _cursor.getFloat(_cursorIndexOfReaderSpeedCopy);
        // Built with the same 34-value constructor as the list queries; feedType follows
        // separately.
        _result = new FeedMusic(_tmpId,_tmpFileIds,_tmpContentCopy,_tmpStyleSettings,_tmpChatVoiceCopy,_tmpAudioUrlCopy,_tmpImageUrlCopy,_tmpShareUrlCopy,_tmpShareTextCopy,_tmpTitle,_tmpErrCode,_tmpStatus,_tmpLogsCopy,_tmpRelatedCopy,_tmpDuration,_tmpSort,_tmpCreateAt,_tmpUpdateAt,_tmpCreateTime,_tmpUpdateTime,_tmpDisplayTime,_tmpCategoryGroupCopy,_tmpStyleName,_tmpLanguageCopy,_tmpLongTypeCopy,_tmpSpeciality,_tmpIsPublishValue,_tmpEstimateDurationValue,_tmpUploadMetaInfoJsonStringCopy,_tmpStatusHistoryJson,_tmpAuthorCopy,_tmpAuthorAvatarCopy,_tmpTaskType,_tmpReaderSpeedCopy);
        final String _tmpFeedType;
        if (_cursor.isNull(_cursorIndexOfFeedType)) {
          _tmpFeedType = null;
        } else {
          _tmpFeedType = _cursor.getString(_cursorIndexOfFeedType);
        }
        // Sets the stored feedType on the single result before it is returned.
        _result.setFeedType(_tmpFeedType);
      } else {
        // No row matched the id.
        _result = null;
      }
      return _result;
    } finally {
      // Runs whether a row was found, not found, or mapping threw.
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes every row whose id appears in ids. Example: ["x", "y", "z"] builds DELETE FROM music
  // WHERE id IN (?,?,?) and binds 1 to "x", 2 to "y" and 3 to "z"; a duplicate only repeats a
  // match. An empty list builds IN (), which matches no row, so nothing is deleted.
  @Override
  public void deleteByIds(final List<String> ids) {
    this.db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM music WHERE id IN (");
    final int _inputSize = ids.size();
    // One ? per entry; the bind loop below walks the same list, so each placeholder gets exactly
    // one value.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled on every call because the SQL text depends on the list size.
    final SupportSQLiteStatement _stmt = this.db.compileStatement(_sql);
    int _argIndex = 1;
    // Binds from index 1 in list order; a null entry binds NULL, which matches no row because IN
    // compares by equality.
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Binding is done before the transaction begins; the delete commits only if
    // executeUpdateDelete returns normally.
    this.db.beginTransaction();
    try {
      // Its row count is discarded, so callers learn nothing about how many ids matched.
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  // Returns up to limit rows of the 'recommend' feed type whose categoryGroup text contains
  // categoryId, in no guaranteed order because the SQL has no ORDER BY.
  @Override
  public List<FeedMusic> getRecommendedByCategory(final String categoryId, final int limit) {
    // The filter tests the stored categoryGroup text, not the decoded list: '%' || ? || '%'
    // matches the id anywhere inside that text, so a value that occurs within a longer entry also
    // matches. LIKE treats % and _ in categoryId as wildcards and compares ASCII letters
    // case-insensitively.
    final String _sql = "SELECT * FROM music WHERE feedType = 'recommend' AND categoryGroup LIKE '%' || ? || '%' LIMIT ?";
    // Sized for two arguments: the category at position 1 and the limit at position 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null categoryId makes the concatenation NULL, so LIKE never holds and the result is empty.
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    // limit is bound as an integer; zero yields no rows, and a negative limit removes the cap in
    // SQLite.
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    this.db.assertNotSuspendingTransaction();
    // Filtering and the cap are both applied inside SQLite, so only matching rows reach this
    // cursor.
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileIds = CursorUtil.getColumnIndexOrThrow(_cursor, "fileIds");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfStyleSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "styleSettings");
      final int _cursorIndexOfChatVoice = CursorUtil.getColumnIndexOrThrow(_cursor, "chatVoice");
      final int _cursorIndexOfAudioUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "audioUrl");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareUrl");
      final int _cursorIndexOfShareText = CursorUtil.getColumnIndexOrThrow(_cursor, "shareText");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfErrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "logs");
      final int _cursorIndexOfRelated = CursorUtil.getColumnIndexOrThrow(_cursor, "related");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
      final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updateAt");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfDisplayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTime");
      final int _cursorIndexOfCategoryGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryGroup");
      final int _cursorIndexOfStyleName = CursorUtil.getColumnIndexOrThrow(_cursor, "styleName");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfLongType = CursorUtil.getColumnIndexOrThrow(_cursor, "longType");
      final int _cursorIndexOfSpeciality = CursorUtil.getColumnIndexOrThrow(_cursor, "speciality");
      final int _cursorIndexOfIsPublish = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublish");
      final int _cursorIndexOfEstimateDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "estimateDuration");
      final int _cursorIndexOfUploadMetaInfoJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadMetaInfoJsonString");
      final int _cursorIndexOfStatusHistoryJson = CursorUtil.getColumnIndexOrThrow(_cursor, "statusHistoryJson");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfAuthorAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "authorAvatar");
      final int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "taskType");
      final int _cursorIndexOfReaderSpeedCopy = CursorUtil.getColumnIndexOrThrow(_cursor, "readerSpeed");
      final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(_cursor, "feedType");
      // The list is sized by the filtered row count, at most limit when limit is non-negative.
      final List<FeedMusic> _result = new ArrayList<FeedMusic>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item = null;
        } else {
          _item = _cursor.getString(_cursorIndexOfId);
        }
        final List<String> _tmpFileIds;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfFileIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFileIds);
        }
        _tmpFileIds = __stringListConverter.toList(_tmp);
        final List<FeedMusic.Content> _tmpContentCopy;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfContent);
        }
        _tmpContentCopy = __contentConverter.toList(_tmp_1);
        final List<FeedMusic.StyleSettingItem> _tmpStyleSettings;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStyleSettings)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfStyleSettings);
        }
        _tmpStyleSettings = __styleSettingsConverter.toList(_tmp_2);
        final FeedMusic.ChatVoice _tmpChatVoiceCopy;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfChatVoice)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfChatVoice);
        }
        _tmpChatVoiceCopy = __chatVoiceConverter.toChatVoice(_tmp_3);
        final String _tmpAudioUrlCopy;
        if (_cursor.isNull(_cursorIndexOfAudioUrl)) {
          _tmpAudioUrlCopy = null;
        } else {
          _tmpAudioUrlCopy = _cursor.getString(_cursorIndexOfAudioUrl);
        }
        final String _tmpImageUrlCopy;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrlCopy = null;
        } else {
          _tmpImageUrlCopy = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final String _tmpShareUrlCopy;
        if (_cursor.isNull(_cursorIndexOfShareUrl)) {
          _tmpShareUrlCopy = null;
        } else {
          _tmpShareUrlCopy = _cursor.getString(_cursorIndexOfShareUrl);
        }
        final String _tmpShareTextCopy;
        if (_cursor.isNull(_cursorIndexOfShareText)) {
          _tmpShareTextCopy = null;
        } else {
          _tmpShareTextCopy = _cursor.getString(_cursorIndexOfShareText);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final int _tmpErrCode;
        _tmpErrCode = _cursor.getInt(_cursorIndexOfErrCode);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpLogsCopy;
        if (_cursor.isNull(_cursorIndexOfLogs)) {
          _tmpLogsCopy = null;
        } else {
          _tmpLogsCopy = _cursor.getString(_cursorIndexOfLogs);
        }
        final List<String> _tmpRelatedCopy;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfRelated)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfRelated);
        }
        _tmpRelatedCopy = __stringListConverter.toList(_tmp_4);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final long _tmpSort;
        _tmpSort = _cursor.getLong(_cursorIndexOfSort);
        final long _tmpCreateAt;
        _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
        final long _tmpUpdateAt;
        _tmpUpdateAt = _cursor.getLong(_cursorIndexOfUpdateAt);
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
        final String _tmpDisplayTime;
        if (_cursor.isNull(_cursorIndexOfDisplayTime)) {
          _tmpDisplayTime = null;
        } else {
          _tmpDisplayTime = _cursor.getString(_cursorIndexOfDisplayTime);
        }
        final List<String> _tmpCategoryGroupCopy;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfCategoryGroup)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfCategoryGroup);
        }
        // The same categoryGroup text the LIKE filter tested is decoded here into a list.
        _tmpCategoryGroupCopy = __stringListConverter.toList(_tmp_5);
        final String _tmpStyleName;
        if (_cursor.isNull(_cursorIndexOfStyleName)) {
          _tmpStyleName = null;
        } else {
          _tmpStyleName = _cursor.getString(_cursorIndexOfStyleName);
        }
        final String _tmpLanguageCopy;
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _tmpLanguageCopy = null;
        } else {
          _tmpLanguageCopy = _cursor.getString(_cursorIndexOfLanguage);
        }
        final String _tmpLongTypeCopy;
        if (_cursor.isNull(_cursorIndexOfLongType)) {
          _tmpLongTypeCopy = null;
        } else {
          _tmpLongTypeCopy = _cursor.getString(_cursorIndexOfLongType);
        }
        final Integer _tmpSpeciality;
        if (_cursor.isNull(_cursorIndexOfSpeciality)) {
          _tmpSpeciality = null;
        } else {
          _tmpSpeciality = _cursor.getInt(_cursorIndexOfSpeciality);
        }
        final Integer _tmpIsPublishValue;
        if (_cursor.isNull(_cursorIndexOfIsPublish)) {
          _tmpIsPublishValue = null;
        } else {
          _tmpIsPublishValue = _cursor.getInt(_cursorIndexOfIsPublish);
        }
        final String _tmpEstimateDurationValue;
        if (_cursor.isNull(_cursorIndexOfEstimateDuration)) {
          _tmpEstimateDurationValue = null;
        } else {
          _tmpEstimateDurationValue = _cursor.getString(_cursorIndexOfEstimateDuration);
        }
        final String _tmpUploadMetaInfoJsonStringCopy;
        if (_cursor.isNull(_cursorIndexOfUploadMetaInfoJsonString)) {
          _tmpUploadMetaInfoJsonStringCopy = null;
        } else {
          _tmpUploadMetaInfoJsonStringCopy = _cursor.getString(_cursorIndexOfUploadMetaInfoJsonString);
        }
        final String _tmpStatusHistoryJson;
        if (_cursor.isNull(_cursorIndexOfStatusHistoryJson)) {
          _tmpStatusHistoryJson = null;
        } else {
          _tmpStatusHistoryJson = _cursor.getString(_cursorIndexOfStatusHistoryJson);
        }
        final String _tmpAuthorCopy;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmpAuthorCopy = null;
        } else {
          _tmpAuthorCopy = _cursor.getString(_cursorIndexOfAuthor);
        }
        final String _tmpAuthorAvatarCopy;
        if (_cursor.isNull(_cursorIndexOfAuthorAvatar)) {
          _tmpAuthorAvatarCopy = null;
        } else {
          _tmpAuthorAvatarCopy = _cursor.getString(_cursorIndexOfAuthorAvatar);
        }
        final String _tmpTaskType;
        if (_cursor.isNull(_cursorIndexOfTaskType)) {
          _tmpTaskType = null;
        } else {
          _tmpTaskType = _cursor.getString(_cursorIndexOfTaskType);
        }
        final float _tmpReaderSpeedCopy;
        _tmpReaderSpeedCopy = _cursor.getFloat(_cursorIndexOfReaderSpeedCopy);
        // Each matching row becomes one entity; feedType is set on it just below.
        final FeedMusic _item_1 = new FeedMusic(_item,_tmpFileIds,_tmpContentCopy,_tmpStyleSettings,_tmpChatVoiceCopy,_tmpAudioUrlCopy,_tmpImageUrlCopy,_tmpShareUrlCopy,_tmpShareTextCopy,_tmpTitle,_tmpErrCode,_tmpStatus,_tmpLogsCopy,_tmpRelatedCopy,_tmpDuration,_tmpSort,_tmpCreateAt,_tmpUpdateAt,_tmpCreateTime,_tmpUpdateTime,_tmpDisplayTime,_tmpCategoryGroupCopy,_tmpStyleName,_tmpLanguageCopy,_tmpLongTypeCopy,_tmpSpeciality,_tmpIsPublishValue,_tmpEstimateDurationValue,_tmpUploadMetaInfoJsonStringCopy,_tmpStatusHistoryJson,_tmpAuthorCopy,_tmpAuthorAvatarCopy,_tmpTaskType,_tmpReaderSpeedCopy);
        final String _tmpFeedType;
        if (_cursor.isNull(_cursorIndexOfFeedType)) {
          _tmpFeedType = null;
        } else {
          _tmpFeedType = _cursor.getString(_cursorIndexOfFeedType);
        }
        _item_1.setFeedType(_tmpFeedType);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns all rows of the 'personal' feed type, newest createAt first; the row mapping is the
  // one used by getAllMusic.
  @Override
  public List<FeedMusic> getPersonalMusic() {
    // The feed type is a literal in the SQL, so the query needs no arguments; rows with NULL
    // feedType never match.
    final String _sql = "SELECT * FROM music WHERE feedType = 'personal' ORDER BY createAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    // Executes on the calling thread with no cursor copy and no cancellation signal, like the
    // other reads.
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileIds = CursorUtil.getColumnIndexOrThrow(_cursor, "fileIds");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfStyleSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "styleSettings");
      final int _cursorIndexOfChatVoice = CursorUtil.getColumnIndexOrThrow(_cursor, "chatVoice");
      final int _cursorIndexOfAudioUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "audioUrl");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareUrl");
      final int _cursorIndexOfShareText = CursorUtil.getColumnIndexOrThrow(_cursor, "shareText");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfErrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "logs");
      final int _cursorIndexOfRelated = CursorUtil.getColumnIndexOrThrow(_cursor, "related");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
      final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updateAt");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfDisplayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTime");
      final int _cursorIndexOfCategoryGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryGroup");
      final int _cursorIndexOfStyleName = CursorUtil.getColumnIndexOrThrow(_cursor, "styleName");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfLongType = CursorUtil.getColumnIndexOrThrow(_cursor, "longType");
      final int _cursorIndexOfSpeciality = CursorUtil.getColumnIndexOrThrow(_cursor, "speciality");
      final int _cursorIndexOfIsPublish = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublish");
      final int _cursorIndexOfEstimateDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "estimateDuration");
      final int _cursorIndexOfUploadMetaInfoJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadMetaInfoJsonString");
      final int _cursorIndexOfStatusHistoryJson = CursorUtil.getColumnIndexOrThrow(_cursor, "statusHistoryJson");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfAuthorAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "authorAvatar");
      final int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "taskType");
      final int _cursorIndexOfReaderSpeedCopy = CursorUtil.getColumnIndexOrThrow(_cursor, "readerSpeed");
      final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(_cursor, "feedType");
      // An empty result gives an empty list, never null.
      final List<FeedMusic> _result = new ArrayList<FeedMusic>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item = null;
        } else {
          _item = _cursor.getString(_cursorIndexOfId);
        }
        final List<String> _tmpFileIds;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfFileIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFileIds);
        }
        _tmpFileIds = __stringListConverter.toList(_tmp);
        final List<FeedMusic.Content> _tmpContentCopy;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfContent);
        }
        _tmpContentCopy = __contentConverter.toList(_tmp_1);
        final List<FeedMusic.StyleSettingItem> _tmpStyleSettings;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStyleSettings)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfStyleSettings);
        }
        _tmpStyleSettings = __styleSettingsConverter.toList(_tmp_2);
        final FeedMusic.ChatVoice _tmpChatVoiceCopy;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfChatVoice)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfChatVoice);
        }
        _tmpChatVoiceCopy = __chatVoiceConverter.toChatVoice(_tmp_3);
        final String _tmpAudioUrlCopy;
        if (_cursor.isNull(_cursorIndexOfAudioUrl)) {
          _tmpAudioUrlCopy = null;
        } else {
          _tmpAudioUrlCopy = _cursor.getString(_cursorIndexOfAudioUrl);
        }
        final String _tmpImageUrlCopy;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrlCopy = null;
        } else {
          _tmpImageUrlCopy = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final String _tmpShareUrlCopy;
        if (_cursor.isNull(_cursorIndexOfShareUrl)) {
          _tmpShareUrlCopy = null;
        } else {
          _tmpShareUrlCopy = _cursor.getString(_cursorIndexOfShareUrl);
        }
        final String _tmpShareTextCopy;
        if (_cursor.isNull(_cursorIndexOfShareText)) {
          _tmpShareTextCopy = null;
        } else {
          _tmpShareTextCopy = _cursor.getString(_cursorIndexOfShareText);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final int _tmpErrCode;
        _tmpErrCode = _cursor.getInt(_cursorIndexOfErrCode);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpLogsCopy;
        if (_cursor.isNull(_cursorIndexOfLogs)) {
          _tmpLogsCopy = null;
        } else {
          _tmpLogsCopy = _cursor.getString(_cursorIndexOfLogs);
        }
        final List<String> _tmpRelatedCopy;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfRelated)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfRelated);
        }
        _tmpRelatedCopy = __stringListConverter.toList(_tmp_4);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final long _tmpSort;
        _tmpSort = _cursor.getLong(_cursorIndexOfSort);
        final long _tmpCreateAt;
        // createAt is the sort key of this query, so successive entities carry non-increasing
        // values.
        _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
        final long _tmpUpdateAt;
        _tmpUpdateAt = _cursor.getLong(_cursorIndexOfUpdateAt);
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
        final String _tmpDisplayTime;
        if (_cursor.isNull(_cursorIndexOfDisplayTime)) {
          _tmpDisplayTime = null;
        } else {
          _tmpDisplayTime = _cursor.getString(_cursorIndexOfDisplayTime);
        }
        final List<String> _tmpCategoryGroupCopy;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfCategoryGroup)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfCategoryGroup);
        }
        _tmpCategoryGroupCopy = __stringListConverter.toList(_tmp_5);
        final String _tmpStyleName;
        if (_cursor.isNull(_cursorIndexOfStyleName)) {
          _tmpStyleName = null;
        } else {
          _tmpStyleName = _cursor.getString(_cursorIndexOfStyleName);
        }
        final String _tmpLanguageCopy;
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _tmpLanguageCopy = null;
        } else {
          _tmpLanguageCopy = _cursor.getString(_cursorIndexOfLanguage);
        }
        final String _tmpLongTypeCopy;
        if (_cursor.isNull(_cursorIndexOfLongType)) {
          _tmpLongTypeCopy = null;
        } else {
          _tmpLongTypeCopy = _cursor.getString(_cursorIndexOfLongType);
        }
        final Integer _tmpSpeciality;
        if (_cursor.isNull(_cursorIndexOfSpeciality)) {
          _tmpSpeciality = null;
        } else {
          _tmpSpeciality = _cursor.getInt(_cursorIndexOfSpeciality);
        }
        final Integer _tmpIsPublishValue;
        if (_cursor.isNull(_cursorIndexOfIsPublish)) {
          _tmpIsPublishValue = null;
        } else {
          _tmpIsPublishValue = _cursor.getInt(_cursorIndexOfIsPublish);
        }
        final String _tmpEstimateDurationValue;
        if (_cursor.isNull(_cursorIndexOfEstimateDuration)) {
          _tmpEstimateDurationValue = null;
        } else {
          _tmpEstimateDurationValue = _cursor.getString(_cursorIndexOfEstimateDuration);
        }
        final String _tmpUploadMetaInfoJsonStringCopy;
        if (_cursor.isNull(_cursorIndexOfUploadMetaInfoJsonString)) {
          _tmpUploadMetaInfoJsonStringCopy = null;
        } else {
          _tmpUploadMetaInfoJsonStringCopy = _cursor.getString(_cursorIndexOfUploadMetaInfoJsonString);
        }
        final String _tmpStatusHistoryJson;
        if (_cursor.isNull(_cursorIndexOfStatusHistoryJson)) {
          _tmpStatusHistoryJson = null;
        } else {
          _tmpStatusHistoryJson = _cursor.getString(_cursorIndexOfStatusHistoryJson);
        }
        final String _tmpAuthorCopy;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmpAuthorCopy = null;
        } else {
          _tmpAuthorCopy = _cursor.getString(_cursorIndexOfAuthor);
        }
        final String _tmpAuthorAvatarCopy;
        if (_cursor.isNull(_cursorIndexOfAuthorAvatar)) {
          _tmpAuthorAvatarCopy = null;
        } else {
          _tmpAuthorAvatarCopy = _cursor.getString(_cursorIndexOfAuthorAvatar);
        }
        final String _tmpTaskType;
        if (_cursor.isNull(_cursorIndexOfTaskType)) {
          _tmpTaskType = null;
        } else {
          _tmpTaskType = _cursor.getString(_cursorIndexOfTaskType);
        }
        final float _tmpReaderSpeedCopy;
        _tmpReaderSpeedCopy = _cursor.getFloat(_cursorIndexOfReaderSpeedCopy);
        final FeedMusic _item_1 = new FeedMusic(_item,_tmpFileIds,_tmpContentCopy,_tmpStyleSettings,_tmpChatVoiceCopy,_tmpAudioUrlCopy,_tmpImageUrlCopy,_tmpShareUrlCopy,_tmpShareTextCopy,_tmpTitle,_tmpErrCode,_tmpStatus,_tmpLogsCopy,_tmpRelatedCopy,_tmpDuration,_tmpSort,_tmpCreateAt,_tmpUpdateAt,_tmpCreateTime,_tmpUpdateTime,_tmpDisplayTime,_tmpCategoryGroupCopy,_tmpStyleName,_tmpLanguageCopy,_tmpLongTypeCopy,_tmpSpeciality,_tmpIsPublishValue,_tmpEstimateDurationValue,_tmpUploadMetaInfoJsonStringCopy,_tmpStatusHistoryJson,_tmpAuthorCopy,_tmpAuthorAvatarCopy,_tmpTaskType,_tmpReaderSpeedCopy);
        final String _tmpFeedType;
        if (_cursor.isNull(_cursorIndexOfFeedType)) {
          _tmpFeedType = null;
        } else {
          _tmpFeedType = _cursor.getString(_cursorIndexOfFeedType);
        }
        // Every entity in this list ends up with feedType 'personal', as the WHERE clause selected
        // it.
        _item_1.setFeedType(_tmpFeedType);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Cleanup runs even if a converter throws while decoding a row.
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes all rows whose feedType equals the argument, in one transaction, through the shared
  // prepared statement instead of compiling new SQL each time.
  @Override
  public void deleteByFeedType(final String feedType) {
    this.db.assertNotSuspendingTransaction();
    // acquire hands back the shared statement when no other call holds it, otherwise a fresh one;
    // each acquire is paired with the release in the outer finally.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByFeedType.acquire();
    int _argIndex = 1;
    // A null feedType binds NULL; feedType = NULL is never true, so nothing is deleted.
    if (feedType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, feedType);
    }
    // The outer try makes the release run even if beginTransaction, execution or endTransaction
    // throws.
    try {
      this.db.beginTransaction();
      try {
        // The number of rows removed is not returned to the caller.
        _stmt.executeUpdateDelete();
        this.db.setTransactionSuccessful();
      } finally {
        this.db.endTransaction();
      }
    } finally {
      // Returns the statement for reuse; every later call rebinds position 1 before executing, so
      // the value bound here is not carried over.
      this.__preparedStmtOfDeleteByFeedType.release(_stmt);
    }
  }

  // Returns every row whose status equals the argument exactly, in no guaranteed order since the
  // SQL has no ORDER BY.
  @Override
  public List<FeedMusic> getMusicByStatus(final String status) {
    // A plain equality test, so only rows with exactly this status string match; the mapping below
    // is the one used by getAllMusic.
    final String _sql = "SELECT * FROM music WHERE status = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null status binds NULL; status = NULL is never true, so the list comes back empty.
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    this.db.assertNotSuspendingTransaction();
    // The status argument is already bound at position 1 when the query runs.
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileIds = CursorUtil.getColumnIndexOrThrow(_cursor, "fileIds");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfStyleSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "styleSettings");
      final int _cursorIndexOfChatVoice = CursorUtil.getColumnIndexOrThrow(_cursor, "chatVoice");
      final int _cursorIndexOfAudioUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "audioUrl");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareUrl");
      final int _cursorIndexOfShareText = CursorUtil.getColumnIndexOrThrow(_cursor, "shareText");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfErrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "logs");
      final int _cursorIndexOfRelated = CursorUtil.getColumnIndexOrThrow(_cursor, "related");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
      final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updateAt");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfDisplayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTime");
      final int _cursorIndexOfCategoryGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryGroup");
      final int _cursorIndexOfStyleName = CursorUtil.getColumnIndexOrThrow(_cursor, "styleName");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfLongType = CursorUtil.getColumnIndexOrThrow(_cursor, "longType");
      final int _cursorIndexOfSpeciality = CursorUtil.getColumnIndexOrThrow(_cursor, "speciality");
      final int _cursorIndexOfIsPublish = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublish");
      final int _cursorIndexOfEstimateDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "estimateDuration");
      final int _cursorIndexOfUploadMetaInfoJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadMetaInfoJsonString");
      final int _cursorIndexOfStatusHistoryJson = CursorUtil.getColumnIndexOrThrow(_cursor, "statusHistoryJson");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfAuthorAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "authorAvatar");
      final int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "taskType");
      final int _cursorIndexOfReaderSpeedCopy = CursorUtil.getColumnIndexOrThrow(_cursor, "readerSpeed");
      final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(_cursor, "feedType");
      // An unmatched status yields an empty list rather than null.
      final List<FeedMusic> _result = new ArrayList<FeedMusic>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item = null;
        } else {
          _item = _cursor.getString(_cursorIndexOfId);
        }
        final List<String> _tmpFileIds;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfFileIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFileIds);
        }
        _tmpFileIds = __stringListConverter.toList(_tmp);
        final List<FeedMusic.Content> _tmpContentCopy;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfContent);
        }
        _tmpContentCopy = __contentConverter.toList(_tmp_1);
        final List<FeedMusic.StyleSettingItem> _tmpStyleSettings;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStyleSettings)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfStyleSettings);
        }
        _tmpStyleSettings = __styleSettingsConverter.toList(_tmp_2);
        final FeedMusic.ChatVoice _tmpChatVoiceCopy;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfChatVoice)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfChatVoice);
        }
        _tmpChatVoiceCopy = __chatVoiceConverter.toChatVoice(_tmp_3);
        final String _tmpAudioUrlCopy;
        if (_cursor.isNull(_cursorIndexOfAudioUrl)) {
          _tmpAudioUrlCopy = null;
        } else {
          _tmpAudioUrlCopy = _cursor.getString(_cursorIndexOfAudioUrl);
        }
        final String _tmpImageUrlCopy;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrlCopy = null;
        } else {
          _tmpImageUrlCopy = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final String _tmpShareUrlCopy;
        if (_cursor.isNull(_cursorIndexOfShareUrl)) {
          _tmpShareUrlCopy = null;
        } else {
          _tmpShareUrlCopy = _cursor.getString(_cursorIndexOfShareUrl);
        }
        final String _tmpShareTextCopy;
        if (_cursor.isNull(_cursorIndexOfShareText)) {
          _tmpShareTextCopy = null;
        } else {
          _tmpShareTextCopy = _cursor.getString(_cursorIndexOfShareText);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final int _tmpErrCode;
        _tmpErrCode = _cursor.getInt(_cursorIndexOfErrCode);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          // Every returned row matched status = ?, so this value equals the argument and is not
          // null on this path.
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpLogsCopy;
        if (_cursor.isNull(_cursorIndexOfLogs)) {
          _tmpLogsCopy = null;
        } else {
          _tmpLogsCopy = _cursor.getString(_cursorIndexOfLogs);
        }
        final List<String> _tmpRelatedCopy;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfRelated)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfRelated);
        }
        _tmpRelatedCopy = __stringListConverter.toList(_tmp_4);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final long _tmpSort;
        _tmpSort = _cursor.getLong(_cursorIndexOfSort);
        final long _tmpCreateAt;
        _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
        final long _tmpUpdateAt;
        _tmpUpdateAt = _cursor.getLong(_cursorIndexOfUpdateAt);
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
        final String _tmpDisplayTime;
        if (_cursor.isNull(_cursorIndexOfDisplayTime)) {
          _tmpDisplayTime = null;
        } else {
          _tmpDisplayTime = _cursor.getString(_cursorIndexOfDisplayTime);
        }
        final List<String> _tmpCategoryGroupCopy;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfCategoryGroup)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfCategoryGroup);
        }
        _tmpCategoryGroupCopy = __stringListConverter.toList(_tmp_5);
        final String _tmpStyleName;
        if (_cursor.isNull(_cursorIndexOfStyleName)) {
          _tmpStyleName = null;
        } else {
          _tmpStyleName = _cursor.getString(_cursorIndexOfStyleName);
        }
        final String _tmpLanguageCopy;
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _tmpLanguageCopy = null;
        } else {
          _tmpLanguageCopy = _cursor.getString(_cursorIndexOfLanguage);
        }
        final String _tmpLongTypeCopy;
        if (_cursor.isNull(_cursorIndexOfLongType)) {
          _tmpLongTypeCopy = null;
        } else {
          _tmpLongTypeCopy = _cursor.getString(_cursorIndexOfLongType);
        }
        final Integer _tmpSpeciality;
        if (_cursor.isNull(_cursorIndexOfSpeciality)) {
          _tmpSpeciality = null;
        } else {
          _tmpSpeciality = _cursor.getInt(_cursorIndexOfSpeciality);
        }
        final Integer _tmpIsPublishValue;
        if (_cursor.isNull(_cursorIndexOfIsPublish)) {
          _tmpIsPublishValue = null;
        } else {
          _tmpIsPublishValue = _cursor.getInt(_cursorIndexOfIsPublish);
        }
        final String _tmpEstimateDurationValue;
        if (_cursor.isNull(_cursorIndexOfEstimateDuration)) {
          _tmpEstimateDurationValue = null;
        } else {
          _tmpEstimateDurationValue = _cursor.getString(_cursorIndexOfEstimateDuration);
        }
        final String _tmpUploadMetaInfoJsonStringCopy;
        if (_cursor.isNull(_cursorIndexOfUploadMetaInfoJsonString)) {
          _tmpUploadMetaInfoJsonStringCopy = null;
        } else {
          _tmpUploadMetaInfoJsonStringCopy = _cursor.getString(_cursorIndexOfUploadMetaInfoJsonString);
        }
        final String _tmpStatusHistoryJson;
        if (_cursor.isNull(_cursorIndexOfStatusHistoryJson)) {
          _tmpStatusHistoryJson = null;
        } else {
          _tmpStatusHistoryJson = _cursor.getString(_cursorIndexOfStatusHistoryJson);
        }
        final String _tmpAuthorCopy;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmpAuthorCopy = null;
        } else {
          _tmpAuthorCopy = _cursor.getString(_cursorIndexOfAuthor);
        }
        final String _tmpAuthorAvatarCopy;
        if (_cursor.isNull(_cursorIndexOfAuthorAvatar)) {
          _tmpAuthorAvatarCopy = null;
        } else {
          _tmpAuthorAvatarCopy = _cursor.getString(_cursorIndexOfAuthorAvatar);
        }
        final String _tmpTaskType;
        if (_cursor.isNull(_cursorIndexOfTaskType)) {
          _tmpTaskType = null;
        } else {
          _tmpTaskType = _cursor.getString(_cursorIndexOfTaskType);
        }
        final float _tmpReaderSpeedCopy;
        _tmpReaderSpeedCopy = _cursor.getFloat(_cursorIndexOfReaderSpeedCopy);
        final FeedMusic _item_1 = new FeedMusic(_item,_tmpFileIds,_tmpContentCopy,_tmpStyleSettings,_tmpChatVoiceCopy,_tmpAudioUrlCopy,_tmpImageUrlCopy,_tmpShareUrlCopy,_tmpShareTextCopy,_tmpTitle,_tmpErrCode,_tmpStatus,_tmpLogsCopy,_tmpRelatedCopy,_tmpDuration,_tmpSort,_tmpCreateAt,_tmpUpdateAt,_tmpCreateTime,_tmpUpdateTime,_tmpDisplayTime,_tmpCategoryGroupCopy,_tmpStyleName,_tmpLanguageCopy,_tmpLongTypeCopy,_tmpSpeciality,_tmpIsPublishValue,_tmpEstimateDurationValue,_tmpUploadMetaInfoJsonStringCopy,_tmpStatusHistoryJson,_tmpAuthorCopy,_tmpAuthorAvatarCopy,_tmpTaskType,_tmpReaderSpeedCopy);
        final String _tmpFeedType;
        if (_cursor.isNull(_cursorIndexOfFeedType)) {
          _tmpFeedType = null;
        } else {
          _tmpFeedType = _cursor.getString(_cursorIndexOfFeedType);
        }
        _item_1.setFeedType(_tmpFeedType);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, whatever happened while mapping.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every 'recommend' row with no limit and no ORDER BY, so the order is unspecified.
  @Override
  public List<FeedMusic> getRecommendedMusic() {
    // Unlike getRecommendedByCategory, there is no category filter and no row cap here.
    final String _sql = "SELECT * FROM music WHERE feedType = 'recommend'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    // Runs without bound arguments, since the feed type is written into the SQL.
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileIds = CursorUtil.getColumnIndexOrThrow(_cursor, "fileIds");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfStyleSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "styleSettings");
      final int _cursorIndexOfChatVoice = CursorUtil.getColumnIndexOrThrow(_cursor, "chatVoice");
      final int _cursorIndexOfAudioUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "audioUrl");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareUrl");
      final int _cursorIndexOfShareText = CursorUtil.getColumnIndexOrThrow(_cursor, "shareText");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfErrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "logs");
      final int _cursorIndexOfRelated = CursorUtil.getColumnIndexOrThrow(_cursor, "related");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
      final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updateAt");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfDisplayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTime");
      final int _cursorIndexOfCategoryGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryGroup");
      final int _cursorIndexOfStyleName = CursorUtil.getColumnIndexOrThrow(_cursor, "styleName");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfLongType = CursorUtil.getColumnIndexOrThrow(_cursor, "longType");
      final int _cursorIndexOfSpeciality = CursorUtil.getColumnIndexOrThrow(_cursor, "speciality");
      final int _cursorIndexOfIsPublish = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublish");
      final int _cursorIndexOfEstimateDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "estimateDuration");
      final int _cursorIndexOfUploadMetaInfoJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadMetaInfoJsonString");
      final int _cursorIndexOfStatusHistoryJson = CursorUtil.getColumnIndexOrThrow(_cursor, "statusHistoryJson");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfAuthorAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "authorAvatar");
      final int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "taskType");
      final int _cursorIndexOfReaderSpeedCopy = CursorUtil.getColumnIndexOrThrow(_cursor, "readerSpeed");
      final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(_cursor, "feedType");
      // An empty feed gives an empty list, never null.
      final List<FeedMusic> _result = new ArrayList<FeedMusic>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item = null;
        } else {
          _item = _cursor.getString(_cursorIndexOfId);
        }
        final List<String> _tmpFileIds;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfFileIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFileIds);
        }
        _tmpFileIds = __stringListConverter.toList(_tmp);
        final List<FeedMusic.Content> _tmpContentCopy;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfContent);
        }
        _tmpContentCopy = __contentConverter.toList(_tmp_1);
        final List<FeedMusic.StyleSettingItem> _tmpStyleSettings;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStyleSettings)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfStyleSettings);
        }
        _tmpStyleSettings = __styleSettingsConverter.toList(_tmp_2);
        final FeedMusic.ChatVoice _tmpChatVoiceCopy;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfChatVoice)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfChatVoice);
        }
        _tmpChatVoiceCopy = __chatVoiceConverter.toChatVoice(_tmp_3);
        final String _tmpAudioUrlCopy;
        if (_cursor.isNull(_cursorIndexOfAudioUrl)) {
          _tmpAudioUrlCopy = null;
        } else {
          _tmpAudioUrlCopy = _cursor.getString(_cursorIndexOfAudioUrl);
        }
        final String _tmpImageUrlCopy;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrlCopy = null;
        } else {
          _tmpImageUrlCopy = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final String _tmpShareUrlCopy;
        if (_cursor.isNull(_cursorIndexOfShareUrl)) {
          _tmpShareUrlCopy = null;
        } else {
          _tmpShareUrlCopy = _cursor.getString(_cursorIndexOfShareUrl);
        }
        final String _tmpShareTextCopy;
        if (_cursor.isNull(_cursorIndexOfShareText)) {
          _tmpShareTextCopy = null;
        } else {
          _tmpShareTextCopy = _cursor.getString(_cursorIndexOfShareText);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final int _tmpErrCode;
        _tmpErrCode = _cursor.getInt(_cursorIndexOfErrCode);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpLogsCopy;
        if (_cursor.isNull(_cursorIndexOfLogs)) {
          _tmpLogsCopy = null;
        } else {
          _tmpLogsCopy = _cursor.getString(_cursorIndexOfLogs);
        }
        final List<String> _tmpRelatedCopy;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfRelated)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfRelated);
        }
        _tmpRelatedCopy = __stringListConverter.toList(_tmp_4);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final long _tmpSort;
        _tmpSort = _cursor.getLong(_cursorIndexOfSort);
        final long _tmpCreateAt;
        _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
        final long _tmpUpdateAt;
        _tmpUpdateAt = _cursor.getLong(_cursorIndexOfUpdateAt);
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
        final String _tmpDisplayTime;
        if (_cursor.isNull(_cursorIndexOfDisplayTime)) {
          _tmpDisplayTime = null;
        } else {
          _tmpDisplayTime = _cursor.getString(_cursorIndexOfDisplayTime);
        }
        final List<String> _tmpCategoryGroupCopy;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfCategoryGroup)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfCategoryGroup);
        }
        _tmpCategoryGroupCopy = __stringListConverter.toList(_tmp_5);
        final String _tmpStyleName;
        if (_cursor.isNull(_cursorIndexOfStyleName)) {
          _tmpStyleName = null;
        } else {
          _tmpStyleName = _cursor.getString(_cursorIndexOfStyleName);
        }
        final String _tmpLanguageCopy;
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _tmpLanguageCopy = null;
        } else {
          _tmpLanguageCopy = _cursor.getString(_cursorIndexOfLanguage);
        }
        final String _tmpLongTypeCopy;
        if (_cursor.isNull(_cursorIndexOfLongType)) {
          _tmpLongTypeCopy = null;
        } else {
          _tmpLongTypeCopy = _cursor.getString(_cursorIndexOfLongType);
        }
        final Integer _tmpSpeciality;
        if (_cursor.isNull(_cursorIndexOfSpeciality)) {
          _tmpSpeciality = null;
        } else {
          _tmpSpeciality = _cursor.getInt(_cursorIndexOfSpeciality);
        }
        final Integer _tmpIsPublishValue;
        if (_cursor.isNull(_cursorIndexOfIsPublish)) {
          _tmpIsPublishValue = null;
        } else {
          _tmpIsPublishValue = _cursor.getInt(_cursorIndexOfIsPublish);
        }
        final String _tmpEstimateDurationValue;
        if (_cursor.isNull(_cursorIndexOfEstimateDuration)) {
          _tmpEstimateDurationValue = null;
        } else {
          _tmpEstimateDurationValue = _cursor.getString(_cursorIndexOfEstimateDuration);
        }
        final String _tmpUploadMetaInfoJsonStringCopy;
        if (_cursor.isNull(_cursorIndexOfUploadMetaInfoJsonString)) {
          _tmpUploadMetaInfoJsonStringCopy = null;
        } else {
          _tmpUploadMetaInfoJsonStringCopy = _cursor.getString(_cursorIndexOfUploadMetaInfoJsonString);
        }
        final String _tmpStatusHistoryJson;
        if (_cursor.isNull(_cursorIndexOfStatusHistoryJson)) {
          _tmpStatusHistoryJson = null;
        } else {
          _tmpStatusHistoryJson = _cursor.getString(_cursorIndexOfStatusHistoryJson);
        }
        final String _tmpAuthorCopy;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmpAuthorCopy = null;
        } else {
          _tmpAuthorCopy = _cursor.getString(_cursorIndexOfAuthor);
        }
        final String _tmpAuthorAvatarCopy;
        if (_cursor.isNull(_cursorIndexOfAuthorAvatar)) {
          _tmpAuthorAvatarCopy = null;
        } else {
          _tmpAuthorAvatarCopy = _cursor.getString(_cursorIndexOfAuthorAvatar);
        }
        final String _tmpTaskType;
        if (_cursor.isNull(_cursorIndexOfTaskType)) {
          _tmpTaskType = null;
        } else {
          _tmpTaskType = _cursor.getString(_cursorIndexOfTaskType);
        }
        final float _tmpReaderSpeedCopy;
        _tmpReaderSpeedCopy = _cursor.getFloat(_cursorIndexOfReaderSpeedCopy);
        final FeedMusic _item_1 = new FeedMusic(_item,_tmpFileIds,_tmpContentCopy,_tmpStyleSettings,_tmpChatVoiceCopy,_tmpAudioUrlCopy,_tmpImageUrlCopy,_tmpShareUrlCopy,_tmpShareTextCopy,_tmpTitle,_tmpErrCode,_tmpStatus,_tmpLogsCopy,_tmpRelatedCopy,_tmpDuration,_tmpSort,_tmpCreateAt,_tmpUpdateAt,_tmpCreateTime,_tmpUpdateTime,_tmpDisplayTime,_tmpCategoryGroupCopy,_tmpStyleName,_tmpLanguageCopy,_tmpLongTypeCopy,_tmpSpeciality,_tmpIsPublishValue,_tmpEstimateDurationValue,_tmpUploadMetaInfoJsonStringCopy,_tmpStatusHistoryJson,_tmpAuthorCopy,_tmpAuthorAvatarCopy,_tmpTaskType,_tmpReaderSpeedCopy);
        final String _tmpFeedType;
        if (_cursor.isNull(_cursorIndexOfFeedType)) {
          _tmpFeedType = null;
        } else {
          // Because of the WHERE clause, this value is always 'recommend' here.
          _tmpFeedType = _cursor.getString(_cursorIndexOfFeedType);
        }
        _item_1.setFeedType(_tmpFeedType);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Closing and release happen even if decoding a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list: this class creates its four converters itself in field initializers, so
  // no converter instance has to be supplied from outside.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
