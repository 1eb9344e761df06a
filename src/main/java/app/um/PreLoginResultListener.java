/*
 * Logs the result of prefetching the login page, with the message on failure and the token on
 * success, and changes no state.
 */
package app.um;

import app.log.Logger;

import com.umeng.umverify.listener.UMPreLoginResultListener;

public final class PreLoginResultListener implements UMPreLoginResultListener {
    @Override
    public void onTokenFailed(String message, String reason) {
        Logger.i("UMPreLoginResultListener onTokenFailed, message:" + message);
    }

    @Override
    public void onTokenSuccess(String token) {
        Logger.i("UMPreLoginResultListener onTokenSuccess, token:" + token);
    }
}
