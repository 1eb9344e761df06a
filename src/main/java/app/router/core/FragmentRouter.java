package app.router.core;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

import org.jetbrains.annotations.NotNull;

/**
 * Starter whose destination is a DialogFragment: a new one is made by the factory, gets the route
 * intent in its arguments (read back with getRouterIntent) and is shown by the launching screen.
 */
public class FragmentRouter extends Starter {
    @NotNull
    private final Function0<? extends Fragment> factory;

    public FragmentRouter(@NotNull KClass<? extends Fragment> destination,
                          @NotNull Function0<? extends Fragment> factory) {
        super(destination);
        this.factory = factory;
    }

    @Override
    @NotNull
    public RouterResult actualStart(@NotNull LauncherWrapper launcherWrapper, @NotNull Intent intent) {
        // The factory runs on every launch, so each launch gets a new fragment.
        Fragment fragment = factory.invoke();
        // A fragment that is not a dialog gives a failed result and nothing is shown.
        if (!(fragment instanceof DialogFragment)) {
            return new RouterResult(false, intent, new IllegalStateException(
                    fragment.getClass().getName() + " is not a DialogFragment"), null);
        }
        // Arguments already set by the factory are kept. Only the value under the intent key is
        // replaced.
        Bundle arguments = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
        arguments.putParcelable(RouterHolder.getDialogFragmentIntentKey(), intent);
        fragment.setArguments(arguments);
        try {
            launcherWrapper.showDialog(intent, (DialogFragment) fragment);
        } catch (FragmentActivityRequiredException e) {
            // The failure keeps both the exception and its message in the result.
            return new RouterResult(false, intent, e, e.getMessage());
        }
        return new RouterResult(true, intent, null, null);
    }

    /** A dialog gives no result back, so a launch for a result is a plain launch. */
    @Override
    @NotNull
    public RouterResult actualStartForResult(@NotNull LauncherWrapper launcherWrapper, int requestCode,
                                             @NotNull Intent intent) {
        return actualStart(launcherWrapper, intent);
    }
}
