package filetree

import java.nio.file.FileSystemException
import java.nio.file.Path

// Counts errors and keeps up to maxErrors of them, each tied to the path being visited when one is tracked.
internal class FileErrorCollector(@JvmField val maxErrors: Int = 64) {
    var errorCount: Int = 0
        private set

    val exceptions: MutableList<Exception> = mutableListOf()

    var path: Path? = null

    fun recordError(exception: Exception) {
        errorCount++
        if (exceptions.size < maxErrors) {
            // Wraps the error in a FileSystemException naming the current path; with no path
            // tracked the original exception is kept as is.
            val e = path?.let { FileSystemException(it.toString()).initCause(exception) as FileSystemException } ?: exception
            exceptions.add(e)
        }
    }

    fun enter(name: Path) {
        // Paths only grow once path is set; while it is null, enter and leave are no-ops.
        path = path?.resolve(name)
    }

    fun leave(name: Path) {
        require(name == path?.fileName)
        path = path?.parent
    }
}
