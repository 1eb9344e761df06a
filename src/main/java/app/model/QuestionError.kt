package app.model

import app.gson.AsString
import com.google.gson.annotations.SerializedName

/**
 * A "Error" result
 *
 * @property eventType the proposed event type
 */
data class QuestionError(
    @SerializedName("event_type")
    override val eventType: String? = null,
    @SerializedName("detail")
    @AsString
    var detail: String? = null,

    /**
     * true if this event can be considered as a final result
     */
    var final: Boolean = false,
) : KnowledgeQuestion {
    val detailAlias: String? get() = detail

    /** Same as [final]: the error ends the answer. */
    var finished: Boolean
        get() = final
        set(value) {
            final = value
        }
}
