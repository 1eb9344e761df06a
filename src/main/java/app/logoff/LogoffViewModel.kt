package app.logoff

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.InviteResult
import com.talvaro.podcast.net.PayloadState
import com.talvaro.podcast.net.api.AuthApi
import com.talvaro.podcast.net.api.UserMumApi
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Account deletion: the account's points and membership shown before it, and the deletion itself.
 */
class LogoffViewModel : ViewModel() {
    private val disposables = CompositeDisposable()

    /**
     * Each value pairs the result with the next flag, so an observer can tell a user-requested
     * reload from the first load.
     */
    private val _infoState = MutableLiveData<Pair<InviteResult?, Boolean>>()

    /**
     * The account's data (null when it could not be loaded), and whether the load was asked for by
     * the user to go on to the next page.
     */
    val infoState: LiveData<Pair<InviteResult?, Boolean>> = _infoState

    private val _requestState = MutableLiveData<PayloadState>()

    /**
     * The deletion request: started, done, or failed with its error as payload.
     */
    val requestState: LiveData<PayloadState> = _requestState

    /**
     * Results are posted from the io thread, so no observeOn is needed. A failure posts null with
     * the same next flag.
     */
    fun loadInfo(next: Boolean = false) {
        disposables.add(
            UserMumApi.INSTANCE.getUserMumData()
                .subscribeOn(Schedulers.io())
                .subscribe({ _infoState.postValue(it to next) }, { _infoState.postValue(null to next) })
        )
    }

    /**
     * Deletes the signed-in account on the server.
     */
    fun logoff() {
        // setValue must be called on the main thread, so logoff has to be called from there. Later
        // updates use postValue from io.
        _requestState.value = PayloadState.PayloadStart()
        disposables.add(
            AuthApi.INSTANCE.requestAccountDestroy(null)
                .subscribeOn(Schedulers.io())
                .subscribe({ _requestState.postValue(PayloadState.PayloadSuccess()) },
                    { _requestState.postValue(PayloadState.PayloadError(it)) })
        )
    }

    override fun onCleared() {
        // Clearing disposes the pending calls, so nothing is posted after the view model is gone.
        disposables.clear()
    }
}
