package com.talvaro.podcast.ui.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.feed.FeedMusic
import app.repo.MusicRepo
import com.talvaro.podcast.net.ResponseSingleObserver
import com.talvaro.podcast.net.api.TaskService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The older details screen's state: the podcast as the server has it (followed while it is being
 * made; null once the server no longer has it) and the playback speed chosen on the screen.
 */
class PodcastDetailsViewModel : ViewModel() {

    private val feedData = MutableLiveData<FeedMusic?>()
    val feed: LiveData<FeedMusic?> = feedData

    private val fontScaleHolder = MutableLiveData<Float>()
    val fontScaleData: LiveData<Float> = fontScaleHolder

    /** The chosen playback speed, 1 until one is chosen. */
    val fontScale: Float
        get() = fontScaleHolder.value ?: 1f

    /**
     * Compared exactly against 1f, the value fontScale gives when none is chosen.
     */
    fun isDefaultFontScale(): Boolean = fontScale == 1f

    private var subscription: Disposable? = null

    /** Shows this feed's state at once (the screen waits for its podcast). */
    fun setSelectedFeed(feed: FeedMusic) {
        feedData.value = feed
    }

    /** Follows a podcast that is still being made until it is finished or failed. */
    fun watchFeed(feed: FeedMusic) {
        // Finished, remote and local feeds are not polled; only a task still in progress is
        // followed.
        if (feed.isCompleted || feed.isRemote || feed.isLocal) return
        follow(TaskService.INSTANCE.getTask(feed.id))
    }

    /** Has a failed podcast made again and follows it. */
    fun subscribeTag(feedId: String) {
        follow(TaskService.INSTANCE.resetTask(feedId))
    }

    private fun follow(request: Single<FeedMusic>) {
        // One request at a time: a new watch or reset cancels the poll already running.
        subscription?.dispose()
        subscription = request
            .subscribeOn(Schedulers.io())
            .map {
                // Each server copy is stored as a personal feed first; what is shown is the value
                // saveMusic returns.
                it.feedType = "personal"
                MusicRepo.instance.saveMusic(it, null)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResponseSingleObserver<FeedMusic>() {
                override fun onSuccess(result: FeedMusic) {
                    feedData.value = result
                    if (!result.isCompleted && !result.isFailed) {
                        // Polls every two seconds while the task is neither completed nor failed;
                        // each step replaces the subscription.
                        follow(TaskService.INSTANCE.getTask(result.id).delaySubscription(2, TimeUnit.SECONDS))
                    }
                }

                override fun showErrorMessage(str: String?, i: Int) {
                    // A podcast the server no longer has leaves the screen with nothing to show.
                    if (i == 404) feedData.value = null else super.showErrorMessage(str, i)
                }
            })
    }

    override fun onCleared() {
        // Ends the polling chain with the ViewModel, so no update arrives after the screen is
        // gone.
        subscription?.dispose()
    }
}
