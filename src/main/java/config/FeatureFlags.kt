package config

import app.config.AppConfig

/** Switches for features that only test builds show. */
object FeatureFlags {
    /** Test builds show extra diagnostics, such as the recognised and spoken text. */
    fun isTestMode(): Boolean = AppConfig.isTestBuild()
}
