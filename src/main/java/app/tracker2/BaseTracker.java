/*
 * Gives every tracker subclass one reportEvent entry point, which checks that type and name are
 * not null and passes all four values to TrackManager.INSTANCE.track.
 */
package app.tracker2;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseTracker {
   public final void reportEvent(@NotNull String type, @NotNull String name, @Nullable Object properties, boolean crash) {
      Intrinsics.checkNotNullParameter(type, "type");
      Intrinsics.checkNotNullParameter(name, "name");
      TrackManager.INSTANCE.track(type, name, properties, crash);
   }

   // Fills in the default arguments selected by the bit mask.
   public static void reportEvent$default(
      BaseTracker tracker, String type, String name, Object properties, boolean crash, int mask, Object handler
   ) {
      if (handler != null) {
         throw new UnsupportedOperationException(
            "Super calls with default arguments not supported in this target, function: put"
         );
      } else {
         // A non-null handler throws; otherwise bit 4 sets properties to null and bit 8 sets crash
         // to false, so mask 12 reports with both defaults.
         if ((mask & 4) != 0) {
            properties = null;
         }

         if ((mask & 8) != 0) {
            crash = false;
         }

         tracker.reportEvent(type, name, properties, crash);
      }
   }
}
