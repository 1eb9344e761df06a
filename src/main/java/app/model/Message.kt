/*
 * Gson-mapped chat message that holds a question, its answer, related strings and a creation time,
 * all nullable because any JSON key may be absent.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class Message(
        @SerializedName("message_id")
        val messageId: String?,
        @SerializedName("conversation_id")
        val conversationId: String?,
        @SerializedName("issue")
        val issue: String?,
        @SerializedName("answer")
        val answer: String?,
        @SerializedName("related")
        val related: List<String>?,
        @SerializedName("create_time")
        val createTime: String?
) {
    /**
     * The accessors below pass values through and never replace null.
     */
    val issueValue: String? get() = issue
    val answerValue: String? get() = answer
    val relatedList: List<String>? get() = related
}
