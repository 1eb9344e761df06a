/*
 * lame-jni: the app's JNI glue over LAME (libmp3lame) for com.talvaro.podcast.lame.LameUtil.
 * The encoder state is one global handle, as LameUtil's comment says: init before encoding,
 * close after flushing. Mono 16-bit PCM in, MP3 out.
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux lame_jni.c -lmp3lame
 *        -o liblame-jni.so
 */
#include <jni.h>
#include <lame/lame.h>

static lame_global_flags *lame = NULL;

JNIEXPORT void JNICALL
Java_com_talvaro_podcast_lame_LameUtil_init(JNIEnv *env, jclass cls, jint inSampleRate, jint outChannel) {
    if (lame != NULL) {
        lame_close(lame);
    }
    lame = lame_init();
    lame_set_in_samplerate(lame, inSampleRate);
    lame_set_num_channels(lame, outChannel);
    lame_set_out_samplerate(lame, inSampleRate);
    lame_set_mode(lame, outChannel == 1 ? MONO : JOINT_STEREO);
    lame_set_quality(lame, 7);
    lame_init_params(lame);
}

JNIEXPORT jint JNICALL
Java_com_talvaro_podcast_lame_LameUtil_pcmToMp3Mono(JNIEnv *env, jclass cls, jshortArray buffer, jint size,
                                                   jbyteArray mp3Buf) {
    if (lame == NULL) {
        return -1;
    }
    jshort *pcm = (*env)->GetShortArrayElements(env, buffer, NULL);
    jsize outSize = (*env)->GetArrayLength(env, mp3Buf);
    jbyte *out = (*env)->GetByteArrayElements(env, mp3Buf, NULL);
    int n = lame_encode_buffer(lame, pcm, pcm, size, (unsigned char *) out, outSize);
    (*env)->ReleaseShortArrayElements(env, buffer, pcm, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, mp3Buf, out, 0);
    return n;
}

JNIEXPORT jint JNICALL
Java_com_talvaro_podcast_lame_LameUtil_flush(JNIEnv *env, jclass cls, jbyteArray mp3Buf) {
    if (lame == NULL) {
        return -1;
    }
    jsize outSize = (*env)->GetArrayLength(env, mp3Buf);
    jbyte *out = (*env)->GetByteArrayElements(env, mp3Buf, NULL);
    int n = lame_encode_flush(lame, (unsigned char *) out, outSize);
    (*env)->ReleaseByteArrayElements(env, mp3Buf, out, 0);
    return n;
}

JNIEXPORT void JNICALL
Java_com_talvaro_podcast_lame_LameUtil_close(JNIEnv *env, jclass cls) {
    if (lame != NULL) {
        lame_close(lame);
        lame = NULL;
    }
}
