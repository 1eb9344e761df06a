package app.interceptor

import app.account.AppCleaner
import app.channel.ChannelHelper
import app.koin.koin
import app.koin.versionName
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds who is asking to each request: the session token, the client type, the app version and the
 * distribution channel (header names as in com.talvaro.podcast.net.RequestContext).
 */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any value already set under the same name, so each request carries
        // exactly one of each.
        val request = chain.request().newBuilder()
            .header("Token", AppCleaner.getToken())
            .header("Client-Type", "android")
            .header("Version-Number", koin.versionName)
            .header("Channel", ChannelHelper.getChannelOrDefault())
            .build()
        return chain.proceed(request)
    }
}
