/*
 * Knowledge-question event that starts a query; its JSON key is camel-case messageId, unlike
 * message_id in Message.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class QuestionBegin(
    @SerializedName("event_type")
    override val eventType: String? = null,
    @SerializedName("query")
    val query: String? = null,
    @SerializedName("messageId")
    val messageId: String? = null
) : KnowledgeQuestion {
    val messageIdValue: String? get() = messageId
}
