/*
 * Common launch surface implemented by ActivityWrapper and FragmentWrapper, so callbacks can start
 * activities, services and dialogs without knowing the host; showDialog may throw when the host
 * cannot show a DialogFragment.
 */
package app.router.core;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import org.jetbrains.annotations.NotNull;

public interface LauncherWrapper {

    void startActivity(@NotNull Intent intent);

    void startService(@NotNull Intent intent);

    void showDialog(@NotNull Intent intent,
                    @NotNull DialogFragment dialogFragment) throws FragmentActivityRequiredException;

    @NotNull
    Context getContext();

    void startActivityForResult(@NotNull Intent intent, int requestCode);
}
