/*
 * Stand-in for the ByteDance (Volcengine) speech engine SDK (com.bytedance.speechengine:speechengine_tob),
 * which no registry serves. There is no speech engine here. Only the members the app calls.
 */
package com.bytedance.speech.speechengine;

import android.app.Application;
import android.content.Context;

public class SpeechEngineGenerator {
    private static boolean prepared;

    private SpeechEngineGenerator() {
    }

    /** The SDK's once-per-process set-up; here it only records that it ran. */
    public static synchronized boolean PrepareEnvironment(Context context, Application application) {
        prepared = true;
        return true;
    }
}
