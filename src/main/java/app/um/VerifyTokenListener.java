/*
 * Logs token results for the verify helper set up in UMWrapper.init; its constructor is
 * package-private, so only app.um code can create it.
 */
package app.um;

import app.log.Logger;

import com.umeng.umverify.listener.UMTokenResultListener;

public final class VerifyTokenListener implements UMTokenResultListener {
    VerifyTokenListener() {
    }

    @Override
    public void onTokenFailed(String message) {
        Logger.i("onTokenFailed, message:" + message);
    }

    @Override
    public void onTokenSuccess(String token) {
        Logger.i("onTokenSuccess");
    }
}
