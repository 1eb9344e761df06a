/*
 * Chooses reduced motion only when a context is given and its animator duration scale is exactly
 * zero. Otherwise, including for null, it returns standard motion.
 */
package app.motion;

import app.utils.AnimatorScaleUtils;

import android.content.Context;

import androidx.annotation.Nullable;

public class SystemMotionResolver implements MotionResolver {
    @Override
    public MotionMode resolveMotion(@Nullable Context context) {
        if (context != null && AnimatorScaleUtils.getAnimatorDurationScale(context) == 0) {
            return MotionMode.REDUCED_MOTION;
        }
        return MotionMode.STANDARD_MOTION;
    }
}
