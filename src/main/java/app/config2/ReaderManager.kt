/*
 * Stores the text-to-speech reader's voice settings in persisted key-value storage, with separate
 * Chinese and English slots chosen by Config2.isForZh(), and decides whether the current voice may
 * play. Voice lists and the chosen reader voice are kept as Gson JSON strings. getVoiceList parses
 * the list once and keeps it in memory, while getReaderVoice parses on every call and falls back
 * to defaultVoice. updateVoiceList writes a new list and then saves the reader voice again from
 * it.
 */
package app.config2

import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import timber.log.Timber
import android.content.Intent
import android.net.Uri
import app.account.AppCleaner
import app.gson.Gsons
import app.koin.application
import app.koin.getResources2
import podcast.cache.MmkvPreference
import app.model.Voice
import app.router.action.ActionResults
import com.talvaro.podcast.tts.TtsController
import com.talvaro.podcast.R
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import androidx.annotation.WorkerThread

object ReaderManager {


    /**
     * Fallback reader voice, fixed when the object is first used, according to the locale at that
     * moment; both variants pass _free = 1.
     */
    val defaultVoice: Voice


    init {
        defaultVoice = if (Config2.isForZh()) {
            // zh
            Voice(
                voiceType = "zh_female_cancan_mars_bigtts",
                factory = null,
                name = "活泼女声",
                description = "Chinese & English",
                audioUrl = "https://media-cn.example/shenyin/zh___zh_female_cancan_mars_bigtts.mp3",
                avatar = "https://media-cn.example/hostImage/huoponvsheng.png",
                uri = null,
                _free = 1,
                1,
            )
        } else {
            // en
            Voice(
                voiceType = "zh_female_shuangkuaisisi_emo_v2_mars_bigtts",
                factory = null,
                name = "Ava",
                description = "Chinese & English",
                audioUrl = "https://media-intl.example/shenyin/zh_female_shuangkuaisisi_emo_v2_mars_bigtts.mp3",
                avatar = "https://media-intl.example/hostImage/zh_en_female_ava.jpg",
                uri = null,
                _free = 1,
                1,
            )
        }
    }

    /**
     * Persisted JSON array of voices for the Chinese locale, defaulting to an empty string; all
     * four preferences share one storage name.
     */
    private var zhVoiceListJsonString: String by MmkvPreference(
        String::class.java,
        "zh_voice_list_json_string_2025_0418",
        "",
        "talvaro_podcast_mmkv_2024"
    )

    private var enVoiceListJsonString: String by MmkvPreference(
        String::class.java,
        "en_voice_list_json_string_2025_0418",
        "",
        "talvaro_podcast_mmkv_2024"
    )

    /**
     * Persisted JSON of the single voice picked for reading in the Chinese locale, written by
     * saveReaderVoice and parsed by getReaderVoice.
     */
    private var zhReaderVoiceJsonString: String by MmkvPreference(
        String::class.java,
        "zh_reader_voice_type_2025_0418",
        "",
        "talvaro_podcast_mmkv_2024"
    )

    private var enReaderVoiceJsonString: String by MmkvPreference(
        String::class.java,
        "en_reader_voice_type_2025_0418",
        "",
        "talvaro_podcast_mmkv_2024"
    )


    /**
     * Blanks all four stored strings and drops the in-memory list, so the next getVoiceList reads
     * storage again and getReaderVoice, parsing an empty string to null, returns defaultVoice.
     */
    fun resetVoiceSettings() {
        zhVoiceListJsonString = ""
        enVoiceListJsonString = ""
        zhReaderVoiceJsonString = ""
        enReaderVoiceJsonString = ""
        voiceListCache = null
    }

    fun getCurrentVoiceListJson(): String {
        return if (Config2.isForZh()) {
            zhVoiceListJsonString
        } else {
            enVoiceListJsonString
        }
    }

    /**
     * Malformed JSON is logged and treated like a missing value, so callers always get a Voice:
     * the stored one if it parses, otherwise defaultVoice.
     */
    fun getReaderVoice(): Voice {
        val json = if (Config2.isForZh())
            zhReaderVoiceJsonString
        else
            enReaderVoiceJsonString
        Timber.i("readerVoice json string:$json")
        val gson = Gsons.default
        val voice: Voice? = if (json != null) {
            try {
                gson.fromJson<Voice>(json, object : TypeToken<Voice>() {}.type)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                null
            } catch (e: JsonParseException) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
        return voice ?: defaultVoice
    }

    /**
     * In-memory copy of the last non-empty list parsed by getVoiceList; only resetVoiceSettings
     * clears it.
     */
    private var voiceListCache: List<Voice>? = null


    fun getVoiceList(): List<Voice>? {
        var rt = voiceListCache
        if (rt == null) {
            val gson = Gsons.default
            val json = getCurrentVoiceListJson()
            rt = if (json != null) {
                try {
                    gson.fromJson<List<Voice>>(json, object : TypeToken<List<Voice>>() {}.type)
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    null
                } catch (e: JsonParseException) {
                    e.printStackTrace()
                    null
                }
            } else {
                null
            }
            // Only a non-empty list is cached, so a missing, empty or malformed stored list is
            // parsed again on every call, and the caller receives null or an empty list meanwhile.
            if (rt != null && rt.isNotEmpty()) {
                voiceListCache = rt
            }
        }
        return rt
    }

    /**
     * Writes to the slot of the current locale, whatever language the voice itself belongs to.
     */
    fun saveReaderVoice(voice: Voice) {
        if (Config2.isForZh()) {
            zhReaderVoiceJsonString = Gsons.default.toJson(voice)
        } else {
            enReaderVoiceJsonString = Gsons.default.toJson(voice)
        }
    }

    /**
     * An empty list is ignored, so a stored list is never wiped by it. The write is posted to the
     * main thread, so when this is called from a worker thread, storage changes only after the
     * call returns.
     */
    @WorkerThread
    fun updateVoiceList(language: String, list: List<Voice>) {
        if (list.isEmpty()) {
            return
        }

        MainScope().launch(Dispatchers.Main.immediate) {
            // Only the exact code "zh-cn" selects the Chinese slot; every other language code
            // writes the English slot.
            if (language == "zh-cn") {
                zhVoiceListJsonString = Gsons.default.toJson(list)
            } else {
                enVoiceListJsonString = Gsons.default.toJson(list)
            }

            // keep the saved reader voice in step with the new list
            val prevReaderVoice = getReaderVoice()
            // The saved reader voice is matched by voiceTypeAlias and replaced by the entry from
            // the new list, which picks up its updated fields; with no match the saved voice stays
            // as it was.
            val newReaderVoice = list.find { it.voiceTypeAlias == prevReaderVoice.voiceTypeAlias }
            newReaderVoice?.let {
                saveReaderVoice(it)
            }
        }

    }

    /**
     * Checks in order: a reader voice whose isOriginalFree is true, then remaining adv voice time
     * above zero, either of which allows playback. Every other case returns false and, when
     * showTipWindow is true, opens a VIEW intent. An effective member gets R.string.c8 formatted
     * with feedId, and anyone else gets R.string.d8.
     */
    fun checkPlayPermission(feedId: String, showTipWindow: Boolean = true): Boolean {
        val score = AppCleaner.getUserInfo()
        if (getReaderVoice().isOriginalFree) {
            return true
        }

        if (score != null && score.getAdvVoiceTimeOrZero() > 0) {
            return true
        }
        if (score?.isEffectiveMember() == true) {
            if (showTipWindow) {
                val jumpUrl = application.getString(R.string.c8, feedId)
                ActionResults.startActivitySafely(application,
                    Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(jumpUrl) },
                    false
                )
            }
            return false
        }

        if (showTipWindow) {
            // A null resource lookup opens nothing and still returns false.
            val jumpUrl = getResources2().getString(R.string.d8) ?: return false
            ActionResults.startActivitySafely(
                application,
                Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(jumpUrl) },
                false
            )
        }
        return false
    }

    /**
     * Called when a document has been read to its end: its saved reading position (the per-feed
     * preference "reader-index-{feedId}") goes back to the start, so the next reading begins anew.
     */
    fun setZhVoiceListPref(feedId: String) {
        TtsController.saveReaderIndex(feedId, 0L)
    }
}
