/*
 * Room DAO for anchor_config, with BaseDao writes plus a read of the row with id 0, or null.
 */
package app.dao;

import androidx.room.Dao;
import org.jetbrains.annotations.Nullable;

import androidx.room.Query;

import app.feed.AnchorConfig;

@Dao
public interface AnchorConfigDao extends BaseDao<AnchorConfig> {

    @Nullable
    @Query("SELECT * FROM anchor_config WHERE id = '0'")
    AnchorConfig getConfig();
}
