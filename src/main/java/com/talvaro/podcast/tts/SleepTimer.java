/*
 * Models sleep-timer choices as one shared Off value plus four option classes, each holding a time
 * in milliseconds that starts at its preset length of 15, 30, 45 or 90 minutes and can be changed
 * through setTime. The preset lengths are declared on the interface and again on the nested
 * Companion, whose DEFAULTS instance is exposed as COMPANION. The option classes compare by exact
 * class and current time, so their equality and hash follow the latest setTime call. New instances
 * come from copy, or from copyWithDefaults, which uses a bit mask to choose between a given time
 * and the existing one.
 */
package com.talvaro.podcast.tts;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SleepTimer {
    /**
     * 15 * 60 * 1000L is 900 000 milliseconds: the int product 900 is widened to long by the L
     * literal before the last multiply. The same steps give 1 800 000, 2 700 000 and 5 400 000 for
     * the three lines below.
     */
    public static final long DURATION_15_MINUTES = 15 * 60 * 1000L;
    public static final long DURATION_30_MINUTES = 30 * 60 * 1000L;
    public static final long DURATION_45_MINUTES = 45 * 60 * 1000L;
    public static final long DURATION_90_MINUTES = 90 * 60 * 1000L;
    /**
     * Companion's fields are static, so reading them through this shared instance gives the same
     * values as the interface constants above.
     */
    @NotNull
    Companion COMPANION = Companion.DEFAULTS;


    /**
     * Nested in an interface, this class is implicitly public and static; it repeats the four
     * preset lengths with identical values.
     */
    static final class Companion {
        public static final long DURATION_15_MINUTES = 15 * 60 * 1000L;
        public static final long DURATION_30_MINUTES = 30 * 60 * 1000L;
        public static final long DURATION_45_MINUTES = 45 * 60 * 1000L;
        public static final long DURATION_90_MINUTES = 90 * 60 * 1000L;
        public static final Companion DEFAULTS = new Companion();
    }

    /**
     * Only timers with an adjustable length implement this; Off does not, so an instanceof check
     * tells a caller whether a time is present.
     */
    interface SleepTimerOption extends SleepTimer {
        public void setTime(long time);

        public long getTime();
    }

    /**
     * Carries no state; INSTANCE is the shared value that callers can use.
     */
    static final class Off implements SleepTimer {

        @NotNull
        public static final Off INSTANCE = new Off();

        /**
         * Any two Off objects are equal, including ones created apart from INSTANCE.
         */
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Off)) {
                return false;
            }
            return true;
        }

        /**
         * A fixed hash keeps the equals contract, because every Off equals every other.
         */
        @Override
        public int hashCode() {
            return -2141663292;
        }

        @NotNull
        @Override
        public String toString() {
            return "Off";
        }
    }

    static final class Duration15 implements SleepTimerOption {
        /**
         * Public and mutable, so it can be changed directly as well as through setTime; getTime
         * and component1 both return it.
         */
        public long time;

        public Duration15(long time) {
            this.time = time;
        }

        /**
         * With no argument the time is the 15-minute preset, 900 000 ms.
         */
        public Duration15() {
            this(DURATION_15_MINUTES);
        }

        /**
         * If bit 0 of mask is set the preset is used; otherwise the given time is. For example,
         * mask 1 with time 5 gives 900 000, and mask 0 with time 5 gives 5. The marker is not
         * read.
         */
        public Duration15(long time, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? DURATION_15_MINUTES : time);
        }

        /**
         * A set bit 0 keeps the source's time. For example, copying an instance holding 900 000
         * with time 60 000 gives 900 000 under mask 1 and 60 000 under mask 0. The result is
         * always a new object.
         */
        public static Duration15 copyWithDefaults(Duration15 duration, long time, int mask, Object obj) {
            return duration.copy((mask & 1) != 0 ? duration.time : time);
        }

        /**
         * Changing the time also changes equals and hashCode for this instance.
         */
        @Override
        public void setTime(long time) {
            this.time = time;
        }

        @Override
        public long getTime() {
            return time;
        }

        public final long component1() {
            return time;
        }

        @NotNull
        public final Duration15 copy(long time) {
            return new Duration15(time);
        }

        /**
         * Both objects must be Duration15, so Duration15(1 800 000) is not equal to Duration30(1
         * 800 000) even though their times match.
         */
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Duration15)) {
                return false;
            }
            Duration15 duration = (Duration15) other;
            return time == duration.time;
        }

        @Override
        public int hashCode() {
            // Long.hashCode XORs the upper and lower 32 bits of the time.
            return Long.hashCode(time);
        }

        @NotNull
        @Override
        public String toString() {
            return "Duration15(time=" + time + ")";
        }
    }

    /**
     * Built the same way as Duration15, with a 30-minute preset of 1 800 000 ms used by the
     * no-argument constructor and by mask bit 0.
     */
    static final class Duration30 implements SleepTimerOption {
        public long time;

        public Duration30(long time) {
            this.time = time;
        }

        public Duration30() {
            this(DURATION_30_MINUTES);
        }

        public Duration30(long time, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? DURATION_30_MINUTES : time);
        }

        public static Duration30 copyWithDefaults(Duration30 duration, long time, int mask, Object obj) {
            return duration.copy((mask & 1) != 0 ? duration.time : time);
        }


        @Override
        public void setTime(long time) {
            this.time = time;
        }

        @Override
        public long getTime() {
            return time;
        }

        public final long component1() {
            return time;
        }

        @NotNull
        public final Duration30 copy(long time) {
            return new Duration30(time);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Duration30)) {
                return false;
            }
            Duration30 duration = (Duration30) other;
            return time == duration.time;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(time);
        }

        @NotNull
        @Override
        public String toString() {
            return "Duration30(time=" + time + ")";
        }
    }


    /**
     * Built the same way as Duration15, with a 45-minute preset of 2 700 000 ms.
     */
    static final class Duration45 implements SleepTimerOption {
        public long time;

        public Duration45(long time) {
            this.time = time;
        }

        public Duration45() {
            this(DURATION_45_MINUTES);
        }

        public Duration45(long time, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? DURATION_45_MINUTES : time);
        }

        public static Duration45 copyWithDefaults(Duration45 duration, long time, int mask, Object obj) {
            return duration.copy((mask & 1) != 0 ? duration.time : time);
        }


        @Override
        public void setTime(long time) {
            this.time = time;
        }

        @Override
        public long getTime() {
            return time;
        }

        public final long component1() {
            return time;
        }

        @NotNull
        public final Duration45 copy(long time) {
            return new Duration45(time);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Duration45)) {
                return false;
            }
            Duration45 duration = (Duration45) other;
            return time == duration.time;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(time);
        }

        @NotNull
        @Override
        public String toString() {
            return "Duration45(time=" + time + ")";
        }
    }

    /**
     * Built the same way as Duration15, with a 90-minute preset of 5 400 000 ms.
     */
    static final class Duration90 implements SleepTimerOption {
        public long time;

        public Duration90(long time) {
            this.time = time;
        }

        public Duration90() {
            this(DURATION_90_MINUTES);
        }

        public Duration90(long time, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? DURATION_90_MINUTES : time);
        }

        public static Duration90 copyWithDefaults(Duration90 duration, long time, int mask, Object obj) {
            return duration.copy((mask & 1) != 0 ? duration.time : time);
        }

        @Override
        public void setTime(long time) {
            this.time = time;
        }

        @Override
        public long getTime() {
            return time;
        }

        public final long component1() {
            return time;
        }

        @NotNull
        public final Duration90 copy(long time) {
            return new Duration90(time);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Duration90)) {
                return false;
            }
            Duration90 duration = (Duration90) other;
            return time == duration.time;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(time);
        }

        @NotNull
        @Override
        public String toString() {
            return "Duration90(time=" + time + ")";
        }
    }
}
