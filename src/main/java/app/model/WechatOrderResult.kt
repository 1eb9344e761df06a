/*
 * Keeps an order result's seven JSON fields in private nullable properties and exposes each
 * through a getter that turns null into an empty string, so a missing value and an empty value
 * read the same.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class WechatOrderResult(
    @SerializedName("app_id")
    private val _appId: String?,
    @SerializedName("partner_id")
    private val _partnerId: String?,
    @SerializedName("prepay_id")
    private val _prepayId: String?,
    @SerializedName("package_value")
    private val _packageValue: String?,
    @SerializedName("nonce_str")
    private val _nonceStr: String?,
    @SerializedName("timestamp")
    private val _timestamp: String?,
    @SerializedName("sign")
    private val _sign: String?
) {
    fun getAppIdOrEmpty() = _appId ?: ""
    fun getPartnerIdOrEmpty() = _partnerId ?: ""
    fun getPrepayIdOrEmpty() = _prepayId ?: ""
    fun getPackageValueOrEmpty() = _packageValue ?: ""
    fun getNonceStrOrEmpty() = _nonceStr ?: ""
    fun getTimestampOrEmpty() = _timestamp ?: ""
    fun getSignOrEmpty() = _sign ?: ""

    /**
     * True only if all seven fields are non-null and non-empty, which the getters alone cannot
     * show because they return "" for both cases.
     */
    fun hasAllFields(): Boolean {
        return !_appId.isNullOrEmpty() &&
                !_partnerId.isNullOrEmpty() &&
                !_prepayId.isNullOrEmpty() &&
                !_packageValue.isNullOrEmpty() &&
                !_nonceStr.isNullOrEmpty() &&
                !_timestamp.isNullOrEmpty() &&
                !_sign.isNullOrEmpty()
    }
}
