package app.model

import com.talvaro.podcast.tts.engine.httphandler.AuthToken
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable because Gson may leave any of them unset when the key is absent.
 */
data class Voice(
    @SerializedName("voice_type") val voiceType: String?,
    @SerializedName("factory") val factory: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("audio_url") val audioUrl: String?,
    @SerializedName("avatar") val avatar: String?,
    @SerializedName("uri") val uri: String?,
    @SerializedName("free") private val _free: Int? = null,
    @SerializedName("original_free") private val _originalFree: Int? = null,
    @SerializedName("voice_config") val voiceSetting: AuthToken? = null,
    @SerializedName("is_clone") private val _isClone: Int? = null,
) {
    companion object {
        const val FREE = 1
        const val NOT_FREE = 0
        const val CLONE = 1
        const val NOT_CLONE = 0
    }

    // A missing original_free value counts as free
    val isOriginalFree: Boolean get() = _originalFree == null || _originalFree == 1
    /**
     * Only an explicit 0 counts here, so a missing original_free is neither "not free" nor
     * excluded by this check; it is not simply the negation of isOriginalFree.
     */
    val isOriginalNotFree: Boolean get() = _originalFree == 0
    /**
     * A missing or non-1 is_clone value reads as not a clone.
     */
    val isClone: Boolean get() = _isClone == 1
    /**
     * Any value other than 1, including a missing free field, reads as not free.
     */
    val isFree: Boolean get() = _free == 1

    // The voice type under the name the voice lists and the reader settings use
    val voiceTypeAlias: String? get() = voiceType

    // The voice's name under the name the create flow's voice map uses
    val nameAlias: String? get() = name

    // The fields under the names the voice setting list reads them by
    val avatarAlias: String? get() = avatar
    val descriptionAlias: String? get() = description
    val factoryAlias: String? get() = factory
    val uriAlias: String? get() = uri
    val audioUrlAlias: String? get() = audioUrl

    /** A voice that is paid in itself (original_free 0), which members may use. */
    val isOriginalPaid: Boolean get() = isOriginalNotFree
}
