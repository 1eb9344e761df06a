package app.font;

import androidx.annotation.RestrictTo;

/**
 * Marker interface for things we don't want consumers to use.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface LibraryApi {
}
