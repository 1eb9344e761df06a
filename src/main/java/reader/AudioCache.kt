package reader

import java.io.File

/**
 * The disk cache under the names the ByteDance handler uses: findFile and save.
 */
class AudioCache(dir: File, maxBytes: Long) : AudioDiskCache(dir, maxBytes) {
    /**
     * Like get, a hit refreshes the file's time.
     */
    fun findFile(key: String): File? = get(key)

    /**
     * Writes the file, then trims the cache.
     */
    fun save(key: String, data: ByteArray): File = put(key, data)
}
