/*
 * Knowledge-question event carrying a message field that @AsString marks for custom Gson handling,
 * which messageValue returns unchanged.
 */
package app.model

import app.gson.AsString
import com.google.gson.annotations.SerializedName

data class QuestionAllMessage(
    @SerializedName("event_type")
    override val eventType: String? = null,
    @AsString
    @SerializedName("message")
    val message: String? = null
) : KnowledgeQuestion {
    val messageValue: String? get() = message
}
