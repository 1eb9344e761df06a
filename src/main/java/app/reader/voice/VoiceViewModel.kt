/*
 * Holds the reader voices for one screen. load() fetches them on an io thread and sets voices on
 * the main thread, to the list or to null on failure. Nothing is fetched until load() is called.
 */
package app.reader.voice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.Voice
import com.talvaro.podcast.net.api.VoiceService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The reader voices of VoiceActivity, fetched for the UI language (ReaderManager caches them);
 * a failed fetch gives null.
 */
class VoiceViewModel : ViewModel() {
    private val voicesData = MutableLiveData<List<Voice>?>()
    val voices: LiveData<List<Voice>?> = voicesData

    private var disposable: Disposable? = null

    fun load() {
        // Disposing the earlier request first means a repeated load() cancels it, so an older
        // response cannot overwrite a newer one.
        disposable?.dispose()
        disposable = VoiceService.INSTANCE.fetchVoicesAndCache()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ voicesData.value = it }, { voicesData.value = null })
    }

    override fun onCleared() {
        disposable?.dispose()
    }
}
