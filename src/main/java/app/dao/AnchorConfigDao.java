package app.dao;

import W2.T_2;

import app.feed.AnchorConfig;

/**
 * Data access for the single anchor_config row whose id is 0.
 */
@W2.k_2
public interface AnchorConfigDao extends BaseDao<AnchorConfig> {

    @Jg.m_2
    @T_2("SELECT * FROM anchor_config WHERE id = '0'")
    AnchorConfig getConfig();
}
