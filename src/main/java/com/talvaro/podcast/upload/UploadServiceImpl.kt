/*
 * An unbound Service that runs upload commands sent as serializable intent extras and keeps one
 * RxJava subscription per feed id. Commands route to uploadInfo, subscribeFeed, unsubscribeFeed or
 * cyroLia; uploads go through dispatchUpload, which picks a FileService call from the content type
 * and its flags. All four upload routes end in subscribeUpload, which registers the subscription
 * under the feed id and removes it on success, error or dispose. It then posts a TaskUpdatedEvent
 * with the returned task or with the feed marked failed. cyroLia runs on create, destroy and on
 * command, disposing every tracked upload.
 */
package com.talvaro.podcast.upload

import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import app.content.ContentItem
import app.content.EditableCreateType
import app.feed.FeedMusic
import app.repo.MusicRepo
import app.upload.CyroLiaCommand
import app.upload.SubscribeFeedCommand
import app.upload.UnsubscribeFeedCommand
import app.upload.UploadCommands
import app.upload.UploadMetaCache
import app.upload.UploadMetaInfo
import com.talvaro.podcast.net.api.FileService
import com.talvaro.podcast.net.api.UploadResult
import event.EventBus
import event.TaskCreatedEvent
import event.TaskUpdatedEvent
import app.log.Logger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import androidx.core.net.toFile
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

internal class UploadServiceImpl : Service(), UploadCommands {

    /**
     * Keyed by feed id, so a second upload for the same id overwrites the stored entry.
     */
    private val mDisposables = mutableMapOf<String, Disposable>()

    override fun onBind(intent: Intent?): IBinder? {
        // Returning null refuses binding; commands arrive only through start intents.
        return null
    }

    override fun onCreate() {
        super.onCreate()
        cyroLia()
    }

    override fun onDestroy() {
        cyroLia()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.apply {
            handleCommand(this)
        }
        // The system won't recreate the service to redeliver an intent after killing it.
        return START_NOT_STICKY
    }

    private fun handleCommand(intent: Intent) {
        // A missing extra or an unknown command type does nothing.
        val command = intent.getSerializableExtra(COMMAND_EXTRA)
        if (command is UploadMetaCache) {
            // If loadInfo gives null, nothing is uploaded.
            command.loadInfo()?.let { uploadInfo(it) }
        } else if (command is SubscribeFeedCommand) {
            subscribeFeed(command.feedId)
        } else if (command is UnsubscribeFeedCommand) {
            unsubscribeFeed(command.feedId)
        } else if (command is CyroLiaCommand) {
            cyroLia()
        }
    }

    override fun cyroLia() {
        // Each dispose runs doOnDispose, which removes from mDisposables, so the values are copied
        // first; disposing while iterating the map itself would modify it mid-loop.
        val tasks = mutableListOf<Disposable>()
        tasks.addAll(mDisposables.values)
        tasks.forEach { it.dispose() }
        mDisposables.clear()
        FeedMusic.pauseCreatingMusicUploads()
    }

    override fun subscribeFeed(feedId: String?): Boolean {
        // False when the id is null, the feed is unknown or it has no upload info; true once
        // dispatchUpload ran, even if no branch matched.
        val feed = findFeed(feedId) ?: return false
        val meta = feed.uploadMetaInfo ?: return false
        meta.let {
            dispatchUpload(it, feed)
        }
        return true
    }

    override fun uploadInfo(info: UploadMetaInfo) {
        // For an unknown feed id the info is neither saved nor uploaded.
        val feed = MusicRepo.instance.findMusic(info.feedIdValue) ?: return
        // state 1: uploading
        info.state = 1
        info.progress = 0F
        // The feed is saved with state 1 and a TaskCreatedEvent is posted before the network call
        // starts, so listeners see the task at once.
        feed.saveUploadMetaInfo(info)
        postFeedUpdate(feed)
        dispatchUpload(info, feed)
    }

    override fun unsubscribeFeed(feedId: String?) {
        if (feedId == null) return
        // Disposing fires doOnDispose, which drops the entry; an unknown id is a no-op.
        val disposable = mDisposables[feedId]
        disposable?.dispose()
    }

    private fun dispatchUpload(uploadMetaInfo: UploadMetaInfo, feed: FeedMusic) {
        val createTypeValue = uploadMetaInfo.createTypeValue
        // Branches are tried in order, so a value matching an earlier type never reaches
        // EditableCreateType; anything else uploads nothing and posts no event.
        when (createTypeValue) {
            is ContentItem.TextItem -> {
                uploadText(uploadMetaInfo.feedIdValue, createTypeValue, feed)
            }

            is ContentItem.AiTextItem -> {
                uploadArticle(uploadMetaInfo.feedIdValue, createTypeValue, feed)
            }

            is ContentItem.LinkItem -> {
                uploadLink(uploadMetaInfo.feedIdValue, createTypeValue, feed)
            }

            is EditableCreateType -> {
                uploadFile(uploadMetaInfo.feedIdValue, createTypeValue, feed)
            }

            else -> {}
        }
    }

    private fun putDisposable(feedId: String, disposable: Disposable) {
        mDisposables[feedId] = disposable
    }

    private fun removeDisposable(feedId: String) {
        mDisposables.remove(feedId)
    }

    private fun markStatus(info: UploadMetaInfo) {
        // state 3: upload failed
        info.state = 3
    }

    private fun uploadLink(
        feedId: String,
        createType: ContentItem.LinkItem,
        feed: FeedMusic
    ) {
        // isRead is compared to true, so null counts as false: a YouTube link with isRead null
        // goes to uploadYoutubeUrlV1.
        val o = if (createType.isRead == true) {
            if (createType.isYoutube) {
                FileService.INSTANCE.uploadYoutubeUrlV4(feedId, createType.link)
            } else {
                FileService.INSTANCE.uploadHtmlUrlV4(feedId, createType.link)
            }
        } else {
            if (createType.isYoutube) {
                FileService.INSTANCE.uploadYoutubeUrlV1(feedId, createType.link)
            } else {
                FileService.INSTANCE.uploadHtmlUrlV1(feedId, createType.link)
            }
        }.subscribeOn(Schedulers.io())
        o.subscribeUpload(feedId, createType, feed)
    }

    private fun uploadFile(
        feedId: String,
        createType: EditableCreateType,
        feed: FeedMusic
    ) {
        // toFile accepts only file-scheme URIs and throws for any other.
        val file = Uri.parse(createType.selectedVoice2).toFile()
        val requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val filePart = MultipartBody.Part.createFormData(
            "file", file.name, requestBody
        )
        // isScript takes precedence over isRead. The whole choice is in parentheses, so the
        // scheduler, the file removal and the main-thread hop apply to every route.
        val o = (if (createType.isScript == true) {
            FileService.INSTANCE.uploadUserScriptFile(feedId, filePart)
        } else if (createType.isRead == true) {
            FileService.INSTANCE.uploadFileV4(feedId, filePart)
        } else {
            FileService.INSTANCE.uploadFileV1(feedId, filePart)
        }).subscribeOn(Schedulers.io())
            .map {
                // Runs only on success, on the io thread, so a failed upload leaves the local file
                // in place.
                deleteFile(file, it)
            }
            .observeOn(AndroidSchedulers.mainThread())
        o.subscribeUpload(feedId, createType, feed)
    }

    private fun uploadText(
        feedId: String,
        createType: ContentItem.TextItem,
        feed: FeedMusic
    ) {
        // Same route choice as uploadArticle.
        val o = if (createType.isRead == true) {
            FileService.INSTANCE.uploadText(feedId, createType.text)
        } else {
            FileService.INSTANCE.uploadPlainTextV1(feedId, createType.text)
        }.subscribeOn(Schedulers.io())
        o.subscribeUpload(feedId, createType, feed)
    }

    private fun uploadArticle(
        feedId: String,
        createType: ContentItem.AiTextItem,
        feed: FeedMusic
    ) {
        val o = if (createType.isRead == true) {
            FileService.INSTANCE.uploadText(feedId, createType.text)
        } else {
            FileService.INSTANCE.uploadPlainTextV1(feedId, createType.text)
        }.subscribeOn(Schedulers.io())
        o.subscribeUpload(feedId, createType, feed)
    }

    private fun deleteFile(file: File, result: UploadResult): UploadResult {
        try {
            // delete returns false rather than throwing when it can't remove the file; either way
            // the result passes through unchanged.
            file.delete()
        } catch (e: Exception) {
            Logger.f(e)
        }
        return result
    }

    private fun Single<UploadResult>.subscribeUpload(
        feedId: String,
        createType: ContentItem,
        feed: FeedMusic
    ): Disposable {
        // observeOn comes first, so the success and error handlers run on the main thread.
        // doOnSubscribe stores the disposable before the request starts, which lets cyroLia or
        // unsubscribeFeed cancel it in flight.
        return this.observeOn(AndroidSchedulers.mainThread()).doOnSubscribe {
            putDisposable(feedId, it)
        }
            .doOnDispose {
                removeDisposable(feedId)
            }
            .doOnSuccess {
                onUploadComplete(feedId, it)
            }
            .doOnError {
                onUploadError(feedId, feed, it)
            }.subscribe()
    }

    private fun findFeed(feedId: String?): FeedMusic? {
        if (feedId == null) {
            return null
        }
        return MusicRepo.instance.findMusic(feedId)
    }

    private fun onUploadComplete(feedId: String, resp: UploadResult) {
        removeDisposable(feedId)
        // A response without taskInfo still clears the entry but posts no event.
        resp.taskInfo?.let {
            val feed = it.apply {
                // The returned task is stamped as personal before it is merged.
                this.feedType = "personal"
            }
            postFeedChange(feed)
        }
    }

    private fun onUploadError(feedId: String, feed: FeedMusic, e: Throwable?) {
        // The feed given at dispatch is the one marked failed and published.
        removeDisposable(feedId)
        Logger.info("failed to upload: $feedId")
        postFeedFailure(feed)
    }

    private fun postFeedChange(feed: FeedMusic) {
        // When mergeMusic gives null, the unmerged feed is posted.
        val merged = MusicRepo.instance.mergeMusic(feed) ?: feed
        val event = TaskUpdatedEvent(merged)
        EventBus.post(event)
    }

    private fun postFeedUpdate(feed: FeedMusic) {
        val merged = MusicRepo.instance.mergeMusic(feed) ?: feed
        val event = TaskCreatedEvent(merged)
        EventBus.post(event)
    }

    private fun postFeedFailure(feed: FeedMusic) {
        // markStatus sets state 3 on the stored upload info before the merge.
        feed.updateUploadMetaInfo { markStatus(it) }
        val merged = MusicRepo.instance.mergeMusic(feed) ?: feed
        val event = TaskUpdatedEvent(merged)
        EventBus.post(event)

    }

    companion object {

        /**
         * Intent extra key that carries the serializable command.
         */
        const val COMMAND_EXTRA = "command"

    }

}
