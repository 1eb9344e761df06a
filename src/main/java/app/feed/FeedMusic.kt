/*
 * Models one generated audio work that is stored as a Room row and read from JSON with Gson,
 * covering its status, script lines, speaker settings and upload state. Newer copies are folded in
 * through mergeFrom, which keeps any incoming non-null values and clears the two lazily parsed
 * caches (upload metadata and status steps) whenever their JSON source changes. Derived getters
 * turn the status strings and error codes into flags, icons and messages. Playback helpers build
 * the audio URL, map a text position to a time offset and pick voice settings, falling back to
 * defaults. The companion object pauses leftover uploads once per process.
 */
package app.feed

import android.content.Context
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.content.EditableCreateType
import app.gson.AfterDeserialization
import app.gson.AsString
import app.gson.Gsons
import app.koin.getResources2
import app.network.ApiConfig
import app.playback.ChatVoiceConverter
import app.playback.ContentConverter
import app.playback.StyleSettingsConverter
import app.playback.PlaybackUtilsKt.formatDate
import app.playback.PlaybackUtilsKt.isReadType
import app.playback.PlaybackUtilsKt.parseLocalTimestamp
import app.playback.PlaybackUtilsKt.parseTimestamp
import app.repo.FeedRepo
import app.repo.MusicRepo
import app.router.action.DownloadAction
import app.router.startAction
import app.upload.UploadMetaInfo
import app.upload.UploadMetaInfoKt.buildUploadStatusText
import com.talvaro.podcast.R
import com.talvaro.podcast.media.ExoCacheWrapper
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.math.RoundingMode

@Entity(tableName = FeedMusic.TABLE_NAME)
@TypeConverters(
    value = [ContentConverter::class, StyleSettingsConverter::class, ChatVoiceConverter::class]
)
data class FeedMusic(
    @PrimaryKey
    @SerializedName("task_id", alternate = ["audio_content_id"])
    val id: String,
    @SerializedName("file_ids")
    var fileIds: List<String>? = null,
    @SerializedName("content")
    var content: List<Content>? = null,
    @SerializedName("style_settings")
    var styleSettings: List<StyleSettingItem>? = null,
    @SerializedName("chat_voice")
    var chatVoice: ChatVoice? = null,
    @SerializedName("audio_url")
    var audioUrl: String? = null,
    @SerializedName("img_url")
    var imageUrl: String? = null,
    @SerializedName("share_url")
    var shareUrl: String? = null,
    @SerializedName("share_text")
    var shareText: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("err_code")
    var errorCode: Int = 0,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("logs")
    var logs: String? = null,
    @SerializedName("related")
    var related: List<String>? = null,
    @SerializedName("duration")
    var duration: Long = 0L,
    @SerializedName("sort")
    var sort: Long = 0L,
    var createAt: Long = 0L,
    var updateAt: Long = 0L,
    @SerializedName("create_time")
    var createTime: String? = null,
    @SerializedName("update_time")
    var updateTime: String? = null,
    var displayTime: String? = null,
    var categoryGroup: List<String>? = null,
    @SerializedName("style_name")
    var styleName: String? = null,
    @SerializedName("language")
    var language: String? = null,
    @SerializedName("long_type")
    var longType: String? = null,
    @SerializedName("speciality")
    var speciality: Int? = null,
    @SerializedName("is_publish")
    var isPublish: Int? = null,
    @SerializedName("estimate_duration")
    var estimateDuration: String? = null,
    var uploadMetaInfoJsonString: String? = null,
    @SerializedName("status_history")
    @AsString
    var statusHistoryJson: String? = null,
    @SerializedName("author")
    var author: String? = null,
    @SerializedName("author_avatar")
    var authorAvatar: String? = null,
    @SerializedName("task_type")
    var taskType: String? = null,
    var readerSpeed: Float = DEFAULT_SPEED,
) : Feed, FeedTitleItem {
    // Declared in the class body with a default of "recommend", so a copy that was neither parsed
    // nor merged counts as neither preset, imported nor editable.
    @SerializedName("feed_type")
    override var feedType: String? = "recommend"

    @Expose
    @Ignore
    override var isSelected: Boolean = false

    // The id parsed from either "task_id" or "audio_content_id", so both server shapes key the
    // same row.
    override val taskId: String
        get() = id

    /** The podcast's suggested questions, which the chat offers when it has none of its own. */
    val relatedCopy: List<String>?
        get() = related

    // A work counts as failed either on an explicit error status or while its upload is stuck in
    // the create stage, so isFailed can be true with errorCode still 0.
    val isFailed: Boolean
        get() = isError || isPendingUpload

    // Pending means the status is "create" and there is no upload metadata or it reports finished.
    // A stored JSON string that fails to parse also counts as no metadata.
    val isPendingUpload: Boolean
        get() = status == STATUS_CREATE && (uploadMetaInfo == null || uploadMetaInfo?.isFinished == true)

    val isErrorCode801: Boolean
        get() = errorCode == ERR_CODE_801

    val isErrorCode802: Boolean
        get() = errorCode == ERR_CODE_802

    val isErrorCode803: Boolean
        get() = errorCode == ERR_CODE_803

    // Only codes 802 and 803 are terminal. Code 801 fails the work without being terminal.
    val isTerminalError: Boolean
        get() = isErrorCode802 || isErrorCode803

    val isTtsing: Boolean
        get() = status == STATUS_TTSING

    val isCompleted: Boolean
        get() = status == STATUS_COMPLETED

    val isError: Boolean
        get() = status == STATUS_ERROR

    val isScriptCompleted: Boolean
        get() = status == STATUS_SCRIPT_COMPLETED

    // Both "pending" and "running" count as waiting. "raging" and "scripting" are checked
    // separately by isRagingOrScripting.
    val isPending: Boolean
        get() = status == STATUS_PENDING || status == STATUS_RUNNING

    val isRagingOrScripting: Boolean
        get() = status == STATUS_RAGING || status == STATUS_SCRIPTING

    val isPublished: Boolean
        get() = isPublish == 1

    // For the details screen: a guide item is the preset sample podcast, a download item is an
    // offline copy shown as it is, and only the user's own ("personal") items can be edited.
    val isPreset: Boolean
        get() = feedType == "guide"

    val isImported: Boolean
        get() = feedType == "download"

    val isEditable: Boolean
        get() = feedType == "personal"

    val imageUrlOrEmpty: String
        get() = imageUrl ?: ""

    override val imageUrls: List<String>
        get() = listOfNotNull(imageUrl)

    // Copies a newer instance into this one without touching id, categoryGroup, readerSpeed or the
    // stored upload JSON except as described below. Most nullable fields are replaced only when
    // the incoming value is non-null, so a partial payload never erases known data.
    fun mergeFrom(unmerged: FeedMusic) {
        unmerged.feedType?.let { feedType = it }
        unmerged.taskType?.let { taskType = it }
        unmerged.fileIds?.let { fileIds = it }
        unmerged.content?.let { content = it }
        unmerged.styleSettings?.let { styleSettings = it }
        unmerged.chatVoice?.let { chatVoice = it }
        unmerged.audioUrl?.let { audioUrl = it }
        unmerged.imageUrl?.let { imageUrl = it }
        unmerged.shareUrl?.let { shareUrl = it }
        unmerged.shareText?.let { shareText = it }
        unmerged.title?.let { title = it }
        // errorCode, status, logs and sort are always overwritten, even by 0 or null, so a status
        // cleared by the newer copy is cleared here too.
        errorCode = unmerged.errorCode
        status = unmerged.status
        logs = unmerged.logs
        unmerged.related?.let { related = it }
        // A duration of 0 is treated as unknown and keeps the current value. For example, an
        // incoming 0 leaves a stored 180000 untouched.
        unmerged.duration.takeIf { it != 0L }?.let { duration = it }
        sort = unmerged.sort
        unmerged.createTime?.let {
            createTime = it
            // createTime is assigned first because parseTimestamp and formatDate receive the whole
            // object and so must see the new value. createAt and displayTime are recomputed only
            // when a createTime arrives.
            createAt = parseTimestamp(this)
            displayTime = formatDate(this)
        }
        unmerged.updateTime?.let {
            updateTime = it
            updateAt = parseLocalTimestamp(this)
        }
        unmerged.styleName?.let { styleName = it }
        unmerged.language?.let { language = it }
        unmerged.longType?.let { longType = it }
        unmerged.speciality?.let { speciality = it }
        unmerged.isPublish?.let { isPublish = it }
        unmerged.estimateDuration?.let { estimateDuration = it }
        unmerged.statusHistoryJson?.let {
            statusHistoryJson = it
            // The status steps are parsed from this JSON, so dropping the cache forces statusItems
            // to rebuild from the new history on its next read.
            cachedItems = null
        }
        unmerged.author?.let { author = it }
        unmerged.authorAvatar?.let { authorAvatar = it }

        // This checks the status that was just merged. Upload JSON is taken only while still in
        // "create" and is discarded on "completed". Every other status keeps whatever is already
        // stored.
        if (status == STATUS_CREATE) {
            unmerged.uploadMetaInfoJsonString?.let {
                uploadMetaInfoJsonString = it
                uploadMetaInfoCache = null
            }
        } else if (status == STATUS_COMPLETED) {
            uploadMetaInfoJsonString = null
            uploadMetaInfoCache = null
        }
    }

    // Local items use audioUrl as is, while remote ones prefix ApiConfig.baseUrl. A null audioUrl
    // gives "" for local items and the bare base URL otherwise.
    val playableUrl: String
        get() = if (isLocal) {
            audioUrl ?: ""
        } else {
            ApiConfig.baseUrl + (audioUrl ?: "")
        }

    // Uses the copy held by FeedRepo under the same task id rather than this instance. Nothing is
    // started when that copy reports finished. Otherwise a download action for playableUrl is
    // started.
    fun play(context: Context) {
        val feed = FeedRepo.instance.getFeedById(taskId)
        if (feed?.isFinished == true) {
            return
        }
        context.startAction(DownloadAction.INSTANCE.createIntent(taskId, playableUrl))
    }

    // Identity is the id alone, so two copies with different status or content compare equal and
    // hash the same. Sets and maps therefore keep only one copy per work.
    override fun equals(other: Any?): Boolean = other is FeedMusic && other.id == id

    override fun hashCode(): Int = id.hashCode()

    @Entity(tableName = ChatVoice.TABLE_NAME)
    data class ChatVoice(
        @PrimaryKey(autoGenerate = true)
        val id: Long,
        @SerializedName("voice_name")
        val voiceName: String?,
        @SerializedName("voice_type")
        val voiceType: String?,
        @SerializedName("speed_ratio")
        val speedRatio: Float = 1.0f,
        @SerializedName("volume_ratio")
        val volumeRatio: Float = 1.0f,
        @SerializedName("pitch_ratio")
        val pitchRatio: Float = 1.0f,
    ) {
        companion object {
            const val TABLE_NAME = "music_chat_voice"
            const val DEFAULT_VOICE_NAME = "通用女声"
            const val DEFAULT_VOICE_TYPE = "BV001_streaming"
        }
    }

    @Entity(tableName = Content.TABLE_NAME)
    data class Content(
        @PrimaryKey(autoGenerate = true)
        val id: Long,
        @SerializedName("content")
        var content: String? = null,
        @SerializedName("user_name")
        val userName: String? = null,
        @SerializedName("begin_time")
        val beginTile: Long = 0L,
        @SerializedName("end_time")
        val endTime: Long = 0L,
    ) {
        /**
         * Both ends are inclusive. With beginTile 1000 and endTime 2000, positions 1000 and 2000
         * both match, while 2001 does not.
         */
        fun isInRange(duration: Long): Boolean = duration in beginTile..endTime

        /**
         * Returns a copy that keeps every field but the primary key.
         */
        fun withId(id: Long): Content = Content(id, content, userName, beginTile, endTime)

        companion object {
            const val TABLE_NAME = "music_content"
        }
    }

    @Entity(tableName = StyleSettingItem.TABLE_NAME)
    data class StyleSettingItem(
        @PrimaryKey(autoGenerate = true)
        val id: Long,
        @SerializedName("user_name")
        val userName: String?,
        @SerializedName("voice_type")
        val voiceType: String?,
        @SerializedName("avatar")
        val avatar: String?,
    ) {
        companion object {
            const val TABLE_NAME = "music_style_setting"
        }
    }

    // Maps a position within a text of totalLength units onto the audio duration. The ratio is
    // rounded half up to 10 decimal places and then applied as a Float. For example, index 250 of
    // 1000 with a duration of 180000 gives 0.25 × 180000 = 45000. A zero or negative length
    // returns 0 instead of dividing.
    fun getPlaybackOffset(currentIndex: Long, totalLength: Long): Long {
        if (totalLength <= 0) return 0L
        val indexRatio = currentIndex.toBigDecimal().divide(
            totalLength.toBigDecimal(),
            10,
            RoundingMode.HALF_UP,
        )
        return (duration * indexRatio.toFloat()).toLong()
    }

    // Does nothing when there is no metadata or it fails to parse. Otherwise the block mutates the
    // cached object, which is then written back as JSON.
    fun updateUploadMetaInfo(block: (UploadMetaInfo) -> Unit) {
        uploadMetaInfo?.let {
            block(it)
            saveUploadMetaInfo(it)
        }
    }

    fun saveUploadMetaInfo(uploadMetaInfo: UploadMetaInfo) {
        // Serializing and then dropping the cache keeps the JSON string as the single source, so
        // the next read of uploadMetaInfo parses what was saved.
        uploadMetaInfoJsonString = Gsons.default.toJson(uploadMetaInfo)
        uploadMetaInfoCache = null
    }

    private class UploadMetaInfoToken : TypeToken<UploadMetaInfo>()

    @Ignore
    private var uploadMetaInfoCache: UploadMetaInfo? = null

    // Parsed lazily from uploadMetaInfoJsonString and then cached. A null string or a syntax or
    // parse error yields null without caching, so a bad string is parsed again on every read.
    val uploadMetaInfo: UploadMetaInfo?
        get() {
            if (uploadMetaInfoCache == null) {
                uploadMetaInfoCache = uploadMetaInfoJsonString?.let {
                    try {
                        Gsons.default.fromJson<UploadMetaInfo>(it, UploadMetaInfoToken().type)
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        null
                    } catch (e: JsonParseException) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            return uploadMetaInfoCache
        }

    // A null or empty voice name falls back to the default, as voiceType does below. The ratios
    // fall back to 1.0 only when there is no chatVoice at all.
    val voiceName: String
        get() = chatVoice?.voiceName.orEmpty().ifEmpty { ChatVoice.DEFAULT_VOICE_NAME }

    val voiceType: String
        get() = chatVoice?.voiceType.orEmpty().ifEmpty { ChatVoice.DEFAULT_VOICE_TYPE }

    val speedRatio: Float
        get() = chatVoice?.speedRatio ?: 1.0f

    val volumeRatio: Float
        get() = chatVoice?.volumeRatio ?: 1.0f

    val pitchRatio: Float
        get() = chatVoice?.pitchRatio ?: 1.0f

    @Ignore
    private var cachedItems: List<ScriptStep>? = null

    private class ItemListToken : TypeToken<List<ScriptStep>>()

    // A locally built first step, followed by the steps parsed from the status history
    val statusItems: List<ScriptStep>
        get() {
            var cache = cachedItems
            if (cache == null) {
                val serverList = statusHistoryJson?.let {
                    try {
                        Gsons.default.fromJson<List<ScriptStep>>(it, ItemListToken().type)
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        null
                    } catch (e: JsonParseException) {
                        e.printStackTrace()
                        null
                    }
                }
                // The first step counts as finished as soon as the status leaves "create",
                // whatever the server history says.
                val isFinished = if (status != STATUS_CREATE) 1 else 0
                val upload = uploadMetaInfo
                // The first step's message depends on whether the upload's create type is an
                // EditableCreateType. When there is no upload metadata, the other message is used.
                val statusMessage = if (upload?.createTypeValue is EditableCreateType) {
                    getResources2().getString(R.string.R7)
                } else {
                    getResources2().getString(R.string.A)
                }
                cache = listOf(
                    ScriptStep(
                        isFinished = isFinished,
                        statusMessage = statusMessage,
                    )
                ) + serverList.orEmpty()
                // Unlike uploadMetaInfo, a history that fails to parse is still cached, as the
                // first step alone.
                cachedItems = cache
            }
            return cache
        }

    // Treats a stored speed of 0 as 1. For example, 0f reads as 1f, while 1.5f is returned
    // unchanged.
    val readerSpeed0: Float
        get() = if (readerSpeed == 0f) 1f else readerSpeed

    fun updateReaderSpeed(speed: Float) {
        readerSpeed = speed
    }

    // Reads the speed from the copy stored in MusicRepo rather than from this instance. The result
    // is null when no copy is found or the stored copy is not a read-type work.
    val playbackSpeed: Float?
        get() = MusicRepo.instance.findMusic(taskId)?.takeIf { isReadType(it) }?.readerSpeed0

    val playedDuration: Float
        get() = if (isReadType(this)) {
            // 不是播客流程
            0f
        } else {
            // Reports how much of the audio for this task id is already cached by ExoCacheWrapper,
            // as a ratio.
            ExoCacheWrapper.getCachedBytesRatio(taskId)
        }

    // Non-failed works get no icon and an empty label. Among failed works, only error code 803
    // changes the drawable, and every failure uses the same text.
    val statusIcon: Pair<Int?, String>
        get() = if (isFailed) {
            if (isErrorCode801) {
                R.drawable.H3 to getResources2().getString(R.string.I4)
            } else if (isErrorCode802) {
                R.drawable.H3 to getResources2().getString(R.string.I4)
            } else if (isErrorCode803) {
                R.drawable.E to getResources2().getString(R.string.I4)
            } else {
                R.drawable.H3 to getResources2().getString(R.string.I4)
            }
        } else {
            null to ""
        }

    // Error status shows the server logs when present. A pending upload shows text built from its
    // metadata, which may be null. Every other state shows the same default string.
    val statusMessage: String?
        get() = if (isError) {
            logs ?: getResources2().getString(R.string.B)
        } else if (isPendingUpload) {
            buildUploadStatusText(uploadMetaInfo)
        } else {
            getResources2().getString(R.string.B)
        }

    // True only when a step reached the "script_completed" status and is also marked finished.
    val hasCompletedScriptStep: Boolean
        get() = statusItems.any { it.status == STATUS_SCRIPT_COMPLETED && it.isFinished == 1 }

    @AfterDeserialization
    fun normalizeReaderSpeed() {
        if (readerSpeed == 0f) {
            readerSpeed = DEFAULT_SPEED
        }
    }

    companion object {
        const val TABLE_NAME = "music"

        /**
         * The status values compared against the server's "status" field. "cancelled" is not
         * checked by any getter in this class.
         */
        const val STATUS_CREATE = "create"
        const val STATUS_PENDING = "pending"
        const val STATUS_RUNNING = "running"
        const val STATUS_RAGING = "raging"
        const val STATUS_SCRIPTING = "scripting"
        const val STATUS_SCRIPT_COMPLETED = "script_completed"
        const val STATUS_TTSING = "ttsing"
        const val STATUS_COMPLETED = "completed"
        const val STATUS_ERROR = "error"
        const val STATUS_CANCELLED = "cancelled"

        const val ERR_CODE_801 = 801
        const val ERR_CODE_802 = 802
        const val ERR_CODE_803 = 803

        const val TYPE_PODCAST = "podcast"
        const val TYPE_READ = "read"

        const val DEFAULT_SPEED = 1f

        /**
         * Guards initialize so the uploads are paused only on its first call in a process.
         */
        private var initialized = false

        /**
         * Once per process, when the main screen starts: uploads left in "create" status by an
         * earlier process are marked paused (see pauseCreatingMusicUploads).
         */
        fun initialize() {
            if (initialized) return
            initialized = true
            pauseCreatingMusicUploads()
        }

        fun pauseCreatingMusicUploads() {
            // Sets the upload state of every work still in "create" status to 3 and saves them
            val creating = MusicRepo.instance.getMusicByStatus(STATUS_CREATE)
            creating.forEach { feed ->
                feed.updateUploadMetaInfo { meta ->
                    meta.state = 3
                }
            }
            // Saves every work found in "create" status, including those whose metadata was
            // missing and therefore left unchanged.
            MusicRepo.instance.updateMusic(*creating.toList().toTypedArray())
        }
    }
}
