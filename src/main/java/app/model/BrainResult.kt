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
    fun isCompleted():Boolean{
        return status?.equals(STATUS_COMPLETED) ?: false
    }
}
