package app.model

import app.gson.AsString
import com.google.gson.annotations.SerializedName

/**
 * A "StreamMessage" result
 *
 * @property eventType the proposed event type
 * @property text the string message
 */
data class QuestionStreamMessage(
    @SerializedName("event_type")
    override val eventType: String? = null,
    @SerializedName("text")
    @AsString
    var text: String? = null
) : KnowledgeQuestion {
    val textAlias: String? get() = text
}
