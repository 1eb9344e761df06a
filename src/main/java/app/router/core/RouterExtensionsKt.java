/*
 * Static helpers that start navigation from an Activity, Fragment or Context and read routing data
 * back out of an Intent. Each launch wraps the caller in an ActivityWrapper, FragmentWrapper or
 * AppContext. It then passes through startPath, which parses a string into a Uri, then startUri,
 * which wraps the Uri in a VIEW Intent, then startRouter, which picks the Navigator registered for
 * that Intent or falls back to DefaultRouter. The reader helpers look up extras under keys
 * supplied by RouterHolder, so they only find values stored under those same keys. Every Fragment
 * launch first checks getActivity() and returns a RouterResult with a RouteException instead of
 * launching when it is null.
 */
package app.router.core;

import kotlin.jvm.internal.SourceDebugExtension;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;

import kotlin.collections.CollectionsKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@SourceDebugExtension("SMAP\nRouters.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Routers.kt\ncom/talvaro/router/Routers\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,173:1\n1#2:174\n*E\n")
public final class RouterExtensionsKt {
    @NotNull
    public static final RouterResult startFragmentPathForResult(@NotNull final Fragment fragment, @NotNull final String path, final int requestCode) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(path, "path");
        // A detached fragment is never launched: the caller gets a RouterResult holding false and
        // a new RouteException. Otherwise the path goes through startPath with forResult true and
        // the request code boxed, so the request-code check in startRouter always passes.
        return fragment.getActivity() == null ? new RouterResult(false, null, new RouteException(), null) : startPath(new FragmentWrapper(fragment), path, true, requestCode);
    }

    @Nullable
    public static final Float getFloatParam(@NotNull Intent intent, @NotNull String key) {
        Intrinsics.checkNotNullParameter(intent, "<this>");
        Intrinsics.checkNotNullParameter(key, "key");
        // Path parameters are stored as one Serializable Map under the path-param key. A missing
        // extra, or any non-Map value there, counts as no parameters and yields null.
        Serializable serializableExtra = intent.getSerializableExtra(RouterHolder.getPathParamKey());
        Float f = null;
        Map map;
        if (serializableExtra instanceof Map) {
            map = (Map) serializableExtra;
        } else {
            map = null;
        }
        if (map == null) {
            return null;
        }
        try {
            // Values are held as strings and parsed on demand, and only NumberFormatException is
            // caught. So "3.5" gives 3.5f, "abc" is logged and gives null, and a missing key also
            // gives null.
            String value = (String) map.get(key);
            if (value != null) {
                f = Float.valueOf(Float.parseFloat(value));
            }
        } catch (NumberFormatException e) {
            Log.e("Router", "Router param can't format to Float", e);
        }
        return f;
    }

    @Nullable
    public static final Integer getIntParam(@NotNull Intent intent, @NotNull String key) {
        Intrinsics.checkNotNullParameter(intent, "<this>");
        Intrinsics.checkNotNullParameter(key, "key");
        Serializable serializableExtra = intent.getSerializableExtra(RouterHolder.getPathParamKey());
        Integer num = null;
        Map map;
        if (serializableExtra instanceof Map) {
            map = (Map) serializableExtra;
        } else {
            map = null;
        }
        if (map == null) {
            return null;
        }
        try {
            // Parsing works as in getFloatParam: "42" gives 42, while "4.2" or "99999999999"
            // (beyond int range) throws NumberFormatException, which is logged and leaves null.
            String value = (String) map.get(key);
            if (value != null) {
                num = Integer.valueOf(Integer.parseInt(value));
            }
        } catch (NumberFormatException e) {
            Log.e("Router", "Router param can't format to Int", e);
        }
        return num;
    }

    @Nullable
    public static final String getStringParam(@NotNull Intent intent, @NotNull String key) {
        Intrinsics.checkNotNullParameter(intent, "<this>");
        Intrinsics.checkNotNullParameter(key, "key");
        Serializable serializableExtra = intent.getSerializableExtra(RouterHolder.getPathParamKey());
        Map map;
        if (serializableExtra instanceof Map) {
            map = (Map) serializableExtra;
        } else {
            map = null;
        }
        if (map == null) {
            return null;
        }
        // Returns the stored string as is, with no parsing; a missing key yields null.
        return (String) map.get(key);
    }

    public static final void setBundleExtra(@NotNull Intent intent, @Nullable Bundle bundle) {
        Intrinsics.checkNotNullParameter(intent, "<this>");
        // A null bundle removes the options extra rather than storing null, so getBundleExtra
        // afterwards returns null.
        if (bundle == null) {
            intent.removeExtra(RouterHolder.getActivityOptionKey());
        } else {
            intent.putExtra(RouterHolder.getActivityOptionKey(), bundle);
        }
    }

    public static final <T> T getParam(Intent intent, String key) {
        Intrinsics.checkNotNullParameter(intent, "<this>");
        Intrinsics.checkNotNullParameter(key, "key");
        String stringParam = getStringParam(intent, key);
        // The value is the raw string from getStringParam. Because of erasure the cast to T is
        // unchecked, so a type mismatch only surfaces where the caller uses the result.
        return (T) stringParam;
    }

    @Nullable
    public static final Bundle getBundleExtra(@NotNull Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "<this>");
        return intent.getBundleExtra(RouterHolder.getActivityOptionKey());
    }

    @Nullable
    public static final List<String> getPathSegments(@NotNull Intent intent) {
        Object list;
        Intrinsics.checkNotNullParameter(intent, "<this>");
        // Segments come from a separate extra under the post-path-segment key; a missing or
        // non-List value yields null rather than throwing.
        Serializable serializableExtra = intent.getSerializableExtra(RouterHolder.getPostPathSegmentKey());
        if (serializableExtra instanceof List) {
            list = serializableExtra;
        } else {
            list = null;
        }
        return (List) list;
    }

    // Intentionally empty.
    public static void resetIntent$default(Intent intent) {
    }

    @Nullable
    public static final String getPathString(@NotNull Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "<this>");
        List<String> pathSegments = getPathSegments(intent);
        if (pathSegments != null) {
            // Joins with "/" and no prefix, suffix or limit (-1), so ["user", "42"] becomes
            // "user/42" and an empty list becomes an empty string.
            return CollectionsKt.joinToString(pathSegments, "/", "", "", -1, "...", null);
        }
        return null;
    }

    @Nullable
    public static final Intent getRouterIntent(@NotNull DialogFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Bundle arguments = fragment.getArguments();
        if (arguments != null) {
            // The router Intent travels in the dialog fragment's arguments as a Parcelable. With
            // no arguments, or no value under that key, the result is null.
            return (Intent) arguments.getParcelable(RouterHolder.getDialogFragmentIntentKey());
        }
        return null;
    }

    @NotNull
    public static final RouterResult startRouter(@NotNull LauncherWrapper launcherWrapper, @NotNull Intent intent, boolean forResult, @Nullable Integer requestCode) {
        Navigator navigator;
        RouterResult routerResult;
        Intrinsics.checkNotNullParameter(launcherWrapper, "<this>");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // The Navigator is chosen per Intent; when none is registered for it,
        // DefaultRouter.INSTANCE handles the launch.
        Navigator registeredNavigator = RouterHolder.getRouterManager().get$router_lib_release(intent);
        if (registeredNavigator == null) {
            navigator = DefaultRouter.INSTANCE;
        } else {
            navigator = registeredNavigator;
        }
        if (forResult) {
            // A for-result launch needs a request code; a null one throws IllegalStateException
            // before any navigation happens.
            if (requestCode != null) {
                routerResult = navigator.startForResult$router_lib_release(launcherWrapper, requestCode.intValue(), intent);
            } else {
                throw new IllegalStateException("Request code is not set".toString());
            }
        } else {
            routerResult = navigator.start$router_lib_release(launcherWrapper, intent);
        }
        return routerResult;
    }

    @NotNull
    public static final RouterResult startUri(@NotNull LauncherWrapper launcherWrapper, @NotNull Uri uri, boolean forResult, @Nullable Integer requestCode) {
        Intrinsics.checkNotNullParameter(launcherWrapper, "<this>");
        Intrinsics.checkNotNullParameter(uri, "uri");
        // A fresh Intent is built carrying only the data Uri and the VIEW action, so the Navigator
        // lookup in startRouter sees nothing else from the caller.
        Intent intent = new Intent();
        intent.setData(uri);
        intent.setAction("android.intent.action.VIEW");
        return startRouter(launcherWrapper, intent, forResult, requestCode);
    }

    @NotNull
    public static final RouterResult startPath(@NotNull LauncherWrapper launcherWrapper, @NotNull String path, boolean forResult, @Nullable Integer requestCode) {
        Intrinsics.checkNotNullParameter(launcherWrapper, "<this>");
        Intrinsics.checkNotNullParameter(path, "path");
        Uri uri = Uri.parse(path);
        Intrinsics.checkNotNullExpressionValue(uri, "parse(...)");
        return startUri(launcherWrapper, uri, forResult, requestCode);
    }

    @NotNull
    public static final RouterResult startActivityIntent(@NotNull Activity activity, @NotNull Intent intent) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Mask 6 is bits 2 and 4 together, so startRouter$default replaces forResult and
        // requestCode with false and null, giving a plain start.
        return startRouter$default(new ActivityWrapper(activity), intent, false, null, 6, null);
    }

    @NotNull
    public static final RouterResult startActivityUri(@NotNull Activity activity, @NotNull Uri uri) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(uri, "uri");
        // Mask 6 again resets both optional arguments, so this is a plain start from the Uri.
        return startUri$default(new ActivityWrapper(activity), uri, false, null, 6, null);
    }

    @NotNull
    public static final RouterResult startActivityPath(@NotNull Activity activity, @NotNull String path) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(path, "path");
        return startPath$default(new ActivityWrapper(activity), path, false, null, 6, null);
    }

    @NotNull
    public static final RouterResult startContextIntent(@NotNull Context context, @NotNull Intent intent) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // AppContext wraps any Context. The launch still uses the same Navigator selection as
        // Activity callers.
        return startRouter$default(new AppContext(context), intent, false, null, 6, null);
    }

    @NotNull
    public static final RouterResult startContextUri(@NotNull Context context, @NotNull Uri uri) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(uri, "uri");
        return startUri$default(new AppContext(context), uri, false, null, 6, null);
    }

    @NotNull
    public static final RouterResult startContextPath(@NotNull Context context, @NotNull String path) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(path, "path");
        return startPath$default(new AppContext(context), path, false, null, 6, null);
    }

    @NotNull
    public static final RouterResult startFragmentIntent(@NotNull Fragment fragment, @NotNull Intent intent) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Same detached-fragment guard as the other Fragment helpers; otherwise it is a plain
        // start through the default-argument path.
        return fragment.getActivity() == null ? new RouterResult(false, null, new RouteException(), null) : startRouter$default(new FragmentWrapper(fragment), intent, false, null, 6, null);
    }

    @NotNull
    public static final RouterResult startFragmentUri(@NotNull Fragment fragment, @NotNull Uri uri) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(uri, "uri");
        return fragment.getActivity() == null ? new RouterResult(false, null, new RouteException(), null) : startUri$default(new FragmentWrapper(fragment), uri, false, null, 6, null);
    }

    @NotNull
    public static final RouterResult startFragmentPath(@NotNull Fragment fragment, @NotNull String path) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(path, "path");
        return fragment.getActivity() == null ? new RouterResult(false, null, new RouteException(), null) : startPath$default(new FragmentWrapper(fragment), path, false, null, 6, null);
    }

    /**
     * Bit 2 of mask restores the default forResult of false, and bit 4 restores the default
     * requestCode of null; marker is ignored. With mask 6 both defaults apply, whatever values
     * were passed in.
     */
    public static RouterResult startRouter$default(LauncherWrapper launcherWrapper, Intent intent, boolean forResult, Integer requestCode, int mask, Object marker) {
        if ((mask & 2) != 0) {
            forResult = false;
        }
        if ((mask & 4) != 0) {
            requestCode = null;
        }
        return startRouter(launcherWrapper, intent, forResult, requestCode);
    }

    /**
     * Same mask handling as startRouter$default, then the Uri is wrapped by startUri.
     */
    public static RouterResult startUri$default(LauncherWrapper launcherWrapper, Uri uri, boolean forResult, Integer requestCode, int mask, Object marker) {
        if ((mask & 2) != 0) {
            forResult = false;
        }
        if ((mask & 4) != 0) {
            requestCode = null;
        }
        return startUri(launcherWrapper, uri, forResult, requestCode);
    }

    /**
     * Same mask handling, then the string goes through startPath, startUri and startRouter in that
     * order.
     */
    public static RouterResult startPath$default(LauncherWrapper launcherWrapper, String path, boolean forResult, Integer requestCode, int mask, Object marker) {
        if ((mask & 2) != 0) {
            forResult = false;
        }
        if ((mask & 4) != 0) {
            requestCode = null;
        }
        return startPath(launcherWrapper, path, forResult, requestCode);
    }

    @NotNull
    public static final RouterResult startActivityIntentForResult(@NotNull Activity activity, @NotNull Intent intent, int requestCode) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // The int request code is autoboxed to Integer, so the null check in startRouter is always
        // satisfied for Activity for-result launches.
        return startRouter(new ActivityWrapper(activity), intent, true, requestCode);
    }

    @NotNull
    public static final RouterResult startActivityUriForResult(@NotNull Activity activity, @NotNull Uri uri, int requestCode) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(uri, "uri");
        return startUri(new ActivityWrapper(activity), uri, true, requestCode);
    }

    @NotNull
    public static final RouterResult startActivityPathForResult(@NotNull Activity activity, @NotNull String path, int requestCode) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(path, "path");
        return startPath(new ActivityWrapper(activity), path, true, requestCode);
    }

    @NotNull
    public static final RouterResult startFragmentIntentForResult(@NotNull Fragment fragment, @NotNull Intent intent, int requestCode) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // For-result launch from a fragment: it stops early without an Activity, otherwise it
        // passes the boxed request code straight to startRouter.
        return fragment.getActivity() == null ? new RouterResult(false, null, new RouteException(), null) : startRouter(new FragmentWrapper(fragment), intent, true, Integer.valueOf(requestCode));
    }

    @NotNull
    public static final RouterResult startFragmentUriForResult(@NotNull Fragment fragment, @NotNull Uri uri, int requestCode) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(uri, "uri");
        // Same guard and boxing as startFragmentIntentForResult, with the Uri wrapped in a VIEW
        // Intent by startUri.
        return fragment.getActivity() == null ? new RouterResult(false, null, new RouteException(), null) : startUri(new FragmentWrapper(fragment), uri, true, Integer.valueOf(requestCode));
    }
}
