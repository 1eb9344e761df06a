/*
 * Request body that updates a title and a list of content entries, where each entry pairs text
 * with a user name and can be copied from a FeedMusic.Content.
 */
package com.talvaro.podcast.net.api

import com.google.gson.annotations.SerializedName
import app.feed.FeedMusic

data class UpdateContentParams(
    @SerializedName("title")
    val title: String?,
    @SerializedName("content")
    val content: List<Content>
) {

    /**
     * Both fields are nullable, so an entry may have no text or no user name.
     */
    data class Content(
        @SerializedName("content")
        val content: String?,
        @SerializedName("user_name")
        val userName: String?
    ) {

        companion object {
            /**
             * Builds the entry from the content and user name of a FeedMusic.Content.
             */
            fun from(content: FeedMusic.Content): Content =
                Content(content.content, content.userName)
        }
    }
}
