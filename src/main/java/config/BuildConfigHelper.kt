package config

import app.config.AppConfig

/** Questions about the kind of build. */
object BuildConfigHelper {
    /** A build for the product team (a test build): lists show internal ids, e.g. of voices. */
    fun isProduct(): Boolean = AppConfig.isTestBuild()
}
