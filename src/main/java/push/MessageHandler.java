/*
 * Handles incoming push messages by reading their custom JSON payload. An immediatelyUri is opened
 * at once through PushActionHandler. A notification is posted only when the payload has a title
 * and isNotification is true, which dealWithCustomMessage passes and dealWithNotificationMessage
 * does not.
 */
package push;

import app.log.Logger;

import kotlin.jvm.internal.Reflection;

import android.content.Context;
import android.net.Uri;

import app.koin.KoinExtensionKt;
import app.koin.PushActionHandler;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class MessageHandler extends UmengMessageHandler {
        public final void handleCustomMessage(UMessage msg, boolean isNotification) {
            String json = msg != null ? msg.getCustom() : null;
            if (json != null && !StringsKt.isBlank(json)) {
                try {
                    var properties = new JSONObject(json);
                    String title = properties.optString("title");
                    String content = properties.optString("content");
                    String actionUri = properties.optString("actionUri");
                    // optString returns an empty string for missing keys, so every field is
                    // non-null and absent ones fail the blank and length checks.
                    String immediate = properties.optString("immediatelyUri");
                    // This runs before the title check, so a payload that has only immediatelyUri
                    // still opens it, whichever caller sent it.
                    if(immediate != null && !StringsKt.isBlank(immediate)) {
                        ((PushActionHandler)KoinExtensionKt.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(PushActionHandler.class),null,null)).openUri(immediate);
                    }
                    if (title == null || title.length() == 0) return;
                    // The notification id is the parsed object's hashCode(), and actionUri is
                    // parsed into the Uri the notification targets.
                    if (isNotification) {
                        var thumbPath = "";
                        ((PushActionHandler)KoinExtensionKt.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(PushActionHandler.class),null,null)).showNotification(properties.hashCode(), title,content, Uri.parse(actionUri), thumbPath, true);
                    }
                } catch (Exception e) {
                    // Malformed JSON or a failed handler lookup is logged and swallowed here.
                    Logger.f(e);
                }
            }
        }

        @Override
        public void dealWithCustomMessage(Context context, UMessage msg) {
            // The SDK's default handling runs before the payload is parsed and logged.
            super.dealWithCustomMessage(context, msg);
            handleCustomMessage(msg, true);
            JSONObject raw;
            Logger.i("dealWithCustomMessage message:" + ((msg != null && (raw = msg.getRaw()) != null) ? raw.toString() : null));
        }

        @Override
        public void dealWithNotificationMessage(Context context, UMessage msg) {
            super.dealWithNotificationMessage(context, msg);
            handleCustomMessage(msg, false);
            JSONObject raw;
            Logger.i("dealWithNotificationMessage message:" + ((msg != null && (raw = msg.getRaw()) != null) ? raw.toString() : null));
        }
    }
