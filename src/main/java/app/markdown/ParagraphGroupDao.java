/*
 * Declares the Room queries for markdown_reader_paragraph_group on top of the insert, update and
 * delete that come from BaseDao. The two lookups take a Continuation and so suspend: one returns
 * the single group for a feedId and sort, the other all groups of a feed ordered by sort.
 * deleteByFeedId runs synchronously.
 */
package app.markdown;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.room.Transaction;
import androidx.room.Query;
import androidx.room.Dao;

import java.util.List;

import app.dao.BaseDao;

@Dao
public interface ParagraphGroupDao extends BaseDao<ParagraphGroup> {
    @Query("SELECT * FROM markdown_reader_paragraph_group WHERE feedId = :feedId AND sort = :index")
    @Nullable
    Object getByFeedIdAndSort(@NotNull String feedId, int index, @NotNull Continuation<? super ParagraphGroup> continuation);

    @Query("SELECT * FROM markdown_reader_paragraph_group WHERE feedId = :feedId ORDER BY sort ASC")
    @NotNull
    Object getAllByFeedId(@NotNull String feedId, @NotNull Continuation<? super List<ParagraphGroup>> continuation);

    @Transaction
    @Query("DELETE FROM markdown_reader_paragraph_group WHERE feedId =:feedId")
    void deleteByFeedId(@NotNull String feedId);
}
