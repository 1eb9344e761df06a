package app.font;

import annotation.RestrictTo;

/**
 * Marker interface for things we don't want consumers to use.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface LibraryApi {
}
