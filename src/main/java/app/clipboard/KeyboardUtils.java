/*
 * Shows or hides the soft keyboard for a view, using an InputMethodManager looked up once when the
 * class loads. Null views are ignored. A null manager still lets the focus change happen.
 */
package app.clipboard;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import app.koin.KoinExtensionKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KeyboardUtils {
    @NotNull
    public static final KeyboardUtils instance = new KeyboardUtils();
    public static final int UNSPECIFIED_SPEC = android.view.View.MeasureSpec.makeMeasureSpec(0, 0);
    @Nullable
    public static final InputMethodManager inputMethodManager = ContextCompat.getSystemService(KoinExtensionKt.getAppContext(), InputMethodManager.class);

    public final int getUnspecifiedSpec() {
        return UNSPECIFIED_SPEC;
    }

    public final void hideKeyboard(@Nullable View view) {
        if (view == null) {
            return;
        }
        // Focus is cleared before hiding, so the view does not keep focus once the keyboard is
        // gone.
        view.clearFocus();
        InputMethodManager imm = inputMethodManager;
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public final void showKeyboard(@Nullable View view) {
        if (view == null) {
            return;
        }
        // Focus is requested first, because showSoftInput is directed at this view.
        view.requestFocus();
        InputMethodManager imm = inputMethodManager;
        if (imm != null) {
            imm.showSoftInput(view, 1);
        }
    }
}
