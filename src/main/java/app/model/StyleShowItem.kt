/*
 * Describes a display style parsed from JSON: font, theme, shadow and button colours, a vague
 * value, icon info, a list background and its aspect ratio. The constructor fields are private, so
 * callers read each one through its matching OrNull getter. Any of them is null when the JSON
 * leaves it out.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class StyleShowItem(
    @SerializedName("font_color")
    private val fontColorValue: String?,
    @SerializedName("theme_color")
    private val themeColorValue: String?,
    @SerializedName("vague")
    private val vagueValue: Int?,
    @SerializedName("shadow")
    private val shadowColorValue: String?,
    @SerializedName("button_color")
    private val buttonColorValue: String?,
    @SerializedName("icon_info")
    private val iconInfoValue: String?,
    @SerializedName("list_background")
    private val listBackgroundValue: String?,
    @SerializedName("list_background_aspect_ratio")
    private val listBackgroundAspectRatioValue: Float?
) {
    /**
     * Each getter returns its private field unchanged, with no default or parsing applied.
     */
    val buttonColorOrNull: String?
        get() = buttonColorValue

    val fontColorOrNull: String?
        get() = fontColorValue

    val iconInfoOrNull: String?
        get() = iconInfoValue

    val listBackgroundOrNull: String?
        get() = listBackgroundValue

    val listBackgroundAspectRatioOrNull: Float?
        get() = listBackgroundAspectRatioValue

    val shadowColorOrNull: String?
        get() = shadowColorValue

    val themeColorOrNull: String?
        get() = themeColorValue

    val vagueOrNull: Int?
        get() = vagueValue

    /**
     * Labels each field by its Kotlin name without the Value suffix, not by its JSON key.
     */
    override fun toString(): String {
        return "StyleShowItem(fontColor=$fontColorValue, themeColor=$themeColorValue, vague=$vagueValue, shadowColor=$shadowColorValue" +
            ", buttonColor=$buttonColorValue, iconInfo=$iconInfoValue, listBackground=$listBackgroundValue, listBackgroundAspectRatio=" +
            "$listBackgroundAspectRatioValue)"
    }
}
