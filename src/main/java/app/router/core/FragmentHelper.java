package app.router.core;

import kotlin.jvm.internal.Reflection;

import androidx.fragment.app.Fragment;

public final class FragmentHelper {
    /**
     * Always throws through throwActivityIsNull.
     */
    public static final Void throwNoActivity(Fragment fragment) {
        return throwActivityIsNull(fragment);
    }

    // Always throws; the Void return lets callers follow the call with their own throw.
    public static final Void throwActivityIsNull(Fragment fragment) {
        // Message names the fragment by its simple class name.
        throw new IllegalStateException("The activity of "
                + Reflection.getOrCreateKotlinClass(fragment.getClass()).getSimpleName()
                + " is null.");
    }
}
