/*
 * Supplies a new, empty Bundle each time the shared INSTANCE is invoked, acting as a zero-argument
 * Kotlin function object.
 */
package viewmodel.extras;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import android.os.Bundle;

public final class DefaultViewModelCreationExtras extends Lambda<Bundle> implements Function0<Bundle> {
   public static final DefaultViewModelCreationExtras INSTANCE = new DefaultViewModelCreationExtras();

   public DefaultViewModelCreationExtras() {
      super(0);
   }

   @Override
   @NotNull
   public final Bundle invoke() {
      return new Bundle();
   }
}
