/*
 * Carries one conversation message's text together with the conversation and message IDs that
 * ConversationItem requires.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ItemMessage(
    @SerializedName("conversation_id")
    override val conversationId: String?,
    @SerializedName("message_id")
    override val messageId: String?,
    @SerializedName("message")
    val message: String?,
) : ConversationItem
