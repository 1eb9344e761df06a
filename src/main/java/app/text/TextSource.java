package app.text;

import nullness.NotNull;

/**
 * Supplies a non-null string on demand.
 */
public interface TextSource {
    @NotNull
    String get();
}
