/*
 * Request body whose only field, language, is null unless set.
 */
package com.talvaro.podcast.net.api

import com.google.gson.annotations.SerializedName

data class SearchReadTaskParams(
    @SerializedName("language")
    val language: String?=null
)
