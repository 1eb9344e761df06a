package app.markdown;

import Jg.l_2;

/**
 * Read-only view of a paragraph's position within one feed's text.
 */
public interface ParagraphSpan {
    @l_2 String getFeedId();
    long getStartIndex();
    long getEndIndex();
    long getAllLength();
}
