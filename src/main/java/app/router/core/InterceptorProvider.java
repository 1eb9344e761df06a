/*
 * Supplies a RouteInterceptor on each call to get.
 */
package app.router.core;

import org.jetbrains.annotations.NotNull;

public interface InterceptorProvider {
    @NotNull RouteInterceptor get();
}
