package app.model

import com.google.gson.annotations.SerializedName

/**
 * A "Source" result
 *
 * @property eventType the proposed event type.
 * @property _results the list of sources. Can be null.
 */
data class QuestionSource(
    @SerializedName("event_type")
    override val eventType: String? = null,
    @SerializedName("results")
    private val _results: List<SourceResult?>? = null,
) : KnowledgeQuestion {

    /**
     * Non-null view of the results: a null list becomes empty and null entries are dropped, so
     * callers never null-check.
     */
    val resultsOrEmpty
        get() = _results?.filterNotNull() ?: emptyList()
}
