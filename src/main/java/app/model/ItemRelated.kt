/*
 * Gson-mapped record tying a conversation and message, exposed through ConversationItem, to a list
 * of related strings.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ItemRelated(
        @SerializedName("conversation_id")
        override val conversationId: String?,
        @SerializedName("message_id")
        override val messageId: String?,
        @SerializedName("related")
        val related: List<String>?
) : ConversationItem {
    /**
     * Returns the raw list, so a missing key stays null.
     */
    val relatedList: List<String>? get() = related
}
