/*
 * Declares the Room queries for stored paragraphs: a bulk delete by feed, and paged lookups that
 * select one feed's rows either by startIndex or by the [startIndex, endIndex] range that contains
 * a position. Seen from Java, each find method is a Kotlin suspend function: it takes a
 * Continuation and returns Object.
 */
package app.markdown;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.room.Transaction;
import androidx.room.Query;
import androidx.room.Dao;

import app.dao.BaseDao;

import com.talvaro.podcast.markdownreader.Paragraph;

import java.util.List;

@Dao
public interface ParagraphDao extends BaseDao<Paragraph> {
    /**
     * Runs as one statement inside a transaction, and rows of other feeds are left untouched.
     */
    @Query("DELETE FROM markdown_reader_paragraph WHERE feedId =:feedId")
    @Transaction
    void deleteByFeedId(@NotNull String feedId);
    /**
     * Pages forward from the paragraph whose range contains startFrom, and includes that paragraph
     * even when it starts before startFrom; the result is empty if no range holds startFrom.
     */
    @NotNull
    @Query("\n        SELECT * FROM markdown_reader_paragraph \n"
        + "        WHERE feedId = :feedId AND startIndex >= (\n"
        + "            SELECT startIndex FROM markdown_reader_paragraph \n"
        + "            WHERE feedId = :feedId AND :startFrom BETWEEN startIndex AND endIndex \n"
        + "            ORDER BY startIndex ASC \n"
        + "            LIMIT 1\n"
        + "        )\n"
        + "        ORDER BY startIndex ASC \n"
        + "        LIMIT :limit\n    ")
    Object findAfterContaining(@NotNull String feedId, long startFrom, int limit, @NotNull Continuation<?super List<Paragraph>> continuation);
    /**
     * Pages forward over paragraphs that start at or after startFrom, in ascending startIndex
     * order, at most limit rows.
     */
    @Query("\n        SELECT * FROM markdown_reader_paragraph \n"
        + "        WHERE feedId = :feedId AND startIndex >= :startFrom \n"
        + "        ORDER BY startIndex ASC \n"
        + "        LIMIT :limit\n    ")
    @NotNull
    Object findAfter(@NotNull String feedId, long startFrom, int limit, @NotNull Continuation<? super List<Paragraph>> continuation);
    /**
     * Pages backward with the nearest paragraph first: descending startIndex, at most limit rows,
     * each starting at or before startFrom.
     */
    @Query("\n        SELECT * FROM markdown_reader_paragraph \n"
        + "        WHERE feedId = :feedId AND startIndex <= :startFrom \n"
        + "        ORDER BY startIndex DESC \n"
        + "        LIMIT :limit\n    ")
    @NotNull
    Object findBefore(@NotNull String feedId, long startFrom, int limit, @NotNull Continuation<? super List<Paragraph>> continuation);
    /**
     * Returns at most one row: the lowest-starting range whose inclusive bounds hold startFrom.
     */
    @Query("\n            SELECT * FROM markdown_reader_paragraph \n"
        + "            WHERE feedId = :feedId AND :startFrom BETWEEN startIndex AND endIndex \n"
        + "            ORDER BY startIndex ASC \n"
        + "            LIMIT 1\n        ")
    @NotNull
    Object findContaining(@NotNull String feedId, long startFrom, @NotNull Continuation<?super List<Paragraph>> continuation);
    /**
     * Returns the feed's row with the highest startIndex, or null when the feed has no rows.
     */
    @Query("\n        SELECT * FROM markdown_reader_paragraph \n"
        + "        WHERE feedId = :feedId\n"
        + "        ORDER BY startIndex DESC \n"
        + "        LIMIT 1\n    ")
    @Nullable
    Object findLast(@NotNull String feedId, @NotNull Continuation<?super Paragraph> continuation);

    /**
     * Uses the same SQL as findAfter.
     */
    @Query("\n        SELECT * FROM markdown_reader_paragraph \n"
        + "        WHERE feedId = :feedId AND startIndex >= :startFrom \n"
        + "        ORDER BY startIndex ASC \n"
        + "        LIMIT :limit\n    ")
    @NotNull
    Object findFrom(@NotNull String feedId, long startFrom, int limit, @NotNull Continuation<? super List<Paragraph>> continuation);
}
