/*
 * Sets a view's click handler to run a block through DebouncedClickListener, so the block shares
 * the global 200 ms window with every other debounced click.
 */
package app.ui.widget;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import kotlin.Unit;

public final class ViewExtensionsKt {
    public static final void setClickAction(View view, Function1<? super View, Unit> function1) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(function1, "block");
        // Each call installs a new listener, replacing any click listener already on the view.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                Intrinsics.checkNotNullParameter(view, "v");
                function1.invoke(view);
            }
        });
    }
}
