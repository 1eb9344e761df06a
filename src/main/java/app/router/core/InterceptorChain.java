package app.router.core;

import android.content.Intent;

import java.util.List;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * One step of a launch: the interceptors from index on, then the callback that really launches.
 * An interceptor either calls proceed (possibly with a changed intent) or returns its own result,
 * which stops the launch.
 */
public final class InterceptorChain {
    @NotNull
    public final LauncherWrapper launcherWrapper;
    @NotNull
    public final Intent intent;
    @NotNull
    public final List<RouteInterceptor> interceptors;
    public final int index;
    @NotNull
    public final Function1<Intent, RouterResult> callback;

    public InterceptorChain(@NotNull LauncherWrapper launcherWrapper, @NotNull Intent intent,
                            @NotNull List<RouteInterceptor> interceptors, int index,
                            @NotNull Function1<Intent, RouterResult> callback) {
        this.launcherWrapper = launcherWrapper;
        this.intent = intent;
        this.interceptors = interceptors;
        this.index = index;
        this.callback = callback;
    }

    @NotNull
    public LauncherWrapper getLauncherWrapper() {
        return launcherWrapper;
    }

    @NotNull
    public Intent getIntent() {
        return intent;
    }

    /**
     * Same value as getIntent: the intent this step was built with.
     */
    @NotNull
    public Intent intent() {
        return intent;
    }

    @NotNull
    public Intent currentIntent() {
        return intent;
    }

    /**
     * Each step passes the given intent to a new chain at index + 1, so later steps see the change
     * while this chain's own intent stays as built. For example, with two interceptors the calls
     * go 0, then 1, then the callback. An empty list goes straight to the callback.
     */
    @NotNull
    public RouterResult proceed(@NotNull Intent intent) {
        if (index < interceptors.size()) {
            return interceptors.get(index).intercept(
                    new InterceptorChain(launcherWrapper, intent, interceptors, index + 1, callback));
        }
        return callback.invoke(intent);
    }
}
