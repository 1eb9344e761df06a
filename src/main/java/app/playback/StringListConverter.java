package app.playback;

import androidx.room.TypeConverter;

import app.gson.Gsons;

import com.google.gson.reflect.TypeToken;

import org.jetbrains.annotations.Nullable;

/**
 * Room column converter: stores a list of String as one JSON text; NULL stays null.
 */
public final class StringListConverter {
    @TypeConverter
    @Nullable
    public final java.util.List<String> toList(@Nullable String json) {
        // A NULL column stays null rather than becoming an empty list.
        if (json == null) {
            return null;
        }
        // The TypeToken keeps the generic type so Gson returns a List of String.
        return Gsons.INSTANCE.getGson().fromJson(json, new TypeToken<java.util.List<String>>() {}.getType());
    }

    @TypeConverter
    @Nullable
    public final String fromList(@Nullable java.util.List<String> list) {
        return list == null ? null : Gsons.INSTANCE.getGson().toJson(list);
    }
}
