/*
 * Shares a zero default value, exposed directly and through one shared Companion instance, with
 * each class that implements this interface.
 */
package app.feed;

public interface ConfigDefaults {
    public static final int DEFAULT_VALUE = 0;
    @org.jetbrains.annotations.NotNull
    public static final Companion DEFAULTS = Companion.INSTANCE;

    public static final class Companion {
        public static final int DEFAULT_VALUE = 0;
        public static final Companion INSTANCE = new Companion();

        public Companion() {
        }
    }
}
