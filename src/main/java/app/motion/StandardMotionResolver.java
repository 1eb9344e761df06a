/*
 * Resolver that ignores the context and always answers standard motion, even null.
 */
package app.motion;

import android.content.Context;

public class StandardMotionResolver implements MotionResolver {
    @Override
    public MotionMode resolveMotion(Context context) {
        return MotionMode.STANDARD_MOTION;
    }
}
