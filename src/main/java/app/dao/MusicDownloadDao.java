/*
 * Declares the Room DAO for music_download. It looks up one DownloadItem by feedId, which may
 * return null, or lists all downloads with the newest createAt first.
 */
package app.dao;

import androidx.room.Dao;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.room.Query;

import java.util.List;

import app.feed.DownloadItem;

@Dao
public interface MusicDownloadDao extends BaseDao<DownloadItem> {

    @Query("SELECT * FROM music_download WHERE feedId = :feedId")
    @Nullable
    DownloadItem getDownloadByFeedId(@NotNull String feedId);

    @Query("SELECT * FROM music_download ORDER BY createAt DESC")
    @NotNull
    List<DownloadItem> getAllDownloads();
}
