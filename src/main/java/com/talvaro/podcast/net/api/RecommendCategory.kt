package com.talvaro.podcast.net.api

import com.google.gson.annotations.SerializedName

/**
 * The JSON category_id maps to id; both fields are nullable.
 */
data class RecommendCategory(
    @SerializedName("category_id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
)
