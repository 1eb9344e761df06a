/*
 * Declares a refresh operation that takes a forceLoad flag, plus a clear hook whose default body
 * does nothing.
 */
package com.talvaro.podcast.ui;

import org.jetbrains.annotations.NotNull;

public interface Refreshable {
    void refresh(boolean forceLoad);

    final class DefaultImpls {

        /**
         * Fills in omitted arguments: when bit 1 of mask is set, forceLoad was left out and
         * becomes false. A non-null superCall is rejected with UnsupportedOperationException.
         */
        public static void refresh$default(Refreshable refreshable, boolean forceLoad, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: refresh");
            }
            if ((mask & 1) != 0) {
                forceLoad = false;
            }
            refreshable.refresh(forceLoad);
        }

        public static void clear(@NotNull Refreshable refreshable) {
        }
    }

    default void clear() {
    }
}
