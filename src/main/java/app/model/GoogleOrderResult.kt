package app.model

import com.google.gson.annotations.SerializedName

// --------- 支付相关模型 ---------

data class GoogleOrderResult(
    @SerializedName("order_token") val orderToken: String?,
)
