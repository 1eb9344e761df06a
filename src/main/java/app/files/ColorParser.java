package app.files;

import android.graphics.Color;

import org.jetbrains.annotations.Nullable;

/**
 * Parses colour strings such as "#RRGGBB" or "#AARRGGBB"; null when the text is not a colour.
 */
public final class ColorParser {
    private ColorParser() {
    }

    @Nullable
    public static Integer parse(@Nullable String color) {
        if (color == null) {
            return null;
        }
        String text = color.trim();
        // A bare 6- or 8-digit hex value gets a '#' so it parses. Other text, such as colour names
        // like red, reaches parseColor unchanged.
        if (!text.isEmpty() && text.charAt(0) != '#' && text.matches("[0-9a-fA-F]{6}|[0-9a-fA-F]{8}")) {
            text = "#" + text;
        }
        try {
            return Color.parseColor(text);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            return null;
        }
    }

    /** Same as parse; the markdown font tag handler calls it by this name. */
    @Nullable
    public static Integer parseColor(@Nullable String color) {
        return parse(color);
    }
}
