/*
 * Final step of a plain launch: a one-argument function that starts the given intent through the
 * wrapper and reports the outcome as a RouterResult.
 */
package app.router.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import android.content.Intent;
import android.util.Log;

import org.jetbrains.annotations.NotNull;

public final class StartCallback extends Lambda<RouterResult>
        implements Function1<Intent, RouterResult> {
    public final LauncherWrapper launcherWrapper;

    public StartCallback(LauncherWrapper launcherWrapper) {
        super(1);
        this.launcherWrapper = launcherWrapper;
    }

    @Override
    @NotNull
    public final RouterResult invoke(@NotNull Intent intent) {
        // Success is true only when startActivity returns normally; any exception is logged under
        // the tag Router and reported as a failed result carrying the same intent.
        try {
            launcherWrapper.startActivity(intent);
            return new RouterResult(true, intent, null, null, 12, null);
        } catch (Exception e) {
            Log.e("Router", "Can't start: ", e);
            return new RouterResult(false, intent, null, null, 12, null);
        }
    }
}
