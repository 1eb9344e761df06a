package mmkv

import app.koin.application
import com.tencent.mmkv.MMKV

/**
 * Sets up the app's key-value store (MMKV); App.onCreate calls init() before anything reads it.
 */
object CacheInitializer {
    /**
     * Id of the app's store; the same id as podcast.cache.MmkvPreference.DEFAULT_MMAP_ID.
     */
    const val STORE_ID = "talvaro_podcast_mmkv_2024"

    /**
     * Must run before store() or any other MMKV use; store() asks MMKV for STORE_ID on every call.
     */
    fun init() {
        MMKV.initialize(application)
    }

    /**
     * The app's store; init() must have run.
     */
    fun store(): MMKV = MMKV.mmkvWithID(STORE_ID)
}
