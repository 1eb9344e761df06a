/*
 * Declares Room reads and bulk deletes over the music table of FeedMusic rows, selected by
 * feedType, status, id or category; single-entity writes come from BaseDao.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import app.feed.FeedMusic;

@Dao
public interface MusicDao extends BaseDao<FeedMusic> {

    @Query("SELECT * FROM music ORDER BY updateAt DESC")
    @NotNull
    List<FeedMusic> getAllMusic();

    @Query("SELECT * FROM music WHERE id = :id")
    @Nullable
    FeedMusic getMusicById(@NotNull String id);

    @Query("SELECT * FROM music WHERE feedType = 'recommend'")
    @NotNull
    List<FeedMusic> getRecommendedMusic();

    /**
     * LIKE with % on both sides is a substring match, so a categoryId of 3 also matches a
     * categoryGroup containing 13. At most size rows are returned.
     */
    @Query("SELECT * FROM music WHERE feedType = 'recommend' AND categoryGroup LIKE '%' || :categoryId || '%' LIMIT :size")
    @NotNull
    List<FeedMusic> getRecommendedByCategory(@NotNull String categoryId, int size);

    @Query("SELECT * FROM music WHERE feedType = 'personal' ORDER BY createAt DESC")
    @NotNull
    List<FeedMusic> getPersonalMusic();

    @Transaction
    @Query("DELETE FROM music WHERE feedType = :feedType")
    void deleteByFeedType(@NotNull String feedType);

    /**
     * Keeps only the rows whose id is listed. An empty list makes IN () false, so every row is
     * deleted.
     */
    @Transaction
    @Query("DELETE FROM music WHERE NOT (id IN (:excludeIds))")
    void deleteAllExcept(@NotNull List<String> excludeIds);

    @Query("SELECT * FROM music WHERE status = :status")
    @NotNull
    List<FeedMusic> getMusicByStatus(@NotNull String status);

    @Transaction
    @Query("DELETE FROM music WHERE id IN (:ids)")
    void deleteByIds(@NotNull List<String> ids);

}
