package app.model

import com.google.gson.annotations.SerializedName

/**
 * A "QuestionBreakdown" result
 *
 * @property eventType the event type of the result
 * @property query the breakdown (query) proposed
 */
data class QuestionBreakdown(
    @SerializedName("event_type")
    override val eventType: String? = null,
    @SerializedName("query")
    val query: String? = null,
) : KnowledgeQuestion
