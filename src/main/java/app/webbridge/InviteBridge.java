/*
 * Exposes two calls to page script: copying an invite code to the clipboard and reading the
 * current token from AppCleaner. The copy is posted to a main-thread handler because JavaScript
 * interface calls arrive on another thread. release drops any copy still pending.
 */
package app.webbridge;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import app.account.AppCleaner;

import app.clipboard.ClipboardUtils;

public final class InviteBridge extends WebViewBridge {
    @NotNull
    public final String interfaceName = "podcastNativeInvite";

    @NotNull
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    @NotNull
    public String getInterfaceName() {
        return this.interfaceName;
    }

    @JavascriptInterface
    public final void copyToClipboard(@NotNull String inviteCode) {
        Intrinsics.checkNotNullParameter(inviteCode, "inviteCode");
        this.handler.post(() -> InviteBridge.copyInviteCode(inviteCode));
    }

    @JavascriptInterface
    @NotNull
    public final String getToken() {
        // Runs on the calling bridge thread, not the main thread, and returns whatever AppCleaner
        // holds at that moment.
        return AppCleaner.INSTANCE.getToken();
    }

    @Override
    public void release() {
        this.handler.removeCallbacksAndMessages(null);
    }

    public static final void copyInviteCode(String $inviteCode) {
        Intrinsics.checkNotNullParameter($inviteCode, "$inviteCode");
        ClipboardUtils.copyText("invite_code", $inviteCode);
    }
}
