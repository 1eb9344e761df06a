/*
 * Builds an intent for the system's per-app notification settings page and launches it through the
 * router's activity-start extension.
 */
package permission;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import app.router.core.RouterExtensionsKt;

/**
 * Opens the system page of this app's notification settings.
 */
public final class SpeechEngineConfigurator {
    public static final SpeechEngineConfigurator INSTANCE = new SpeechEngineConfigurator();

    public final void openNotificationSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // The settings page needs the package name to know which app to show.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        RouterExtensionsKt.startActivityIntent(activity, intent);
    }
}
