package app.feed

import com.google.gson.annotations.SerializedName

/**
 * One step of a task's progress as the server lists it in status_history (plus the local first
 * step FeedMusic puts in front).
 */
data class ScriptStep(
    @SerializedName("status") val status: String? = null,
    @SerializedName("status_message") val statusMessage: String? = null,
    @SerializedName("is_finished") val isFinished: Int = 0,
    /** Steps of one run of the task share a group; without one, all steps form a single group. */
    @SerializedName("group_id") val groupId: String? = null,
) {
    /**
     * Only 1 counts as done, while isActive accepts any non-zero value, so a step with 2 is active
     * but not done.
     */
    val isDone: Boolean
        get() = isFinished == 1

    /** The line shown for the step. */
    val text: String
        get() = statusMessage.orEmpty()

    /** A step the task has got through (the server marks it finished). */
    val isActive: Boolean
        get() = isFinished != 0
}
