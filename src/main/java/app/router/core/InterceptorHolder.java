/*
 * Adapts an existing RouteInterceptor to InterceptorProvider; get and getInterceptor both return
 * the instance given at construction on every call.
 */
package app.router.core;

import org.jetbrains.annotations.NotNull;

public final class InterceptorHolder implements InterceptorProvider {
    @NotNull
    public final RouteInterceptor interceptor;

    public InterceptorHolder(@NotNull RouteInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @NotNull
    public final RouteInterceptor getInterceptor() {
        return this.interceptor;
    }

    @Override
    @NotNull
    public RouteInterceptor get() {
        return this.interceptor;
    }
}
