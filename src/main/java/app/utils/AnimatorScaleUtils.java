package app.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Reads the system's animator duration scale (developer options / accessibility "remove
 * animations"); 0 means animations are off.
 */
public final class AnimatorScaleUtils {
    private AnimatorScaleUtils() {
    }

    public static float getAnimatorDurationScale(Context context) {
        // Defaults to 1.0 (normal speed) when the setting has never been written.
        return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f);
    }
}
