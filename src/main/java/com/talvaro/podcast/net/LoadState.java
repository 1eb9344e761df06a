/*
 * Models the phases of a load as immutable value types. The start phase carries two flags, refresh
 * and autoRefresh. The success phase carries hasMore. The error phase carries refresh and a user
 * message that may be null. Each type has value-based equals and hashCode, componentN accessors
 * for destructuring, and copy helpers, and its static copyDefault takes a bit mask that says which
 * values to keep from the receiver instead of the arguments.
 */
package com.talvaro.podcast.net;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LoadState {

    final class LoadStart implements LoadState {
        public final boolean refresh;
        public final boolean autoRefresh;

        // 带默认参数的构造：mask 第 2 位表示 autoRefresh 使用默认值 false
        public LoadStart(boolean refresh, boolean autoRefresh, int mask, DefaultConstructorMarker marker) {
            // Only bit 2 is read, so refresh is always taken as given; for example, mask 2 with
            // (true, true) yields refresh=true and autoRefresh=false.
            this(refresh, (mask & 2) != 0 ? false : autoRefresh);
        }

        /**
         * Each set bit keeps the receiver's value instead of the argument: bit 1 for refresh and
         * bit 2 for autoRefresh. For example, mask 1 on Start(false, true) with arguments (true,
         * false) gives Start(false, false). The trailing obj is not read.
         */
        public static LoadState.LoadStart copyDefault(LoadState.LoadStart receiver, boolean refresh, boolean autoRefresh, int mask, Object obj) {
            return receiver.copy((mask & 1) != 0 ? receiver.refresh : refresh, (mask & 2) != 0 ? receiver.autoRefresh : autoRefresh);
        }

        /**
         * componentN methods return the fields in declaration order.
         */
        public final boolean component1() {
            return refresh;
        }

        public final boolean component2() {
            return autoRefresh;
        }

        @NotNull
        public final LoadState.LoadStart copy(boolean refresh, boolean autoRefresh) {
            return new LoadState.LoadStart(refresh, autoRefresh);
        }

        public final boolean getAutoRefresh() {
            return autoRefresh;
        }

        public final boolean getRefresh() {
            return refresh;
        }

        /**
         * Returns the same field as getRefresh, as isAutoRefresh does for getAutoRefresh.
         */
        public final boolean isRefresh() {
            return refresh;
        }

        public final boolean isAutoRefresh() {
            return autoRefresh;
        }

        public LoadStart(boolean refresh, boolean autoRefresh) {
            this.refresh = refresh;
            this.autoRefresh = autoRefresh;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof LoadState.LoadStart)) {
                return false;
            }
            LoadState.LoadStart loadStart = (LoadState.LoadStart) other;
            // Both flags must match for two starts to be equal.
            if (refresh != loadStart.refresh) {
                return false;
            }
            return autoRefresh == loadStart.autoRefresh;
        }

        @Override
        public int hashCode() {
            // Combines the two flags with the multiplier 31 so that equal objects hash alike.
            // Boolean.hashCode(true) is 1231 and Boolean.hashCode(false) is 1237, so (true, false)
            // gives 1231*31+1237 = 39398.
            return Boolean.hashCode(refresh) * 31 + Boolean.hashCode(autoRefresh);
        }

        @Override
        @NotNull
        public String toString() {
            // The text says Start rather than LoadStart.
            return "Start(refresh=" + refresh + ", autoRefresh=" + autoRefresh + ")";
        }
    }

    /**
     * The success phase, which carries the single flag hasMore.
     */
    final class LoadSuccess implements LoadState {
        public final boolean hasMore;

        public LoadSuccess(boolean hasMore) {
            this.hasMore = hasMore;
        }

        /**
         * With bit 1 set, the receiver's hasMore is kept; otherwise the argument is used. The
         * trailing obj is not read.
         */
        public static LoadState.LoadSuccess copyDefault(LoadState.LoadSuccess receiver, boolean hasMore, int mask, Object obj) {
            return receiver.copy((mask & 1) != 0 ? receiver.hasMore : hasMore);
        }

        public final boolean component1() {
            return hasMore;
        }

        public final boolean isHasMore() {
            return hasMore;
        }

        @NotNull
        public final LoadState.LoadSuccess copy(boolean hasMore) {
            return new LoadState.LoadSuccess(hasMore);
        }

        public final boolean getHasMore() {
            return hasMore;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof LoadState.LoadSuccess)) {
                return false;
            }
            LoadState.LoadSuccess loadSuccess = (LoadState.LoadSuccess) other;
            return hasMore == loadSuccess.hasMore;
        }

        @Override
        public int hashCode() {
            // The hash is the flag's Boolean hash alone, which is consistent with equals on that
            // one field.
            return Boolean.hashCode(hasMore);
        }

        @Override
        @NotNull
        public String toString() {
            return "Success(hasMore=" + hasMore + ")";
        }
    }

    /**
     * The error phase: refresh is a flag and userMessage, which may be null, is text for the user.
     */
    final class LoadError implements LoadState {
        public final boolean refresh;
        @Nullable
        public final String userMessage;

        public LoadError(boolean refresh, @Nullable String userMessage) {
            this.refresh = refresh;
            this.userMessage = userMessage;
        }

        public static LoadState.LoadError copyDefault(LoadState.LoadError receiver, boolean refresh, String userMessage, int mask, Object obj) {
            // Bit 1 keeps the receiver's refresh and bit 2 keeps its userMessage; for example,
            // mask 3 returns an equal copy whatever the arguments are.
            return receiver.copy((mask & 1) != 0 ? receiver.refresh : refresh, (mask & 2) != 0 ? receiver.userMessage : userMessage);
        }

        public final boolean component1() {
            return refresh;
        }

        @Nullable
        public final String component2() {
            return userMessage;
        }

        @NotNull
        public final LoadState.LoadError copy(boolean refresh, @Nullable String userMessage) {
            return new LoadState.LoadError(refresh, userMessage);
        }

        public final boolean getRefresh() {
            return refresh;
        }

        @Nullable
        public final String getUserMessage() {
            return userMessage;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof LoadState.LoadError)) {
                return false;
            }
            LoadState.LoadError loadError = (LoadState.LoadError) other;
            if (refresh != loadError.refresh) {
                return false;
            }
            // areEqual treats two null messages as equal and otherwise uses String.equals.
            if (!Intrinsics.areEqual(userMessage, loadError.userMessage)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A null message adds 0, so Error(true, null) hashes to 1231*31 = 38161.
            int result = Boolean.hashCode(refresh) * 31;
            String message = userMessage;
            return result + (message == null ? 0 : message.hashCode());
        }

        @Override
        @NotNull
        public String toString() {
            // A null message prints as the word null.
            return "Error(refresh=" + refresh + ", userMessage=" + userMessage + ")";
        }
    }
}
