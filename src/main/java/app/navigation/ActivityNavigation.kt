package app.navigation

import android.app.Activity
import android.content.Intent
import app.router.core.RouterExtensionsKt

/**
 * Opens the intent through the router from this activity; false when nothing was started.
 */
fun Activity.tryStartActivity(intent: Intent): Boolean =
    try {
        RouterExtensionsKt.startActivityIntent(this, intent).success
    } catch (e: Exception) {
        // An exception from the router also counts as nothing started.
        false
    }
