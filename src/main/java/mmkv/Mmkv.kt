package mmkv

/**
 * Shortcuts on the app's store (CacheInitializer.store()).
 */
object Mmkv {
    /**
     * Removes the value kept under key; a null key removes nothing.
     */
    @JvmStatic
    fun remove(key: String?) {
        // Returns before the store is opened, so a null key does not need init().
        key ?: return
        CacheInitializer.store().remove(key)
    }
}
