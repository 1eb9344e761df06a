package com.talvaro.podcast.net.api

import com.google.gson.annotations.SerializedName

/**
 * The JSON category_id maps to categoryId; both fields are nullable.
 */
data class RecommendCategory(
    @SerializedName("category_id")
    val categoryId: String?,
    @SerializedName("name")
    val name: String?,
)
