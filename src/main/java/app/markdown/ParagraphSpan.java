/*
 * A read-only view of a span: its feed id, its start and end indexes, and its total length.
 */
package app.markdown;

import org.jetbrains.annotations.NotNull;

public interface ParagraphSpan {
    @NotNull String getFeedId();
    long getStartIndex();
    long getEndIndex();
    long getAllLength();
}
