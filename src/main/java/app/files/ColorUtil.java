package app.files;

import android.graphics.Color;

import org.jetbrains.annotations.NotNull;

/**
 * Parses the colour strings that the server sends with styles.
 */
public final class ColorUtil {
    private ColorUtil() {
    }

    /**
     * Reads "#RRGGBB" or "#AARRGGBB", with or without the leading '#'; a malformed value gives
     * black instead of an exception.
     */
    public static int parseColor(@NotNull String color) {
        String value = color.trim();
        try {
            // The '#' is added whenever it is missing, so colour names such as red, and empty
            // text, end up black.
            return Color.parseColor(value.startsWith("#") ? value : "#" + value);
        } catch (IllegalArgumentException e) {
            return Color.BLACK;
        }
    }
}
