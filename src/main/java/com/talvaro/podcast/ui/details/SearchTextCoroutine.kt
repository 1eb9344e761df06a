/*
 * Highlights the search text in the reader only for a feed owned by the current user.
 */
package com.talvaro.podcast.ui.details

import app.playback.isOwnedByCurrentUser

/**
 *  搜索字符
 */
internal suspend fun ReaderDetailsActivity.collectSearchText(text: String) {
    if (!isOwnedByCurrentUser(currentFeed)) {
        return
    }
    readerAdapter.highlight(text)
}
