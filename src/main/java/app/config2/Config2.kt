package app.config2

import java.util.Locale

/**
 * Which of the two editions (Chinese or international) the app runs as.
 */
object Config2 {
    /**
     * True when the app runs in Chinese (the device language is zh): the zh reader voices and
     * voice lists are used.
     */
    @JvmStatic
    fun isForZh(): Boolean = Locale.getDefault().language == "zh"
}
