/*
 * Room DAO for tts_config that offers the row with id 0 either as a one-off read, null if absent,
 * or as observable LiveData.
 */
package app.dao;

import androidx.room.Dao;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.room.Query;

import androidx.lifecycle.LiveData;

import app.feed.TtsConfig;

@Dao
public interface TtsConfigDao extends BaseDao<TtsConfig> {

    @Nullable
    @Query("SELECT * FROM tts_config WHERE id = '0'")
    TtsConfig getConfig();

    @NotNull
    @Query("SELECT * FROM tts_config WHERE id = '0'")
    LiveData<TtsConfig> observeConfig();
}
