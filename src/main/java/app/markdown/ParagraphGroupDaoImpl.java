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

import e3.i_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import v.O_2;
import v.Q_2;

public final class ParagraphGroupDaoImpl implements ParagraphGroupDao {
    public final x0_2 database;
    public final v_2<ParagraphGroup> insertAdapter;
    public final u_2<ParagraphGroup> deleteAdapter;
    public final u_2<ParagraphGroup> updateAdapter;
    public final G0_2 deleteByFeedIdStatement;

    /**
     * All statements are built once per database and reused, and bind positions follow the column
     * order in each SQL string.
     */
    public ParagraphGroupDaoImpl(@O_2 final x0_2 __db) {
        this.database = __db;
        this.insertAdapter = new v_2<ParagraphGroup>(__db) {
            @Override
            @O_2
            public String e() {
                // OR REPLACE makes inserting an existing id overwrite that row rather than fail.
                return "INSERT OR REPLACE INTO `markdown_reader_paragraph_group` (`id`,`sort`,`feedId`,`startIndex`,`endIndex`,`allLength`,`download`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void i(@O_2 final i_2 statement, @O_2 final ParagraphGroup entity) {
                if (entity.getIdValue() == null) {
                    statement.w2(1);
                } else {
                    statement.t1(1, entity.getIdValue());
                }
                statement.U1(2, entity.getSortValue());
                if (entity.getFeedId() == null) {
                    statement.w2(3);
                } else {
                    statement.t1(3, entity.getFeedId());
                }
                statement.U1(4, entity.getStartIndex());
                statement.U1(5, entity.getEndIndex());
                statement.U1(6, entity.getAllLength());
                // SQLite has no boolean type, so download is stored as 1 or 0, and reads treat any
                // nonzero value as true.
                statement.U1(7, (long)(entity.isDownloaded() ? 1 : 0));
            }
        };
        this.deleteAdapter = new u_2<ParagraphGroup>(__db) {
            @Override
            @O_2
            public String e() {
                return "DELETE FROM `markdown_reader_paragraph_group` WHERE `id` = ?";
            }

            @Override
            public void i(@O_2 final i_2 statement, @O_2 final ParagraphGroup entity) {
                if (entity.getIdValue() == null) {
                    statement.w2(1);
                } else {
                    statement.t1(1, entity.getIdValue());
                }
            }
        };
        this.updateAdapter = new u_2<ParagraphGroup>(__db) {
            @Override
            @O_2
            public String e() {
                // The id is bound twice, at position 1 as the new value and at position 8 in the
                // WHERE clause, so the row is found by the same id it keeps. OR ABORT makes a
                // constraint violation roll back this statement rather than replace another row.
                return "UPDATE OR ABORT `markdown_reader_paragraph_group` SET `id` = ?,`sort` = ?,`feedId` = ?,`startIndex` = ?,`endIndex` = ?,`allLength` = ?,`download` = ? WHERE `id` = ?";
            }

            @Override
            public void i(@O_2 final i_2 statement, @O_2 final ParagraphGroup entity) {
                if (entity.getIdValue() == null) {
                    statement.w2(1);
                } else {
                    statement.t1(1, entity.getIdValue());
                }
                statement.U1(2, entity.getSortValue());
                if (entity.getFeedId() == null) {
                    statement.w2(3);
                } else {
                    statement.t1(3, entity.getFeedId());
                }
                statement.U1(4, entity.getStartIndex());
                statement.U1(5, entity.getEndIndex());
                statement.U1(6, entity.getAllLength());
                statement.U1(7, (long)(entity.isDownloaded() ? 1 : 0));
                if (entity.getIdValue() == null) {
                    statement.w2(8);
                } else {
                    statement.t1(8, entity.getIdValue());
                }
            }
        };
        this.deleteByFeedIdStatement = new G0_2(__db) {
            @Override
            @O_2
            public String e() {
                return "DELETE FROM markdown_reader_paragraph_group WHERE feedId =?";
            }
        };
    }

    @O_2
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void delete(final ParagraphGroup... entity) {
        // The first call checks that the database may be used from this thread; the second opens a
        // transaction.
        this.database.d();
        this.database.e();
        try {
            this.deleteAdapter.l(entity);
            // The transaction is marked successful only after all entities are written; if the
            // adapter throws, it ends without that mark and the whole batch is rolled back.
            this.database.Q();
        } finally {
            // The transaction is always ended here, whether or not the write succeeded, so it is
            // never left open.
            this.database.k();
        }
    }

    @Override
    public void insert(final ParagraphGroup... entity) {
        this.database.d();
        this.database.e();
        try {
            this.insertAdapter.l(entity);
            this.database.Q();
        } finally {
            this.database.k();
        }
    }

    @Override
    public void update(final ParagraphGroup... entity) {
        this.database.d();
        this.database.e();
        try {
            this.updateAdapter.l(entity);
            this.database.Q();
        } finally {
            this.database.k();
        }
    }

    @Override
    public void deleteByFeedId(final String feedId) {
        this.database.d();
        // The statement is borrowed from a shared pool and must be handed back in the outer
        // finally, even when the delete throws.
        final i_2 statement = this.deleteByFeedIdStatement.b();
        if (feedId == null) {
            statement.w2(1);
        } else {
            statement.t1(1, feedId);
        }
        try {
            this.database.e();
            try {
                // Binding happens before the transaction opens, while the delete itself runs
                // inside it.
                statement.Y();
                this.database.Q();
            } finally {
                this.database.k();
            }
        } finally {
            this.deleteByFeedIdStatement.h(statement);
        }
    }

    @Override
    public Object getByFeedIdAndSort(final String feedId,
                                     final int index, final d_2<? super ParagraphGroup> continuation) {
        final A0_2 query = A0_2.b(
                "SELECT * FROM markdown_reader_paragraph_group WHERE feedId = ? AND sort = ?", 2);
        if (feedId == null) {
            query.w2(1);
        } else {
            query.t1(1, feedId);
        }
        query.U1(2, index);
        // The signal lets the query be cancelled along with the coroutine that waits for it.
        final CancellationSignal cancellationSignal = b_2.a();
        // The false argument means no transaction is opened around the read.
        return CoroutinesRoom.execute(this.database, false, cancellationSignal,
                new Callable<ParagraphGroup>() {
                    @Q_2
                    @Override
                    public ParagraphGroup call() throws Exception {
                        final Cursor cursor = b_2.f(getDatabase(ParagraphGroupDaoImpl.this), query, false, null);
                        try {
                            // The column indices are looked up by name once, before any row is
                            // read, and a missing column throws here.
                            final int columnIndexOrThrow = a_2.e(cursor, "id");
                            final int columnIndexOrThrow_1 = a_2.e(cursor, "sort");
                            final int columnIndexOrThrow_2 = a_2.e(cursor, "feedId");
                            final int columnIndexOrThrow_3 = a_2.e(cursor, "startIndex");
                            final int columnIndexOrThrow_4 = a_2.e(cursor, "endIndex");
                            final int columnIndexOrThrow_5 = a_2.e(cursor, "allLength");
                            final int columnIndexOrThrow_6 = a_2.e(cursor, "download");
                            final ParagraphGroup result;
                            // Only the first row is read; if there are no matches, the result is
                            // null.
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
                                // Any nonzero stored value reads as true.
                                _tmpDownload = _tmp != 0;
                                // If the id or feedId column holds NULL, the constructor's null
                                // check throws rather than returning a partial group.
                                result = new ParagraphGroup(_tmpId, _tmpSort, _tmpFeedId, _tmpStartIndex, _tmpEndIndex, _tmpAllLength, _tmpDownload);
                            } else {
                                result = null;
                            }
                            return result;
                        } finally {
                            // The cursor is closed and the query released on every path, including
                            // a throw while reading rows.
                            cursor.close();
                            query.release();
                        }
                    }
                }, continuation);
    }

    @Override
    public Object getAllByFeedId(final String feedId,
                                 final d_2<? super List<ParagraphGroup>> continuation) {
        final A0_2 query = A0_2.b(
                "SELECT * FROM markdown_reader_paragraph_group WHERE feedId = ? ORDER BY sort ASC", 1);
        if (feedId == null) {
            query.w2(1);
        } else {
            query.t1(1, feedId);
        }
        final CancellationSignal cancellationSignal = b_2.a();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal,
                new Callable<List<ParagraphGroup>>() {
                    @O_2
                    @Override
                    public List<ParagraphGroup> call() throws Exception {
                        final Cursor cursor = b_2.f(getDatabase(ParagraphGroupDaoImpl.this), query, false, null);
                        try {
                            final int columnIndexOrThrow = a_2.e(cursor, "id");
                            final int columnIndexOrThrow_1 = a_2.e(cursor, "sort");
                            final int columnIndexOrThrow_2 = a_2.e(cursor, "feedId");
                            final int columnIndexOrThrow_3 = a_2.e(cursor, "startIndex");
                            final int columnIndexOrThrow_4 = a_2.e(cursor, "endIndex");
                            final int columnIndexOrThrow_5 = a_2.e(cursor, "allLength");
                            final int columnIndexOrThrow_6 = a_2.e(cursor, "download");
                            // The list is sized to the row count up front, and an empty result
                            // gives an empty list, never null.
                            final List<ParagraphGroup> result = new ArrayList<>(cursor.getCount());
                            // Rows arrive in ascending sort order because of the ORDER BY, and the
                            // list keeps that order.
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
                            query.release();
                        }
                    }
                }, continuation);
    }

    /** Gives the query callables access to the database. */
    public static x0_2 getDatabase(ParagraphGroupDaoImpl dao) {
        return dao.database;
    }

}
