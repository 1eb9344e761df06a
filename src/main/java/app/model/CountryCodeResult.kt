package app.model

import com.google.gson.annotations.SerializedName

/**
 * 国际区号
 */
data class CountryCodeResult(
    @SerializedName("country_name")
    val countryName: String?,
    @SerializedName("phone_country_code")
    val phoneCountryCode: String?
)
