/*
 * Holds the HTTP header names used when request headers are built, as string constants plus a
 * shared instance.
 */
package com.talvaro.podcast.net;

import org.jetbrains.annotations.NotNull;

public final class HeaderNames {

    @NotNull
    public static final String CATEGORY = "Category";

    @NotNull
    public static final String CHANNEL = "Channel";

    @NotNull
    public static final String CLIENT_TYPE = "Client-Type";

    @NotNull
    public static final String CONTENT_TYPE = "Content-Type";

    @NotNull
    public static final String DEVICE = "Device";

    /**
     * A single shared instance; the class has no fields other than these static ones.
     */
    @NotNull
    public static final HeaderNames INSTANCE = new HeaderNames();

    @NotNull
    public static final String TIME_ZONE = "Time-Zone";

    @NotNull
    public static final String TOKEN = "Token";

    @NotNull
    public static final String VERSION_NUMBER = "Version-Number";
}
