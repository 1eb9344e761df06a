/*
 * Receives the result of the push enable request from PushWrapper.enablePush and only logs success
 * or the failure code and message.
 */
package push;

import app.log.Logger;

import com.umeng.message.api.UPushSettingCallback;

public final class EnableCallback implements UPushSettingCallback {
    @Override
    public void onSuccess() {
        Logger.i("push enable success");
    }

    @Override
    public void onFailure(String code, String message) {
        Logger.i("push enable error code:" + code + ", message:" + message);
    }
}
