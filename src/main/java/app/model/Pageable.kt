/*
 * Generic Gson-mapped page of results whose paging fields default to false or zero, while the item
 * list is held privately and read only through data, which falls back when the list is missing.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class Pageable<T>(
        @SerializedName("has_more")
        override val hasMore: Boolean = false,
        @SerializedName("page_size")
        override val pageSize: Int = 0,
        @SerializedName("page")
        override val page: Int = 0,
        @SerializedName("total_count")
        override val totalCount: Int = 0,
        @SerializedName("data")
        private val _data: List<T>? = null
) : PageInfo {
    // Missing data is exposed as an empty list
    val data: List<T>
        get() = _data ?: emptyList()

    /**
     * Bean-style alias returning the same value as hasMore.
     */
    fun isHasMore(): Boolean = hasMore

    fun getDataOrEmpty(): List<T> = data
}
