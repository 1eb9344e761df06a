/*
 * Stand-in for Umeng one-key login (U-Verify, com.umeng.umsdk:uverify), which no registry serves.
 * There is no carrier service here: the login page is never shown and token requests fail plainly.
 * Only the members the app calls.
 */
package com.umeng.umverify;

import android.content.Context;

import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

public class UMVerifyHelper {
    private static UMVerifyHelper instance;

    private boolean protocolChecked;

    private UMTokenResultListener authListener;

    private UMVerifyHelper() {
    }

    /**
     * Unlike the SDK, this ignores the listener, so getLoginToken reports only to the one given to
     * setAuthListener.
     */
    public static synchronized UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        if (instance == null) {
            instance = new UMVerifyHelper();
        }
        return instance;
    }

    /** No carrier to ask: the prefetch fails at once. */
    public void accelerateLoginPage(int timeout, UMPreLoginResultListener listener) {
        listener.onTokenFailed("-1", "one-key login stand-in: no carrier service");
    }

    public void setLoggerEnable(boolean enable) {
    }

    public void setAuthSDKInfo(String secret) {
    }

    public boolean queryCheckBoxIsChecked() {
        return protocolChecked;
    }

    public void setProtocolChecked(boolean checked) {
        protocolChecked = checked;
    }

    public void setAuthListener(UMTokenResultListener listener) {
        authListener = listener;
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
    }

    public void addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig config) {
    }

    /** No carrier to ask: the login page is not shown and the request fails at once. */
    public void getLoginToken(Context context, int timeout) {
        if (authListener != null) {
            authListener.onTokenFailed("one-key login stand-in: no carrier service");
        }
    }

    public void quitLoginPage() {
    }
}
