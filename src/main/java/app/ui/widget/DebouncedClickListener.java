/*
 * Forwards a click to onDebouncedClick only if no click was accepted in the last 200 ms. The
 * enabled flag and its reset task are static, so the window is shared by every instance: a click
 * on one view blocks clicks on all others for that time.
 */
package app.ui.widget;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

/**
 * Debounced click listener - prevents multiple clicks within short time
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    @NotNull
    public static final Companion companion = new Companion(null);

    public static boolean enabled = true;

    @NotNull
    public static final Runnable resetTask = () -> enabled = true;

    @Override
    public void onClick(@NotNull View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (enabled) {
            enabled = false;
            // Posted on the clicked view before the callback runs, which re-enables clicks after
            // 200 ms.
            v.postDelayed(resetTask, 200L);
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(@NotNull View view);

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
