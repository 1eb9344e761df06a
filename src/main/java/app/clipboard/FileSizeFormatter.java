/*
 * Turns byte counts into short human-readable strings using 1024-based units. formatSize picks GB,
 * MB, B or KB with two decimals, and formatFileSize delegates to it. formatTextSize prints whole
 * numbers only.
 */
package app.clipboard;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public final class FileSizeFormatter {
    @NotNull
    public static final FileSizeFormatter INSTANCE = new FileSizeFormatter();

    @NotNull
    public final String formatSize(long bytes) {
        // The checks run from the largest unit down, so a count lands in the first unit it
        // reaches. For example, 1536 falls through to the KB branch and gives "1.50 KB".
        // String.format uses the default locale, so the decimal separator can differ by device.
        if (bytes >= 1073741824) {
            double gb = (double) bytes / 1073741824;
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            String str = String.format("%.2f GB", Arrays.copyOf(new Object[]{Double.valueOf(gb)}, 1));
            Intrinsics.checkNotNullExpressionValue(str, "format(...)");
            return str;
        } else if (bytes >= 1048576) {
            double mb = (double) bytes / 1048576;
            StringCompanionObject stringCompanionObject2 = StringCompanionObject.INSTANCE;
            String str2 = String.format("%.2f MB", Arrays.copyOf(new Object[]{Double.valueOf(mb)}, 1));
            Intrinsics.checkNotNullExpressionValue(str2, "format(...)");
            return str2;
        } else if (bytes < 1024) {
            return bytes + " B";
        } else {
            double kb = (double) bytes / 1024;
            StringCompanionObject stringCompanionObject3 = StringCompanionObject.INSTANCE;
            String str3 = String.format("%.2f KB", Arrays.copyOf(new Object[]{Double.valueOf(kb)}, 1));
            Intrinsics.checkNotNullExpressionValue(str3, "format(...)");
            return str3;
        }
    }

    /**
     * Size of an uploadable document, as formatSize gives it.
     */
    @NotNull
    public static String formatFileSize(long bytes) {
        return INSTANCE.formatSize(bytes);
    }

    /**
     * Size limit of a plain text or Markdown file: whole units, e.g. 512000 gives "500 KB".
     */
    @NotNull
    public static String formatTextSize(long bytes) {
        // MB is used only for exact multiples of 1048576. For example, 1572864 is not one, so it
        // gives "1536 KB".
        if (bytes >= 1048576 && bytes % 1048576 == 0) {
            return bytes / 1048576 + " MB";
        }
        // Integer division truncates, so 1500 gives "1 KB".
        return bytes >= 1024 ? bytes / 1024 + " KB" : bytes + " B";
    }
}
