package app.config2

import android.net.Uri
import app.account.AppCleaner
import app.dao.TtsConfigDao
import app.feed.FeedMusic
import app.feed.TtsConfig
import com.talvaro.podcast.room.PodcastDatabase
import app.feed.UploadFileConfig
import app.gson.Gsons
import app.model.UploadSize
import com.google.gson.reflect.TypeToken
import com.talvaro.podcast.net.api.UserMumApi
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Addresses on the app's server. The base URL has no built-in value: it comes from the system
 * property podcast.base_url (runs and tests point it at the local server stand-in).
 */
object PageRoutes {
    const val BASE_URL_PROPERTY = "podcast.base_url"

    /**
     * The server's base URL, always ending with "/" so paths can be appended directly.
     */
    @JvmStatic
    fun baseUrl(): String {
        val url = System.getProperty(BASE_URL_PROPERTY)
        // check throws IllegalStateException, so every address built from baseUrl() fails at once
        // when the property is missing or blank.
        check(!url.isNullOrBlank()) { "System property $BASE_URL_PROPERTY (the server's base URL) is not set" }
        // A value without a trailing slash gets one and an existing slash is kept, not doubled, so
        // a path such as "agreement/user" can be appended directly.
        return if (url.endsWith("/")) url else "$url/"
    }

    /**
     * Whether the app is shown in Chinese (the device language is Chinese).
     */
    @JvmStatic
    fun isZh(): Boolean = java.util.Locale.getDefault().language == "zh"

    /** Whether the app runs in Chinese (the Home tab's import tile then goes through Google Drive). */
    val isChinese: Boolean
        get() = isZh()

    /** Whether import from Google Drive is offered: where the Home tab offers it (Chinese). */
    fun isPremium(): Boolean = isChinese

    /** Whether cloud files can be imported: only for a signed-in user. */
    fun isCloudEnabled(): Boolean = AppCleaner.isLoggedIn()

    /** Whether PowerPoint files can be imported: when the server's limits name ppt or pptx. */
    fun isPptSupported(): Boolean = defaultUploadSizes.value.any { it.suffixValue == "ppt" || it.suffixValue == "pptx" }

    /** Size limits of the import sheet's grid (podcast files) and list (read-aloud files). */
    fun getGridRoutes(): List<UploadSize> = defaultUploadSizes.value

    fun getListRoutes(): List<UploadSize> = readerUploadSizes.value

    /**
     * Whether the share sheet also offers WeChat, Moments and copying the link: the Chinese edition.
     */
    @JvmStatic
    fun showExtraOptions(): Boolean = isZh()

    /**
     * Whether the AI search asks the plain v1 search (no deep-think or web options) instead of v3.
     * This build asks v3.
     */
    @JvmStatic
    fun isSimpleSearchEnabled(): Boolean = false

    /**
     * Whether the search page offers the deep-think and web switches: with the v3 search.
     */
    @JvmStatic
    fun isSearchOptionEnabled(): Boolean = !isSimpleSearchEnabled()

    /**
     * The user agreement page on the app's server.
     */
    @JvmStatic
    fun userAgreementUrl(): String = baseUrl() + "agreement/user"

    /**
     * The privacy policy page on the app's server.
     */
    @JvmStatic
    fun privacyPolicyUrl(): String = baseUrl() + "agreement/privacy"

    /**
     * The international edition (Google sign-in, X/Twitter entry) rather than the Chinese one.
     */
    @JvmStatic
    fun isOverseas(): Boolean = !Config2.isForZh()

    /**
     * Route of the invite page: the signed-in user's invite link from the server, opened in the
     * in-app web page.
     */
    @JvmStatic
    fun invitePage(): String {
        // With no signed-in user, or an empty or missing invite link, this falls back to baseUrl()
        // plus "invite/"; that fallback throws when the base URL is unset.
        val url = AppCleaner.getUserInfo()?.inviteUrl?.takeIf { it.isNotEmpty() } ?: (baseUrl() + "invite/")
        // Uri.encode escapes ':' '/' '?' and '&', so the whole link travels as a single url query
        // value.
        return "/web?url=" + Uri.encode(url)
    }

    /**
     * Loads the signed-in user's membership data (with the invite link that invitePage() opens)
     * from the server; kept by UserMumApi. Nothing happens when signed out or when it fails.
     */
    @JvmStatic
    fun setup() {
        if (!isLoggedIn()) return
        // The empty error callback keeps a failure away from RxJava's global error handler;
        // without it, an error here could crash the app.
        UserMumApi.INSTANCE.getUserMumData().subscribeOn(Schedulers.io()).subscribe({}, {})
    }

    /** Whether an account is signed in. */
    @JvmStatic
    fun isLoggedIn(): Boolean = AppCleaner.isLoggedIn()

    /**
     * The item held in memory rather than in the database: the built-in guide episode.
     */
    @JvmStatic
    fun getCurrentFeedMusic(): FeedMusic = GuideFeed.getGuideFeed()

    /**
     * The item the My podcasts list keeps at its end (alone when the list is empty): the guide.
     */
    @JvmStatic
    fun placeholder(): FeedMusic = getCurrentFeedMusic()

    /** Same as placeholder(): the item a podcast list keeps at its end. */
    @JvmStatic
    fun emptyFeed(): FeedMusic = placeholder()

    /**
     * Where the TTS engines' encrypted settings are kept (table tts_config).
     */
    @JvmStatic
    fun ttsConfigStore(): TtsConfigDao = PodcastDatabase.ttsConfigDaoInstance

    /**
     * The stored TTS settings, or the ones built into the app when none were stored yet.
     */
    @JvmStatic
    fun currentTtsConfig(): TtsConfig = ttsConfigStore().getConfig() ?: TtsConfig.DEFAULT

    /**
     * How many voices (anchors) a podcast is made with: the server's anchor_size, as StartupService
     * stored it in anchor_config (row 0); the column's default, two, until one is stored.
     */
    @JvmStatic
    fun voiceLimit(): Int = PodcastDatabase.anchorConfigDaoInstance.getConfig()?.size ?: 2

    /**
     * File types and size limits accepted for import, as stored from the server's config (rows 0, 1
     * and 2 of upload_file_config: podcast files, read-aloud files, own scripts). Each access reads
     * the stored row; none stored gives an empty list.
     */
    val defaultUploadSizes: Lazy<List<UploadSize>> get() = uploadSizes { it.getUploadConfigZero() }
    val readerUploadSizes: Lazy<List<UploadSize>> get() = uploadSizes { it.getUploadConfigOne() }
    val scriptUploadSizes: Lazy<List<UploadSize>> get() = uploadSizes { it.getUploadConfigTwo() }

    /**
     * The lazy caches nothing across accesses, since the getters above build a new one each time;
     * each .value queries the database.
     */
    private fun uploadSizes(row: (app.dao.UploadFileConfigDao) -> UploadFileConfig?): Lazy<List<UploadSize>> = lazy {
        val json = row(PodcastDatabase.uploadFileConfigDaoInstance)?.filesJson
        // A missing row gives null json, which Gson returns as null; malformed JSON throws and
        // runCatching drops it. Both cases end as an empty list.
        runCatching { Gsons.default.fromJson<List<UploadSize>>(json, object : TypeToken<List<UploadSize>>() {}.type) }
            .getOrNull().orEmpty()
    }
}
