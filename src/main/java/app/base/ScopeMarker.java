/*
 * Empty marker interface that carries the TypeMarker annotation and declares no members.
 */
package app.base;


@TypeMarker
public interface ScopeMarker {
}
