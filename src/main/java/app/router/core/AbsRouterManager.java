/*
 * Resolves an intent to a navigator in one of two ways, and reports whether one exists. An intent
 * with a component is looked up in routes by class name. Otherwise its data URI goes through
 * routeBuilder.resolve with a fresh RouteContext, and on a match that context's maps are copied
 * into the intent as extras. The contains overloads use the same two lookups but throw the context
 * away, so they never change an intent.
 */
package app.router.core;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The route table: interceptors for every launch (global) and for launches nothing matched
 * (fallback), starters by destination class name, and the path tree. An intent with a component
 * is looked up by class name; one with only a URI goes through the tree, and the URI's parameters
 * and the segments taken by wildcard/postfix routes are put into the intent for the target.
 */
public abstract class AbsRouterManager implements RouterManager {
    @NotNull
    public final List<Pair<Integer, InterceptorProvider>> globalInterceptorList;
    @NotNull
    public final List<Pair<Integer, InterceptorProvider>> fallbackInterceptorList;
    /**
     * Keyed by the string ComponentName.getClassName returns; a component naming a class not in
     * here yields null.
     */
    @NotNull
    public final Map<String, Starter> routes;
    @NotNull
    public final RouteBuilder routeBuilder;

    public AbsRouterManager(@NotNull List<Pair<Integer, InterceptorProvider>> globalInterceptorList,
                            @NotNull List<Pair<Integer, InterceptorProvider>> fallbackInterceptorList,
                            @NotNull Map<String, Starter> routes,
                            @NotNull RouteBuilder routeBuilder) {
        this.globalInterceptorList = globalInterceptorList;
        this.fallbackInterceptorList = fallbackInterceptorList;
        this.routes = routes;
        this.routeBuilder = routeBuilder;
    }

    @NotNull
    public List<Pair<Integer, InterceptorProvider>> getGlobalInterceptorList() {
        return globalInterceptorList;
    }

    @NotNull
    public List<Pair<Integer, InterceptorProvider>> getFallbackInterceptorList() {
        return fallbackInterceptorList;
    }

    /**
     * Extra key under which get$router_lib_release stores the HashMap of query parameters.
     */
    @NotNull
    public String getPathParamKey() {
        return "router_path_params";
    }

    /**
     * Extra key for the list of segments taken by wildcard and postfix routes.
     */
    @NotNull
    public String getPostPathSegmentKey() {
        return "router_post_path_segments";
    }

    @NotNull
    public String getActivityOptionKey() {
        return "router_activity_options";
    }

    @NotNull
    public String getDialogFragmentIntentKey() {
        return "router_dialog_fragment_intent";
    }

    /**
     * The component wins over the data. An intent with both is looked up only by class name, and
     * its URI is never tried.
     */
    @Nullable
    public Navigator get$router_lib_release(@NotNull Intent intent) {
        ComponentName component = intent.getComponent();
        if (component != null) {
            return routes.get(component.getClassName());
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return null;
        }
        // A new context per lookup keeps one resolve's parameters out of another intent.
        RouteContext context = new RouteContext();
        Navigator navigator = routeBuilder.resolve(uri, context);
        // Extras are written only on a match, so a URI that resolves to nothing leaves the
        // caller's intent as it was.
        if (navigator != null) {
            intent.putExtra(getPathParamKey(), context.params);
            intent.putExtra(getPostPathSegmentKey(), context.postPathSegments);
        }
        return navigator;
    }

    @Override
    public boolean contains(@NotNull Intent intent) {
        ComponentName component = intent.getComponent();
        if (component != null) {
            return routes.containsKey(component.getClassName());
        }
        Uri uri = intent.getData();
        // An intent with neither a component nor a data URI is never contained.
        return uri != null && contains(uri);
    }

    @Override
    public boolean contains(@NotNull Uri uri) {
        // This walks the whole tree into a throwaway context, so it costs a full match but writes
        // nothing.
        return routeBuilder.resolve(uri, new RouteContext()) != null;
    }

    @Override
    public boolean contains(@NotNull String path) {
        // A bare path such as "a/b" parses with no scheme or authority, which the tree's root
        // accepts as relative.
        return contains(Uri.parse(path));
    }
}
