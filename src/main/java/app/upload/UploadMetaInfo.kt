/*
 * Describes one upload: its feed id, its content item, a state from the companion constants, and a
 * progress value. SerializedName pins the JSON field names used in the stored MMKV entries.
 */
package app.upload

import com.google.gson.annotations.SerializedName
import app.content.ContentItem

data class UploadMetaInfo(
    @SerializedName("feed_id")
    val feedIdValue: String,
    @SerializedName("create_type")
    val createTypeValue: ContentItem,
    @SerializedName("state")
    var state: Int = STATE_PENDING,
    @SerializedName("progress")
    var progress: Float = 0F
) {
    // 上传状态标记
    companion object {
        const val STATE_PENDING = 0
        const val STATE_UPLOADING = 1
        const val STATE_PAUSED = 2
        const val STATE_FINISHED = 3

        /**
         * With source retention, this IntDef lets lint limit annotated ints to these four states.
         */
        @Retention(AnnotationRetention.SOURCE)
        @androidx.annotation.IntDef(
            STATE_PENDING,
            STATE_UPLOADING,
            STATE_PAUSED,
            STATE_FINISHED
        )
        annotation class SourceOnlyAnnotation
    }

    val isFinished get() = state == STATE_FINISHED
}
