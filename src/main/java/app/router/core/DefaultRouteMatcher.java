/*
 * Answers whether a route exists for an Intent, a Uri or a path string. Each contains overload
 * checks its argument for null and forwards to the same RouterManager.
 */
package app.router.core;

import org.jetbrains.annotations.NotNull;

import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultRouteMatcher implements RouteMatcher {
   @NotNull
   public static final DefaultRouteMatcher INSTANCE = new DefaultRouteMatcher();
   /**
    * Fetched once, when INSTANCE is created during class initialization; every later call reuses
    * that reference.
    */
   public final RouterManager router = RouterHolder.getRouterManager();

   @Override
   public boolean contains(@NotNull Intent intent) {
      Intrinsics.checkNotNullParameter(intent, "intent");
      return router.contains(intent);
   }

   @Override
   public boolean contains(@NotNull Uri uri) {
      Intrinsics.checkNotNullParameter(uri, "uri");
      return router.contains(uri);
   }

   @Override
   public boolean contains(@NotNull String path) {
      Intrinsics.checkNotNullParameter(path, "path");
      return router.contains(path);
   }
}
