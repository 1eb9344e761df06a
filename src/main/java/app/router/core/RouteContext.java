package app.router.core;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * Filled while a URI is matched against the route tree: the URI's parameters and the path
 * segments taken by wildcard and postfix routes. The manager hands both to the launched intent.
 */
public final class RouteContext {
    /**
     * Query parameters only, one value per name.
     */
    @NotNull
    public final HashMap<String, String> params = new HashMap<>();
    /**
     * Kept in path order: wildcard segments as walked, then any postfix tail.
     */
    @NotNull
    public final ArrayList<String> postPathSegments = new ArrayList<>();
}
