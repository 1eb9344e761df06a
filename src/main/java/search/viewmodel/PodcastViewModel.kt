package search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.GenerateStyleResult
import com.talvaro.podcast.net.api.StyleService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The creation styles the Home tab lists (AI podcast types), loaded from the server.
 */
class PodcastViewModel : ViewModel() {
    private val disposables = CompositeDisposable()
    private val mutableCreateTypeList = MutableLiveData<List<GenerateStyleResult>?>()

    /** The last loaded styles; null after a failed load. */
    val createTypeList: LiveData<List<GenerateStyleResult>?> = mutableCreateTypeList

    /**
     * Each call starts a new request. Overlapping loads post in the order they finish, so the last
     * one to finish wins.
     */
    fun loadCreateTypes() {
        disposables.add(
            StyleService.INSTANCE.getStyles()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ mutableCreateTypeList.value = it }, { mutableCreateTypeList.value = null })
        )
    }

    override fun onCleared() {
        // clear disposes pending loads, so nothing posts after the model is gone.
        disposables.clear()
    }
}
