/*
 * Models each kind of content a user can submit as a Gson-mapped data class under the sealed
 * ContentItem interface, which fixes the settings that every kind carries. ContentItemFactory
 * turns a type key into a fresh instance with default values, and callers then fill in its
 * settings through the mutable properties. The file-based kinds also implement EditableCreateType,
 * whose two members read and replace that item's fileUri.
 */
package app.content

import com.google.gson.annotations.SerializedName
import java.util.LinkedHashMap
import java.util.UUID

sealed interface ContentItem {
    /**
     * Each class defaults id to a new random UUID, and id takes part in data-class equals, so two
     * items of the same kind built with defaults do not compare equal.
     */
    val id:String
    val type:String
    var styleId:String?
    val selectedVoice:LinkedHashMap<String,String>
    var language:String?
    var textMode:Int
    /**
     * This is also exposed as taskOptions below, so a value written here is what the create
     * request reads under that name.
     */
    var originalTitle:String?
    var isRead:Boolean?
    var isScript:Boolean?
    var taskType:String?

    /** The settings under the names the create requests read them by. */
    val styleName: String? get() = styleId
    /**
     * Nothing limits textMode to TEXT_MODE_ON or TEXT_MODE_OFF, so mode passes on any Int stored
     * there.
     */
    val mode: Int get() = textMode
    val taskOptions: String? get() = originalTitle
    val contentType: String? get() = taskType

    /**
     * The companion is named, so Java callers reach it as ContentItem.ContentItemFactory. The
     * string constants double as the keys that create accepts.
     */
    companion object ContentItemFactory {
        const val TEXT = "text"
        const val LINK = "link"
        const val FILE = "file"
        const val PDF = "pdf"
        const val IMAGE = "image"
        const val SEARCH = "search"
        const val AI_TEXT = "ai_text"
        /**
         * These are the values for textMode. Every class defaults textMode to 0, which is
         * TEXT_MODE_OFF.
         */
        const val TEXT_MODE_ON = 1
        const val TEXT_MODE_OFF = 0

        /** Like [create], but an unknown or empty type gives null. */
        fun fromKey(type: String): ContentItem? = runCatching { create(type) }.getOrNull()

        /**
         * Each call returns a new item with default values. For example, create("pdf") gives a
         * PdfItem with an empty fileUri, a fresh UUID id and an empty voice map. The match is
         * exact and case-sensitive, so "PDF" or "" falls to the else branch, where error throws
         * IllegalStateException.
         */
        fun create(type: String): ContentItem {
            return when (type) {
                SEARCH -> SearchItem()
                AI_TEXT -> AiTextItem()
                TEXT -> TextItem()
                LINK -> LinkItem()
                PDF -> PdfItem()
                FILE -> FileItem()
                IMAGE -> ImageItem()
                else -> error("unknown create type:$type")
            }
        }
    }

    /**
     * Gson maps each property to the JSON key in its SerializedName. Every constructor parameter
     * has a default, so Kotlin also generates a no-argument constructor, and keys missing from the
     * JSON keep these defaults.
     */
    data class TextItem(
        @SerializedName("text") val text: String = "",
        @SerializedName("id") override val id: String = UUID.randomUUID().toString(),
        @SerializedName("type") override val type: String = TEXT,
        @SerializedName("styleId") override var styleId: String? = null,
        @SerializedName("selectedVoice") override val selectedVoice: LinkedHashMap<String,String> = LinkedHashMap(),
        @SerializedName("language") override var language: String? = null,
        @SerializedName("textMode") override var textMode: Int = 0,
        @SerializedName("originalTitle") override var originalTitle:String? = null,
        @SerializedName("isRead") override var isRead:Boolean? = null,
        @SerializedName("isScript") override var isScript:Boolean? = null,
        @SerializedName("taskType") override var taskType:String? = null
    ) : ContentItem

    /**
     * This class has the same fields as TextItem. On any of these classes, copy() hands the same
     * selectedVoice map to the new instance, so changing the map through one item changes it for
     * the copy too.
     */
    data class AiTextItem(
        @SerializedName("text") val text: String = "",
        @SerializedName("id") override val id: String = UUID.randomUUID().toString(),
        @SerializedName("type") override val type: String = TEXT,
        @SerializedName("styleId") override var styleId: String? = null,
        @SerializedName("selectedVoice") override val selectedVoice: LinkedHashMap<String,String> = LinkedHashMap(),
        @SerializedName("language") override var language: String? = null,
        @SerializedName("textMode") override var textMode: Int = 0,
        @SerializedName("originalTitle") override var originalTitle:String? = null,
        @SerializedName("isRead") override var isRead:Boolean? = null,
        @SerializedName("isScript") override var isScript:Boolean? = null,
        @SerializedName("taskType") override var taskType:String? = null
    ) : ContentItem

    /**
     * This is the only kind with isYoutube, which unlike the other flags is a non-null Boolean
     * defaulting to false.
     */
    data class LinkItem(
        @SerializedName("link") val link: String = "",
        @SerializedName("id") override val id: String = UUID.randomUUID().toString(),
        @SerializedName("type") override val type: String = LINK,
        @SerializedName("styleId") override var styleId: String? = null,
        @SerializedName("selectedVoice") override val selectedVoice: LinkedHashMap<String,String> = LinkedHashMap(),
        @SerializedName("language") override var language: String? = null,
        @SerializedName("textMode") override var textMode: Int = 0,
        @SerializedName("originalTitle") override var originalTitle:String? = null,
        @SerializedName("isRead") override var isRead:Boolean? = null,
        @SerializedName("isScript") override var isScript:Boolean? = null,
        @SerializedName("taskType") override var taskType:String? = null,
        @SerializedName("isYoutube") var isYoutube:Boolean = false
    ) : ContentItem

    /**
     * This file-based kind also carries fileSuffix. fileUri is a var so the EditableCreateType
     * members can replace it after construction.
     */
    data class FileItem(
        @SerializedName("fileUri") var fileUri: String = "",
        @SerializedName("id") override val id: String = UUID.randomUUID().toString(),
        @SerializedName("type") override val type: String = FILE,
        @SerializedName("styleId") override var styleId: String? = null,
        @SerializedName("selectedVoice") override val selectedVoice: LinkedHashMap<String,String> = LinkedHashMap(),
        @SerializedName("language") override var language: String? = null,
        @SerializedName("textMode") override var textMode: Int = 0,
        @SerializedName("originalTitle") override var originalTitle:String? = null,
        @SerializedName("isRead") override var isRead:Boolean? = null,
        @SerializedName("isScript") override var isScript:Boolean? = null,
        @SerializedName("taskType") override var taskType:String? = null,
        /** Extension of the file (e.g. "pdf"), without the dot. */
        @SerializedName("fileSuffix") var fileSuffix: String? = null
    ) : ContentItem, EditableCreateType {
        /**
         * selectedVoice2 is simply the current fileUri, not anything taken from the selectedVoice
         * map.
         */
        override val selectedVoice2: String get() = fileUri

        /**
         * This overwrites fileUri in place and leaves id and the other settings unchanged. fileUri
         * is part of equals and hashCode, so an item already used as a key in a hash-based set or
         * map is no longer found there after this call.
         */
        override fun selectVoice(value: String) {
            fileUri = value
        }
    }

    /**
     * This has the same shape as FileItem without fileSuffix, and its EditableCreateType members
     * read and write fileUri the same way.
     */
    data class PdfItem(
        @SerializedName("fileUri") var fileUri: String = "",
        @SerializedName("id") override val id: String = UUID.randomUUID().toString(),
        @SerializedName("type") override val type: String = PDF,
        @SerializedName("styleId") override var styleId: String? = null,
        @SerializedName("selectedVoice") override val selectedVoice: LinkedHashMap<String,String> = LinkedHashMap(),
        @SerializedName("language") override var language: String? = null,
        @SerializedName("textMode") override var textMode: Int = 0,
        @SerializedName("originalTitle") override var originalTitle:String? = null,
        @SerializedName("isRead") override var isRead:Boolean? = null,
        @SerializedName("isScript") override var isScript:Boolean? = null,
        @SerializedName("taskType") override var taskType:String? = null
    ) : ContentItem, EditableCreateType {
        override val selectedVoice2: String get() = fileUri

        override fun selectVoice(value: String) {
            fileUri = value
        }
    }

    /**
     * For images, selectedVoice2 and selectVoice likewise read and overwrite fileUri.
     */
    data class ImageItem(
        @SerializedName("fileUri") var fileUri: String = "",
        @SerializedName("id") override val id: String = UUID.randomUUID().toString(),
        @SerializedName("type") override val type: String = IMAGE,
        @SerializedName("styleId") override var styleId: String? = null,
        @SerializedName("selectedVoice") override val selectedVoice: LinkedHashMap<String,String> = LinkedHashMap(),
        @SerializedName("language") override var language: String? = null,
        @SerializedName("textMode") override var textMode: Int = 0,
        @SerializedName("originalTitle") override var originalTitle:String? = null,
        @SerializedName("isRead") override var isRead:Boolean? = null,
        @SerializedName("isScript") override var isScript:Boolean? = null,
        @SerializedName("taskType") override var taskType:String? = null
    ) : ContentItem, EditableCreateType {
        override val selectedVoice2: String get() = fileUri

        override fun selectVoice(value: String) {
            fileUri = value
        }
    }

    /**
     * questionId is a val that defaults to an empty string, so create(SEARCH) gives an item with
     * no question. A real value can only be supplied through the constructor or copy().
     */
    data class SearchItem(
        @SerializedName("questionId") val questionId: String = "",
        @SerializedName("id") override val id: String = UUID.randomUUID().toString(),
        @SerializedName("type") override val type: String = SEARCH,
        @SerializedName("styleId") override var styleId: String? = null,
        @SerializedName("selectedVoice") override val selectedVoice: LinkedHashMap<String,String> = LinkedHashMap(),
        @SerializedName("language") override var language: String? = null,
        @SerializedName("textMode") override var textMode: Int = 0,
        @SerializedName("originalTitle") override var originalTitle:String? = null,
        @SerializedName("isRead") override var isRead:Boolean? = null,
        @SerializedName("isScript") override var isScript:Boolean? = null,
        @SerializedName("taskType") override var taskType:String? = null
    ) : ContentItem
}
