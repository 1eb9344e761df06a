package app.model

import com.google.gson.annotations.SerializedName

/**
 * 声音克隆列表
 */
data class CloneVoiceResult(
    /// 总数
    @SerializedName("clone_size")
    val cloneSize: Int?,

    /// 列表
    @SerializedName("voice_clones")
    val voiceList: List<CloneVoice>?,
)
