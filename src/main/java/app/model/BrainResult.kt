package app.model

import com.google.gson.annotations.SerializedName

data class BrainResult(
    @SerializedName("brain_info_id") var brainInfoId: String?,
    @SerializedName("task_id") val taskId: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("content") var content: String?,
    @SerializedName("create_time") val createTime: String?,
    @SerializedName("status") val status: String?,
    var isHideDelete: Boolean = false,
    var isRecommend: Boolean = false,
    var chatStatus: Int = CHAT_STATUS_INITIAL,
) {
    companion object {
        const val CHAT_STATUS_INITIAL = 0 // 初始状态
        const val CHAT_STATUS_ACTIVE = 1 // 正在聊天
        const val CHAT_STATUS_DONE = 2 // 聊天结束

        const val STATUS_COMPLETED = "completed" //完成
        const val STATUS_PENDING = "pending" //处理中

    }
    /**
     * The chat checks compare chatStatus against the CHAT_STATUS constants, so any other value
     * matches none of them.
     */
    fun isInitial(): Boolean{
        return chatStatus.equals(CHAT_STATUS_INITIAL)
    }

    fun isDone():Boolean{
        return chatStatus.equals(CHAT_STATUS_DONE)
    }

    fun isActive(): Boolean{
        return chatStatus.equals(CHAT_STATUS_ACTIVE)
    }

    /**
     * A null status counts as not completed; only the exact "completed" string matches.
     */
    /** The names the knowledge-card screens read these fields by. */
    val nameAlias: String? get() = name
    val contentAlias: String? get() = content
    val taskIdAlias: String? get() = taskId
    val isHideDeleteAlias: Boolean get() = isHideDelete
    val isRecommendAlias: Boolean get() = isRecommend
    /** The card as one word of the podcast's recommended words. */
    val word: String? get() = name
    /** The card's answer state (chatStatus): 0 initial, 1 being answered, 2 done. */
    val statusAlias: Int get() = chatStatus

    /** Whether the user has opened this word's details. */
    @Transient
    var isRead: Boolean = false

    fun isCompleted():Boolean{
        return status?.equals(STATUS_COMPLETED) ?: false
    }
}
