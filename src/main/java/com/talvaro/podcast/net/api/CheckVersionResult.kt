/*
 * Gson-mapped result of a version check, with nullable text fields for the version string, title,
 * content and two button labels.
 */
package com.talvaro.podcast.net.api

import com.google.gson.annotations.SerializedName

/**
 * The upgrade and reminder flags are plain Ints rather than Booleans.
 */
data class CheckVersionResult(
    @SerializedName("version_number_str")
    val versionNumberStr: String?,
    @SerializedName("version_title")
    val versionTitle: String?,
    @SerializedName("version_content")
    val versionContent: String?,
    @SerializedName("force_upgrade")
    val forceUpgrade: Int,
    @SerializedName("pop_reminder")
    val popReminder: Int,
    @SerializedName("button_one")
    val buttonOne: String?,
    @SerializedName("button_two")
    val buttonTwo: String?
)
