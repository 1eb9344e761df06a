package app.model

import com.google.gson.annotations.SerializedName

/**
 * A "QuestionEnd" result
 *
 * @property threadId the proposed id of the thread
 * @property eventType the event type of the result
 * @property questionInfoId the id of the question info
 * @property questionId the id of the question
 */
data class QuestionEnd(
    @SerializedName("thread_id")
    val threadId: Int? = null,
    @SerializedName("event_type")
    override val eventType: String? = null,
    @SerializedName("question_info_id")
    val questionInfoId: String? = null,
    @SerializedName("question_id")
    val questionId: String? = null,
) : KnowledgeQuestion
