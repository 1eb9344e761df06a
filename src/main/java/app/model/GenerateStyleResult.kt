/*
 * Describes a style category parsed by Gson and turns its optional StyleShowItem into display
 * values. Each color getter passes a color string from showItem to ColorUtil.parseColor. When that
 * string is missing, it falls back to a color resource read through the imported application
 * context. The other getters return showItem values directly or a fixed default. The mutable
 * language field is declared outside the constructor.
 */
package app.model

import app.files.ColorUtil
import app.koin.application
import androidx.core.content.ContextCompat
import com.talvaro.podcast.R
import com.google.gson.annotations.SerializedName

/**
 * 风格分类
 */
data class GenerateStyleResult(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("description_info_title")
    val descriptionInfoTitle: String?,
    @SerializedName("description_info_content")
    val descriptionInfoContent: String?,
    @SerializedName("prompt")
    val prompt: String?,
    @SerializedName("support_language")
    val supportLanguage: List<SupportLanguage>?,
    @SerializedName("show_item")
    val showItem: StyleShowItem?,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("style_type")
    val styleType: String?,

    ) {

    /**
     * Declared in the class body, so it is left out of equals, hashCode, toString, copy and the
     * componentN functions; it starts as LANG_ZH.
     */
    var language: String = LANG_ZH

    /**
     * 当前风格的文本颜色
     */
    fun getTextColor(): Int {
        // Uses the theme color; the default resource applies when showItem is null or has no theme
        // color.
        return showItem?.themeColorOrNull?.let {
            ColorUtil.parseColor(it)
        } ?: ContextCompat.getColor(
            application,
            R.color.style_text_default
        )
    }

    /** The style's name and languages under the names the voice page (VoiceListFragment) reads. */
    val titleAlias: String? get() = name
    /**
     * Both aliases return name and supportLanguage as they are, including null.
     */
    val languageAlias: List<SupportLanguage>? get() = supportLanguage

    /**
     * 是否是用户创建的风格分类
     */
    fun isUser(): Boolean = SOURCE_USER == styleType

    /**
     * 当前风格的背景色
     */
    fun getBackgroundColor(): Int {
        return showItem?.buttonColorOrNull?.let {
            ColorUtil.parseColor(it)
        } ?: ContextCompat.getColor(
            application,
            R.color.style_background_default
        )
    }

    /**
     * 当前风格的描边颜色
     */
    fun getBorderColor(): Int {
        // The border color comes from the show item's font color, with style_border_default as the
        // fallback.
        return showItem?.fontColorOrNull?.let {
            ColorUtil.parseColor(it)
        } ?: ContextCompat.getColor(
            application,
            R.color.style_border_default
        )
    }

    /**
     * 当前风格的封面地址
     */
    fun getCoverUrl(): String? {
        return showItem?.iconInfoOrNull
    }

    /**
     * 当前风格的列表背景
     */
    fun getBadgeText(): String? {
        // Returns the show item's list background value, null when showItem or that value is
        // absent.
        return showItem?.listBackgroundOrNull
    }

    /**
     * 当前风格的长宽比
     */
    fun getAspectRatio(): Float {
        // Without a show item or a ratio, the ratio is 1.69f.
        return showItem?.listBackgroundAspectRatioOrNull ?: 1.69f
    }

    /**
     * 高亮色
     */
    fun getHighlightColor(): Int {
        // Reads the shadow color; its fallback is the same resource that getBackgroundColor uses.
        return showItem?.shadowColorOrNull?.let {
            ColorUtil.parseColor(it)
        } ?: ContextCompat.getColor(
            application,
            R.color.style_background_default
        )
    }

    /**
     * isUser compares styleType with SOURCE_USER, so null, SOURCE_SYSTEM or any other value gives
     * false.
     */
    companion object {
        const val LANG_ZH = "zh"
        const val LANG_EN = "en"

        /// 来源 用户创建的分类(UGC)
        const val SOURCE_USER = "user"

        /// 来源 官方分类
        const val SOURCE_SYSTEM = "system"
    }
}
