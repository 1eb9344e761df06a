/*
 * Lets page script read and change the host activity's status bar and display style. attachWebView
 * caches the WebView's context as activity when it is an Activity, and each JavaScript call reads
 * that field. Queries answer directly on the calling thread, while changes are posted to a
 * main-thread handler. Style and theme calls act only when the activity is a WebActivity, while
 * status-bar calls accept any Activity. release clears pending posts and the cached activity, so
 * later calls fall back to defaults or do nothing.
 */
package app.webbridge;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.ui.widget.StatusBarUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.talvaro.podcast.web.WebActivity;

import app.files.ColorUtils;
import app.files.ContextMetricsKt;

@SourceDebugExtension("SMAP\nNativeStyle.kt\nKotlin\n*S Kotlin\n*F\n+ 1 NativeStyle.kt\ncom/talvaro/podcast/web/jsinterface/NativeStyle\n+ 2 ContextMetrics.kt\ncom/talvaro/podcast/ext/ContextMetricsKt\n*L\n1#1,77:1\n88#2,3:78\n*S KotlinDebug\n*F\n+ 1 NativeStyle.kt\ncom/talvaro/podcast/web/jsinterface/NativeStyle\n*L\n30#1:78,3\n*E\n")
public final class StyleBridge extends WebViewBridge {
    @NotNull
    public final String interfaceName = "podcastNativeStyle";

    @NotNull
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Null when the WebView's context is not an Activity, or after release.
     */
    @Nullable
    public Activity activity;

    @Override
    @NotNull
    public String getInterfaceName() {
        return this.interfaceName;
    }

    @Override
    public void attachWebView(@NotNull WebView webView) {
        Intrinsics.checkNotNullParameter(webView, "webView");
        super.attachWebView(webView);
        Object context = webView.getContext();
        // A non-Activity context, such as an application context, is stored as null rather than
        // cast.
        if (!(context instanceof Activity)) {
            context = null;
        }

        this.activity = (Activity) context;
    }

    @Override
    public void release() {
        // Clearing the queue first keeps posted style changes from running against an activity
        // this bridge no longer holds.
        this.handler.removeCallbacksAndMessages(null);
        this.activity = null;
    }

    // Status bar height in dp, "0" when no activity is attached
    @JavascriptInterface
    @NotNull
    public final String getStatusBarHeight() {
        Context context = this.activity;
        if (context == null) {
            return "0";
        } else {
            // The id is resolved at runtime from the framework's dimen resources by name; if it is
            // absent, getIdentifier yields 0 and the result depends on how getDimensionPixelSize3
            // treats that id, and the pixel size is then converted to dp by px2dip.
            int heightId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int heightPx = ContextMetricsKt.getDimensionPixelSize3(context, heightId);
            return String.valueOf(ContextMetricsKt.px2dip(context, heightPx));
        }
    }

    @JavascriptInterface
    @NotNull
    public final String getStyle() {
        Object current = this.activity;
        if (!(current instanceof WebActivity)) {
            current = null;
        }

        WebActivity webActivity = (WebActivity) current;
        String style;
        // An empty string means no WebActivity is attached or it has no display mode set.
        if (webActivity != null) {
            String displayMode = webActivity.getDisplayMode();
            if (displayMode != null) {
                style = displayMode;
                return style;
            }
        }

        style = "";
        return style;
    }

    @JavascriptInterface
    public final void setStyle(@NotNull String style) {
        Intrinsics.checkNotNullParameter(style, "style");
        Object current = this.activity;
        if (!(current instanceof WebActivity)) {
            current = null;
        }

        WebActivity webActivity = (WebActivity) current;
        // The activity is copied into a local before posting, so the posted task does not reread
        // the field.
        if (webActivity != null) {
            WebActivity activity = webActivity;
            this.handler.post(() -> StyleBridge.setStyle(activity, style));
        }

    }

    @JavascriptInterface
    public final void setLightStatusBar(boolean enabled) {
        Object current = this.activity;
        if (current != null) {
            Activity activity = (Activity) current;
            this.handler.post(() -> StyleBridge.setLightStatusBar(activity, enabled));
        }

    }

    @JavascriptInterface
    public final void setThemeColor(@NotNull String colorString, boolean isLight) {
        Intrinsics.checkNotNullParameter(colorString, "colorString");
        Object current = this.activity;
        if (!(current instanceof WebActivity)) {
            current = null;
        }

        WebActivity webActivity = (WebActivity) current;
        if (webActivity != null) {
            WebActivity activity = webActivity;
            // Colors that ColorUtils cannot parse yield null, and the call is dropped with no
            // change and no error to the page.
            Integer parsedColor = ColorUtils.parseColor(colorString);
            if (parsedColor != null) {
                int color = parsedColor;
                this.handler.post(() -> StyleBridge.setThemeColor(activity, color, isLight));
            }

        }
    }

    @JavascriptInterface
    public final boolean isLightStatusBar() {
        Activity current = this.activity;
        if (current != null) {
            // A null answer from StatusBarUtils is reported as false, the same as a missing
            // activity.
            Boolean isLight = StatusBarUtils.isLightStatusBar(current);
            if (isLight != null) {
                return isLight;
            }
        }

        return false;
    }

    /**
     * Main-thread half of setStyle; these static helpers receive the values captured by the posted
     * lambdas.
     */
    public static final void setStyle(WebActivity $activity, String $style) {
        Intrinsics.checkNotNullParameter($activity, "$activity");
        Intrinsics.checkNotNullParameter($style, "$style");
        $activity.applyDisplayMode($style);
    }

    public static final void setLightStatusBar(Activity $activity, boolean enabled) {
        Intrinsics.checkNotNullParameter($activity, "$activity");
        StatusBarUtils.setLightStatusBar($activity, enabled);
    }

    public static final void setThemeColor(WebActivity $activity, int color, boolean isLight) {
        Intrinsics.checkNotNullParameter($activity, "$activity");
        $activity.applyThemeColor(color, isLight);
    }
}
