/*
 * Wraps each launch of a destination in the interceptor chain. The interceptor list is rebuilt for
 * each call from getActualInterceptors, and the chain starts at index 0. The final callback runs
 * actualStart or actualStartForResult with whatever intent the last interceptor passed on. An
 * exception thrown anywhere along the way, from an interceptor or from the launch, is logged and
 * returned as a failed result.
 */
package app.router.core;

import android.content.Intent;
import android.util.Log;

import kotlin.reflect.KClass;

import org.jetbrains.annotations.NotNull;

/**
 * Navigator for one destination class: it runs the interceptors and then its own launch.
 */
public abstract class Starter extends Navigator {
    @NotNull
    public final KClass<?> destination;

    public Starter(@NotNull KClass<?> destination) {
        this.destination = destination;
    }

    @NotNull
    public final KClass<?> getDestination() {
        return destination;
    }

    @NotNull
    public abstract RouterResult actualStart(@NotNull LauncherWrapper launcherWrapper, @NotNull Intent intent);

    @NotNull
    public abstract RouterResult actualStartForResult(@NotNull LauncherWrapper launcherWrapper, int requestCode,
                                                      @NotNull Intent intent);

    @Override
    @NotNull
    public RouterResult start$router_lib_release(@NotNull LauncherWrapper launcherWrapper, @NotNull Intent intent) {
        try {
            // The lambda launches the intent i handed to it, so an interceptor's replacement
            // reaches the launch. A failure result still carries the original intent.
            return new InterceptorChain(launcherWrapper, intent, getActualInterceptors(), 0,
                    i -> actualStart(launcherWrapper, i)).proceed(intent);
        } catch (Exception e) {
            Log.e("Router", "Can't start: ", e);
            return new RouterResult(false, intent, e, null);
        }
    }

    @Override
    @NotNull
    public RouterResult startForResult$router_lib_release(@NotNull LauncherWrapper launcherWrapper, int requestCode,
                                                          @NotNull Intent intent) {
        try {
            // The callback captures requestCode, so interceptors can change the intent but not the
            // request code.
            return new InterceptorChain(launcherWrapper, intent, getActualInterceptors(), 0,
                    i -> actualStartForResult(launcherWrapper, requestCode, i)).proceed(intent);
        } catch (Exception e) {
            Log.e("Router", "Can't start: ", e);
            return new RouterResult(false, intent, e, null);
        }
    }
}
