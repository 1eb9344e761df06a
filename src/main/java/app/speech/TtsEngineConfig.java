/*
 * Writes the option set for a speech-synthesis engine into a SpeechEngine and lets callers change
 * voice and prosody later. configure sets the base options and neutral 1.0 ratios but no uid or
 * voice. applyVoiceParams supplies those, while applyVoice and setSpeed adjust single parts
 * afterwards. The service address is the one the recognition config uses, paired with its own URI
 * and cluster.
 */
package app.speech;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.koin.KoinExtensionKt;

import com.bytedance.speech.speechengine.SpeechEngine;

/**
 * TTS（语音合成）引擎配置
 */
public final class TtsEngineConfig {
    
    @NotNull
    public static final TtsEngineConfig INSTANCE = new TtsEngineConfig();
    
    private TtsEngineConfig() {}
    
    /**
     * 配置引擎参数
     */
    public void configure(@NotNull SpeechEngine engine) {
        // 基础引擎选项
        engine.setOptionString("engine_name", "tts");
        engine.setOptionString("log_level", "WARN");
        engine.setOptionString("debug_path", EngineStorage.INSTANCE.getDebugPath());
        engine.setOptionString("appid", KoinExtensionKt.getVoiceEngineAppId(KoinExtensionKt.getKoin()));
        engine.setOptionString("token", KoinExtensionKt.getVoiceEngineToken(KoinExtensionKt.getKoin()));

        // TTS 业务选项
        engine.setOptionString("tts_scenario", "novel");
        // The work mode and timeout values are passed to the engine unchanged.
        engine.setOptionInt("tts_work_mode", 1024);
        engine.setOptionInt("tts_conn_timeout", 12000);
        engine.setOptionInt("tts_recv_timeout", 8000);
        engine.setOptionString("tts_address", EngineStorage.ASR_ADDRESS);
        engine.setOptionString("tts_uri", EngineStorage.TTS_URI);
        engine.setOptionString("tts_cluster", EngineStorage.TTS_CLUSTER);

        // 播放配置: 使用引擎内置播放器
        engine.setOptionBoolean("tts_enable_player", true);
        // Data callback mode 0 is set together with the built-in player enabled just above.
        engine.setOptionInt("tts_data_callback_mode", 0);

        engine.setOptionString("tts_text_type", "Plain");

        // 发音人参数
        engine.setOptionDouble("tts_speed_ratio", 1.0);
        // All three ratios start at 1.0, and applyVoiceParams and setSpeed overwrite them later.
        engine.setOptionDouble("tts_volume_ratio", 1.0);
        engine.setOptionDouble("tts_pitch_ratio", 1.0);
        engine.setOptionInt("tts_silence_duration", 0);

        // Caching, intent and voice cloning are off, and language, emotion and backend cluster are
        // left as empty strings.
        engine.setOptionBoolean("tts_enable_cache", false);
        engine.setOptionString("tts_language_online", "");
        engine.setOptionBoolean("tts_with_intent", false);
        engine.setOptionString("tts_emotion", "");

        // 高级选项
        engine.setOptionInt("tts_with_frontend", 1);
        engine.setOptionString("tts_frontend_type", "simple");
        engine.setOptionBoolean("tts_use_voiceclone", false);
        engine.setOptionString("tts_backend_cluster", "");
    }
    
    public void setSpeed(@NotNull SpeechEngine engine, float speed) {
        // Speed is widened from float to double. 1.5f becomes exactly 1.5, while a value like 1.1f
        // carries its float rounding into the double.
        engine.setOptionDouble("tts_speed_ratio", (double) speed);
    }
    
    /**
     * 应用发音人语音参数（同时更新 uid、音色、音速等）
     */
    public void applyVoiceParams(
        @NotNull SpeechEngine engine,
        @NotNull String uid,
        @NotNull String voice,
        @NotNull String voiceType,
        @Nullable final Float speed,
        @Nullable final Float volume,
        @Nullable final Float pitch
    ) {
        // The uid is set only here and never in configure.
        engine.setOptionString("uid", uid);
        engine.setOptionString("tts_voice_online", voice);
        engine.setOptionString("tts_voice_type_online", voiceType);
        // A null speed, volume or pitch keeps whatever ratio the engine already has, which is 1.0
        // after configure.
        if (speed != null) {
            engine.setOptionDouble("tts_speed_ratio", speed.floatValue());
        }
        if (volume != null) {
            engine.setOptionDouble("tts_volume_ratio", volume.floatValue());
        }
        if (pitch != null) {
            engine.setOptionDouble("tts_pitch_ratio", pitch.floatValue());
        }
    }

    public void applyVoice(@NotNull SpeechEngine engine, @NotNull String voice, @NotNull String voiceType) {
        // Changes only voice and voice type; the uid and ratios keep their earlier values.
        engine.setOptionString("tts_voice_online", voice);
        engine.setOptionString("tts_voice_type_online", voiceType);
    }
}
