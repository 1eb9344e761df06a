/*
 * Asks an activity for the record-audio permission and handles the result. requestAudioPermission
 * either shows a go-to-settings dialog, or schedules a hint dialog 100 ms ahead and fires the
 * system request. onRequestPermissionsResult cancels that pending hint, shows the settings dialog
 * when the permission is still missing, and closes the hint. A first-request flag, kept in a
 * static preference store shared by every instance, decides whether a missing permission may count
 * as permanently denied.
 */
package permission;

import podcast.cache.MmkvPreference;

import app.koin.KoinExtensionKt;
import app.router.core.RouterExtensionsKt;

import app.router.action.ActionResults;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.talvaro.podcast.R;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class AudioRecordPermissionDelegate {
    public final FragmentActivity activity;
    public final int requestCode;

    public AudioRecordPermissionDelegate(FragmentActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public static final AudioRecordPermissionPrefs preferences = new AudioRecordPermissionPrefs();
    /**
     * Holds the first-request flag, which defaults to true and is read and written only through
     * AudioRecordPermissionPrefs.
     */
    public static final MmkvPreference<Boolean> firstRequestStore =
            new MmkvPreference<>(
                    Boolean.class,
                    "first_request_read_audio_permissions_20250225",
                    true,
                    "talvaro_podcast_mmkv_2024");

    public static final String[] audioPermissions = { Manifest.permission.RECORD_AUDIO };

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single runnable instance, so that removeCallbacks in onRequestPermissionsResult cancels
     * exactly the hint that was posted.
     */
    public final Runnable hintDialogRunnable = () -> showHintDialog();

    public PermissionHintDialog hintDialog;

    public final FragmentManager getFragmentManager() {
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        return supportFragmentManager;
    }

    public final void requestAudioPermission() {
        boolean hasAudioPermission = preferences.hasAudioPermission();
        if (hasAudioPermission) return;
        // Before any request, the system reports no rationale for an ungranted permission, so
        // isPermanentlyDenied is true then as well. The first-request flag keeps that case from
        // jumping straight to the denied dialog.
        boolean firstRequestReadAudioPermissions2 = preferences.getFirstRequestReadAudioPermissions2();
        boolean permanentlyDenied = PermissionHelper.INSTANCE.isPermanentlyDenied(activity, audioPermissions);
        if (!firstRequestReadAudioPermissions2 && permanentlyDenied) showPermissionDeniedDialog();
        else {
            // The hint appears only if no result arrives within 100 ms, because the result
            // callback removes this runnable. A quick answer never shows it.
            handler.postDelayed(hintDialogRunnable, 100);
            PermissionHelper.INSTANCE.requestPermissionsForResult(activity, audioPermissions, requestCode);
            // The flag is cleared after the request, so from the second call on, a permission with
            // no rationale goes to the denied dialog.
            preferences.setFirstRequestReadAudioPermissions(false);
        }
    }

    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The pending hint is cancelled before the request code is checked, so any permission
        // result stops it.
        handler.removeCallbacks(hintDialogRunnable);
        if (requestCode != this.requestCode) return;
        boolean hasAudioPermission = preferences.hasAudioPermission();
        if (!hasAudioPermission) {
            // The denied dialog is skipped while the hint dialog is still showing. The hint is
            // then closed below.
            if (hintDialog != null) {
                Dialog dialog = hintDialog.getDialog();
                if (dialog == null || !dialog.isShowing()) showPermissionDeniedDialog();
            } else showPermissionDeniedDialog();
        }
        dismissHintDialog();
    }

    public final void showHintDialog() {
        // Showing a DialogFragment after state is saved would throw, so the hint is simply skipped
        // then.
        if (getFragmentManager().isStateSaved()) return;
        // The hint is created once and reused, because dismissHintDialog here does not clear the
        // field.
        if (hintDialog == null) {
            hintDialog = new PermissionHintDialog();
            String string = KoinExtensionKt.getResources2().getString(R.string.audio_permission_hint);
            hintDialog.setHint(string);
        }
        if (hintDialog != null) hintDialog.show(getFragmentManager(), "permission_hint_dialog");
    }

    public final void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.permission_denied_title);
        builder.setMessage(R.string.audio_permission_denied_message);
        // Cancelling with back or an outside touch also closes any hint dialog that is still up.
        builder.setOnCancelListener(dialogInterface -> dismissHintDialog());
        builder.setPositiveButton(R.string.go_to_settings, (dialogInterface, which) -> {
            Context context = builder.getContext();

            // 跳转到权限设置页
            RouterExtensionsKt.startContextIntent(context, ActionResults.appSettings());

            dialogInterface.dismiss();
        });
        builder.setNegativeButton(R.string.cancel, (dialogInterface, which) -> {
            dialogInterface.dismiss();
        });
        builder.create().show();
    }

    public final void dismissHintDialog() {
        Dialog dialog = hintDialog != null ? hintDialog.getDialog() : null;
        if (dialog != null && dialog.isShowing() && hintDialog != null) hintDialog.dismiss();
    }

    public static final class AudioRecordPermissionPrefs {

        public final boolean hasAudioPermission() {
            return PermissionHelper.INSTANCE.hasAllPermissions(KoinExtensionKt.getApplication(), getAudioPermissions());
        }


        public final boolean getFirstRequestReadAudioPermissions2() {
            return (Boolean) AudioRecordPermissionDelegate.getFirstRequestStore().getValue(this, propertyDelegates[0]);
        }


        public final void setFirstRequestReadAudioPermissions(boolean z) {
            AudioRecordPermissionDelegate.getFirstRequestStore().setValue(this, propertyDelegates[0], Boolean.valueOf(z));
        }
        /**
         * Property reference passed to the store's getValue and setValue as the delegated-property
         * argument.
         */
        public static final KProperty<?>[] propertyDelegates = {
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(AudioRecordPermissionPrefs.class, "firstRequestReadAudioPermissions", "getFirstRequestReadAudioPermissions()Z", 0))
        };
    }

    public static final MmkvPreference getFirstRequestStore() {
        return firstRequestStore;
    }

    public static final String[] getAudioPermissions() {
        return audioPermissions;
    }
}
