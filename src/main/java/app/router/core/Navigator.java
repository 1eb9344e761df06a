package app.router.core;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

/**
 * Something a route resolves to. Before it launches, the manager's global interceptors and its
 * own run in priority order: the higher number first; equal numbers keep their listed order,
 * globals before the route's own.
 */
public abstract class Navigator {

    @NotNull
    public List<Pair<Integer, InterceptorProvider>> getInterceptors() {
        return Collections.emptyList();
    }

    @NotNull
    public final List<RouteInterceptor> getActualInterceptors() {
        // Globals are listed first, so after the stable sort they stay ahead of the route's own on
        // equal priority. For example, global (5,A) with own (5,B),(9,C) gives C, A, B. Fallback
        // interceptors are not included.
        List<Pair<Integer, InterceptorProvider>> all =
                new ArrayList<>(RouterHolder.getRouterManager().getGlobalInterceptorList());
        all.addAll(getInterceptors());
        // List.sort is stable, so equal priorities keep their order.
        all.sort((a, b) -> Integer.compare(b.getFirst(), a.getFirst()));
        List<RouteInterceptor> interceptors = new ArrayList<>(all.size());
        for (Pair<Integer, InterceptorProvider> pair : all) {
            // Every provider is asked on each call.
            interceptors.add(pair.getSecond().get());
        }
        return interceptors;
    }

    @NotNull
    public abstract RouterResult start$router_lib_release(@NotNull LauncherWrapper launcherWrapper,
                                                          @NotNull Intent intent);

    @NotNull
    public abstract RouterResult startForResult$router_lib_release(@NotNull LauncherWrapper launcherWrapper,
                                                                   int requestCode, @NotNull Intent intent);
}
