package app.ui.create

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.feed.FeedMusic
import app.model.HomeBanner
import app.repo.MusicRepo
import com.talvaro.podcast.net.FeedResultMetadata
import com.talvaro.podcast.net.LoadState
import com.talvaro.podcast.net.PayloadState
import com.talvaro.podcast.net.StatusKt
import com.talvaro.podcast.net.api.ConfigService
import com.talvaro.podcast.net.api.TaskService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The create page (CreateFragment): pages of the user's own podcasts, the banners above them, and
 * the "more" menu's actions on one podcast (delete, publish or update its published copy).
 */
class CreateViewModel : ViewModel() {
    private val disposables = CompositeDisposable()

    /** Next page to request; back to 1 on refresh, advanced when a page says more follow. */
    private var page = 1

    private val mutableUserLiveData = MutableLiveData<LoadState>()

    /** Loading state of the podcast pages. */
    val userLiveData: LiveData<LoadState> = mutableUserLiveData

    private val mutableDetailLiveData = MutableLiveData<FeedResultMetadata>()

    /** Each loaded page of podcasts, marked as a refresh (first page) or not. */
    val detailLiveData: LiveData<FeedResultMetadata> = mutableDetailLiveData

    private val mutableResultLiveData = MutableLiveData<PayloadState>()

    /** A delete of one podcast: started, done or failed, with the podcast's id as payload. */
    val resultLiveData: LiveData<PayloadState> = mutableResultLiveData

    private val mutableListLiveData = MutableLiveData<List<HomeBanner>?>()

    /** The banners (operations activities); null when they could not be loaded. */
    val listLiveData: LiveData<List<HomeBanner>?> = mutableListLiveData

    private val mutablePairLiveData = MutableLiveData<Pair<Boolean, FeedMusic?>>()

    /** A publish (true) or an update of the published copy (false), with the podcast, or null when it failed. */
    val pairLiveData: LiveData<Pair<Boolean, FeedMusic?>> = mutablePairLiveData

    /** Loads the first page again ([refresh]) or the next one; [autoRefresh] shows no spinner. Ignored while a page loads. */
    fun fetchPage(refresh: Boolean, autoRefresh: Boolean = false) {
        // Drops the call, even a refresh, while the state is LoadStart.
        if (mutableUserLiveData.value is LoadState.LoadStart) return
        if (refresh) page = 1
        val request = TaskService.INSTANCE.getTasks(page, PAGE_SIZE).doOnSuccess {
            // The page advances only when the server reports more. After the last page, another
            // call asks for that same page again. For example, page 1 with hasMore makes the next
            // call request 2.
            if (it.hasMore) page++
        }
        // TYPE tags the rows as the personal podcast card.
        disposables.add(StatusKt.subscribeStatus(request, TYPE, null, mutableUserLiveData, mutableDetailLiveData, refresh, autoRefresh))
    }

    /** The menu's delete: the task goes on the server, then the stored copy. */
    fun reloadTaskInfo(feedId: String) {
        // setValue must run on the main thread, so this method must be called from it.
        mutableResultLiveData.value = PayloadState.PayloadStart(feedId)
        disposables.add(
            TaskService.INSTANCE.deleteTask(feedId)
                .subscribeOn(Schedulers.io())
                .doOnComplete { MusicRepo.instance.deleteMusic(feedId) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { mutableResultLiveData.value = PayloadState.PayloadSuccess(feedId) },
                    { mutableResultLiveData.value = PayloadState.PayloadError(feedId) },
                )
        )
    }

    /** The menu's sync: publishes the podcast ([publish]) or sends its published copy again. */
    fun loadTaskDetail(taskId: String?, publish: Boolean) {
        // With a null id nothing is sent and nothing is posted.
        taskId ?: return
        disposables.add(
            TaskService.INSTANCE.publishTask(taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { mutablePairLiveData.value = publish to it },
                    { mutablePairLiveData.value = publish to null },
                )
        )
    }

    /** Loads the banners. */
    fun loadUserList() {
        disposables.add(
            ConfigService.INSTANCE.getOperationsActivities()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ mutableListLiveData.value = it }, { mutableListLiveData.value = null })
        )
    }

    override fun onCleared() {
        // Disposing drops pending requests, so nothing is posted after the model is cleared.
        disposables.dispose()
        super.onCleared()
    }

    companion object {
        /**
         * Number of podcasts asked for per page.
         */
        const val PAGE_SIZE = 10

        /** Feed type of the rows: the personal podcast card. */
        const val TYPE = "personal"
    }
}
