package app.model

/**
 * Paging state of a list response.
 */
interface PageInfo {
    /**
     * hasMore is given as its own value. It is not computed here from page, pageSize and
     * totalCount.
     */
    val hasMore: Boolean
    val pageSize: Int
    val page: Int
    val totalCount: Int
}
