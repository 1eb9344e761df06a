/*
 * Gson-mapped conversation item holding conversation and message ids plus an untyped reference
 * value.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ItemReference(
    @SerializedName("conversation_id")
    override val conversationId: String?,
    @SerializedName("message_id")
    override val messageId: String?,
    @SerializedName("reference")
    val reference: Any?,
) : ConversationItem
