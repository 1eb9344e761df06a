/*
 * Keeps two deprecated entry points: initDefaultExtras does nothing, and
 * getDefaultViewModelCreationExtras returns the shared function that builds a fresh empty Bundle
 * per call.
 */
package viewmodel.extras;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;

import android.os.Bundle;

import kotlin.Deprecated;

public final class ViewModelExtrasKt {
   @Deprecated(
      message = "Replaced by CreationExtras API"
   )
   public static void initDefaultExtras() {
   }

   @NotNull
   @Deprecated(
      message = "Replaced by CreationExtras API"
   )
   public static final Function0<Bundle> getDefaultViewModelCreationExtras() {
      return DefaultViewModelCreationExtras.INSTANCE;
   }
}
