package app.webbridge;

import annotations.NotNull;

import runtime.Intrinsics;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import common.AppCleaner;

import files.ClipboardUtils;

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
        Intrinsics.p(inviteCode, "inviteCode");
        this.handler.post(() -> InviteBridge.copyInviteCode(inviteCode));
    }

    @JavascriptInterface
    @NotNull
    public final String getToken() {
        return AppCleaner.INSTANCE.getToken();
    }

    @Override
    public void release() {
        this.handler.removeCallbacksAndMessages(null);
    }

    public static final void copyInviteCode(String $inviteCode) {
        Intrinsics.p($inviteCode, "$inviteCode");
        ClipboardUtils.copyText("invite_code", $inviteCode);
    }
}
