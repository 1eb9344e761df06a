/*
 * Implements ParagraphGroupDao on a RoomDatabase. The constructor prepares one adapter or shared
 * statement per write, each pairing an SQL string with a bind method that fills its placeholders
 * from a ParagraphGroup. Writes run on the calling thread, which must not be the main thread,
 * inside one transaction that commits only if every statement succeeds. Reads bind a pooled
 * RoomSQLiteQuery and hand a Callable to CoroutinesRoom.execute with a cancellation signal. The
 * Callable maps each cursor row back to a ParagraphGroup by column name, then closes the cursor
 * and releases the query.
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

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ParagraphGroupDaoImpl implements ParagraphGroupDao {
    /**
     * Shared by every adapter and statement below, and reached from the read callables through
     * getDatabase.
     */
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ParagraphGroup> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<ParagraphGroup> deleteAdapter;
    public final EntityDeletionOrUpdateAdapter<ParagraphGroup> updateAdapter;
    public final SharedSQLiteStatement deleteByFeedIdStatement;

    public ParagraphGroupDaoImpl(@NonNull final RoomDatabase __db) {
        this.database = __db;
        // OR REPLACE means that inserting an id that already exists overwrites that row instead of
        // failing on the primary key.
        this.insertAdapter = new EntityInsertionAdapter<ParagraphGroup>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "INSERT OR REPLACE INTO `markdown_reader_paragraph_group` (`id`,`sort`,`feedId`,`startIndex`,`endIndex`,`allLength`,`download`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ParagraphGroup entity) {
                if (entity.getIdValue() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getIdValue());
                }
                statement.bindLong(2, entity.getSortValue());
                if (entity.getFeedId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getFeedId());
                }
                statement.bindLong(4, entity.getStartIndex());
                statement.bindLong(5, entity.getEndIndex());
                statement.bindLong(6, entity.getAllLength());
                // SQLite has no boolean type; true is stored as 1 and false as 0.
                statement.bindLong(7, (long)(entity.isDownloaded() ? 1 : 0));
            }
        };
        // Rows are matched by id alone, so the other fields of the passed entity do not affect
        // which row is removed.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ParagraphGroup>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM `markdown_reader_paragraph_group` WHERE `id` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ParagraphGroup entity) {
                if (entity.getIdValue() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getIdValue());
                }
            }
        };
        // OR ABORT makes a constraint violation fail the statement; the exception then skips
        // setTransactionSuccessful, so the surrounding transaction rolls back. An entity whose id
        // has no row changes nothing and raises no error.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ParagraphGroup>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "UPDATE OR ABORT `markdown_reader_paragraph_group` SET `id` = ?,`sort` = ?,`feedId` = ?,`startIndex` = ?,`endIndex` = ?,`allLength` = ?,`download` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ParagraphGroup entity) {
                if (entity.getIdValue() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getIdValue());
                }
                statement.bindLong(2, entity.getSortValue());
                if (entity.getFeedId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getFeedId());
                }
                statement.bindLong(4, entity.getStartIndex());
                statement.bindLong(5, entity.getEndIndex());
                statement.bindLong(6, entity.getAllLength());
                statement.bindLong(7, (long)(entity.isDownloaded() ? 1 : 0));
                // Placeholder 8 is the WHERE key. It takes the same id as placeholder 1, so each
                // entity updates the row stored under its own id and the id column keeps its
                // value.
                if (entity.getIdValue() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getIdValue());
                }
            }
        };
        // A SharedSQLiteStatement compiles its SQL once and hands it out through acquire; each
        // acquire must be matched by a release, as deleteByFeedId does.
        this.deleteByFeedIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM markdown_reader_paragraph_group WHERE feedId =?";
            }
        };
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void delete(final ParagraphGroup... entity) {
        // Room throws here when called on the main thread, before any transaction is opened.
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // handleMultiple deletes the entities one by one inside the single transaction, so a
            // failure part-way leaves none of them deleted.
            this.deleteAdapter.handleMultiple(entity);
            // Reached only when every statement succeeded; if an exception skips it,
            // endTransaction in the finally block rolls the whole batch back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insert(final ParagraphGroup... entity) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // All entities are written in the same transaction; an empty array commits an empty
            // transaction.
            this.insertAdapter.insert(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(final ParagraphGroup... entity) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // Each entity is updated by its id. The count of changed rows is not returned, so
            // entities with no matching row pass unnoticed.
            this.updateAdapter.handleMultiple(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteByFeedId(final String feedId) {
        this.database.assertNotMainThread();
        // The statement is bound before the transaction opens and released in the outer finally,
        // so it goes back to the shared statement even if beginning or running the transaction
        // throws.
        final SupportSQLiteStatement statement = this.deleteByFeedIdStatement.acquire();
        if (feedId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, feedId);
        }
        try {
            this.database.beginTransaction();
            try {
                // Removes every row of the feed; a feed with no rows deletes nothing and is not an
                // error.
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteByFeedIdStatement.release(statement);
        }
    }

    /**
     * Returns Object because the call suspends through the Continuation; the resumed value is the
     * matching group or null. The false argument to CoroutinesRoom.execute runs the read without a
     * transaction.
     */
    @Override
    public Object getByFeedIdAndSort(final String feedId,
                                     final int index, final Continuation<? super ParagraphGroup> continuation) {
        // The second argument is the number of placeholders, here feedId and sort.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM markdown_reader_paragraph_group WHERE feedId = ? AND sort = ?", 2);
        if (feedId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, feedId);
        }
        query.bindLong(2, index);
        // Lets the cancellation of the calling coroutine cancel the running query.
        final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal,
                new Callable<ParagraphGroup>() {
                    @Nullable
                    @Override
                    public ParagraphGroup call() throws Exception {
                        final Cursor cursor = DBUtil.query(getDatabase(ParagraphGroupDaoImpl.this), query, false, null);
                        try {
                            // Columns are looked up by name, so the column order of SELECT * does
                            // not matter; a missing column throws.
                            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                            final int columnIndexOrThrow_1 = CursorUtil.getColumnIndexOrThrow(cursor, "sort");
                            final int columnIndexOrThrow_2 = CursorUtil.getColumnIndexOrThrow(cursor, "feedId");
                            final int columnIndexOrThrow_3 = CursorUtil.getColumnIndexOrThrow(cursor, "startIndex");
                            final int columnIndexOrThrow_4 = CursorUtil.getColumnIndexOrThrow(cursor, "endIndex");
                            final int columnIndexOrThrow_5 = CursorUtil.getColumnIndexOrThrow(cursor, "allLength");
                            final int columnIndexOrThrow_6 = CursorUtil.getColumnIndexOrThrow(cursor, "download");
                            final ParagraphGroup result;
                            // Only the first row is read. There is no ORDER BY, so if several rows
                            // share feedId and sort, SQLite decides which comes first. No row
                            // gives null.
                            if (cursor.moveToFirst()) {
                                final String _tmpId;
                                if (cursor.isNull(columnIndexOrThrow)) {
                                    _tmpId = null;
                                } else {
                                    _tmpId = cursor.getString(columnIndexOrThrow);
                                }
                                final int _tmpSort;
                                _tmpSort = cursor.getInt(columnIndexOrThrow_1);
                                final String _tmpFeedId;
                                if (cursor.isNull(columnIndexOrThrow_2)) {
                                    _tmpFeedId = null;
                                } else {
                                    _tmpFeedId = cursor.getString(columnIndexOrThrow_2);
                                }
                                final long _tmpStartIndex;
                                _tmpStartIndex = cursor.getLong(columnIndexOrThrow_3);
                                final long _tmpEndIndex;
                                _tmpEndIndex = cursor.getLong(columnIndexOrThrow_4);
                                final long _tmpAllLength;
                                _tmpAllLength = cursor.getLong(columnIndexOrThrow_5);
                                final boolean _tmpDownload;
                                final int _tmp;
                                _tmp = cursor.getInt(columnIndexOrThrow_6);
                                // Any non-zero value reads as true, matching the 1 or 0 written by
                                // the adapters.
                                _tmpDownload = _tmp != 0;
                                result = new ParagraphGroup(_tmpId, _tmpSort, _tmpFeedId, _tmpStartIndex, _tmpEndIndex, _tmpAllLength, _tmpDownload);
                            } else {
                                result = null;
                            }
                            return result;
                        } finally {
                            // Runs whether mapping succeeds or throws; after release the query
                            // goes back to a pool and must not be used again.
                            cursor.close();
                            query.release();
                        }
                    }
                }, continuation);
    }

    /**
     * Same flow as getByFeedIdAndSort, but collects every row; a feed with no rows resumes with an
     * empty list, not null.
     */
    @Override
    public Object getAllByFeedId(final String feedId,
                                 final Continuation<? super List<ParagraphGroup>> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM markdown_reader_paragraph_group WHERE feedId = ? ORDER BY sort ASC", 1);
        if (feedId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, feedId);
        }
        final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal,
                new Callable<List<ParagraphGroup>>() {
                    @NonNull
                    @Override
                    public List<ParagraphGroup> call() throws Exception {
                        final Cursor cursor = DBUtil.query(getDatabase(ParagraphGroupDaoImpl.this), query, false, null);
                        try {
                            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                            final int columnIndexOrThrow_1 = CursorUtil.getColumnIndexOrThrow(cursor, "sort");
                            final int columnIndexOrThrow_2 = CursorUtil.getColumnIndexOrThrow(cursor, "feedId");
                            final int columnIndexOrThrow_3 = CursorUtil.getColumnIndexOrThrow(cursor, "startIndex");
                            final int columnIndexOrThrow_4 = CursorUtil.getColumnIndexOrThrow(cursor, "endIndex");
                            final int columnIndexOrThrow_5 = CursorUtil.getColumnIndexOrThrow(cursor, "allLength");
                            final int columnIndexOrThrow_6 = CursorUtil.getColumnIndexOrThrow(cursor, "download");
                            // getCount presizes the list to the number of rows, so adding them
                            // never grows it.
                            final List<ParagraphGroup> result = new ArrayList<>(cursor.getCount());
                            // The cursor starts before the first row, so the first moveToNext
                            // lands on row 0 and the loop ends after the last row.
                            while (cursor.moveToNext()) {
                                final String _tmpId;
                                if (cursor.isNull(columnIndexOrThrow)) {
                                    _tmpId = null;
                                } else {
                                    _tmpId = cursor.getString(columnIndexOrThrow);
                                }
                                final int _tmpSort;
                                _tmpSort = cursor.getInt(columnIndexOrThrow_1);
                                final String _tmpFeedId;
                                if (cursor.isNull(columnIndexOrThrow_2)) {
                                    _tmpFeedId = null;
                                } else {
                                    _tmpFeedId = cursor.getString(columnIndexOrThrow_2);
                                }
                                final long _tmpStartIndex;
                                _tmpStartIndex = cursor.getLong(columnIndexOrThrow_3);
                                final long _tmpEndIndex;
                                _tmpEndIndex = cursor.getLong(columnIndexOrThrow_4);
                                final long _tmpAllLength;
                                _tmpAllLength = cursor.getLong(columnIndexOrThrow_5);
                                final boolean _tmpDownload;
                                final int _tmp;
                                _tmp = cursor.getInt(columnIndexOrThrow_6);
                                _tmpDownload = _tmp != 0;
                                final ParagraphGroup item = new ParagraphGroup(_tmpId, _tmpSort, _tmpFeedId, _tmpStartIndex, _tmpEndIndex, _tmpAllLength, _tmpDownload);
                                result.add(item);
                            }
                            return result;
                        } finally {
                            cursor.close();
                            // Releasing in finally keeps the pooled query from leaking when a row
                            // fails to map, for instance on a missing column.
                            query.release();
                        }
                    }
                }, continuation);
    }

    /** Gives the query callables access to the database. */
    public static RoomDatabase getDatabase(ParagraphGroupDaoImpl dao) {
        return dao.database;
    }

}
