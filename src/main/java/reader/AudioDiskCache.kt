package reader

import java.io.File

/**
 * Synthesized audio on disk under root, one file per key (a relative path). When the files
 * together exceed maxBytes, the least recently used ones are deleted.
 */
open class AudioDiskCache(private val root: File, private val maxBytes: Long) {

    /** The cached file for key, or null if there is none; a hit counts as a use. */
    fun get(key: String): File? {
        val file = File(root, key)
        if (!file.isFile) return null
        // The new time moves the file to the back of trim's deletion order.
        file.setLastModified(System.currentTimeMillis())
        return file
    }

    /**
     * Serialises writes, so two trims never walk and delete at once.
     */
    @Synchronized
    fun put(key: String, data: ByteArray): File {
        val file = File(root, key)
        file.parentFile?.mkdirs()
        file.writeBytes(data)
        trim(file)
        return file
    }

    private fun trim(keep: File) {
        // Oldest first by modification time.
        val files = root.walkTopDown().filter { it.isFile }.sortedBy { it.lastModified() }.toMutableList()
        var total = files.sumOf { it.length() }
        for (file in files) {
            if (total <= maxBytes) break
            // The file just written is never deleted. For example, with maxBytes 100 and files old
            // 50, mid 40 and new 30, the total is 120, so old is deleted, the total drops to 70
            // and trim stops.
            if (file == keep) continue
            total -= file.length()
            file.delete()
        }
    }
}
