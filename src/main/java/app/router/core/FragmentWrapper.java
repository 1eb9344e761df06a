/*
 * Launches activities and services and shows dialogs on behalf of a Fragment. The host
 * FragmentActivity is read once in the constructor and returned by getContext. Activity launches
 * go through the fragment itself, so results come back to that fragment. A wrapper cannot be built
 * for a fragment that has no activity, because the constructor throws IllegalStateException in
 * that case.
 */
package app.router.core;

import kotlin.KotlinNothingValueException;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.jetbrains.annotations.NotNull;

public final class FragmentWrapper implements LauncherWrapper {

    @NotNull
    public final FragmentActivity activity;

    @NotNull
    public final Fragment fragment;

    public FragmentWrapper(@NotNull Fragment fragment) {
        this.fragment = fragment;
        FragmentActivity hostActivity = this.fragment.getActivity();
        if (hostActivity != null) {
            this.activity = hostActivity;
        } else {
            // throwNoActivity always throws IllegalStateException, so the next line is never
            // reached and only marks that this branch cannot continue.
            FragmentHelper.throwNoActivity(fragment);
            throw new KotlinNothingValueException();
        }
    }

    @Override
    public void startActivity(@NotNull Intent intent) {
        Bundle bundle = RouterExtensionsKt.getBundleExtra(intent);
        RouterExtensionsKt.setBundleExtra(intent, null);
        if (bundle != null) {
            this.fragment.startActivity(intent, bundle);
        } else {
            this.fragment.startActivity(intent);
        }
    }

    @Override
    public void startService(@NotNull Intent intent) {
        Context context = this.fragment.getActivity();
        // The activity is read again here instead of using the field; a null activity and a null
        // ComponentName from startService both end in the same IllegalStateException.
        if (context != null && context.startService(intent) != null) {
            return;
        }
        FragmentHelper.throwNoActivity(this.fragment);
        throw new KotlinNothingValueException();
    }

    @Override
    public void showDialog(@NotNull Intent intent, @NotNull DialogFragment dialogFragment) {
        // The host is already a FragmentActivity, so unlike ActivityWrapper this path never throws
        // FragmentActivityRequiredException.
        dialogFragment.show(this.fragment.getParentFragmentManager(), null);
    }

    @Override
    @NotNull
    public FragmentActivity getContext() {
        return this.activity;
    }

    @NotNull
    public final Fragment getFragment() {
        return this.fragment;
    }

    @Override
    public void startActivityForResult(@NotNull Intent intent, int requestCode) {
        Bundle bundle = RouterExtensionsKt.getBundleExtra(intent);
        RouterExtensionsKt.setBundleExtra(intent, null);
        if (bundle != null) {
            this.fragment.startActivityForResult(intent, requestCode, bundle);
        } else {
            this.fragment.startActivityForResult(intent, requestCode);
        }
    }
}
