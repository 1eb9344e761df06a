package app.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable because Gson fills only the keys present in the response.
 */
data class HomeBanner(
    @SerializedName("activity_id")
    val id: String?,
    @SerializedName("operate_image_url")
    val imageUrl: String?,
    @SerializedName("activity_jump_url")
    val uri: String?,
) {
    /** The page (route path or link) the banner opens when tapped. */
    val activityJumpUrl: String? get() = uri
}
