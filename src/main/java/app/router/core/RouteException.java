/*
 * Checked exception type that adds no fields or constructors of its own.
 */
package app.router.core;

public final class RouteException extends Exception {
}
