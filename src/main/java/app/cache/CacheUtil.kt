/*
 * Provides named subdirectories of the application cache directory, and measures or clears them
 * without blocking the caller. Each getter passes its fixed path through ensureDirectory, so a
 * missing directory is created when it is asked for. The suspend methods switch to
 * withIoDispatcher and hand GoogleDriveManager either the cache root or one of those
 * subdirectories.
 */
package app.cache

import app.files.withIoDispatcher
import app.koin.application
import com.talvaro.podcast.googledrive.GoogleDriveManager
import java.io.File

object CacheUtil {
    /**
     * These paths are computed once, when the object is first used, from whatever getCacheDir2
     * returns at that moment; the directories themselves are only created later by the getters.
     */
    private val musicDir = File(getCacheDir2(), "music")
    private val musicDownloadDir = File(getCacheDir2(), "music_download")
    private val googleCloudDownloadDir = File(getCacheDir2(), "google_cloud_download")
    private val pictureDir = File(getCacheDir2(), "picture")
    private val zipDir = File(getCacheDir2(), "zip")
    private val ttsDir = File(getCacheDir2(), "tts")
    private val audioRecordDir = File(getCacheDir2(), "audio_record")

    /**
     * 确保目录存在，如果不存在则创建
     */
    private fun ensureDirectory(dir: File): File {
        // A plain file at the path is deleted first so that mkdirs can create the directory there;
        // when nothing exists yet, the delete does nothing. The result of mkdirs is not checked,
        // so the same File is returned whether or not creation worked.
        if (!dir.exists() || !dir.isDirectory) {
            dir.delete()
            dir.mkdirs()
        }
        return dir
    }

    fun getMusicDir(): File = ensureDirectory(musicDir)
    fun getMusicDownloadDir(): File = ensureDirectory(musicDownloadDir)
    fun getGoogleCloudDownloadDir(): File = ensureDirectory(googleCloudDownloadDir)
    fun getPictureDir(): File = ensureDirectory(pictureDir)
    fun getZipDir(): File = ensureDirectory(zipDir)
    fun getTtsDir(): File = ensureDirectory(ttsDir)
    fun getAudioRecordDir(): File = ensureDirectory(audioRecordDir)

    fun getCacheDir2(): File {
        return application.cacheDir
    }

    suspend fun getCacheSize(): Long {
        return withIoDispatcher {
            GoogleDriveManager.getSize(getCacheDir2())
        }

    }

    suspend fun deleteCache() {
        // This passes the cache root itself, which holds every subdirectory declared above, rather
        // than a single subdirectory.
        withIoDispatcher {
            GoogleDriveManager.delete(getCacheDir2())
        }
    }

    suspend fun deleteAudioRecord() {
        // The getter runs first, so a missing directory is created just before it is passed to
        // delete.
        withIoDispatcher {
            GoogleDriveManager.delete(getAudioRecordDir())
        }
    }

    suspend fun deletePictureCache() {
        withIoDispatcher {
            GoogleDriveManager.delete(getPictureDir())
        }
    }

    suspend fun deleteGoogleCloudCache() {
        withIoDispatcher {
            GoogleDriveManager.delete(getGoogleCloudDownloadDir())
        }
    }
    suspend fun deleteZipCache() {
        withIoDispatcher {
            GoogleDriveManager.delete(getZipDir())
        }
    }
}
