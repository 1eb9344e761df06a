package app.debug

import app.config.BuildConfig

/**
 * Switch for debug details on screen (build type, number, commit, channel under the version).
 */
object DebugConfig {
    /**
     * On only in a debug build.
     */
    @JvmStatic
    fun isEnabled(): Boolean = BuildConfig.DEBUG
}
