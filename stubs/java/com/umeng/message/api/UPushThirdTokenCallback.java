/*
 * Stand-in for the Umeng push SDK (com.umeng.umsdk:push). Registries serve only push 6.0.1, whose API
 * differs from the one the app is written for (com.umeng.message.api callbacks, UmengNotifyClick,
 * in-app messages, connect state, third-party tokens). There is no push service here: this keeps what
 * the app hands over and answers plainly. Only the members the app calls.
 */
package com.umeng.message.api;

public interface UPushThirdTokenCallback {
    void onToken(String type, String token);
}
