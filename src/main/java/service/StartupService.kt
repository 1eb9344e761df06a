package service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.lifecycle.LifecycleOwner
import app.config2.PageRoutes
import app.feed.AnchorConfig
import app.feed.TtsConfig
import app.feed.UploadFileConfig
import app.gson.Gsons
import app.log.Logger
import app.model.AnchorSize
import app.model.ConfigUploadSize
import app.model.RemoteTtsConfig
import com.talvaro.podcast.net.api.ConfigService
import com.talvaro.podcast.room.PodcastDatabase
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Start-up work of the main screen: fetches the server's common config and keeps what the app
 * reads from its store, the TTS engines' encrypted settings (tts_config row 0), the anchor size
 * (anchor_config row 0) and the import
 * limits (upload_file_config rows 0, 1, 2: podcast files, read-aloud files, own scripts). A failed
 * fetch keeps what was stored. The service stops itself when done.
 */
class StartupService : Service() {
    private var request: Disposable? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A start while the fetch runs starts no second fetch.
        if (request == null) {
            request = ConfigService.INSTANCE.getCommonConfig()
                .subscribeOn(Schedulers.io())
                .subscribe({ list ->
                    list.filterNotNull().forEach(::keep)
                    // Stops only after every config has been stored. Store writes run on the io
                    // thread.
                    stopSelf()
                }, {
                    Logger.w("common config not loaded: $it")
                    stopSelf()
                })
        }
        // Not restarted after the process is killed. The next creation of the main screen fetches
        // again.
        return START_NOT_STICKY
    }

    private fun keep(config: Any) {
        when (config) {
            is RemoteTtsConfig -> {
                // Needs both the data and the AES info. If either is missing, the stored row is
                // left as it was.
                val data = config.dataOrNull ?: return
                PageRoutes.ttsConfigStore().insert(TtsConfig(0, data, config.aesInfoOrNull ?: return))
            }
            is AnchorSize -> config.size?.let { PodcastDatabase.anchorConfigDaoInstance.insert(AnchorConfig(0, it)) }
            is ConfigUploadSize -> {
                // The row is the type's index in UPLOAD_ROWS, so "upload_read_file_size" goes to
                // row 1. Unknown types are dropped.
                val row = UPLOAD_ROWS.indexOf(config.type).takeIf { it >= 0 } ?: return
                // Null files are stored as "[]".
                PodcastDatabase.uploadFileConfigDaoInstance.insert(UploadFileConfig(row, Gsons.default.toJson(config.files.orEmpty())))
            }
        }
    }

    override fun onDestroy() {
        // Drops a fetch still running if the system destroys the service early.
        request?.dispose()
        super.onDestroy()
    }

    companion object {
        private val UPLOAD_ROWS = listOf("upload_file_size", "upload_read_file_size", "user_script_file_size")

        /** Starts the start-up work once per created [owner] (the main screen). */
        @JvmStatic
        fun start(context: Context, owner: LifecycleOwner) {
            // owner is only logged. Once per owner holds only if callers call this once per owner.
            Logger.i("startup work for $owner")
            context.startService(Intent(context, StartupService::class.java))
        }
    }
}
