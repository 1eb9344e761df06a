package app.router.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import org.jetbrains.annotations.NotNull;

import kotlin.reflect.KClass;

import app.koin.KoinExtensionKt;
import app.router.core.RouterExtensionsKt;
import app.router.core.RouterHolder;
import app.router.core.RouterResult;

/**
 * Intents and results for route targets and interceptors: route intents on the app's base URI,
 * launching them through the router, and the result of a launch that was not carried out.
 */
public final class ActionResults {
    private ActionResults() {
    }

    /** The base URI that route paths are built on. */
    @NotNull
    public static Uri baseUri() {
        // Every route path built in the app hangs on this URI.
        return RouterHolder.getBaseUri();
    }

    /** A VIEW intent for the given route or link, resolved by the router when opened. */
    @NotNull
    public static Intent intentFor(@NotNull Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Only the data is set, and the router picks the target from it.
        intent.setData(uri);
        return intent;
    }

    /** An explicit intent for one of the app's screens, opened through the router. */
    @NotNull
    public static Intent intentFor(@NotNull kotlin.reflect.KClass<? extends android.app.Activity> activity) {
        // Built on the application context, so it needs no activity.
        return new Intent(app.koin.KoinExtensionKt.getApplication(),
                kotlin.jvm.JvmClassMappingKt.getJavaClass(activity));
    }

    @NotNull
    public static Intent createIntent(@NotNull Uri uri) {
        return intentFor(uri);
    }

    /** Opens the intent through the router from the given context. */
    @NotNull
    public static RouterResult open(@NotNull Context context, @NotNull Intent intent) {
        // From an activity the router starts the intent from that activity; any other context goes
        // through startContextIntent.
        if (context instanceof Activity) {
            return RouterExtensionsKt.startActivityIntent((Activity) context, intent);
        }
        return RouterExtensionsKt.startContextIntent(context, intent);
    }

    /**
     * Opens the intent through the router without throwing: a launch that fails gives a failed
     * result. With newTask the intent also gets FLAG_ACTIVITY_NEW_TASK.
     */
    @NotNull
    public static RouterResult startActivitySafely(@NotNull Context context, @NotNull Intent intent, boolean newTask) {
        // The flag is added to the caller's intent object itself.
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Only RuntimeExceptions are caught, such as no activity being found; the failed result
        // carries the exception.
        try {
            return open(context, intent);
        } catch (RuntimeException e) {
            return new RouterResult(false, intent, e, null);
        }
    }

    /** The result of an interceptor that stops the launch: nothing was started. */
    @NotNull
    public static RouterResult resultFor(@NotNull Intent intent) {
        // False with no error: the launch was stopped on purpose, not failed.
        return new RouterResult(false, intent, null, null);
    }

    /** A route link that the target does not take (e.g. a required parameter is missing): nothing is started. */
    @NotNull
    public static RouterResult handle(@NotNull Intent intent) {
        return resultFor(intent);
    }

    /** The system page of this app's settings (permissions etc.). */
    @NotNull
    public static Intent appSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The settings page expects a "package:" URI naming this app.
        intent.setData(Uri.fromParts("package", KoinExtensionKt.getApplication().getPackageName(), null));
        return intent;
    }

    /** The base URI that route paths are built on (same as baseUri()). */
    @NotNull
    public static Uri getBaseUri() {
        return baseUri();
    }

    /** A route intent for the given URI (same as intentFor). */
    @NotNull
    public static Intent fromUri(@NotNull Uri uri) {
        return intentFor(uri);
    }

    /** The result of a route action that did its work. */
    @NotNull
    public static RouterResult succeeded(@NotNull Intent intent) {
        // True with no error: the action did its work.
        return new RouterResult(true, intent, null, null);
    }

    /** The result of a route action that could not do its work (e.g. a parameter is missing). */
    @NotNull
    public static RouterResult failed(@NotNull Intent intent) {
        // Gives the same result as an intercepted launch: false with no error.
        return resultFor(intent);
    }

    /** The app's page in the app store, where a newer version is installed from. */
    @NotNull
    public static Intent appUpdate() {
        // A market link needs an app store app on the phone; without one, starting this intent
        // fails.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + KoinExtensionKt.getApplication().getPackageName()));
    }

    /** An intent for a route target of this app (activity, dialog fragment), found by its class. */
    @NotNull
    public static Intent fragmentIntent(@NotNull KClass<?> clazz) {
        return Action.createClassIntent(clazz);
    }

    /** The route intent of a route target class (same as fragmentIntent). */
    @NotNull
    public static Intent routeFor(@NotNull KClass<?> clazz) {
        return fragmentIntent(clazz);
    }

    /** Same as fragmentIntent. */
    @NotNull
    public static Intent createIntent(@NotNull KClass<?> clazz) {
        return fragmentIntent(clazz);
    }

    /** Opens the intent through the router from the given context (same as open). */
    @NotNull
    public static RouterResult start(@NotNull Context context, @NotNull Intent intent) {
        return open(context, intent);
    }
}
