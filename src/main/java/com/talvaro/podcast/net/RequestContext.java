/*
 * Builds the common headers sent with API requests: a JSON content type, the stored token, the
 * client type, a fixed version number, the device description, the channel, the current time zone
 * and the category. getHeaders reads the token, channel and category afresh on each call, while
 * the device text is computed once, lazily. mergeHeaders starts from these defaults and lets any
 * header name in the caller's headers replace the default completely.
 */
package com.talvaro.podcast.net;

import android.os.Build;

import app.channel.ChannelHelper;

import category.CategoryProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Headers;

import org.jetbrains.annotations.NotNull;

import app.account.AppCleaner;

public final class RequestContext {
    @NotNull
    public static final RequestContext INSTANCE = new RequestContext();

    @NotNull
    public static final Lazy deviceInfo = LazyKt.lazy(() -> buildDeviceInfo());

    public static final String buildDeviceInfo() {
        try {
            // Brand, model and product are joined by spaces and URL-encoded, so spaces become +
            // and other characters outside letters, digits and .-*_ are percent-encoded.
            return URLEncoder.encode(Build.BRAND + " " + Build.MODEL + " " + Build.PRODUCT, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // 受检异常不声明，原样抛出
            throw sneakyThrow(e);
        }
    }

    @NotNull
    public final Map<String, String> getHeaders() {
        String token = AppCleaner.INSTANCE.getToken();
        return MapsKt.mapOf(TuplesKt.to("Content-Type", "application/json; charset=utf-8"), TuplesKt.to("Token", token), TuplesKt.to("Client-Type", "android"), TuplesKt.to("Version-Number", "1.5.1"), TuplesKt.to("Device", getDeviceInfo()), TuplesKt.to(HeaderNames.CHANNEL, ChannelHelper.getChannelOrDefault()), TuplesKt.to("Time-Zone", getTimeZone()), TuplesKt.to(HeaderNames.CATEGORY, CategoryProvider.INSTANCE.getCategory()));
    }

    @NotNull
    public final Headers mergeHeaders(@NotNull Headers overrideHeaders) {
        Intrinsics.checkNotNullParameter(overrideHeaders, "overrideHeaders");
        // Defaults come first; then every name found in overrideHeaders is removed so that the
        // default value is not also sent.
        Headers.Builder newBuilder = Headers.Companion.of(getHeaders()).newBuilder();
        Iterator<String> it = overrideHeaders.names().iterator();
        while (it.hasNext()) {
            // removeAll matches names without regard to case, so an override named content-type
            // replaces Content-Type.
            newBuilder.removeAll(it.next());
        }
        // Override values are added after the removals, and a name repeated in the overrides keeps
        // all its values; for example, two Token entries both go out.
        return newBuilder.addAll(overrideHeaders).build();
    }

    @NotNull
    public final String getDeviceInfo() {
        Object value = deviceInfo.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        // The lazy holds the String from buildDeviceInfo, so the cast succeeds.
        return (String) value;
    }

    @NotNull
    public final String getTimeZone() {
        // Formats the current instant, so it shows the zone's offset now, including any
        // daylight-saving offset.
        String format = new SimpleDateFormat("ZZZZ", Locale.getDefault()).format(System.currentTimeMillis());
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
