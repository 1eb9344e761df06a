package env;

import app.log.Logger;

/**
 * Facts about the environment the app runs in.
 */
public final class AppEnv {
    public static final AppEnv INSTANCE = new AppEnv();

    private AppEnv() {
    }

    /**
     * SDK logging follows the app's own log level: on when debug output is enabled.
     */
    public boolean isLogEnabled() {
        // Not cached: every call asks Logger again.
        return Logger.isDebugEnabled();
    }
}
