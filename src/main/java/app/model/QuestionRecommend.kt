package app.model

import com.google.gson.annotations.SerializedName

/**
 * A "Recommend" result
 *
 * @property eventType the proposed event type
 * @property _relatedQueries the related queries proposed. This list is nullable.
 * Use [relatedQueriesOrEmpty] to get a non-null list.
 */
data class QuestionRecommend(
    @SerializedName("event_type")
    override val eventType: String? = null,
    @SerializedName("related_queries")
    val _relatedQueries: List<String?>? = null,
) : KnowledgeQuestion {

    /**
     * Return [_relatedQueries] if it's not null,
     * and an empty list if it is.
     */
    val relatedQueriesOrEmpty
        get() = _relatedQueries ?: emptyList()
}
