package app.podcast.share.model

/**
 * What the share sheet shares: a podcast's title and its web page. It travels to the sheet as
 * JSON, so it holds plain values only.
 */
open class ShareModel {
    /**
     * Every field is a nullable var with a default, so any subset can be filled from JSON.
     */
    var title: String? = null
    var shareUrl: String? = null
    var feedId: String? = null
    var summary: String? = null
    var coverUrl: String? = null
    var audioUrl: String? = null

    /** The text sent to other apps or copied: the title and the link, or null when both are empty. */
    open fun shareData(): String? =
        listOf(title, shareUrl).filterNot { it.isNullOrBlank() }.joinToString(" ").ifEmpty { null }
}
