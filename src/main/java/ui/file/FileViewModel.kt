package ui.file

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repo.MusicRepo
import com.talvaro.podcast.net.FeedResultMetadata
import com.talvaro.podcast.net.LoadState
import com.talvaro.podcast.net.PayloadState
import com.talvaro.podcast.net.StatusKt
import com.talvaro.podcast.net.api.TaskService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The File tab's list of the user's own podcasts: pages of tasks from the server, a silent reload
 * while tasks are being made, and deleting a task.
 */
class FileViewModel : ViewModel() {

    private val loadStateData = MutableLiveData<LoadState>()

    /** Start, success (with more pages or not) and error of each page load. */
    val loadStates: LiveData<LoadState> = loadStateData

    private val feedPageData = MutableLiveData<FeedResultMetadata>()

    /** Each loaded page, with whether it replaces the list (refresh). */
    val feedPages: LiveData<FeedResultMetadata> = feedPageData

    private val resultStateData = MutableLiveData<PayloadState>()

    /** Start, success and error of a delete; the payload is the task id. */
    val resultStates: LiveData<PayloadState> = resultStateData

    private val disposables = CompositeDisposable()

    /** Next page to request; back to 1 on refresh, advanced when a page says more follow. */
    private var page = 1

    /** Loads the first page again (refresh) or the next page. Ignored while a page is loading. */
    fun refresh(refresh: Boolean) {
        // A user refresh or next page always updates the list.
        load(refresh, autoRefresh = false, notify = true)
    }

    /**
     * Reloads the first page while tasks are being made, so their status advances on screen.
     * [silent] shows no pull-to-refresh spinner; without [notify] the page only updates the stored
     * tasks and the list is left as it is.
     */
    fun refreshComposing(notify: Boolean, silent: Boolean) {
        load(refresh = true, autoRefresh = silent, notify = notify)
    }

    private fun load(refresh: Boolean, autoRefresh: Boolean, notify: Boolean) {
        // While the last posted state is LoadStart, every other load, refresh included, is
        // dropped.
        if (loadStateData.value is LoadState.LoadStart) return
        // A refresh asks for page 1 again.
        if (refresh) page = 1
        val request = TaskService.INSTANCE.getTasks(page, PAGE_SIZE).doOnSuccess {
            // Advances only when the server says more follow. For example, page 1 with hasMore
            // makes the next call ask for page 2.
            if (it.hasMore) page++
        }
        // Without notify, the page goes to a LiveData nobody observes, so the shown list stays as
        // it is.
        val results = if (notify) feedPageData else MutableLiveData()
        // TYPE marks the rows as personal podcast cards. refresh tells observers whether the page
        // replaces the list.
        disposables.add(StatusKt.subscribeStatus(request, TYPE, null, loadStateData, results, refresh, autoRefresh))
    }

    /** Deletes a task on the server, then the stored copy. */
    fun deleteFeed(feedId: String) {
        // LiveData.value must be set on the main thread, so callers call this from there.
        resultStateData.value = PayloadState.PayloadStart(feedId)
        // The stored copy is removed on the io thread only after the server delete completes. A
        // failed delete keeps it.
        disposables.add(
            TaskService.INSTANCE.deleteTask(feedId)
                .subscribeOn(Schedulers.io())
                .doOnComplete { MusicRepo.instance.deleteMusic(feedId) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { resultStateData.value = PayloadState.PayloadSuccess(feedId) },
                    { resultStateData.value = PayloadState.PayloadError(feedId) },
                )
        )
    }

    override fun onCleared() {
        // dispose, not clear: the model is finished and takes no further work.
        disposables.dispose()
        super.onCleared()
    }

    companion object {
        /**
         * Tasks requested per page.
         */
        const val PAGE_SIZE = 10

        /** Feed type of the rows: the personal podcast card. */
        const val TYPE = "personal"
    }
}
