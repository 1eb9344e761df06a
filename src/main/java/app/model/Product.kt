/*
 * Gson-mapped store product whose fields are all private and nullable. Each public Value getter
 * replaces null with an empty string or zero, so callers never handle nulls, and isSubscription
 * classifies the product by comparing its type against the companion constants.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class Product(
    @SerializedName("product_id")
    private val _productId: String?, // 产品ID
    @SerializedName("product_name")
    private val _productName: String?, // 产品名称
    @SerializedName("product_name_desc")
    private val _productNameDesc: String?, // 产品名称描述
    @SerializedName("product_type")
    private val _productType: String?, // 产品类型  subscription / purchase
    @SerializedName("product_channel")
    private val _productChannel: String?, // 产品渠道
    @SerializedName("base_plan_id")
    private val _basePlanId: String?, // 套餐id
    @SerializedName("member_type")
    private val _memberType: String?, // 会员类型
    @SerializedName("subscription_days")
    private val _subscriptionDays: Int?, // 订阅天数
    @SerializedName("subs_tts_count")
    private val _subsTtsCount: Int?, // 订阅后的余额数量
    @SerializedName("subs_tts_count_free_trail")
    private val _subsTtsCountFreeTrail: Int?, // 订阅-试用后的余额数量
    @SerializedName("purchase_tts_count")
    private val _purchaseTtsCount: Int?, // 用户付费到账的数量
    @SerializedName("description_purchase")
    private val _descriptionPurchase: String?, // 产品描述
) {
    val productIdValue: String
        get() = _productId ?: ""

    val productNameValue: String
        get() = _productName ?: ""

    val productNameDescValue: String
        get() = _productNameDesc ?: ""

    val productTypeValue: String
        get() = _productType ?: ""

    val productChannelValue: String
        get() = _productChannel ?: ""

    val basePlanIdValue: String
        get() = _basePlanId ?: ""

    val memberTypeValue: String
        get() = _memberType ?: ""

    /**
     * A JSON object without subscription_days reads as 0 here.
     */
    val subscriptionDaysValue: Int
        get() = _subscriptionDays ?: 0

    val subsTtsCountValue: Int
        get() = _subsTtsCount ?: 0

    /**
     * The free-trial balance falls back to 0, like the other counts.
     */
    val subsTtsCountFreeTrailValue: Int
        get() = _subsTtsCountFreeTrail ?: 0

    val descriptionPurchaseValue: String
        get() = _descriptionPurchase ?: ""

    /**
     * This is an exact, case-sensitive match: "subscription" gives true, while "purchase",
     * "Subscription" or a missing type (read as "") all give false.
     */
    val isSubscription: Boolean
        get() = productTypeValue == SUBSCRIPTION_TYPE

    /**
     * These are the expected product_type values, and only SUBSCRIPTION_TYPE is compared in this
     * class.
     */
    companion object {
        const val PURCHASE_TYPE = "purchase"
        const val SUBSCRIPTION_TYPE = "subscription"
    }
}
