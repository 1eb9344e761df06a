package app.podcast.share

import androidx.annotation.DrawableRes

/** One entry of the share sheet: its icon and label. */
class ShareOption {
    /**
     * Left at 0, no icon matches in the adapter's dispatch, so a tap does nothing.
     */
    @DrawableRes
    var iconRes: Int = 0
    var title: String = ""
}
