package app.pay.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.InviteResult
import app.model.Product
import app.model.WechatOrderResult
import com.talvaro.podcast.net.api.PayApi
import com.talvaro.podcast.net.api.UserMumApi
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The payment screen's data: the user's membership, the products on sale, and WeChat orders made
 * on the server. Each result is null when its request failed.
 */
class PaymentViewModel : ViewModel() {
    /**
     * Holds every request so onCleared can stop them all together.
     */
    private val disposables = CompositeDisposable()

    private val _productsResult = MutableLiveData<Pair<InviteResult, List<Product>>?>()
    val productsResult: LiveData<Pair<InviteResult, List<Product>>?> = _productsResult

    private val _membershipResult = MutableLiveData<InviteResult?>()
    val membershipResult: LiveData<InviteResult?> = _membershipResult

    private val _payParamsResult = MutableLiveData<WechatOrderResult?>()

    /**
     * The parameters WeChat Pay needs for the order just made.
     */
    val payParamsResult: LiveData<WechatOrderResult?> = _payParamsResult

    /**
     * Loads the membership, then the products on sale.
     */
    fun loadMembership() {
        // On success the products are loaded next, and loadProducts fetches the membership again
        // along with them.
        disposables.add(
            UserMumApi.INSTANCE.getUserMumData()
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // There is no observeOn, so callbacks run on an io thread; postValue hands the
                    // value to the main thread.
                    _membershipResult.postValue(it)
                    loadProducts()
                }, { _membershipResult.postValue(null) })
        )
    }

    /**
     * Loads the membership and the products together.
     */
    fun loadProducts() {
        // zip waits for both requests. If either fails, productsResult is null even when the other
        // succeeded.
        disposables.add(
            Single.zip(
                UserMumApi.INSTANCE.getUserMumData(),
                PayApi.INSTANCE.getPayProducts(),
                BiFunction<InviteResult, List<Product>, Pair<InviteResult, List<Product>>> { invite, products -> invite to products }
            )
                .subscribeOn(Schedulers.io())
                .subscribe({ _productsResult.postValue(it) }, { _productsResult.postValue(null) })
        )
    }

    /**
     * Makes a WeChat order for the product on the server; the order stays unpaid until WeChat Pay
     * reports the payment to the server.
     */
    fun requestPayOrder(productId: String) {
        // A failed order posts null on the same LiveData that carries a successful one.
        disposables.add(
            PayApi.INSTANCE.createOrderForProduct(productId)
                .subscribeOn(Schedulers.io())
                .subscribe({ _payParamsResult.postValue(it) }, { _payParamsResult.postValue(null) })
        )
    }

    override fun onCleared() {
        // Disposes every pending request, so no result is posted after the screen is gone.
        disposables.clear()
    }
}
