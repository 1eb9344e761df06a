/*
 * Request body that sends the publish choice for audio composition as a 0/1 integer.
 */
package com.talvaro.podcast.net.api

import com.google.gson.annotations.SerializedName

data class ComposeAudioParams(
    @SerializedName("is_publish")
    val isPublish: Int
) {

    companion object {
        /**
         * Maps true to 1 and false to 0.
         */
        fun from(isPublish: Boolean): ComposeAudioParams = ComposeAudioParams(if (isPublish) 1 else 0)
    }
}
