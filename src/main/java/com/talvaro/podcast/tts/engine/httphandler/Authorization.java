/*
 * Declares the credentials a handler needs: an auth type plus an app key and secret. The two known
 * type strings, HS and MINI_MAXI, are repeated as identical constants on the Companion singleton.
 */
package com.talvaro.podcast.tts.engine.httphandler;

import org.jetbrains.annotations.NotNull;

public interface Authorization {
    @NotNull
    String HS_TYPE = "HS";
    @NotNull
    String MINI_MAXI_TYPE = "MINI_MAXI";
    @NotNull
    Companion COMPANION = Companion.INSTANCE;

    @NotNull
    String getAuthType();

    @NotNull
    String getAppKey();

    @NotNull
    String getAppSecret();

    final class Companion {
        @NotNull
        public static final String HS_TYPE = "HS";
        @NotNull
        public static final String MINI_MAXI_TYPE = "MINI_MAXI";
        public static final Companion INSTANCE = new Companion();

    }
}
