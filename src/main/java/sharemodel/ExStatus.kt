package sharemodel

import app.podcast.share.model.ShareModel

/** What learn mode's share sheet shares: the podcast's page and link plus its author and audio. */
class ExStatus : ShareModel() {
    /**
     * Avatar, webUrl and duration are added to what ShareModel holds.
     */
    var avatar: String? = null
    var webUrl: String? = null
    var duration: Long = 0L
}
