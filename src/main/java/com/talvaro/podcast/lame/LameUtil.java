package com.talvaro.podcast.lame;

/**
 * Static wrapper over the native encoder, which holds encoder state globally.
 */
public class LameUtil {

    // Loads the 'lame-jni' native library when the class is initialized.
    static {
        // Loading here means any use of a native method fails at class initialization if the
        // library is absent.
        System.loadLibrary("lame-jni");
    }

    /**
     * Call init before encoding and close after flushing, because state is global.
     */
    public native static void init(int inSampleRate, int outChannel);

    public native static int pcmToMp3Mono(short[] buffer, int size, byte[] mp3Buf);

    public native static int flush(byte[] mp3Buf);

    public native static void close();
}
