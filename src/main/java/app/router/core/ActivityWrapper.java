/*
 * Launches activities and services and shows dialogs on behalf of a plain Activity, behind the
 * LauncherWrapper interface that the router's callbacks call. Both launch methods take an optional
 * options bundle out of the intent and use the overload that accepts it only when one is present.
 * Dialogs need a FragmentActivity host, since only that type exposes a support fragment manager.
 */
package app.router.core;

import kotlin.jvm.internal.Reflection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.jetbrains.annotations.NotNull;

public final class ActivityWrapper implements LauncherWrapper {

    @NotNull
    public final Activity activity;

    /**
     * Holds the same instance as activity; getContext returns this field.
     */
    @NotNull
    public final Activity contextActivity;

    public ActivityWrapper(@NotNull Activity activity) {
        this.activity = activity;
        this.contextActivity = activity;
    }

    @Override
    public void startActivity(@NotNull Intent intent) {
        // The options bundle travels inside the intent; take it out before launching.
        Bundle bundle = RouterExtensionsKt.getBundleExtra(intent);
        RouterExtensionsKt.setBundleExtra(intent, null);
        if (bundle != null) {
            this.activity.startActivity(intent, bundle);
        } else {
            this.activity.startActivity(intent);
        }
    }

    @Override
    public void startService(@NotNull Intent intent) {
        this.activity.startService(intent);
    }

    @Override
    public void showDialog(@NotNull Intent intent, @NotNull DialogFragment dialogFragment)
            throws FragmentActivityRequiredException {
        Activity hostActivity = this.activity;
        // For a plain host such as MainActivity the check fails, and the exception message reads
        // "MainActivity is not FragmentActivity, it can't start a DialogFragment".
        if (hostActivity instanceof FragmentActivity) {
            dialogFragment.show(((FragmentActivity) hostActivity).getSupportFragmentManager(), null);
            return;
        }
        throw new FragmentActivityRequiredException(Reflection.getOrCreateKotlinClass(this.activity.getClass()).getSimpleName()
                + " is not FragmentActivity, it can't start a DialogFragment");
    }

    @NotNull
    public final Activity getActivity() {
        return this.activity;
    }

    @Override
    @NotNull
    public Activity getContext() {
        return this.contextActivity;
    }

    @Override
    public void startActivityForResult(@NotNull Intent intent, int requestCode) {
        // Same bundle handling as startActivity, with the request code passed through unchanged to
        // both overloads.
        Bundle bundle = RouterExtensionsKt.getBundleExtra(intent);
        RouterExtensionsKt.setBundleExtra(intent, null);
        if (bundle != null) {
            this.activity.startActivityForResult(intent, requestCode, bundle);
        } else {
            this.activity.startActivityForResult(intent, requestCode);
        }
    }
}
