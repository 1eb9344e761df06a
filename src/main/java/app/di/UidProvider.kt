package app.di

import app.account.AppCleaner
import mmkv.CacheInitializer
import java.util.UUID

/**
 * The uid the speech engines are given (Koin key ConfigKey.UID, read on every lookup).
 */
object UidProvider {
    private const val KEY_INSTALL_ID = "install_uid"

    /**
     * The signed-in user's id; without one, an id made once for this installation and then kept.
     */
    fun getUid(): String {
        val userId = AppCleaner.getUserId()
        // A non-empty user id always takes precedence over the installation id.
        if (userId.isNotEmpty()) return userId
        val store = CacheInitializer.store()
        // The first call without a user id stores a new UUID, and later calls reuse it.
        return store.getString(KEY_INSTALL_ID, null)
            ?: UUID.randomUUID().toString().also { store.putString(KEY_INSTALL_ID, it) }
    }
}
