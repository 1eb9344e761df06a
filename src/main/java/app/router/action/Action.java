package app.router.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.jetbrains.annotations.NotNull;

import app.koin.KoinExtensionKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

import app.router.core.RouterResult;

/**
 * Opens app routes and links from code that has no screen of its own (push, notifications).
 */
public final class Action {
    private Action() {
    }

    /** An intent for the given component (activity or service) of this app. */
    @NotNull
    public static Intent createClassIntent(@NotNull KClass<?> clazz) {
        // Built on the application context, so it needs no activity.
        return new Intent(KoinExtensionKt.getApplication(), JvmClassMappingKt.getJavaClass(clazz));
    }

    @NotNull
    public static Intent createUriIntent(@NotNull Uri uri) {
        // Only the data is set; the router resolves the target from the URI when the intent is
        // opened.
        return ActionResults.intentFor(uri);
    }

    /**
     * Opens the intent through the router; newTask starts it in a new task even from an Activity.
     */
    @NotNull
    public static RouterResult open(@NotNull Context context, @NotNull Intent intent, boolean newTask) {
        // The flag is added to the caller's intent object itself, so it stays set if that intent
        // is reused.
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return ActionResults.open(context, intent);
    }
}
