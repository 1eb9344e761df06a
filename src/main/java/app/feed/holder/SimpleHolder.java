/*
 * Minimal BaseHolder that only wraps the given item view and adds no binding logic of its own.
 */
package app.feed.holder;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

public final class SimpleHolder extends BaseHolder {
   public SimpleHolder(@NotNull View view) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
   }
}
