/*
 * Writes the fixed option set for a speech-recognition engine into a SpeechEngine. The uid, app id
 * and token come from the Koin helpers, the debug directory from EngineStorage, and the service
 * address, URI and cluster from EngineStorage constants. It holds no state.
 * AsrEngineWrapper.configure delegates here with its engine, so the values change only by editing
 * this method.
 */
package app.speech;

import org.jetbrains.annotations.NotNull;

import app.koin.KoinExtensionKt;

import com.bytedance.speech.speechengine.SpeechEngine;

/**
 * ASR（语音识别）引擎配置
 */
public final class AsrEngineConfig {
    
    @NotNull
    public static final AsrEngineConfig INSTANCE = new AsrEngineConfig();
    
    private AsrEngineConfig() {}
    
    /**
     * 配置引擎参数
     */
    public void configure(@NotNull SpeechEngine engine) {
        // 基础引擎选项
        engine.setOptionString(
            "engine_name",
            "asr"
        );
        // The uid is read from Koin on every configure call, not cached here.
        engine.setOptionString(
            "uid",
            KoinExtensionKt.getUid(KoinExtensionKt.getKoin())
        );
        engine.setOptionString(
            "log_level",
            "WARN"
        );
        // Touching EngineStorage here triggers its static setup, which creates the cache
        // subdirectory if needed.
        engine.setOptionString(
            "debug_path",
            EngineStorage.INSTANCE.getDebugPath()
        );
        engine.setOptionString(
            "appid",
            KoinExtensionKt.getVoiceEngineAppId(KoinExtensionKt.getKoin())
        );
        engine.setOptionString(
            "token",
            KoinExtensionKt.getVoiceEngineToken(KoinExtensionKt.getKoin())
        );
        
        // ASR 特定选项
        engine.setOptionString(
            "asr_address",
            EngineStorage.ASR_ADDRESS
        );
        engine.setOptionString(
            "asr_uri",
            EngineStorage.ASR_URI
        );
        engine.setOptionString(
            "asr_cluster",
            EngineStorage.ASR_CLUSTER
        );
        
        // 音频源配置
        engine.setOptionString(
            "recorder_data_source_type",
            "Recorder"
        );
        
        // DDC and ITN processing are both turned off, so results come back without those
        // post-processing steps.
        engine.setOptionBoolean("asr_enable_ddc", false);
        engine.setOptionBoolean("asr_enable_itn", false);
        engine.setOptionBoolean(
            "asr_show_nlu_punctuation",
            true
        );
        // Recognition language is fixed to US English. Service punctuation is kept, and the final
        // punctuation mark is not disabled.
        engine.setOptionString(
            "asr_language",
            "en-US"
        );
        engine.setOptionBoolean("asr_disable_end_punc", false);
        
        // 请求参数
        engine.setOptionString(
            "asr_req_params",
            "{\"reqid\":\"20a3d61f-1a5d-4874-bf46-4bb65216fa46\",\"sequence\":\"10\",\"params\":\"abc\"}"
        );
        
        // 结果类型
        engine.setOptionString(
            "asr_result_type",
            "full"
        );
        
        // VAD 参数
        engine.setOptionInt("asr_vad_start_silence_time", 0);
        // Both VAD silence times are zero and the mode string is empty. The only VAD limit set is
        // the maximum speech duration of 60000 on the next lines.
        engine.setOptionInt("asr_vad_end_silence_time", 0);
        engine.setOptionString(
            "asr_vad_mode",
            ""
        );
        engine.setOptionInt("vad_max_speech_duration", 60000);
        
        // 音量回调
        engine.setOptionBoolean("enable_get_volume", true);
        
        engine.setOptionString("asr_correct_words", "");
        // With auto stop off, the finish-talking and stop directives sent by AsrEngineWrapper are
        // what end a session.
        engine.setOptionBoolean("asr_auto_stop", false);
    }
}
