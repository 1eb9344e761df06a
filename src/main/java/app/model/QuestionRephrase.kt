package app.model

import com.google.gson.annotations.SerializedName

/**
 * A "Rephrase" result
 */
data class QuestionRephrase(
    @SerializedName("event_type")
    override val eventType: String? = null,
    @SerializedName("query")
    val query: String? = null,
) : KnowledgeQuestion
