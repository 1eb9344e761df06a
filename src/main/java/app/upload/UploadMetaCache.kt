/*
 * Saves an upload's metadata as JSON in MMKV under a random UUID key and keeps only that key, so a
 * serialized cache carries just the key. loadInfo reads the JSON back by that key and parses it.
 */
package app.upload

import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import app.gson.Gsons
import com.tencent.mmkv.MMKV
import java.io.Serializable
import java.util.UUID

class UploadMetaCache(info: UploadMetaInfo) : Serializable {
    @JvmField
    var key: String?

    // 以随机 key 将上传信息的 JSON 存入 MMKV
    init {
        val newKey = UUID.randomUUID().toString()
        val json = Gsons.default.toJson(info)
        val mmkv = MMKV.mmkvWithID("talvaro_podcast_mmkv_2024")
        mmkv.putString(newKey, json)
        key = newKey
    }

    fun loadInfo(): UploadMetaInfo? {
        val meta = key?.let {
            MMKV.mmkvWithID("talvaro_podcast_mmkv_2024").getString(it, "") as String
        } ?: ""
        return try {
            Gsons.default.fromJson<UploadMetaInfo>(meta, UploadMetaTypeToken().type)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            null
        } catch (e: JsonParseException) {
            e.printStackTrace()
            null
        }
    }
}
