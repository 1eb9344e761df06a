package mine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.AppCleaner
import app.model.InviteResult
import app.toast.ToastUtils
import com.talvaro.podcast.net.ErrorHandler
import com.talvaro.podcast.net.ServiceErrorHandler
import com.talvaro.podcast.net.api.UserMumApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The Mine tab's account data: points and membership of the signed-in user, fetched from the
 * server (which also keeps them in AppCleaner).
 */
class MineViewModel : ViewModel() {
    private val disposables = CompositeDisposable()
    private val userInfo = MutableLiveData<InviteResult?>()

    /**
     * The last loaded data; null after a failed load.
     */
    fun userInfo(): LiveData<InviteResult?> = userInfo

    /**
     * Loads the data when someone is signed in; with showError a failure is also shown as a toast.
     */
    fun loadUserInfo(showError: Boolean) {
        // Signed out: no request is made, and the last value stays.
        if (!AppCleaner.isLoggedIn()) return
        disposables.add(
            UserMumApi.INSTANCE.getUserMumData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ userInfo.value = it }, {
                    // Cleared on failure, so observers stop showing stale points.
                    userInfo.value = null
                    if (showError) ServiceErrorHandler.INSTANCE.handle(it, object : ErrorHandler {
                        override fun showErrorMessage(msg: String?, code: Int) = ToastUtils.showToastText(msg)

                        override fun onUnhandledError(e: Throwable?) {}
                    })
                })
        )
    }

    override fun onCleared() {
        // Pending requests are dropped, so no result reaches the LiveData after the model is gone.
        disposables.clear()
    }
}
