/*
 * Holds the speech service endpoint constants and, once per class load, creates the cache
 * subdirectory that both engine configs pass as their debug path.
 */
package app.speech;

import org.jetbrains.annotations.NotNull;

import app.koin.KoinExtensionKt;

import java.io.File;

/**
 * 语音引擎存储路径管理
 */
public final class EngineStorage {
    
    @NotNull
    public static final String ASR_ADDRESS = "wss://openspeech.bytedance.com";
    
    @NotNull
    public static final String ASR_URI = "/api/v2/asr";
    
    @NotNull
    public static final String ASR_CLUSTER = "volcengine_streaming_common";
    
    @NotNull
    public static final String TTS_URI = "/api/v1/tts/ws_binary";
    
    @NotNull
    public static final String TTS_CLUSTER = "volcano_tts";
    
    @NotNull
    public static final EngineStorage INSTANCE = new EngineStorage();
    
    /**
     * Runs during class initialization and calls through INSTANCE, so it must stay declared after
     * INSTANCE, or INSTANCE would still be null here.
     */
    public static final String debugPath = INSTANCE.ensureDirectory(
        new File(KoinExtensionKt.getApplication().getCacheDir(), "volcengine")
    ).getAbsolutePath();
    
    private EngineStorage() {}
    
    @NotNull
    public final String getDebugPath() {
        return debugPath;
    }
    
    @NotNull
    public final File ensureDirectory(@NotNull File file) {
        // A missing path, or a plain file sitting at it, is handled by deleting first and then
        // calling mkdirs.
        if (!file.exists() || !file.isDirectory()) {
            file.delete();
            file.mkdirs();
        }
        return file;
    }
}
