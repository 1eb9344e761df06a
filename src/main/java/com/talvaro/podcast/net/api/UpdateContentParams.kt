package com.talvaro.podcast.net.api

import com.google.gson.annotations.SerializedName
import app.feed.FeedMusic

internal data class UpdateContentParams(
    @SerializedName("title")
    val title: String?,
    @SerializedName("content")
    val content: List<Content>
) {

    /**
     * One content entry of an update, holding its text and user name, both nullable.
     */
    data class Content(
        @SerializedName("content")
        val content: String?,
        @SerializedName("user_name")
        val userName: String?
    ) {

        companion object {
            /**
             * Builds the entry from the copies that FeedMusic.Content returns for its content and
             * user name.
             */
            fun from(content: FeedMusic.Content): Content =
                Content(content.getContentCopy(), content.getUserNameCopy())
        }
    }
}
