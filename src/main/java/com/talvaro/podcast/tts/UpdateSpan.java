/*
 * Holds one span of a reader segment: a start index, an end index, the content text and a float
 * progress value, all in final public fields. Each field can be read through two getters, for
 * example getStartIndex and getStartOffset, which return the same value. Equality and hashing
 * cover all five fields, and progress is compared with Float.compare. New values come from copy,
 * or from copyWithDefaults, where each mask bit keeps one existing field.
 */
package com.talvaro.podcast.tts;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import tts.engine.ReaderSegment;

public final class UpdateSpan {
    @NotNull
    public final ReaderSegment readerSegment;
    public final int startIndex;
    public final int endIndex;
    @NotNull
    public final String content;
    public final float progress;

    /**
     * Only readerSegment and content are null-checked. Nothing here checks that startIndex is at
     * most endIndex or that progress lies in any range.
     */
    public UpdateSpan(@NotNull ReaderSegment readerSegment, int startIndex, int endIndex, @NotNull String content, float progress) {
        Intrinsics.checkNotNullParameter(readerSegment, "readerSegment");
        Intrinsics.checkNotNullParameter(content, "content");
        this.readerSegment = readerSegment;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.content = content;
        this.progress = progress;
    }

    /**
     * Mask bits 1, 2, 4, 8 and 16 stand for readerSegment, startIndex, endIndex, content and
     * progress, and a set bit keeps this span's value. For example, mask 6 keeps both indices and
     * takes the given segment, content and progress. A null content with bit 8 clear fails the
     * non-null check in copy.
     */
    public static /* synthetic */ UpdateSpan copyWithDefaults(UpdateSpan updateSpan, ReaderSegment readerSegment, int startIndex, int endIndex, String content, float progress, int mask, Object obj) {
        return updateSpan.copy((mask & 1) != 0 ? updateSpan.readerSegment : readerSegment, (mask & 2) != 0 ? updateSpan.startIndex : startIndex, (mask & 4) != 0 ? updateSpan.endIndex : endIndex, (mask & 8) != 0 ? updateSpan.content : content, (mask & 16) != 0 ? updateSpan.progress : progress);
    }

    @NotNull
    public final ReaderSegment getReaderSegment() {
        return readerSegment;
    }

    public final int getStartIndex() {
        return startIndex;
    }

    public final int getEndIndex() {
        return endIndex;
    }

    @NotNull
    public final String getContent() {
        return content;
    }

    public final float getProgress() {
        return progress;
    }

    @NotNull
    public final UpdateSpan copy(@NotNull ReaderSegment readerSegment, int startIndex, int endIndex, @NotNull String content, float progress) {
        Intrinsics.checkNotNullParameter(readerSegment, "readerSegment");
        Intrinsics.checkNotNullParameter(content, "content");
        return new UpdateSpan(readerSegment, startIndex, endIndex, content, progress);
    }

    /**
     * These five accessors return the same fields as the getters above under different names.
     */
    @NotNull
    public final String getText() {
        return this.content;
    }

    public final int getEndOffset() {
        return this.endIndex;
    }

    public final float getProgressValue() {
        return this.progress;
    }

    @NotNull
    public final ReaderSegment getSegment() {
        return this.readerSegment;
    }

    public final int getStartOffset() {
        return this.startIndex;
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateSpan)) {
            return false;
        }
        UpdateSpan updateSpan = (UpdateSpan) other;
        // Intrinsics.areEqual delegates to equals, so segment equality depends on ReaderSegment's
        // own equals.
        if (!Intrinsics.areEqual(this.readerSegment, updateSpan.readerSegment)) {
            return false;
        }
        if (this.startIndex != updateSpan.startIndex) {
            return false;
        }
        if (this.endIndex != updateSpan.endIndex) {
            return false;
        }
        if (!Intrinsics.areEqual(this.content, updateSpan.content)) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f. Float.hashCode
        // draws the same distinctions, so equals and hashCode stay consistent.
        return Float.compare(this.progress, updateSpan.progress) == 0;
    }

    public int hashCode() {
        // Fields are folded in declaration order, and each step multiplies the running total by 31
        // before adding the next field's hash.
        return (((((((this.readerSegment.hashCode() * 31) + Integer.hashCode(this.startIndex)) * 31) + Integer.hashCode(this.endIndex)) * 31) + this.content.hashCode()) * 31) + Float.hashCode(this.progress);
    }

    @NotNull
    public String toString() {
        return "UpdateSpan(readerSegment=" + this.readerSegment + ", startIndex=" + this.startIndex + ", endIndex=" + this.endIndex + ", content=" + this.content + ", progress=" + this.progress + ")";
    }
}
