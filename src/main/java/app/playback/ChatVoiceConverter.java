package app.playback;

import androidx.room.TypeConverter;

import app.feed.FeedMusic;
import app.gson.Gsons;

import org.jetbrains.annotations.Nullable;

/**
 * Room column converter: stores a FeedMusic.ChatVoice as one JSON text; NULL stays null.
 */
public final class ChatVoiceConverter {
    @TypeConverter
    @Nullable
    public final FeedMusic.ChatVoice toChatVoice(@Nullable String json) {
        // A NULL column gives null without calling Gson; malformed JSON makes Gson throw.
        return json == null ? null : Gsons.INSTANCE.getGson().fromJson(json, FeedMusic.ChatVoice.class);
    }

    @TypeConverter
    @Nullable
    public final String fromChatVoice(@Nullable FeedMusic.ChatVoice chatVoice) {
        return chatVoice == null ? null : Gsons.INSTANCE.getGson().toJson(chatVoice);
    }
}
