package mine

import androidx.lifecycle.ViewModel
import app.account.AppCleaner
import app.toast.ToastUtils
import com.talvaro.podcast.net.ErrorHandler
import com.talvaro.podcast.net.ServiceErrorHandler
import com.talvaro.podcast.net.api.UserMumApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The signed-in user's points and membership, refreshed from the server, which keeps them in
 * AppCleaner for the screens that show them.
 */
class UserViewModel : ViewModel() {
    private val disposables = CompositeDisposable()

    /**
     * Refreshes the data when someone is signed in; with showError a failure is also shown as a
     * toast.
     */
    fun refreshMembership(showError: Boolean) {
        if (!AppCleaner.isLoggedIn()) return
        // The returned data is not kept here; only a failure is acted on.
        disposables.add(
            UserMumApi.INSTANCE.getUserMumData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {
                    if (showError) ServiceErrorHandler.INSTANCE.handle(it, object : ErrorHandler {
                        override fun showErrorMessage(msg: String?, code: Int) = ToastUtils.showToastText(msg)

                        override fun onUnhandledError(e: Throwable?) {}
                    })
                })
        )
    }

    override fun onCleared() {
        // Pending requests are dropped with the model.
        disposables.clear()
    }
}
