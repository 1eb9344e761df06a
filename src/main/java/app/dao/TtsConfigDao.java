package app.dao;

import W2.T_2;

import androidx.lifecycle.LiveData;

import app.feed.TtsConfig;

/**
 * The tts_config table holds one row under id 0, readable once or observed.
 */
@W2.k_2
public interface TtsConfigDao extends BaseDao<TtsConfig> {

    @Jg.m_2
    @T_2("SELECT * FROM tts_config WHERE id = '0'")
    TtsConfig getConfig();

    /**
     * Emits again whenever tts_config changes, including null when the row is missing.
     */
    @Jg.l_2
    @T_2("SELECT * FROM tts_config WHERE id = '0'")
    LiveData<TtsConfig> observeConfig();
}
