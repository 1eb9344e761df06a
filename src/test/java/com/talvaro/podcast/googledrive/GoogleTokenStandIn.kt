package com.talvaro.podcast.googledrive

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for Google's token service (Google Play services can't be had under Robolectric): the
 * Drive client's credential gets a fixed access token for the signed-in account instead of asking
 * Play services. Registered for every test and run in robolectric.properties.
 */
@Implements(GoogleAccountCredential::class)
class GoogleTokenStandIn {
    /**
     * Robolectric calls this in place of the credential's own getToken, so the Drive client never
     * reaches Play services.
     */
    @Implementation
    fun getToken(): String = "stand-in-drive-token"
}
