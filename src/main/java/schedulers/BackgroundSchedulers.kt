package schedulers

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/** Schedulers for work off the main thread. */
object BackgroundSchedulers {
    /** For network and disk work. */
    fun background(): Scheduler = Schedulers.io()
}
