package app.dao;

import W2.T_2;

import app.feed.UploadFileConfig;

/**
 * Three fixed rows, with ids 0, 1 and 2, each read through its own method.
 */
@W2.k_2
public interface UploadFileConfigDao extends BaseDao<UploadFileConfig> {


    /**
     * Each getter returns null if its fixed-id row has not been stored.
     */
    @Jg.m_2
    @T_2("SELECT * FROM upload_file_config WHERE id = '0'")
    UploadFileConfig getUploadConfigZero();

    @Jg.m_2
    @T_2("SELECT * FROM upload_file_config WHERE id = '1'")
    UploadFileConfig getUploadConfigOne();

    @Jg.m_2
    @T_2("SELECT * FROM upload_file_config WHERE id = '2'")
    UploadFileConfig getUploadConfigTwo();
}
