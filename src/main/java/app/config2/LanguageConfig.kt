package app.config2

import java.util.Locale

/**
 * The language the app shows content in, taken from the device locale.
 */
object LanguageConfig {
    /** Chinese written in simplified characters (zh-Hans, zh-CN, zh-SG, or plain zh). */
    fun isSimplifiedChinese(): Boolean {
        val locale = Locale.getDefault()
        if (locale.language != "zh") return false
        // An explicit script wins over country: zh-Hant-CN counts as traditional, zh-Hans-TW as
        // simplified.
        if (locale.script.isNotEmpty()) return locale.script == "Hans"
        // With no script, only CN, SG or no country count as simplified.
        return locale.country.isEmpty() || locale.country == "CN" || locale.country == "SG"
    }
}
