package text

import markdown.MarkDownWrapper

/** Formats the AI's answers and thoughts, written in Markdown, for display. */
object TextFormatter {
    @JvmStatic
    fun format(text: String): CharSequence = MarkDownWrapper.toMarkdown2(text)
}
