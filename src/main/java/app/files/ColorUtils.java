package app.files;

import org.jetbrains.annotations.Nullable;

/**
 * Colour strings from web pages, parsed the same way as ColorParser.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    @Nullable
    public static Integer parseColor(@Nullable String color) {
        // Null or unparsable text gives null here, whereas ColorUtil returns black.
        return ColorParser.parse(color);
    }
}
