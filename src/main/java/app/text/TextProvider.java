/*
 * Supplies a non-null string on each call to its single method, get.
 */
package app.text;

import org.jetbrains.annotations.NotNull;

public interface TextProvider {
    @NotNull
    String get();
}
