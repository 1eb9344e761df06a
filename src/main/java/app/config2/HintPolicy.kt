package app.config2

import mmkv.CacheInitializer

/**
 * The user's answer to the privacy agreement, kept in the app's store so it holds across starts.
 */
object HintPolicy {
    private const val KEY_PRIVACY_AGREED = "privacy_agreed"
    /**
     * Kept apart from the agreement answer, so a refusal still counts as shown.
     */
    private const val KEY_STYLE_SHOWN = "privacy_style_shown"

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

    /**
     * Same as isEnabled: both follow the stored agreement answer.
     */
    @JvmStatic
    fun devMode(): Boolean = isPrivacyAgreed()

    /**
     * Keeps the user's answer to the privacy agreement.
     */
    @JvmStatic
    fun setAccepted(accepted: Boolean) {
        CacheInitializer.store().putBoolean(KEY_PRIVACY_AGREED, accepted)
    }

    /**
     * Whether the privacy agreement was already put to the user once (answered either way).
     */
    @JvmStatic
    fun isStyleShown(): Boolean = CacheInitializer.store().getBoolean(KEY_STYLE_SHOWN, false)

    /**
     * Only ever sets true; nothing here clears the flag once it is set.
     */
    @JvmStatic
    fun setStyleShown() {
        CacheInitializer.store().putBoolean(KEY_STYLE_SHOWN, true)
    }
}
