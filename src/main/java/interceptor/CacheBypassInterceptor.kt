package interceptor

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Audio is cached by the player's own cache, so its requests ask for a fresh copy from the network
 * rather than an HTTP-cached one.
 */
class CacheBypassInterceptor : Interceptor {
    /**
     * FORCE_NETWORK: never answered from OkHttp's cache, even when a stored copy is still fresh.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build())
}
