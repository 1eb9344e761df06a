/*
 * Holds one row of the markdown_reader_paragraph_group table: a string id as primary key, a sort
 * position, the feedId it belongs to, three long values exposed through ParagraphSpan, and a
 * mutable download flag. Every field except download is final, so changing a range or a position
 * needs copy or copy$default, while the flag can change in place through setDownload or
 * updateDownloadFrom. equals, hashCode and toString cover all seven fields, download included.
 */
package app.markdown;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.room.PrimaryKey;
import androidx.room.Entity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Room maps each field to a column of the same name; id is the primary key, so two instances with
 * equal id address the same row.
 */
@Entity(tableName = "markdown_reader_paragraph_group")
public final class ParagraphGroup implements ParagraphSpan {
    @PrimaryKey
    @NotNull
    public final String id;
    public final int sort;
    @NotNull
    public final String feedId;
    public final long startIndex;
    public final long endIndex;
    public final long allLength;
    /**
     * The only mutable field; the DAO stores it as 1 or 0 and reads any non-zero value back as
     * true.
     */
    public boolean download;

    public ParagraphGroup(@NotNull String id, int sort, @NotNull String feedId, long startIndex, long endIndex, long allLength, boolean download) {
        // Both string parameters are checked first, so a null id or feedId throws before any field
        // is assigned.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(feedId, "feedId");
        this.id = id;
        this.sort = sort;
        this.feedId = feedId;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.allLength = allLength;
        this.download = download;
    }

    public /* synthetic */ ParagraphGroup(String id, int sort, String feedId, long startIndex, long endIndex, long allLength, boolean download, int mask, DefaultConstructorMarker marker) {
        // Bit 64 of mask marks the seventh argument as omitted and replaces download with false;
        // no other bit is tested here, and every other argument is passed through as given.
        this(id, sort, feedId, startIndex, endIndex, allLength, (mask & 64) != 0 ? false : download);
    }

    @NotNull
    public final String getIdValue() {
        return this.id;
    }

    public final int getSortValue() {
        return this.sort;
    }

    @Override // app.markdown.ParagraphSpan
    @NotNull
    public String getFeedId() {
        return this.feedId;
    }

    @Override // app.markdown.ParagraphSpan
    public long getStartIndex() {
        return this.startIndex;
    }

    @Override // app.markdown.ParagraphSpan
    public long getEndIndex() {
        return this.endIndex;
    }

    @Override // app.markdown.ParagraphSpan
    public long getAllLength() {
        return this.allLength;
    }

    public final boolean isDownloaded() {
        return this.download;
    }

    public final void setDownload(boolean download) {
        this.download = download;
    }

    /** Takes over the download flag of the given group, if there is one. */
    @NotNull
    public final ParagraphGroup updateDownloadFrom(@Nullable ParagraphGroup other) {
        if (other == null) {
            return this;
        }
        // This changes and returns the same instance rather than a copy, and only the flag is
        // taken; id, sort and the range values stay as they were.
        this.download = other.download;
        return this;
    }

    @NotNull
    public final String component1() {
        return this.id;
    }

    public final int component2() {
        return this.sort;
    }

    @NotNull
    public final String component3() {
        return this.feedId;
    }

    public final long component4() {
        return this.startIndex;
    }

    public final long component5() {
        return this.endIndex;
    }

    public final long component6() {
        return this.allLength;
    }

    public final boolean component7() {
        return this.download;
    }

    @NotNull
    public final ParagraphGroup copy(@NotNull String id, int sort, @NotNull String feedId, long startIndex, long endIndex, long allLength, boolean download) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(feedId, "feedId");
        return new ParagraphGroup(id, sort, feedId, startIndex, endIndex, allLength, download);
    }

    public static /* synthetic */ ParagraphGroup copy$default(ParagraphGroup group, String id, int sort, String feedId, long startIndex, long endIndex, long allLength, boolean download, int mask, Object marker) {
        // Each mask bit makes one parameter come from group instead: 1 id, 2 sort, 4 feedId, 8
        // startIndex, 16 endIndex, 32 allLength, 64 download. For example, mask 126
        // (2+4+8+16+32+64) keeps everything but id, giving a copy under a new id.
        if ((mask & 1) != 0) {
            id = group.id;
        }
        if ((mask & 2) != 0) {
            sort = group.sort;
        }
        int newSort = sort;
        if ((mask & 4) != 0) {
            feedId = group.feedId;
        }
        String newFeedId = feedId;
        if ((mask & 8) != 0) {
            startIndex = group.startIndex;
        }
        long newStartIndex = startIndex;
        if ((mask & 16) != 0) {
            endIndex = group.endIndex;
        }
        long newEndIndex = endIndex;
        if ((mask & 32) != 0) {
            allLength = group.allLength;
        }
        long newAllLength = allLength;
        if ((mask & 64) != 0) {
            download = group.download;
        }
        return group.copy(id, newSort, newFeedId, newStartIndex, newEndIndex, newAllLength, download);
    }

    @Override
    @NotNull
    public String toString() {
        return "ParagraphGroup(id=" + this.id + ", sort=" + this.sort + ", feedId=" + this.feedId + ", startIndex=" + this.startIndex + ", endIndex=" + this.endIndex + ", allLength=" + this.allLength + ", download=" + this.download + ")";
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, letting int overflow wrap.
        // Because download is included, calling setDownload on an instance held in a hash-based
        // set or used as a map key changes its hash, so remove it before the change and re-add it
        // after.
        return (((((((((((this.id.hashCode() * 31) + Integer.hashCode(this.sort)) * 31) + this.feedId.hashCode()) * 31) + Long.hashCode(this.startIndex)) * 31) + Long.hashCode(this.endIndex)) * 31) + Long.hashCode(this.allLength)) * 31) + Boolean.hashCode(this.download);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParagraphGroup)) {
            return false;
        }
        ParagraphGroup paragraphGroup = (ParagraphGroup) obj;
        // Fields are compared in the same order hashCode uses, and strings by value, so equal
        // objects always have equal hashes.
        if (!Intrinsics.areEqual(this.id, paragraphGroup.id)) {
            return false;
        }
        if (this.sort != paragraphGroup.sort) {
            return false;
        }
        if (!Intrinsics.areEqual(this.feedId, paragraphGroup.feedId)) {
            return false;
        }
        if (this.startIndex != paragraphGroup.startIndex) {
            return false;
        }
        if (this.endIndex != paragraphGroup.endIndex) {
            return false;
        }
        if (this.allLength != paragraphGroup.allLength) {
            return false;
        }
        return this.download == paragraphGroup.download;
    }
}
