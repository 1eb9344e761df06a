package mainthread

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler

/** The scheduler of the main (UI) thread. */
object MainScheduler {
    /**
     * Code observing on this scheduler runs on the UI thread.
     */
    fun get(): Scheduler = AndroidSchedulers.mainThread()
}
