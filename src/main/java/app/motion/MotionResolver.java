/*
 * Contract mapping an optional context to a motion mode for callers.
 */
package app.motion;

import android.content.Context;

import androidx.annotation.Nullable;

public interface MotionResolver {
    MotionMode resolveMotion(@Nullable Context context);
}
