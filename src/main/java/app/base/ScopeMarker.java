package app.base;

import y1.TypeMarker;

/**
 * Marker type with no members, meant to be detected only through its annotation.
 */
@TypeMarker
public interface ScopeMarker {
}
