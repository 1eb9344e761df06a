package app.router.core;

/**
 * Thrown when a route that shows a DialogFragment is launched from a host that is not a
 * FragmentActivity.
 */
public final class FragmentActivityRequiredException extends Exception {
    /**
     * The exception is checked, so showDialog callers must handle it. FragmentRouter turns it into
     * a failed result.
     */
    public FragmentActivityRequiredException(String message) {
        super(message);
    }
}
