package app.feed

/**
 * An item of a feed list (a podcast, a read task, a download row).
 */
interface Feed {
    /** The list the item belongs to: "recommend", "personal", "guide", "download". */
    var feedType: String?

    var isSelected: Boolean

    /**
     * The item's id (a download row gives its feedId). A null feedType makes both isLocal and
     * isRemote false.
     */
    val taskId: String

    /** Items shipped inside the app (the guide) hold a usable audio path instead of a server path. */
    val isLocal: Boolean
        get() = feedType == "guide"

    /** Items of the recommend list: other users' podcasts, played as they are. */
    val isRemote: Boolean
        get() = feedType == "recommend"

    /** The images the item's row shows, loaded ahead of scrolling; none by default. */
    val imageUrls: List<String>?
        get() = null
}
