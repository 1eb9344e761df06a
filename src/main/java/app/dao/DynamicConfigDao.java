/*
 * Room DAO for dynamic_config, with BaseDao writes plus a read of the row with id 0, null when
 * absent.
 */
package app.dao;

import androidx.room.Dao;
import org.jetbrains.annotations.Nullable;

import androidx.room.Query;

import app.feed.DynamicConfig;

@Dao
public interface DynamicConfigDao extends BaseDao<DynamicConfig> {
    @Nullable
    @Query("SELECT * FROM dynamic_config WHERE id = '0'")
    DynamicConfig getConfig();
}
