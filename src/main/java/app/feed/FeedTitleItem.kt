package app.feed

/**
 * Marks a list item that can stand as the title entry of a feed or chat list.
 */
interface FeedTitleItem
