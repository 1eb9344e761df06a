/*
 * Identifies a conversation item only by its conversation and message IDs, without message text.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ItemMetadata(
    @SerializedName("conversation_id")
    override val conversationId: String?,
    @SerializedName("message_id")
    override val messageId: String?,
) : ConversationItem
