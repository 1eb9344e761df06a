/*
 * BaseRouter bound to a given Navigator, with the second base-constructor argument left at its
 * default.
 */
package app.router.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RouterCompat extends BaseRouter {
    /**
     * Companion declares no fields or methods, so DEFAULT holds no state; the marker constructor
     * only delegates to the empty one.
     */
    @NotNull
    public static final Companion DEFAULT = new Companion(null);

    public RouterCompat(@Nullable Navigator navigator) {
        // Default-argument constructor: mask 2 leaves the second argument at its default.
        super(navigator, null, 2, null);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }
}
