package app.dao;

import W2.I0_2;
import W2.T_2;

import java.util.List;

import app.feed.FeedMusic;

@W2.k_2
public interface MusicDao extends BaseDao<FeedMusic> {

    @T_2("SELECT * FROM music ORDER BY updateAt DESC")
    @Jg.l_2
    List<FeedMusic> getAllMusic();

    @T_2("SELECT * FROM music WHERE id = :id")
    @Jg.m_2
    FeedMusic getMusicById(@Jg.l_2 String id);

    @T_2("SELECT * FROM music WHERE feedType = 'recommend'")
    @Jg.l_2
    List<FeedMusic> getRecommendedMusic();

    /**
     * The category match is a substring test, so id "1" also matches a group containing "12".
     */
    @T_2("SELECT * FROM music WHERE feedType = 'recommend' AND categoryGroup LIKE '%' || :categoryId || '%' LIMIT :size")
    @Jg.l_2
    List<FeedMusic> getRecommendedByCategory(@Jg.l_2 String categoryId, int size);

    @T_2("SELECT * FROM music WHERE feedType = 'personal' ORDER BY createAt DESC")
    @Jg.l_2
    List<FeedMusic> getPersonalMusic();

    @I0_2
    @T_2("DELETE FROM music WHERE feedType = :feedType")
    void deleteByFeedType(@Jg.l_2 String feedType);

    /**
     * An empty exclusion list expands to an empty IN set, so this delete removes every row.
     */
    @I0_2
    @T_2("DELETE FROM music WHERE NOT (id IN (:excludeIds))")
    void deleteAllExcept(@Jg.l_2 List<String> excludeIds);

    @T_2("SELECT * FROM music WHERE status = :status")
    @Jg.l_2
    List<FeedMusic> getMusicByStatus(@Jg.l_2 String status);

    /**
     * Only ids listed are deleted; an empty list removes nothing.
     */
    @I0_2
    @T_2("DELETE FROM music WHERE id IN (:ids)")
    void deleteByIds(@Jg.l_2 List<String> ids);

}
