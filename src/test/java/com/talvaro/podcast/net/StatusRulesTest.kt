/*
 * Each test gives subscribeStatus a Single that is already complete, either a page or an error. It
 * records every LoadState posted to status, in order, and checks what ends up in result and
 * MusicRepo. Before each test, runInPlace replaces the Rx io and main schedulers and the arch task
 * executor with ones that run at once. Because of this the whole chain finishes inside load, and
 * states is complete when load returns. reset puts them back after each test.
 */
package com.talvaro.podcast.net

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.lifecycle.MutableLiveData
import app.feed.FeedMusic
import app.koin.application
import app.model.ApiException
import app.model.Pageable
import app.repo.MusicRepo
import com.talvaro.podcast.R
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.server.TestServer
import java.net.SocketTimeoutException

/**
 * StatusKt.subscribeStatus, the rule every feed list loads by: which load states a page or an
 * error gives, and what is stored on the way.
 */
@RunWith(RobolectricTestRunner::class)
class StatusRulesTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.start()
        }
    }

    /**
     * This list gets every value posted to status, in order and with repeats, through the observer
     * added in runInPlace. load clears it, so each assertion sees only the states from that one
     * call.
     */
    private val states = mutableListOf<LoadState>()
    private val status = MutableLiveData<LoadState>()
    private val result = MutableLiveData<FeedResultMetadata>()

    @Before
    fun runInPlace() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // Running posts at once and always answering isMainThread true makes LiveData deliver
        // values to the observer within the same call.
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun isMainThread() = true
        })
        // The observer is added after the delegate is set, so it already uses the synchronous
        // executor.
        status.observeForever { states += it }
    }

    @After
    fun reset() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        // Passing null puts back the default executor, so later tests do not inherit the in-place
        // one.
        ArchTaskExecutor.getInstance().setDelegate(null)
    }

    private fun load(single: Single<Pageable<FeedMusic>>, type: String, category: String?, refresh: Boolean) {
        states.clear()
        // A non-null category is wrapped in a lambda that gives it back, and a null category
        // passes null.
        StatusKt.subscribeStatus(single, type, category?.let { { it } }, status, result, refresh, false)
    }

    @Test
    fun aPageIsStoredUnderItsTypeAndReportedAfterItsStart() {
        MusicRepo.instance.saveMusic(FeedMusic(id = "old-1").apply { feedType = "recommend" }, "tech")
        MusicRepo.instance.saveMusic(FeedMusic(id = "old-2").apply { feedType = "recommend" }, "tech")
        MusicRepo.instance.saveMusic(FeedMusic(id = "old-2"), "news")
        // One new item on the first page is enough to check how it is stored and the result it
        // produces.
        val page = Pageable(hasMore = true, pageSize = 2, page = 1, totalCount = 3, _data = listOf(FeedMusic(id = "n-1", status = "pending")))

        load(Single.just(page), "recommend", "tech", refresh = true)
        // For both states, the first argument is the refresh flag that was passed in, here true.
        assertEquals(listOf(LoadState.LoadStart(true, false), LoadState.LoadSuccess(true)), states)
        val stored = MusicRepo.instance.findMusic("n-1")!!
        assertEquals("recommend" to listOf("tech"), stored.feedType to stored.categoryGroup)
        assertEquals(listOf(stored), result.value!!.pageable.getDataOrEmpty())
        assertEquals(true to false, result.value!!.refresh to result.value!!.autoRefresh)
        // A refresh of "recommend" first drops the category: an item only in it goes, one also in
        // another category stays there.
        assertNull(MusicRepo.instance.findMusic("old-1"))
        // old-1 was saved only under tech, so it is gone. old-2 was also saved under news, so that
        // category is all it keeps.
        assertEquals(listOf("news"), MusicRepo.instance.findMusic("old-2")!!.categoryGroup)

        // Loading more keeps the category; the items are tagged with the list's type.
        load(Single.just(Pageable(_data = listOf(FeedMusic(id = "n-2")))), "personal", null, refresh = false)
        // A load that is not a refresh reports false in both states.
        assertEquals(listOf(LoadState.LoadStart(false, false), LoadState.LoadSuccess(false)), states)
        // No category was given, but the item still gets its feedType from the type argument.
        assertEquals("personal", MusicRepo.instance.findMusic("n-2")!!.feedType)
    }

    @Test
    fun anErrorGivesALoadErrorWithTheMessageForItsKind() {
        // The current result value is saved so the end of the test can show that no error replaced
        // it.
        val kept = result.value
        val cases = listOf(
            ApiException(404, "task not found") to "task not found",
            ApiException(500, null) to application.getString(R.string.api_error),
            SocketTimeoutException() to application.getString(R.string.request_timeout),
        )
        // The message is the server's text when it sent one. Otherwise it is the string resource
        // for that kind of failure. Every case starts with LoadStart.
        for ((error, message) in cases) {
            load(Single.error(error), "personal", null, refresh = true)
            assertEquals(listOf(LoadState.LoadStart(true, false), LoadState.LoadError(true, message)), states)
        }
        load(Single.error(ApiException(401, "sign in first")), "personal", null, refresh = false)
        // The same rule holds when refresh is false: LoadError carries false and the server's
        // text.
        assertEquals(LoadState.LoadError(false, "sign in first"), states.last())
        assertEquals(kept, result.value)
    }
}
