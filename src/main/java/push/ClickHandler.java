/*
 * Reacts to taps on push notifications delivered through the Umeng SDK. The custom-action path
 * parses the message's custom JSON and passes a non-blank actionUri to the PushActionHandler from
 * the Koin root scope. The other overrides run the SDK's default behaviour first and then log the
 * raw payload.
 */
package push;

import app.log.Logger;

import kotlin.jvm.internal.Reflection;

import android.content.Context;

import app.koin.KoinExtensionKt;
import app.koin.PushActionHandler;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class ClickHandler extends UmengNotificationClickHandler {
        @Override
        public void dealWithCustomAction(Context context, UMessage msg) {
            JSONObject raw;
            // When msg or its raw JSON is null, the concatenation logs the text "null" instead of
            // throwing.
            Logger.i("dealWithCustomAction message:" + ((msg != null && (raw = msg.getRaw()) != null) ? raw.toString() : null));
            String json = msg != null ? msg.getCustom() : null;
            // A blank or absent custom payload ends here and nothing is opened.
            if (json != null && !StringsKt.isBlank(json)) {
                try {
                    String actionUri = new JSONObject(json).optString("actionUri");
                    // optString yields an empty string for a missing key, which this check
                    // rejects, so only a present, non-blank actionUri reaches the handler.
                    if(actionUri != null && !StringsKt.isBlank(actionUri)) {
                        ((PushActionHandler) KoinExtensionKt.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(PushActionHandler.class),null,null)).openUri(actionUri);
                    }
                } catch (Exception e) {
                    // JSON parse errors and failures to resolve or run the handler are logged and
                    // swallowed, so none propagate out of the SDK callback.
                    Logger.f(e);
                }
            }
        }

        @Override
        public void dismissNotification(Context context, UMessage msg) {
            super.dismissNotification(context, msg);
            JSONObject raw;
            Logger.i("dismissNotification message:" + ((msg != null && (raw = msg.getRaw()) != null) ? raw.toString() : null));
        }

        @Override
        public void launchApp(Context context, UMessage msg) {
            super.launchApp(context, msg);
            JSONObject raw;
            Logger.i("launchApp message:" + ((msg != null && (raw = msg.getRaw()) != null) ? raw.toString() : null));
        }

        @Override
        public void openActivity(Context context, UMessage msg) {
            super.openActivity(context, msg);
            JSONObject raw;
            Logger.i("openActivity message:" + ((msg != null && (raw = msg.getRaw()) != null) ? raw.toString() : null));
        }

        @Override
        public void openUrl(Context context, UMessage msg) {
            super.openUrl(context, msg);
            JSONObject raw;
            Logger.i("openUrl message:" + ((msg != null && (raw = msg.getRaw()) != null) ? raw.toString() : null));
        }
    }
