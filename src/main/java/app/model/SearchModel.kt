package app.model

import com.google.gson.annotations.SerializedName

/**
 * A question for the AI search with its two switches, passed as JSON from the search page to the
 * answer page and back (so the switches chosen there come back to the search page).
 */
data class SearchModel(
    @SerializedName("query") val query: String,
    @SerializedName("deep_think") var isDeepThink: Boolean,
    @SerializedName("network_mode") var isNetworkMode: Boolean,
) {
    /**
     * Read-only views of the two switches; they read the vars on every call, so later changes to
     * the switches show here too.
     */
    val deepThink: Boolean get() = isDeepThink
    val networkMode: Boolean get() = isNetworkMode
}
