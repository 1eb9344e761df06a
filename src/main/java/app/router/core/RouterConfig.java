/*
 * BaseRouter subclass whose only constructor passes an initial Navigator and a list of interceptor
 * names straight to BaseRouter; either argument may be null. Its Companion holds no members.
 */
package app.router.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public final class RouterConfig extends BaseRouter {
   @NotNull
   public static final RouterConfig.Companion Companion = new RouterConfig.Companion(null);

   public RouterConfig(@Nullable Navigator init, @Nullable List<String> interceptors) {
      super(init, interceptors);
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
