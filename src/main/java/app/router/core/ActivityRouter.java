/*
 * Launches an Activity destination by making the routed intent explicit for its Java class and
 * passing it to the plain or for-result start callback.
 */
package app.router.core;

import android.app.Activity;
import android.content.Intent;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

import org.jetbrains.annotations.NotNull;

/**
 * Starter whose destination is an Activity: the intent is pointed at it and launched.
 */
public class ActivityRouter extends Starter {

    public ActivityRouter(@NotNull KClass<? extends Activity> destination) {
        super(destination);
    }

    @Override
    @NotNull
    public RouterResult actualStart(@NotNull LauncherWrapper launcherWrapper, @NotNull Intent intent) {
        // setClass replaces whatever target the intent had, such as a URI-only match, on the
        // intent that the interceptors passed on.
        intent.setClass(launcherWrapper.getContext(), JvmClassMappingKt.getJavaClass(destination));
        return new StartCallback(launcherWrapper).invoke(intent);
    }

    @Override
    @NotNull
    public RouterResult actualStartForResult(@NotNull LauncherWrapper launcherWrapper, int requestCode,
                                             @NotNull Intent intent) {
        intent.setClass(launcherWrapper.getContext(), JvmClassMappingKt.getJavaClass(destination));
        return new StartForResultCallback(launcherWrapper, requestCode).invoke(intent);
    }
}
