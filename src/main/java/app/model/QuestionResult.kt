package app.model

import com.google.gson.annotations.SerializedName

/**
 * A question result.
 *
 * @property data the resulting data from various [KnowledgeQuestion].
 * @property event the event attached to this result.
 */
data class QuestionResult(
    @SerializedName("data")
    val data: KnowledgeQuestion? = null,
    @SerializedName("event")
    val event: String? = null
)
