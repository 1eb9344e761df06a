/*
 * Empty marker interface, restricted by RestrictTo to use within its own library.
 */
package app.graphics.compat;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface LibraryMarker {
}
