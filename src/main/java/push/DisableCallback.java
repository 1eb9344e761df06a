/*
 * Receives the result of the push disable request from PushWrapper.disablePush and only logs
 * success or the failure code and message.
 */
package push;

import app.log.Logger;

import com.umeng.message.api.UPushSettingCallback;

public final class DisableCallback implements UPushSettingCallback {
    @Override
    public void onSuccess() {
        Logger.i("push disable success");
    }

    @Override
    public void onFailure(String code, String message) {
        Logger.i("push disable error code:" + code + ", message:" + message);
    }
}
