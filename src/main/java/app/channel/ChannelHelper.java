/*
 * Reads a channel name from the app asset named "channel" on first use, caches it, and exposes it
 * either raw or with the fallback "Undefined" when the asset is missing or unreadable.
 */
package app.channel;

import app.koin.KoinExtensionKt;

import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import app.log.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChannelHelper {
    @NotNull
    public static final String DEFAULT_CHANNEL = "Undefined";

    @NotNull
    public static final String CHANNEL_FILE = "channel";

    @NotNull
    public static final ChannelHelper INSTANCE = new ChannelHelper();

    @NotNull
    public static final Lazy channelName = LazyKt.lazy(() -> readChannelFile());

    @Nullable
    public static final String readChannelFile() {
        String channel = null;
        try {
            InputStream inputStream = KoinExtensionKt.getApplication().getAssets().open(CHANNEL_FILE);
            String text;
            try {
                Intrinsics.checkNotNull(inputStream);
                // Reads the whole stream as UTF-8 with no trimming, so a trailing newline in the
                // asset becomes part of the name.
                text = TextStreamsKt.readText(new InputStreamReader(inputStream, Charsets.UTF_8));
                String str = "channel is " + text;
                Logger.i(str);
            } catch (Throwable th) {
                try {
                    throw th;
                } catch (Throwable th2) {
                    // Closes the stream with the original failure attached, then rethrows. The
                    // outer catch turns any Exception into a null result, while an Error still
                    // propagates.
                    CloseableKt.closeFinally(inputStream, th);
                    throw th2;
                }
            }
            CloseableKt.closeFinally(inputStream, null);
            channel = text;
        } catch (Exception ignore) {
            // A missing or unreadable channel file yields null
        }
        return channel;
    }

    @Nullable
    public static final String getChannelName() {
        return (String) channelName.getValue();
    }

    @JvmStatic
    public static void getChannelName$annotations() {
    }

    /**
     * This is an exact, case-sensitive match, so a missing channel, which becomes "Undefined",
     * gives false.
     */
    public static final boolean isOppo() {
        return Intrinsics.areEqual(getChannelOrDefault(), "oppo");
    }

    @NotNull
    public static final String getChannelOrDefault() {
        String channelName2 = getChannelName();
        return channelName2 == null ? DEFAULT_CHANNEL : channelName2;
    }

    @JvmStatic
    public static void getChannelOrDefault$annotations() {
    }
}
