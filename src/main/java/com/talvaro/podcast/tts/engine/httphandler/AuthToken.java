/*
 * Defines a source of an authorization token string, declared non-null.
 */
package com.talvaro.podcast.tts.engine.httphandler;

import org.jetbrains.annotations.NotNull;

public interface AuthToken {
    @NotNull
    String getToken();
}
