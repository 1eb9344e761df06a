/*
 * Declares a final class with no fields or methods, so instances hold no state.
 */
package app.gms.connection;

public final class EmptyHolder {
}
