/*
 * Shows short Android toasts on the application context from KoinExtensionKt, taking either a
 * literal string or a string resource id, through static calls on a singleton holder.
 */
package app.toast;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.JvmStatic;

import android.widget.Toast;

import app.koin.KoinExtensionKt;

public final class ToastUtils {

    @NotNull
    public static final ToastUtils INSTANCE = new ToastUtils();

    @JvmStatic
    public static final void showToastText(@Nullable String text) {
        // The duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(KoinExtensionKt.getApplication(), text, 0).show();
    }

    @JvmStatic
    public static final void showToast(int resId) {
        Toast.makeText(KoinExtensionKt.getApplication(), resId, 0).show();
    }
}
