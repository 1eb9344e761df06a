package com.talvaro.podcast.tts;

import org.jetbrains.annotations.Nullable;

/**
 * Name and language may both be null.
 */
public interface TtsVoiceInfo {
    @Nullable
    String getName();

    @Nullable
    String getLanguage();
}
