/*
 * Abstract builder for a route tree that maps Uris to Navigator instances. Routes are declared
 * through invoke (for a path), postfix, wildcard and defaultBaseUri. Each takes an optional
 * resolver, optional interceptor names and an optional nested builder block. include merges in
 * another builder, and matches and resolve query the finished tree. Companion.create and build
 * both return new BaseRouter instances; build also runs a setup block on the router before
 * returning it.
 */
package app.router.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.net.Uri;

import java.util.List;

import kotlin.jvm.JvmStatic;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public abstract class RouteBuilder {
   @NotNull
   public static final RouteBuilder.Companion Companion = new RouteBuilder.Companion(null);

   public RouteBuilder(DefaultConstructorMarker $constructor_marker) {
      this();
   }

   // Helper for default arguments: bits set in mask replace the matching argument with null
   public static void defaultBaseUriWithDefaults(RouteBuilder $this, Navigator resolver, Function1 builder, int mask, Object superMarker) {
      // A non-null superMarker marks a super call, and every helper here refuses it with
      // UnsupportedOperationException before touching any argument.
      if (superMarker != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: defaultBaseUri");
      } else {
         if ((mask & 1) != 0) {
            resolver = null;
         }

         if ((mask & 2) != 0) {
            builder = null;
         }

         $this.defaultBaseUri(resolver, builder);
      }
   }

   @JvmStatic
   @NotNull
   public static final RouteBuilder create() {
      return Companion.create();
   }

   /**
    * Bits map by position: 1 nulls resolver, 2 nulls interceptors, 4 nulls builder. Example: mask
    * 5 (1 | 4) calls invoke(path, null, interceptors, null). path has no bit and is always passed
    * through.
    */
   public static void invokeWithDefaults(RouteBuilder $this, String path, Navigator resolver, List interceptors, Function1 builder, int mask, Object superMarker) {
      if (superMarker != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invoke");
      } else {
         if ((mask & 1) != 0) {
            resolver = null;
         }

         if ((mask & 2) != 0) {
            interceptors = null;
         }

         if ((mask & 4) != 0) {
            builder = null;
         }

         $this.invoke(path, resolver, interceptors, builder);
      }
   }

   /**
    * Same bit layout as invokeWithDefaults minus the path; wildcardWithDefaults below follows it
    * too.
    */
   public static void postfixWithDefaults(RouteBuilder $this, Navigator resolver, List interceptors, Function1 builder, int mask, Object superMarker) {
      if (superMarker != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: postfix");
      } else {
         if ((mask & 1) != 0) {
            resolver = null;
         }

         if ((mask & 2) != 0) {
            interceptors = null;
         }

         if ((mask & 4) != 0) {
            builder = null;
         }

         $this.postfix(resolver, interceptors, builder);
      }
   }

   public static void wildcardWithDefaults(RouteBuilder $this, Navigator resolver, List interceptors, Function1 builder, int mask, Object superMarker) {
      if (superMarker != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: wildcard");
      } else {
         if ((mask & 1) != 0) {
            resolver = null;
         }

         if ((mask & 2) != 0) {
            interceptors = null;
         }

         if ((mask & 4) != 0) {
            builder = null;
         }

         $this.wildcard(resolver, interceptors, builder);
      }
   }

   public RouteBuilder() {
   }

   public abstract boolean matches(@NotNull Uri uri);

   public abstract void defaultBaseUri(@Nullable Navigator resolver, @Nullable Function1<? super RouteBuilder, Unit> builder);

   /**
    * Returns null when no Navigator applies to the Uri in the given context.
    */
   @Nullable
   public abstract Navigator resolve(@NotNull Uri uri, @NotNull RouteContext context);

   public abstract void invoke(@NotNull String path, @Nullable Navigator resolver, @Nullable List<String> interceptors,
         @Nullable Function1<? super RouteBuilder, Unit> builder);

   public abstract void include(@NotNull RouteBuilder builder);

   public abstract void postfix(@Nullable Navigator resolver, @Nullable List<String> interceptors, @Nullable Function1<? super RouteBuilder, Unit> builder);

   public abstract void wildcard(@Nullable Navigator resolver, @Nullable List<String> interceptors, @Nullable Function1<? super RouteBuilder, Unit> builder);

   public static final class Companion {
      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }

      @JvmStatic
      @NotNull
      public final RouteBuilder create() {
         // Mask 3 (1 | 2) sets the bits for both leading BaseRouter parameters, so each takes its
         // declared default.
         return new BaseRouter(null, null, 3, null);
      }

      @NotNull
      public final RouteBuilder build(@NotNull Function1<? super RouteBuilder, Unit> block) {
         Intrinsics.checkNotNullParameter(block, "block");
         BaseRouter router = new BaseRouter(null, null, 3, null);
         // The block runs synchronously on the new router, so every route it declares is already
         // present when build returns.
         block.invoke(router);
         return router;
      }

      public Companion() {
      }
   }
}
