/*
 * Adapts a Context to LauncherWrapper and fits each launch to what that context can do. Activity
 * launches from a non-Activity get FLAG_ACTIVITY_NEW_TASK. Result launches and dialogs check the
 * context's type first and throw instead of launching.
 */
package app.router.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.jetbrains.annotations.NotNull;

/**
 * Launches routes from any Context. Outside an Activity the launch needs a new task; results and
 * dialogs need an Activity / FragmentActivity.
 */
public final class AppContext implements LauncherWrapper {
    @NotNull
    public final Context context;

    public AppContext(@NotNull Context context) {
        this.context = context;
    }

    @Override
    public void startActivity(@NotNull Intent intent) {
        // Android needs FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that is
        // not an Activity, such as the Application. addFlags ORs it into the flags already set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void startService(@NotNull Intent intent) {
        context.startService(intent);
    }

    @Override
    public void showDialog(@NotNull Intent intent, @NotNull DialogFragment dialogFragment)
            throws FragmentActivityRequiredException {
        // The dialog is shown with a null tag, so it can't be found by tag later. FragmentRouter
        // turns the checked exception below into a failed result.
        if (context instanceof FragmentActivity) {
            dialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), null);
            return;
        }
        throw new FragmentActivityRequiredException(context.getClass().getSimpleName()
                + " is not FragmentActivity, it can't start a DialogFragment");
    }

    @Override
    @NotNull
    public Context getContext() {
        return context;
    }

    @Override
    public void startActivityForResult(@NotNull Intent intent, int requestCode) {
        // There is no new-task fallback here. A service or application context throws, and
        // Starter's catch turns that into a failed RouterResult.
        if (!(context instanceof Activity)) {
            throw new IllegalStateException("A result needs an Activity, not " + context.getClass().getSimpleName());
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
