package app.dao;

import W2.T_2;

import java.util.List;

import app.feed.DownloadItem;

/**
 * Downloads are keyed by feedId, and at most one row is expected per feed.
 */
@W2.k_2
public interface MusicDownloadDao extends BaseDao<DownloadItem> {

    @T_2("SELECT * FROM music_download WHERE feedId = :feedId")
    @Jg.m_2
    DownloadItem getDownloadByFeedId(@Jg.l_2 String feedId);

    /**
     * Newest downloads come first because createAt is sorted descending.
     */
    @T_2("SELECT * FROM music_download ORDER BY createAt DESC")
    @Jg.l_2
    List<DownloadItem> getAllDownloads();
}
