/*
 * Stand-in for the ByteDance (Volcengine) speech engine SDK (com.bytedance.speechengine:speechengine_tob),
 * which no registry serves. There is no speech service here: recognition hands back the words the
 * run or test gives (setSpokenWords, or the system property "speech.words"), and synthesis makes
 * audio from the text itself (see StandInSpeechEngine). Only the members the app calls.
 */
package com.bytedance.speech.speechengine;

import android.app.Application;
import android.content.Context;

public class SpeechEngineGenerator {
    private static boolean prepared;
    private static volatile String spokenWords;

    private SpeechEngineGenerator() {
    }

    /** The SDK's once-per-process set-up; here it only records that it ran. */
    public static synchronized boolean PrepareEnvironment(Context context, Application application) {
        prepared = true;
        return true;
    }

    /** A new engine; each caller gets its own, as with the SDK. */
    public static SpeechEngine getInstance() {
        return new StandInSpeechEngine();
    }

    /** Stand-in only: the words the next recognition hears (null = silence). */
    public static void setSpokenWords(String words) {
        spokenWords = words;
    }

    static String spokenWords() {
        String words = spokenWords;
        return words != null ? words : System.getProperty("speech.words");
    }
}
