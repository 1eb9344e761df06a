/*
 * Copies plain text to the clipboard through the application's ClipboardManager, with label as the
 * ClipData description.
 */
package app.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.koin.KoinExtensionKt;

/**
 * Puts text on the system clipboard.
 */
public final class ClipboardUtils {
    private ClipboardUtils() {
    }

    public static void copyText(String label, String text) {
        ClipboardManager manager = (ClipboardManager) KoinExtensionKt.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // With no clipboard service, the copy is skipped without any error.
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }
}
