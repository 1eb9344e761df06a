package login

import android.content.Intent
import android.net.Uri
import app.router.core.RouterHolder

/**
 * Intents that open the sign-in screen (route /login) through the router.
 */
object LoginIntents {
    const val PATH = "/login"

    /**
     * Query parameter: the route opened once the user has signed in.
     */
    const val REDIRECT = "redirect"

    /**
     * The sign-in screen; after signing in, redirect (a route such as "/payment") is opened, if
     * given.
     */
    @JvmStatic
    fun createLoginIntent(redirect: String?): Intent {
        // The path replaces any path of the base uri.
        val uri = RouterHolder.baseUri.buildUpon().path(PATH)
        // A null or empty redirect adds no parameter. The value is encoded, so "/payment?id=3"
        // stays one parameter.
        if (!redirect.isNullOrEmpty()) uri.appendQueryParameter(REDIRECT, redirect)
        return Intent(Intent.ACTION_VIEW, uri.build())
    }
}
