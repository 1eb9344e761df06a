/*
 * Stand-in for the Umeng push SDK (com.umeng.umsdk:push). Registries serve only push 6.0.1, whose API
 * differs from the one the app is written for (com.umeng.message.api callbacks, UmengNotifyClick,
 * in-app messages, connect state, third-party tokens). There is no push service here: this keeps what
 * the app hands over and answers plainly. Only the members the app calls.
 */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the message a phone-maker channel put into the intent (extra "body", JSON) and hands it on. */
public abstract class UmengNotifyClick {
    public abstract void onMessage(UMessage msg);

    public void onCreate(Activity activity, Intent intent) {
        onNewIntent(intent);
    }

    public void onNewIntent(Intent intent) {
        String body = intent == null ? null : intent.getStringExtra("body");
        if (body == null) {
            return;
        }
        try {
            onMessage(new UMessage(new JSONObject(body)));
        } catch (JSONException e) {
            // not a message
        }
    }
}
