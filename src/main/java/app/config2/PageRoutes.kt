package app.config2

/**
 * Addresses on the app's server. The base URL has no built-in value: it comes from the system
 * property podcast.base_url (runs and tests point it at the local server stand-in).
 */
object PageRoutes {
    const val BASE_URL_PROPERTY = "podcast.base_url"

    /**
     * The server's base URL, always ending with "/" so paths can be appended directly.
     */
    @JvmStatic
    fun baseUrl(): String {
        val url = System.getProperty(BASE_URL_PROPERTY)
        check(!url.isNullOrBlank()) { "System property $BASE_URL_PROPERTY (the server's base URL) is not set" }
        return if (url.endsWith("/")) url else "$url/"
    }

    /**
     * Whether the app is shown in Chinese (the device language is Chinese).
     */
    @JvmStatic
    fun isZh(): Boolean = java.util.Locale.getDefault().language == "zh"

    /**
     * The user agreement page on the app's server.
     */
    @JvmStatic
    fun userAgreementUrl(): String = baseUrl() + "agreement/user"

    /**
     * The privacy policy page on the app's server.
     */
    @JvmStatic
    fun privacyPolicyUrl(): String = baseUrl() + "agreement/privacy"
}
