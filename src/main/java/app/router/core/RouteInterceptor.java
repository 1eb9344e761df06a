/*
 * One step of an InterceptorChain, returning the RouterResult for that chain.
 */
package app.router.core;

import org.jetbrains.annotations.NotNull;

public interface RouteInterceptor {
    @NotNull
    RouterResult intercept(@NotNull InterceptorChain interceptorChain);
}
