/*
 * Declares an empty final class with no fields or methods.
 */
package app.video;

public final class FrameTimeUtil {}
