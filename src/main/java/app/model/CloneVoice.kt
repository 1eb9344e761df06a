/*
 * Holds one cloned voice as Gson parses it from the JSON keys named in @SerializedName, with every
 * field nullable. Each of the four status checks compares voiceStatus with one companion constant,
 * so a null or unrecognized status makes all four return false.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
  * 克隆音色信息
  */
data class CloneVoice(
    @SerializedName("audio_url")
    val audioUrl: String?,
    @SerializedName("avatar")
    val avatar: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("factory")
    val factory: String?,
    @SerializedName("log")
    val log: String?,
    @SerializedName("name")
    val name: String?,
    /// 状态：training(训练中)、not_verify(待验证)、completed(可用)、error(失败)
    @SerializedName("voice_status")
    val voiceStatus: String?,
    @SerializedName("voice_type")
    val voiceType: String?,
) {

    /// 当前是否训练中
    fun isTraining(): Boolean = TRAINING == voiceStatus

    /// 当前是否未验证
    fun isNotVerify(): Boolean = NOT_VERIFY == voiceStatus

    /// 当前是否已完成
    fun isCompleted(): Boolean = COMPLETED == voiceStatus

    /// 当前是否已失败
    fun isError(): Boolean = ERROR == voiceStatus


    /**
     * Each check puts the constant first (TRAINING == voiceStatus), and Kotlin's == handles null,
     * so a null voiceStatus gives false instead of throwing.
     */
    companion object {

        /// 状态：训练中
        const val TRAINING = "training"

        /// 状态：未验证
        const val NOT_VERIFY = "not_verify"

        /// 状态：已完成
        const val COMPLETED = "completed"

        /// 状态：已失败
        const val ERROR = "error"
    }
}
