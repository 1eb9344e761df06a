/*
 * Logs the outcome of a token request: the message on failure, and a bare success note that leaves
 * out the token.
 */
package app.um;

import app.log.Logger;

import com.umeng.umverify.listener.UMTokenResultListener;

public final class TokenResultListener implements UMTokenResultListener {
    @Override
    public void onTokenFailed(String message) {
        Logger.i("UMTokenResultListener onTokenFailed, message:" + message);
    }

    @Override
    public void onTokenSuccess(String token) {
        Logger.i("UMTokenResultListener onTokenSuccess");
    }
}
