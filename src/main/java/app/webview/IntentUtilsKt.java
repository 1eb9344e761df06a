/*
 * Reads and writes one string extra on an Intent under the key "web_view_id", so sender and
 * receiver share the id through that key.
 */
package app.webview;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

public final class IntentUtilsKt {

    @Nullable
    public static final String getWebViewId(@NotNull Intent $this$getWebViewId) {
        Intrinsics.checkNotNullParameter($this$getWebViewId, "<this>");
        // Null when the intent carries no such extra.
        return $this$getWebViewId.getStringExtra("web_view_id");
    }

    public static final void setWebViewId(@NotNull Intent $this$setWebViewId, @Nullable String value) {
        Intrinsics.checkNotNullParameter($this$setWebViewId, "<this>");
        $this$setWebViewId.putExtra("web_view_id", value);
    }

}
