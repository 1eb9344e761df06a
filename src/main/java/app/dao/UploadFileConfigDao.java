/*
 * Room DAO for upload_file_config with three fixed-id reads, for ids 0, 1 and 2, each returning
 * null when that row is missing; writes come from BaseDao.
 */
package app.dao;

import androidx.room.Dao;
import org.jetbrains.annotations.Nullable;

import androidx.room.Query;

import app.feed.UploadFileConfig;

@Dao
public interface UploadFileConfigDao extends BaseDao<UploadFileConfig> {


    @Nullable
    @Query("SELECT * FROM upload_file_config WHERE id = '0'")
    UploadFileConfig getUploadConfigZero();

    @Nullable
    @Query("SELECT * FROM upload_file_config WHERE id = '1'")
    UploadFileConfig getUploadConfigOne();

    @Nullable
    @Query("SELECT * FROM upload_file_config WHERE id = '2'")
    UploadFileConfig getUploadConfigTwo();
}
