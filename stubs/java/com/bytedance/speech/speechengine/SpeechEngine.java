/*
 * Stand-in for the ByteDance (Volcengine) speech engine SDK's SpeechEngine interface, which no
 * registry serves. Only the members app/speech calls.
 */
package com.bytedance.speech.speechengine;

import android.content.Context;

public interface SpeechEngine {

    /** Engine messages: type, payload (UTF-8 JSON or plain text), payload length. */
    interface SpeechListener {
        void onSpeechMessage(int type, byte[] data, int len);
    }

    long createEngine();

    void setContext(Context context);

    String getVersion();

    int initEngine();

    void setListener(SpeechListener listener);

    void destroyEngine();

    void setOptionString(String key, String value);

    void setOptionInt(String key, int value);

    void setOptionBoolean(String key, boolean value);

    void setOptionDouble(String key, double value);

    int sendDirective(int directive, String data);
}
