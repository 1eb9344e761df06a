/*
 * Measures the keyboard height with an invisible popup that is zero pixels wide and attached to
 * the activity window. When the keyboard shows or hides, the popup's visible display frame shrinks
 * or grows. Each global layout compares that frame with the height recorded on the first layout.
 * Changes go to keyboardListener in pixels. startObserving registers the layout listener and later
 * shows the popup. stopObserving removes the listener and dismisses the popup.
 */
package app.ui.widget;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import androidx.lifecycle.Lifecycle;

import kotlin.Unit;

public final class KeyboardHeightObserver extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {

    @Nullable
    public Function1<? super Integer, Unit> keyboardListener;

    @NotNull
    public final Rect visibleFrame = new Rect();
    public boolean listening;
    public int baseHeight;
    public int keyboardHeight;

    public KeyboardHeightObserver(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // An empty view serves as content; its tree observer supplies the layout callbacks and the
        // visible frame.
        setContentView(new View(activity));
        setWidth(0);
        setHeight(-1);
        setBackgroundDrawable(new ColorDrawable(0));
        setSoftInputMode(16);
        setInputMethodMode(1);
    }

    public final void setKeyboardListener(@Nullable Function1<? super Integer, Unit> listener) {
        keyboardListener = listener;
    }

    @Nullable
    public final Function1<Integer, Unit> getKeyboardListener() {
        return (Function1<Integer, Unit>) keyboardListener;
    }

    public final void startObserving(@NotNull View anchorView, @NotNull Lifecycle lifecycle) {
        Intrinsics.checkNotNullParameter(anchorView, "anchorView");
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");

        // Guards against registering the layout listener twice.
        if (listening) return;

        getContentView().getViewTreeObserver().addOnGlobalLayoutListener(this);
        listening = true;

        // Showing is deferred until the anchor's queue runs this task, and happens only if the
        // lifecycle is resumed at that moment; otherwise there is no retry.
        anchorView.post(() -> showWhenResumed(this, lifecycle, anchorView));
    }

    public final void stopObserving() {
        if (!listening) return;
        getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        listening = false;
        // Dismissed after the listener is removed, so the dismissal's layout pass is not reported.
        dismiss();
    }

    /**
     * The first layout records the full visible height; later layouts report
     * the difference to it as the keyboard height.
     */
    @Override
    public void onGlobalLayout() {
        // 0 means not yet measured, and the first frame becomes the reference. baseHeight is never
        // reset, so a later startObserving keeps the old reference.
        if (baseHeight == 0) {
            getContentView().getWindowVisibleDisplayFrame(visibleFrame);
            baseHeight = visibleFrame.height();
            return;
        }

        getContentView().getWindowVisibleDisplayFrame(visibleFrame);
        // Example: a reference of 2000 and a visible height of 1200 report 800; returning to 2000
        // reports 0.
        int currentKeyboardHeight = baseHeight - visibleFrame.height();
        // Only changes are reported; since keyboardHeight starts at 0, an unchanged first reading
        // fires nothing.
        if (keyboardHeight != currentKeyboardHeight) {
            Timber.i("GlobalLayout keyboardHeight:" + currentKeyboardHeight);
            Function1<? super Integer, Unit> listener = keyboardListener;
            if (listener != null) {
                listener.invoke(currentKeyboardHeight);
            }
            keyboardHeight = currentKeyboardHeight;
        }
    }

    /**
     * Shows the popup at the anchor only while the lifecycle is at least RESUMED.
     */
    public static final void showWhenResumed(KeyboardHeightObserver keyboardHeightObserver, Lifecycle lifecycle, View anchorView) {
        Intrinsics.checkNotNullParameter(keyboardHeightObserver, "this$0");
        Intrinsics.checkNotNullParameter(lifecycle, "$lifecycle");
        Intrinsics.checkNotNullParameter(anchorView, "$anchorView");
        if (keyboardHeightObserver.isResumed(lifecycle)) {
            keyboardHeightObserver.showAtLocation(anchorView, 0, 0, 0);
        }
    }

    /**
     * True for RESUMED only, since it is the highest state a lifecycle reaches.
     */
    public final boolean isResumed(Lifecycle lifecycle) {
        return lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }
}
