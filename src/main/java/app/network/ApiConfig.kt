package app.network

import app.config2.PageRoutes

/**
 * Where remote audio paths hang: the app server's base URL, the same podcast.base_url setting
 * PageRoutes reads (ends with "/").
 */
object ApiConfig {
    /**
     * Computed on every access; nothing is cached here.
     */
    val baseUrl: String
        get() = PageRoutes.baseUrl()
}
