/*
 * Singleton Navigator that runs each launch through an InterceptorChain built from the router
 * manager's fallback interceptors, ending in a callback that starts the activity either plainly or
 * for a result. Any exception thrown while building or running the chain is logged and turned into
 * a failed RouterResult, so it never reaches the caller.
 */
package app.router.core;

import android.content.Intent;
import android.util.Log;

import java.util.List;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class DefaultRouter extends Navigator {

    @NotNull
    public static final DefaultRouter INSTANCE = new DefaultRouter();

    @Override
    @NotNull
    public List<Pair<Integer, InterceptorProvider>> getInterceptors() {
        return RouterHolder.getRouterManager().getFallbackInterceptorList();
    }

    @Override
    @NotNull
    public RouterResult start$router_lib_release(@NotNull LauncherWrapper launcherWrapper,
                                                 @NotNull Intent intent) {
        try {
            return new InterceptorChain(launcherWrapper, intent,
                    getActualInterceptors(), 0,
                    new StartCallback(launcherWrapper)).proceed(intent);
        } catch (Exception e) {
            Log.e("Router", "Can't start: ", e);
            // The 12 is a default-argument mask (4 + 8) that leaves the third and fourth arguments
            // at their defaults, so only the false flag and the intent are set.
            return new RouterResult(false, intent, null, null, 12, null);
        }
    }

    @Override
    @NotNull
    public RouterResult startForResult$router_lib_release(@NotNull LauncherWrapper launcherWrapper,
                                                          int requestCode, @NotNull Intent intent) {
        try {
            return new InterceptorChain(launcherWrapper, intent,
                    getActualInterceptors(), 0,
                    new StartForResultCallback(launcherWrapper, requestCode)).proceed(intent);
        } catch (Exception e) {
            Log.e("Router", "Can't start: ", e);
            return new RouterResult(false, intent, null, null, 12, null);
        }
    }
}
