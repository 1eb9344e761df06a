/*
 * Builds the route tree through invoke, wildcard, postfix, include and defaultBaseUri, and matches
 * URIs against it in resolve. invoke creates missing children for each non-empty path part, and it
 * sets a node's navigator only if none is set yet. Matching is a depth-first walk that backtracks
 * from a failed named child to the wildcard and then the postfix. It records the segments it takes
 * in the RouteContext. Query parameters are copied only after a navigator is found.
 */
package app.router.core;

import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A node of the route tree. Matching walks the URI's path segments: a named child first, then
 * the wildcard child (one segment), then the postfix child (all remaining segments), then the
 * included trees. A node with no navigator matches nothing by itself. The root matches only URIs
 * of the default base URI (same scheme and host) or URIs without scheme and host.
 */
public class BaseRouter extends RouteBuilder {
    @Nullable
    public Navigator navigator;
    @Nullable
    public List<String> interceptors;

    public final Map<String, BaseRouter> children = new LinkedHashMap<>();
    public final List<RouteBuilder> includes = new ArrayList<>();
    @Nullable
    public BaseRouter wildcardRoute;
    @Nullable
    public BaseRouter postfixRoute;
    @Nullable
    public BaseRouter baseUriRoute;

    public BaseRouter(@Nullable Navigator navigator, @Nullable List<String> interceptors) {
        this.navigator = navigator;
        this.interceptors = interceptors;
    }

    /**
     * Default-argument form: mask bit 1 drops navigator and bit 2 drops interceptors, so mask 3
     * gives a node with both null.
     */
    public BaseRouter(Navigator navigator, List<String> interceptors, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : navigator, (mask & 2) != 0 ? null : interceptors);
    }

    @Override
    public boolean matches(@NotNull Uri uri) {
        return resolve(uri, new RouteContext()) != null;
    }

    @Override
    public void defaultBaseUri(@Nullable Navigator resolver, @Nullable Function1<? super RouteBuilder, Unit> builder) {
        // The node is created once. A later call keeps the first resolver, and its builder still
        // adds routes under the same node.
        if (baseUriRoute == null) {
            baseUriRoute = new BaseRouter(resolver, null);
        }
        if (builder != null) {
            builder.invoke(baseUriRoute);
        }
    }

    @Override
    @Nullable
    public Navigator resolve(@NotNull Uri uri, @NotNull RouteContext context) {
        BaseRouter start = this;
        if (baseUriRoute != null) {
            Uri base = RouterHolder.getBaseUri();
            // Relative means no scheme and no authority; Uri.parse("/a/b") is relative.
            boolean relative = uri.getScheme() == null && uri.getAuthority() == null;
            // eq ignores case, and null equals only null. So a URI with a scheme and host must
            // match the base URI's scheme and authority.
            boolean sameBase = eq(uri.getScheme(), base.getScheme()) && eq(uri.getAuthority(), base.getAuthority());
            // Once a base URI route exists, matching always starts from it. Routes added directly
            // on this root are then never reached by resolve.
            if (!relative && !sameBase) {
                return null;
            }
            start = baseUriRoute;
        }
        Navigator found = start.walk(uri.getPathSegments(), 0, context);
        if (found != null) {
            // Segments are matched first and parameters copied only on success. For a repeated
            // name, getQueryParameter returns only its first value.
            for (String name : uri.getQueryParameterNames()) {
                context.params.put(name, uri.getQueryParameter(name));
            }
        }
        return found;
    }

    @Nullable
    private Navigator walk(List<String> segments, int index, RouteContext context) {
        // All segments are used up, so this node matches only with its own navigator. Otherwise
        // the includes are still tried at this same index.
        if (index == segments.size()) {
            if (navigator != null) {
                return navigator;
            }
        } else {
            // The named child is an exact, case-sensitive map lookup.
            BaseRouter child = children.get(segments.get(index));
            Navigator found = child != null ? child.walk(segments, index + 1, context) : null;
            if (found != null) {
                return found;
            }
            if (wildcardRoute != null) {
                // The segment is added before descending and removed on failure, so
                // postPathSegments holds only the segments of the branch that matched. For
                // example, /a/x/b with child a, a wildcard under a and b under that wildcard gives
                // [x].
                context.postPathSegments.add(segments.get(index));
                found = wildcardRoute.walk(segments, index + 1, context);
                if (found != null) {
                    return found;
                }
                context.postPathSegments.remove(context.postPathSegments.size() - 1);
            }
            // A postfix node ends the walk. It takes all remaining segments, at least one since
            // index is below size, and its own children and wildcard are never tried.
            if (postfixRoute != null && postfixRoute.navigator != null) {
                context.postPathSegments.addAll(segments.subList(index, segments.size()));
                return postfixRoute.navigator;
            }
        }
        // Includes come last and start at the same index, so this node's own routes take
        // precedence. Only BaseRouter includes can be walked; other RouteBuilder kinds are
        // skipped.
        for (RouteBuilder include : includes) {
            if (include instanceof BaseRouter) {
                Navigator found = ((BaseRouter) include).walk(segments, index, context);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void invoke(@NotNull String path, @Nullable Navigator resolver, @Nullable List<String> interceptors,
                       @Nullable Function1<? super RouteBuilder, Unit> builder) {
        BaseRouter node = this;
        // Empty parts are skipped, so "/a//b/" and "a/b" reach the same node, and an empty or "/"
        // path leaves node as this.
        for (String part : path.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            BaseRouter child = node.children.get(part);
            if (child == null) {
                child = new BaseRouter(null, null);
                node.children.put(part, child);
            }
            node = child;
        }
        // The first registration wins. A later invoke on the same path keeps the earlier navigator
        // and interceptors but still runs its builder.
        if (node.navigator == null) {
            node.navigator = resolver;
            node.interceptors = interceptors;
        }
        if (builder != null) {
            builder.invoke(node);
        }
    }

    @Override
    public void include(@NotNull RouteBuilder builder) {
        includes.add(builder);
    }

    @Override
    public void postfix(@Nullable Navigator resolver, @Nullable List<String> interceptors,
                        @Nullable Function1<? super RouteBuilder, Unit> builder) {
        // Unlike invoke, this replaces any earlier postfix node and its subtree, so the last call
        // wins.
        postfixRoute = new BaseRouter(resolver, interceptors);
        if (builder != null) {
            builder.invoke(postfixRoute);
        }
    }

    @Override
    public void wildcard(@Nullable Navigator resolver, @Nullable List<String> interceptors,
                         @Nullable Function1<? super RouteBuilder, Unit> builder) {
        // The same replacement rule as postfix: a second call discards the earlier wildcard
        // subtree.
        wildcardRoute = new BaseRouter(resolver, interceptors);
        if (builder != null) {
            builder.invoke(wildcardRoute);
        }
    }

    private static boolean eq(@Nullable String a, @Nullable String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
