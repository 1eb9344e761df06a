/*
 * Logs click, dismiss and show events for in-app push messages as raw JSON and takes no other
 * action. PushWrapper.init installs it on the push agent.
 */
package push;

import app.log.Logger;

import android.content.Context;

import com.umeng.message.api.UPushInAppMessageCallback;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public final class InAppMessageCallback implements UPushInAppMessageCallback {
    @Override
    public void onClick(Context context, UMessage msg) {
        JSONObject raw;
        // A null message or null raw payload is logged as the text null instead of throwing.
        Logger.i("onClick message:" + ((msg != null && (raw = msg.getRaw()) != null) ? raw.toString() : null));
    }

    @Override
    public void onDismiss(Context context, UMessage msg) {
        JSONObject raw;
        Logger.i("onDismiss message:" + ((msg != null && (raw = msg.getRaw()) != null) ? raw.toString() : null));
    }

    @Override
    public void onShow(Context context, UMessage msg) {
        JSONObject raw;
        Logger.i("onShow message:" + ((msg != null && (raw = msg.getRaw()) != null) ? raw.toString() : null));
    }
}
