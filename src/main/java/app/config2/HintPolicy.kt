package app.config2

import mmkv.CacheInitializer

/**
 * The user's answer to the privacy agreement, kept in the app's store so it holds across starts.
 */
object HintPolicy {
    private const val KEY_PRIVACY_AGREED = "privacy_agreed"

    /**
     * Read from the store on every call, so a new answer counts at once.
     */
    @JvmStatic
    fun isPrivacyAgreed(): Boolean = CacheInitializer.store().getBoolean(KEY_PRIVACY_AGREED, false)

    /**
     * Whether telemetry may run (event tracking and its flushes): only once the privacy agreement
     * is accepted.
     */
    /**
     * Whether the app may ask for permissions and show their hints: only once the privacy
     * agreement is accepted.
     */
    @JvmStatic
    fun isEnabled(): Boolean = isPrivacyAgreed()

    @JvmStatic
    fun devMode(): Boolean = isPrivacyAgreed()
}
