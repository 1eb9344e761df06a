/*
 * Stand-in for the Umeng push SDK (com.umeng.umsdk:push). Registries serve only push 6.0.1, whose API
 * differs from the one the app is written for (com.umeng.message.api callbacks, UmengNotifyClick,
 * in-app messages, connect state, third-party tokens). There is no push service here: this keeps what
 * the app hands over and answers plainly. Only the members the app calls.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushConnectStateListener;
import com.umeng.message.api.UPushInAppMessageCallback;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.api.UPushSettingCallback;
import com.umeng.message.api.UPushThirdTokenCallback;

public class PushAgent {
    private static PushAgent instance;

    private boolean notificationOnForeground;
    private boolean enabled = true;
    /**
     * The handlers and callbacks set below are only stored; this stub never calls them, whereas
     * the SDK calls them as pushes arrive.
     */
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;
    private UPushThirdTokenCallback thirdTokenCallback;
    private UPushInAppMessageCallback inAppMessageCallback;
    private UPushConnectStateListener connectStateListener;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setNotificationOnForeground(boolean show) {
        notificationOnForeground = show;
    }

    /** No push service to register with: always reports failure. */
    public void register(UPushRegisterCallback callback) {
        callback.onFailure("-1", "push stand-in: no push service");
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public void setThirdTokenCallback(UPushThirdTokenCallback callback) {
        thirdTokenCallback = callback;
    }

    public void setInAppMessageCallback(UPushInAppMessageCallback callback) {
        inAppMessageCallback = callback;
    }

    public void setConnectStateListener(UPushConnectStateListener listener) {
        connectStateListener = listener;
    }

    public void enable(UPushSettingCallback callback) {
        enabled = true;
        callback.onSuccess();
    }

    public void disable(UPushSettingCallback callback) {
        enabled = false;
        callback.onSuccess();
    }

    public void onAppStart() {
    }

    public void setAlias(String alias, String type, UPushAliasCallback callback) {
        callback.onMessage(false, "push stand-in: no push service");
    }

    public void deleteAlias(String alias, String type, UPushAliasCallback callback) {
        callback.onMessage(false, "push stand-in: no push service");
    }
}
