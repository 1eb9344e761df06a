/*
 * Receives the push registration result from PushAgent. On success it logs the device token and
 * registers the vendor channels with the stored context. On failure it only logs, so the vendor
 * channels stay unregistered.
 */
package push;

import app.log.Logger;

import android.content.Context;

import com.umeng.message.api.UPushRegisterCallback;

public final class RegisterCallback implements UPushRegisterCallback {

    private final Context context;

    public RegisterCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(String deviceToken) {
        Logger.i("deviceToken:" + deviceToken);
        PushWrapper.instance.registerVendors(this.context);
    }

    @Override
    public void onFailure(String code, String message) {
        Logger.i("errCode:" + code + ", errDesc:" + message);
    }
}
