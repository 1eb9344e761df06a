/*
 * Two motion levels; allModes returns a new array each call.
 */
package app.motion;

public enum MotionMode {
    STANDARD_MOTION,
    REDUCED_MOTION;

    public static MotionMode[] allModes() {
        return new MotionMode[]{STANDARD_MOTION, REDUCED_MOTION};
    }
}
