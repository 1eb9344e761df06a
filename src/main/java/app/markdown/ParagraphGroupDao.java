package app.markdown;

import Id.d_2;

import Jg.l_2;
import Jg.m_2;

import W2.I0_2;
import W2.T_2;
import W2.k_2;

import java.util.List;

import app.dao.BaseDao;

@k_2
public interface ParagraphGroupDao extends BaseDao<ParagraphGroup> {
    /**
     * sort is compared with the index argument, so this finds at most the first row with that
     * position in the feed.
     */
    @T_2("SELECT * FROM markdown_reader_paragraph_group WHERE feedId = :feedId AND sort = :index")
    @m_2
    Object getByFeedIdAndSort(@l_2 String feedId, int index, @l_2 d_2<? super ParagraphGroup> continuation);

    @T_2("SELECT * FROM markdown_reader_paragraph_group WHERE feedId = :feedId ORDER BY sort ASC")
    @m_2
    Object getAllByFeedId(@l_2 String feedId, @l_2 d_2<? super List<ParagraphGroup>> continuation);

    /**
     * Removes every group of the feed in one statement; a feedId with no rows deletes nothing.
     */
    @I0_2
    @T_2("DELETE FROM markdown_reader_paragraph_group WHERE feedId =:feedId")
    void deleteByFeedId(@l_2 String feedId);
}
