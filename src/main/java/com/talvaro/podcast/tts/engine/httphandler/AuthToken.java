package com.talvaro.podcast.tts.engine.httphandler;

import Jg.NotNull;

/**
 * Supplies the token string a RequestHandler gets through applyToken.
 */
public interface AuthToken {
    @NotNull
    String getToken();
}
