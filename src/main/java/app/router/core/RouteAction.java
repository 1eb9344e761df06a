/*
 * Contract that each route action implements. handle takes the launcher wrapper and the routed
 * Intent and returns a RouterResult; handleForResult takes a request code as well.
 */
package app.router.core;

import org.jetbrains.annotations.NotNull;

import android.content.Intent;

import kotlin.NotImplementedError;

import kotlin.jvm.internal.Intrinsics;

public interface RouteAction {
   @NotNull
   RouterResult handleForResult(@NotNull LauncherWrapper launcherWrapper, int requestCode, @NotNull Intent intent);

   @NotNull
   RouterResult handle(@NotNull LauncherWrapper launcherWrapper, @NotNull Intent intent);

   /**
    * Holds static bodies for both methods, which receive the action as $this. DownloadAction,
    * LogoutAction and MainAction forward handleForResult here. Each body checks launcherWrapper
    * and intent for null before doing anything else.
    */
   final class DefaultImpls {
      @NotNull
      public static RouterResult handleForResult(@NotNull RouteAction $this, @NotNull LauncherWrapper launcherWrapper, int requestCode, @NotNull Intent intent) {
         Intrinsics.checkNotNullParameter(launcherWrapper, "launcherWrapper");
         Intrinsics.checkNotNullParameter(intent, "intent");
         throw new NotImplementedError("An operation is not implemented.");
      }

      @NotNull
      public static RouterResult handle(@NotNull RouteAction $this, @NotNull LauncherWrapper launcherWrapper, @NotNull Intent intent) {
         Intrinsics.checkNotNullParameter(launcherWrapper, "launcherWrapper");
         Intrinsics.checkNotNullParameter(intent, "intent");
         throw new NotImplementedError("An operation is not implemented.");
      }
   }
}
