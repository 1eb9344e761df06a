/*
 * Room stores a List of FeedMusic.StyleSettingItem as a single JSON text column through Gson,
 * parsing it back with the element type taken from a TypeToken. NULL maps to null both ways.
 */
package app.playback;

import androidx.room.TypeConverter;

import app.feed.FeedMusic;
import app.gson.Gsons;

import com.google.gson.reflect.TypeToken;

import org.jetbrains.annotations.Nullable;

/**
 * Room column converter: stores a list of FeedMusic.StyleSettingItem as one JSON text; NULL stays null.
 */
public final class StyleSettingsConverter {
    @TypeConverter
    @Nullable
    public final java.util.List<FeedMusic.StyleSettingItem> toList(@Nullable String json) {
        if (json == null) {
            return null;
        }
        return Gsons.INSTANCE.getGson().fromJson(json, new TypeToken<java.util.List<FeedMusic.StyleSettingItem>>() {}.getType());
    }

    @TypeConverter
    @Nullable
    public final String fromList(@Nullable java.util.List<FeedMusic.StyleSettingItem> list) {
        // An empty list is written as "[]", not NULL, so it reads back as an empty list.
        return list == null ? null : Gsons.INSTANCE.getGson().toJson(list);
    }
}
