package app.model

import com.google.gson.annotations.SerializedName

/**
 * 国际码 分组
 */
data class CountryItemResult(
    @SerializedName("group")
    val group: String?,
    @SerializedName("countries")
    val countryCodeList: List<CountryCodeResult>?,
    var dataType: Int = 2,
)
