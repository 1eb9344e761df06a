/*
 * Checks an audio file picked through the system document picker before passing it to a caller.
 * pickFile registers the result handler, reset opens the picker and release unregisters it, so
 * pickFile must come first. Each chosen Uri then runs through processUri: file info, then size,
 * then duration from a short-lived ExoPlayer, then an import copy. The imported Uri, size and name
 * go to the callback, and any failing step stops the chain.
 */
package app.clone

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlayer
import app.clipboard.FileSizeFormatter
import app.files.getFileInfo
import app.files.toImportMediaFileUri
import app.koin.application
import app.koin.getResources2
import app.log.Logger
import app.toast.ToastUtils
import com.talvaro.podcast.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class AudioChooserDelegate : RecordCallback {
    /**
     * Passed as the OpenDocument filter, so the picker only offers files of these MIME types.
     */
    private val MIME_TYPES =
        arrayOf(
            "audio/mpeg",
            "audio/mp4",
            "audio/wav",
            "audio/x-wav"
        )

    /**
     * Null until pickFile registers it; reset and release use safe calls, so they do nothing
     * before then.
     */
    private var audioChooserLauncher: ActivityResultLauncher<Array<String>>? = null


    companion object {
        // Maximum file size: 20MB
         const val MAX_FILE_SIZE_BYTES = 20 * 1024 * 1024L // 20MB in bytes

        // Accepted duration range in ms
        const val MIN_DURATION_MS = 10L * 1000L
        /**
         * Both ends are accepted: 10000 and 60000 ms pass, while 60001 ms fails.
         */
        const val MAX_DURATION_MS = 60L * 1000L
    }
    /**
     * Rejects empty files and files of 20 MiB or more, showing a toast for each. Exactly
     * 20,971,520 bytes is rejected, and one byte less passes.
     */
    fun isFileSizeValid(
        fileSize: Long
    ): Boolean {
        return when {
            fileSize == 0L -> {
                ToastUtils.showToast(R.string.P7)
                false
            }

            fileSize >= MAX_FILE_SIZE_BYTES -> {
                ToastUtils.showToastText(getResources2().getString(R.string.Q7, FileSizeFormatter.INSTANCE.formatSize(fileSize)))
                false
            }

            else -> true
        }
    }

    /**
     * Prepares a throwaway player on the Uri and suspends until it reaches READY, which reports
     * its duration, or IDLE, ENDED or an error, which report 0. Any exception is logged and leaves
     * duration at 0, which then fails the range check, so unreadable files count as invalid.
     */
    suspend fun checkDuration(uri: Uri): Boolean {
        var isValid = true
        val player = ExoPlayer.Builder(application).build()
        var duration = 0L
        val mediaItem = MediaItem.fromUri(uri)
        try {
            player.setMediaItem(mediaItem)
            player.prepare()
            duration = suspendCancellableCoroutine { cont ->
                    player.addListener(object : Player.Listener {
                        override fun onPlaybackStateChanged(state: Int) {
                            when (state) {
                                Player.STATE_READY -> {
                                    cont.resume(player.duration) { player.release() }
                                    player.removeListener(this)
                                }
                                Player.STATE_IDLE,
                                Player.STATE_ENDED -> {
                                    cont.resume(0L) { player.release() }
                                    player.removeListener(this)
                                }
                            }
                        }

                        override fun onPlayerError(error: PlaybackException) {
                            cont.resume(0L) { player.release() }
                            player.removeListener(this)
                        }
                    })

                }
        } catch (e: Exception) {
            Logger.f(e)
        } finally {
            // Runs on every path, so the player is released whether the wait succeeded, failed or
            // was cancelled.
            player.release()
        }

        Logger.i("selected audio duration:" + duration)

        if (MIN_DURATION_MS > duration || duration > MAX_DURATION_MS) {
            isValid = false
        }
        return isValid
    }


    suspend fun processUri(uri: Uri, onChooseAudio: (Uri?, Long?, String?) -> Unit) {
        val fileInfo = uri.getFileInfo()

        // A null file info ends processing without any message.
        fileInfo?:return

        var displayName = fileInfo.displayName
        var suffix = fileInfo.suffix
        var size = fileInfo.size

        if (!isFileSizeValid(size)){
            return
        }

        val result: Boolean = checkDuration(uri)
        if (!result) {
            ToastUtils.showToast(R.string.Q8)
            return
        }

        // Duration is measured on the picked Uri, and only a file that passed both checks is
        // imported. A null import result ends processing silently.
        val importedUri = uri.toImportMediaFileUri(displayName)?:return
        Logger.i("------result uri:" + uri + ", displayName:" + displayName + ", suffix:" + suffix + ", size:" + size)

        onChooseAudio(importedUri, size, displayName)
    }

    override fun pickFile(fragment: Fragment, onChooseAudio: (Uri?, Long?, String?) -> Unit) {

        // AndroidX only allows this registration before the fragment is started, so pickFile must
        // be called while the fragment is being created.
        audioChooserLauncher = fragment.registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            if (uri == null) {
                // OpenDocument yields null when the picker is dismissed without a choice.
                return@registerForActivityResult
            }
            Logger.i("------result uri:" + uri)
            // The duration check suspends, so processing runs in the fragment's lifecycle scope
            // and is cancelled with it.
            fragment.lifecycleScope.launch {
                processUri(uri, onChooseAudio)
            }
        }
    }

    override fun reset() {
        audioChooserLauncher?.launch(MIME_TYPES)
    }

    override fun release() {
        audioChooserLauncher?.unregister()
    }
}
