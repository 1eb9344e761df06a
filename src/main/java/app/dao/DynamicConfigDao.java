package app.dao;

import W2.T_2;

import app.feed.DynamicConfig;

/**
 * Data access for the single dynamic_config row whose id is 0.
 */
@W2.k_2
public interface DynamicConfigDao extends BaseDao<DynamicConfig> {
    @Jg.m_2
    @T_2("SELECT * FROM dynamic_config WHERE id = '0'")
    DynamicConfig getConfig();
}
