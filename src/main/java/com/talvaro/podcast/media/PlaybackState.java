/*
 * Immutable playback states that each carry an optional media id, with Pause also holding a play
 * position. Every state class implements the six is-predicates by delegating to the static helpers
 * in PlaybackStateKt. Each helper tests for one concrete class, so on any of these objects exactly
 * one predicate returns true. The state classes also define value equality, so two instances of
 * the same class with equal fields are interchangeable in collections and comparisons. Instances
 * are never changed after construction: copy and copy$default build new objects instead.
 */
package com.talvaro.podcast.media;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import app.media.playback.PlayEvent;
import app.media.playback.PlayPosition;

/**
 * Each predicate answers whether this object is one particular state; the implementations here
 * reduce each one to an instanceof test on the matching nested class.
 */
public interface PlaybackState extends PlayEvent {

    boolean isPause();

    boolean isStop();

    boolean isIdle();

    boolean isPreparing();

    boolean isEnd();

    boolean isPlaying();

    /**
     * Holds the only instanceof tests, and all six state classes call into it, so a new state
     * class has to be handled here and in every class's predicates.
     */
    public static final class PlaybackStateKt {

        public static final boolean isPause(@NotNull PlaybackState $this$isPause) {
            // instanceof yields false for null, so passing null returns false instead of throwing;
            // nothing checks the annotation at runtime.
            return ($this$isPause instanceof PlaybackState.Pause);
        }

        public static final boolean isStop(@NotNull PlaybackState $this$isStop) {
            return ($this$isStop instanceof PlaybackState.Stop);
        }

        public static final boolean isIdle(@NotNull PlaybackState $this$isIdle) {
            return ($this$isIdle instanceof PlaybackState.Idle);
        }

        public static final boolean isPreparing(@NotNull PlaybackState $this$isPreparing) {
            return ($this$isPreparing instanceof PlaybackState.Preparing);
        }

        public static final boolean isEnd(@NotNull PlaybackState $this$isEnd) {
            return ($this$isEnd instanceof PlaybackState.End);
        }

        public static final boolean isPlaying(@NotNull PlaybackState $this$isPlaying) {
            return ($this$isPlaying instanceof PlaybackState.Playing);
        }
    }

    /**
     * State with only a media id; of the six predicates, only isIdle returns true for it.
     */
    public static final class Idle implements PlaybackState {

        /**
         * May be null; equals compares it null-safely and hashCode maps null to 0.
         */
        @Nullable
        public final String mediaId;

        public Idle(@Nullable String mediaId) {
            this.mediaId = mediaId;
        }

        /**
         * Satisfies getMediaId from the PlayEvent contract that PlaybackState extends, by
         * returning the stored field.
         */
        @Override
        @Nullable
        public String getMediaId() {
            return this.mediaId;
        }

        /**
         * All six predicates delegate to PlaybackStateKt with this, so the answer depends only on
         * the runtime class.
         */
        @Override
        public boolean isPause() {
            return PlaybackStateKt.isPause(this);
        }

        @Override
        public boolean isStop() {
            return PlaybackStateKt.isStop(this);
        }

        @Override
        public boolean isIdle() {
            return PlaybackStateKt.isIdle(this);
        }

        @Override
        public boolean isPreparing() {
            return PlaybackStateKt.isPreparing(this);
        }

        @Override
        public boolean isEnd() {
            return PlaybackStateKt.isEnd(this);
        }

        @Override
        public boolean isPlaying() {
            return PlaybackStateKt.isPlaying(this);
        }

        /**
         * Positional accessor for destructuring; returns the same value as getMediaId.
         */
        @Nullable
        public final String component1() {
            return this.mediaId;
        }

        /**
         * Returns a new Idle and leaves this one unchanged, since mediaId is final.
         */
        @NotNull
        public final PlaybackState.Idle copy(@Nullable String mediaId) {
            return new PlaybackState.Idle(mediaId);
        }

        /**
         * Bit value 1 in i keeps this$0.mediaId; for example i = 1 gives an Idle with the same id,
         * while i = 0 uses the passed mediaId even if it is null.
         */
        public static PlaybackState.Idle copy$default(PlaybackState.Idle this$0, String mediaId, int i, Object obj) {
            if ((i & 1) != 0) {
                mediaId = this$0.mediaId;
            }

            return this$0.copy(mediaId);
        }

        @Override
        @NotNull
        public String toString() {
            return "Idle(mediaId=" + this.mediaId + ')';
        }

        @Override
        public int hashCode() {
            // Two null ids both hash to 0, which keeps hashCode in step with the null-safe equals
            // below.
            return this.mediaId == null ? 0 : this.mediaId.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // The exact-class check means Idle("a") never equals Playing("a"), even with the same
            // id.
            if (this == other) {
                return true;
            } else if (!(other instanceof PlaybackState.Idle)) {
                return false;
            } else {
                PlaybackState.Idle that = (PlaybackState.Idle) other;
                // areEqual treats two nulls as equal and otherwise calls equals on the first
                // value.
                return Intrinsics.areEqual(this.mediaId, that.mediaId);
            }
        }
    }

    /**
     * Same shape and equality rules as Idle; only isPlaying returns true for it.
     */
    public static final class Playing implements PlaybackState {

        @Nullable
        public final String mediaId;

        public Playing(@Nullable String mediaId) {
            this.mediaId = mediaId;
        }

        @Override
        @Nullable
        public String getMediaId() {
            return this.mediaId;
        }

        @Override
        public boolean isPause() {
            return PlaybackStateKt.isPause(this);
        }

        @Override
        public boolean isStop() {
            return PlaybackStateKt.isStop(this);
        }

        @Override
        public boolean isIdle() {
            return PlaybackStateKt.isIdle(this);
        }

        @Override
        public boolean isPreparing() {
            return PlaybackStateKt.isPreparing(this);
        }

        @Override
        public boolean isEnd() {
            return PlaybackStateKt.isEnd(this);
        }

        @Override
        public boolean isPlaying() {
            return PlaybackStateKt.isPlaying(this);
        }

        @Nullable
        public final String component1() {
            return this.mediaId;
        }

        @NotNull
        public final PlaybackState.Playing copy(@Nullable String mediaId) {
            return new PlaybackState.Playing(mediaId);
        }

        /**
         * Bit value 1 in i keeps this$0.mediaId; otherwise the passed value is used as is.
         */
        public static PlaybackState.Playing copy$default(PlaybackState.Playing this$0, String mediaId, int i, Object obj) {
            if ((i & 1) != 0) {
                mediaId = this$0.mediaId;
            }

            return this$0.copy(mediaId);
        }

        @Override
        @NotNull
        public String toString() {
            return "Playing(mediaId=" + this.mediaId + ')';
        }

        @Override
        public int hashCode() {
            return this.mediaId == null ? 0 : this.mediaId.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof PlaybackState.Playing)) {
                return false;
            } else {
                PlaybackState.Playing that = (PlaybackState.Playing) other;
                return Intrinsics.areEqual(this.mediaId, that.mediaId);
            }
        }
    }

    /**
     * The only state that also holds a position; only isPause returns true for it.
     */
    public static final class Pause implements PlaybackState {

        @Nullable
        public final String mediaId;
        /**
         * Never null: both the constructor and copy reject null before the field is set, and
         * hashCode calls position.hashCode() without a null check.
         */
        @NotNull
        public final PlayPosition position;

        public Pause(@Nullable String mediaId, @NotNull PlayPosition position) {
            // Throws an exception naming "position" when a Java caller passes null, so no Pause
            // ever holds a null position.
            Intrinsics.checkNotNullParameter(position, "position");
            this.mediaId = mediaId;
            this.position = position;
        }

        @Override
        @Nullable
        public String getMediaId() {
            return this.mediaId;
        }

        @Override
        public boolean isPause() {
            return PlaybackStateKt.isPause(this);
        }

        @Override
        public boolean isStop() {
            return PlaybackStateKt.isStop(this);
        }

        @Override
        public boolean isIdle() {
            return PlaybackStateKt.isIdle(this);
        }

        @Override
        public boolean isPreparing() {
            return PlaybackStateKt.isPreparing(this);
        }

        @Override
        public boolean isEnd() {
            return PlaybackStateKt.isEnd(this);
        }

        @Override
        public boolean isPlaying() {
            return PlaybackStateKt.isPlaying(this);
        }

        /**
         * Returns the position given at construction; there is no setter, so a new position needs
         * copy.
         */
        @NotNull
        public final PlayPosition getPosition() {
            return this.position;
        }

        @Nullable
        public final String component1() {
            return this.mediaId;
        }

        /**
         * Second positional accessor; the order is mediaId, then position.
         */
        @NotNull
        public final PlayPosition component2() {
            return this.position;
        }

        @NotNull
        public final PlaybackState.Pause copy(@Nullable String mediaId, @NotNull PlayPosition position) {
            // Checked again because copy takes a fresh argument rather than reusing the field.
            Intrinsics.checkNotNullParameter(position, "position");
            return new PlaybackState.Pause(mediaId, position);
        }

        /**
         * Bit 1 keeps the old mediaId and bit 2 keeps the old position; for example i = 2 takes a
         * new mediaId but keeps the position, and i = 3 yields a copy equal to this$0.
         */
        public static PlaybackState.Pause copy$default(PlaybackState.Pause this$0, String mediaId, PlayPosition position, int i, Object obj) {
            if ((i & 1) != 0) {
                mediaId = this$0.mediaId;
            }

            if ((i & 2) != 0) {
                position = this$0.position;
            }

            return this$0.copy(mediaId, position);
        }

        @Override
        @NotNull
        public String toString() {
            return "Pause(mediaId=" + this.mediaId + ", position=" + this.position + ')';
        }

        @Override
        public int hashCode() {
            // Combines both fields with the factor 31: with a null id and a position hashing to 7
            // the result is 0 * 31 + 7 = 7; a non-null id hash h gives h * 31 + 7, wrapping on int
            // overflow.
            return (this.mediaId == null ? 0 : this.mediaId.hashCode()) * 31 + this.position.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof PlaybackState.Pause)) {
                return false;
            } else {
                PlaybackState.Pause that = (PlaybackState.Pause) other;
                // Both fields must match; position is compared null-safely even though it cannot
                // be null here.
                return Intrinsics.areEqual(this.mediaId, that.mediaId) && Intrinsics.areEqual(this.position, that.position);
            }
        }
    }

    /**
     * Same shape as Idle; only isPreparing returns true for it.
     */
    public static final class Preparing implements PlaybackState {

        @Nullable
        public final String mediaId;

        public Preparing(@Nullable String mediaId) {
            this.mediaId = mediaId;
        }

        @Override
        @Nullable
        public String getMediaId() {
            return this.mediaId;
        }

        @Override
        public boolean isPause() {
            return PlaybackStateKt.isPause(this);
        }

        @Override
        public boolean isStop() {
            return PlaybackStateKt.isStop(this);
        }

        @Override
        public boolean isIdle() {
            return PlaybackStateKt.isIdle(this);
        }

        @Override
        public boolean isPreparing() {
            return PlaybackStateKt.isPreparing(this);
        }

        @Override
        public boolean isEnd() {
            return PlaybackStateKt.isEnd(this);
        }

        @Override
        public boolean isPlaying() {
            return PlaybackStateKt.isPlaying(this);
        }

        @Nullable
        public final String component1() {
            return this.mediaId;
        }

        @NotNull
        public final PlaybackState.Preparing copy(@Nullable String mediaId) {
            return new PlaybackState.Preparing(mediaId);
        }

        /**
         * Bit value 1 in i keeps this$0.mediaId.
         */
        public static PlaybackState.Preparing copy$default(PlaybackState.Preparing this$0, String mediaId, int i, Object obj) {
            if ((i & 1) != 0) {
                mediaId = this$0.mediaId;
            }

            return this$0.copy(mediaId);
        }

        @Override
        @NotNull
        public String toString() {
            return "Preparing(mediaId=" + this.mediaId + ')';
        }

        @Override
        public int hashCode() {
            return this.mediaId == null ? 0 : this.mediaId.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof PlaybackState.Preparing)) {
                return false;
            } else {
                PlaybackState.Preparing that = (PlaybackState.Preparing) other;
                return Intrinsics.areEqual(this.mediaId, that.mediaId);
            }
        }
    }

    /**
     * Same shape as Idle; only isStop returns true for it.
     */
    public static final class Stop implements PlaybackState {

        @Nullable
        public final String mediaId;

        public Stop(@Nullable String mediaId) {
            this.mediaId = mediaId;
        }

        @Override
        @Nullable
        public String getMediaId() {
            return this.mediaId;
        }

        @Override
        public boolean isPause() {
            return PlaybackStateKt.isPause(this);
        }

        @Override
        public boolean isStop() {
            return PlaybackStateKt.isStop(this);
        }

        @Override
        public boolean isIdle() {
            return PlaybackStateKt.isIdle(this);
        }

        @Override
        public boolean isPreparing() {
            return PlaybackStateKt.isPreparing(this);
        }

        @Override
        public boolean isEnd() {
            return PlaybackStateKt.isEnd(this);
        }

        @Override
        public boolean isPlaying() {
            return PlaybackStateKt.isPlaying(this);
        }

        @Nullable
        public final String component1() {
            return this.mediaId;
        }

        @NotNull
        public final PlaybackState.Stop copy(@Nullable String mediaId) {
            return new PlaybackState.Stop(mediaId);
        }

        /**
         * Bit value 1 in i keeps this$0.mediaId.
         */
        public static PlaybackState.Stop copy$default(PlaybackState.Stop this$0, String mediaId, int i, Object obj) {
            if ((i & 1) != 0) {
                mediaId = this$0.mediaId;
            }

            return this$0.copy(mediaId);
        }

        @Override
        @NotNull
        public String toString() {
            return "Stop(mediaId=" + this.mediaId + ')';
        }

        @Override
        public int hashCode() {
            return this.mediaId == null ? 0 : this.mediaId.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof PlaybackState.Stop)) {
                return false;
            } else {
                PlaybackState.Stop that = (PlaybackState.Stop) other;
                return Intrinsics.areEqual(this.mediaId, that.mediaId);
            }
        }
    }

    /**
     * Same shape as Idle; only isEnd returns true for it.
     */
    public static final class End implements PlaybackState {

        @Nullable
        public final String mediaId;

        public End(@Nullable String mediaId) {
            this.mediaId = mediaId;
        }

        @Override
        @Nullable
        public String getMediaId() {
            return this.mediaId;
        }

        @Override
        public boolean isPause() {
            return PlaybackStateKt.isPause(this);
        }

        @Override
        public boolean isStop() {
            return PlaybackStateKt.isStop(this);
        }

        @Override
        public boolean isIdle() {
            return PlaybackStateKt.isIdle(this);
        }

        @Override
        public boolean isPreparing() {
            return PlaybackStateKt.isPreparing(this);
        }

        @Override
        public boolean isEnd() {
            return PlaybackStateKt.isEnd(this);
        }

        @Override
        public boolean isPlaying() {
            return PlaybackStateKt.isPlaying(this);
        }

        @Nullable
        public final String component1() {
            return this.mediaId;
        }

        @NotNull
        public final PlaybackState.End copy(@Nullable String mediaId) {
            return new PlaybackState.End(mediaId);
        }

        /**
         * Bit value 1 in i keeps this$0.mediaId.
         */
        public static PlaybackState.End copy$default(PlaybackState.End this$0, String mediaId, int i, Object obj) {
            if ((i & 1) != 0) {
                mediaId = this$0.mediaId;
            }

            return this$0.copy(mediaId);
        }

        @Override
        @NotNull
        public String toString() {
            return "End(mediaId=" + this.mediaId + ')';
        }

        @Override
        public int hashCode() {
            return this.mediaId == null ? 0 : this.mediaId.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof PlaybackState.End)) {
                return false;
            } else {
                PlaybackState.End that = (PlaybackState.End) other;
                return Intrinsics.areEqual(this.mediaId, that.mediaId);
            }
        }
    }
}
