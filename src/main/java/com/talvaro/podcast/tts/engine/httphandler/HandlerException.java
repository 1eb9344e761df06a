/*
 * Declares a checked exception type with no fields or constructors of its own.
 */
package com.talvaro.podcast.tts.engine.httphandler;

public final class HandlerException extends Exception {
}
