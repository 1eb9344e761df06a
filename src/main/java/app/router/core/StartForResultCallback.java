/*
 * Final step of a for-result launch: a one-argument function that starts the given intent through
 * the wrapper, using the request code fixed at construction, and reports the outcome as a
 * RouterResult.
 */
package app.router.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import android.content.Intent;
import android.util.Log;

import org.jetbrains.annotations.NotNull;

public final class StartForResultCallback extends Lambda<RouterResult>
        implements Function1<Intent, RouterResult> {
    public final LauncherWrapper launcherWrapper;
    public final int requestCode;

    public StartForResultCallback(LauncherWrapper launcherWrapper, int requestCode) {
        super(1);
        this.launcherWrapper = launcherWrapper;
        this.requestCode = requestCode;
    }

    @Override
    @NotNull
    public final RouterResult invoke(@NotNull Intent intent) {
        // Exceptions never leave invoke; they are logged and become a failed result that carries
        // the intent.
        try {
            launcherWrapper.startActivityForResult(intent, requestCode);
            return new RouterResult(true, intent, null, null, 12, null);
        } catch (Exception e) {
            Log.e("Router", "Can't start: ", e);
            return new RouterResult(false, intent, null, null, 12, null);
        }
    }
}
