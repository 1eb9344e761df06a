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
 * Voices of the reader voice dialog, fetched for the UI language (and cached by ReaderManager);
 * a failed fetch emits null, and the dialog then falls back to the cached list.
 */
class ReaderVoiceViewModel : ViewModel() {
    private val voicesData = MutableLiveData<MutableList<Voice>?>()
    val voices: LiveData<MutableList<Voice>?> = voicesData

    private var disposable: Disposable? = null

    init {
        // The fetch starts as soon as the ViewModel is made, once per owner.
        reload()
    }

    fun reload() {
        // Each reload drops the previous fetch, so an older result cannot overwrite a newer one.
        disposable?.dispose()
        disposable = VoiceService.INSTANCE.fetchVoicesAndCache()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ voicesData.value = it.toMutableList() }, { voicesData.value = null })
    }

    override fun onCleared() {
        disposable?.dispose()
    }
}
