package app.markdown;

import Id.d_2;

import Jg.l_2;
import Jg.m_2;

import W2.I0_2;
import W2.T_2;
import W2.k_2;

import app.dao.BaseDao;

import com.talvaro.podcast.markdownreader.Paragraph;

import java.util.List;

@k_2
public interface ParagraphDao extends BaseDao<Paragraph> {
    @T_2("DELETE FROM markdown_reader_paragraph WHERE feedId =:feedId")
    @I0_2
    void deleteByFeedId(@l_2 String feedId);
    /**
     * Starts from the paragraph whose range holds startFrom, so a position mid-paragraph still
     * returns that whole paragraph first. If no row holds startFrom the subquery yields NULL and
     * the result is empty.
     */
    @m_2
    @T_2("\n        SELECT * FROM markdown_reader_paragraph \n"
        + "        WHERE feedId = :feedId AND startIndex >= (\n"
        + "            SELECT startIndex FROM markdown_reader_paragraph \n"
        + "            WHERE feedId = :feedId AND :startFrom BETWEEN startIndex AND endIndex \n"
        + "            ORDER BY startIndex ASC \n"
        + "            LIMIT 1\n"
        + "        )\n"
        + "        ORDER BY startIndex ASC \n"
        + "        LIMIT :limit\n    ")
    Object findAfterContaining(@l_2 String feedId, long startFrom, int limit, @l_2 d_2<?super List<Paragraph>> continuation);
    /**
     * Returns paragraphs starting at or after startFrom, so one that began before startFrom is
     * left out even if it covers it.
     */
    @T_2("\n        SELECT * FROM markdown_reader_paragraph \n"
        + "        WHERE feedId = :feedId AND startIndex >= :startFrom \n"
        + "        ORDER BY startIndex ASC \n"
        + "        LIMIT :limit\n    ")
    @m_2
    Object findAfter(@l_2 String feedId, long startFrom, int limit, @l_2 d_2<? super List<Paragraph>> continuation);
    /**
     * Rows come back nearest first, in descending startIndex, so callers showing them in reading
     * order must reverse the list.
     */
    @T_2("\n        SELECT * FROM markdown_reader_paragraph \n"
        + "        WHERE feedId = :feedId AND startIndex <= :startFrom \n"
        + "        ORDER BY startIndex DESC \n"
        + "        LIMIT :limit\n    ")
    @m_2
    Object findBefore(@l_2 String feedId, long startFrom, int limit, @l_2 d_2<? super List<Paragraph>> continuation);
    /**
     * BETWEEN is inclusive at both ends, so a position equal to one paragraph's endIndex and the
     * next one's startIndex matches both; ordering by startIndex picks the earlier one.
     */
    @T_2("\n            SELECT * FROM markdown_reader_paragraph \n"
        + "            WHERE feedId = :feedId AND :startFrom BETWEEN startIndex AND endIndex \n"
        + "            ORDER BY startIndex ASC \n"
        + "            LIMIT 1\n        ")
    @m_2
    Object findContaining(@l_2 String feedId, long startFrom, @l_2 d_2<?super List<Paragraph>> continuation);
    /**
     * Yields null when the feed has no paragraphs.
     */
    @T_2("\n        SELECT * FROM markdown_reader_paragraph \n"
        + "        WHERE feedId = :feedId\n"
        + "        ORDER BY startIndex DESC \n"
        + "        LIMIT 1\n    ")
    @m_2
    Object findLast(@l_2 String feedId, @l_2 d_2<?super Paragraph> continuation);

    /**
     * Same query as findAfter.
     */
    @T_2("\n        SELECT * FROM markdown_reader_paragraph \n"
        + "        WHERE feedId = :feedId AND startIndex >= :startFrom \n"
        + "        ORDER BY startIndex ASC \n"
        + "        LIMIT :limit\n    ")
    @m_2
    Object findFrom(@l_2 String feedId, long startFrom, int limit, @l_2 d_2<? super List<Paragraph>> continuation);
}
