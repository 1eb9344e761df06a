/*
 * Requests the Android 13 notification permission from inside a fragment.
 * requestNotificationPermission filters by API level, a HintPolicy switch and the current grant.
 * requestPermissions then either makes a one-time system request with a hint dialog shown on the
 * child fragment manager, or on later calls opens notification settings when asked to.
 * onRequestPermissionsResult closes the hint once the matching request code returns. The
 * first-request flag sits in a static store shared by all instances.
 */
package permission;

import podcast.cache.MmkvPreference;

import app.config2.HintPolicy;
import app.koin.KoinExtensionKt;

import app.log.Logger;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.talvaro.podcast.R;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class NotificationPermissionDelegate {
    public final Fragment fragment;

    public NotificationPermissionDelegate(Fragment fragment) {
        this.fragment = fragment;
    }

    public final FragmentManager getChildFragmentManager() {
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        return childFragmentManager;
    }


    public static final NotificationPermissionPrefs preferences = new NotificationPermissionPrefs();
    public static final MmkvPreference<Boolean> firstRequestStore =
            new MmkvPreference<>(
                    Boolean.class,
                    "notification_permissions_2025",
                    true,
                    "talvaro_podcast_mmkv_2024");

    /**
     * Request code 3003 ties the fragment's result callback to this delegate;
     * onRequestPermissionsResult ignores other codes.
     */
    public static final int REQUEST_CODE = 3003;

    @SuppressLint("InlinedApi")
    public static final String[] notificationPermissions = {
            Manifest.permission.POST_NOTIFICATIONS
    };

    public PermissionHintDialog hintDialog;

    public final void requestNotificationPermission(boolean z) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices need no
        // request.
        if (Build.VERSION.SDK_INT < 33) return;
        if (!HintPolicy.INSTANCE.isEnabled()) return;
        if (hasNotificationPermission()) return;
        requestPermissions(z);
    }

    public final boolean hasNotificationPermission() {
        return PermissionHelper.INSTANCE.hasAllPermissions(KoinExtensionKt.getApplication(), notificationPermissions);
    }

    /**
     * 请求通知权限，首次请求时直接申请，之后仅在 openPermissionRoute 为 true 时跳转设置
     *
     * @param openPermissionRoute 非首次请求时是否跳转到设置
     */
    public final void requestPermissions(boolean openPermissionRoute) {
        // A detached fragment has no activity, so nothing is requested or opened.
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) return;
        boolean firstRequestNotificationPermissions2 = preferences.getFirstRequestNotificationPermissions2();
        if (firstRequestNotificationPermissions2) {
            // The flag is cleared before asking, so every later call takes the settings branch or
            // does nothing.
            preferences.setFirstRequestNotificationPermissions(false);
            if (hintDialog == null) {
                hintDialog = new PermissionHintDialog();
                hintDialog.setHint(KoinExtensionKt.getResources2().getString(R.string.notification_permission_hint));
            }
            if (hintDialog != null) {
                // The hint is shown at once, alongside the system prompt, and stays up until the
                // matching result arrives.
                hintDialog.show(getChildFragmentManager(), "permission_hint_dialog");
            }
            Logger.i("requestPermissions routeSetting:" + openPermissionRoute);
            PermissionHelper.INSTANCE.requestFragmentPermissionsForResult(fragment, notificationPermissions, REQUEST_CODE);

        } else if (openPermissionRoute) {
            // This is reached only on non-first calls, so the system prompt is never shown again
            // from this method.
            SpeechEngineConfigurator.INSTANCE.openNotificationSettings(activity);
        }
    }

    public final void onRequestPermissionsResult(int requestCode) {
        Logger.i("onRequestPermissionsResult requestCode:" + requestCode);
        if (requestCode != REQUEST_CODE) return;
        dismissHintDialog();
    }

    public final void dismissHintDialog() {
        Dialog dialog = hintDialog != null ? hintDialog.getDialog() : null;
        // The field is cleared only when the dialog was showing, so a hint that never appeared is
        // reused on the next request.
        if (dialog != null && dialog.isShowing()) {
            if (hintDialog != null) hintDialog.dismiss();
            hintDialog = null;
        }
    }

    public static final class NotificationPermissionPrefs {

        public final boolean getFirstRequestNotificationPermissions2() {
            return (Boolean) getFirstRequestStore().getValue(this, propertyDelegates[0]);
        }

        public final void setFirstRequestNotificationPermissions(boolean z) {
            getFirstRequestStore().setValue(this, propertyDelegates[0], z);
        }

        /**
         * Delegated-property reference handed to the store's getValue and setValue.
         */
        public static final KProperty<?>[] propertyDelegates = {
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(NotificationPermissionPrefs.class, "firstRequestNotificationPermissions", "getFirstRequestNotificationPermissions()Z", 0))
        };
    }

    public static final MmkvPreference getFirstRequestStore() {
        return firstRequestStore;
    }
}
