/*
 * Asks the server for the latest app version and decides whether to invoke the onShowClientUp
 * callback. checkVersion runs the request on the IO scheduler and handles the result on the main
 * thread. A successful response first clears the cached forced-update record, then requires a
 * version code above 5022 and popReminder 1. A forced upgrade is cached as JSON and shown; an
 * optional one is shown only when it is newer than the version last cancelled through saveVersion.
 * On errors other than 404, the cached forced record is offered again. Both stored values live in
 * the companion and are shared by all instances.
 */
package app.update

import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import app.gson.Gsons
import podcast.cache.MmkvPreference
import app.model.ApiException
import com.talvaro.podcast.net.api.CheckVersionResult
import com.talvaro.podcast.net.api.VersionService
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

class UpdateManager(
    private val onShowClientUp: (data: CheckVersionResult) -> Unit
) {

    companion object {
        /**
         * 缓存上一次点击取消的版本
         */
        private var currentUpdateVersion: String by MmkvPreference(
            String::class.java, "current_update_version_2024", "", "talvaro_podcast_mmkv_2024"
        )

        /**
         * 缓存强制更新的版本数据
         */
        private var focusUpdateMetadata: String by MmkvPreference(
            String::class.java, "focus_update_metadata_2024", "", "talvaro_podcast_mmkv_2024"
        )

        fun saveVersion(versionName: String) {
            currentUpdateVersion = versionName
        }
    }

    /**
     * Holds the subscription from the latest checkVersion call so that dispose() can cancel it.
     */
    private var disposable: Disposable? = null

    fun checkVersion() {
        disposable = VersionService.INSTANCE.checkVersion()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Clearing first means a forced record survives only while the server keeps
                // reporting that version as forced.
                focusUpdateMetadata = ""
                if (it.versionNumberStr.isNullOrEmpty() || versionCode(it.versionNumberStr) <= 5022) {
                    return@subscribe
                }
                if (it.popReminder != 1) return@subscribe
                when (it.forceUpgrade) {
                    1 -> {
                        focusUpdateMetadata = Gsons.gson.toJson(it)
                        onShowClientUp.invoke(it)
                    }

                    else -> {
                        // Optional updates also skip the versions the user has cancelled.
                        if (isNewerThanCurrent(it.versionNumberStr ?: "")) {
                            onShowClientUp.invoke(it)
                        }
                    }
                }
            }, {
                // Only an ApiException with code 404 clears the forced record. Any other failure,
                // including errors that are not ApiExceptions, falls back to the cached record.
                val exception = (it as? ApiException)?.code()
                if (exception == 404) {
                    focusUpdateMetadata = ""
                } else {
                    Timber.e("check version error :$it")
                    val data = try {
                        Gsons.gson.fromJson<CheckVersionResult>(
                            focusUpdateMetadata,
                            object : TypeToken<CheckVersionResult>() {}.type
                        )
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        null
                    } catch (e: JsonParseException) {
                        e.printStackTrace()
                        null
                    }
                    // Replays the last forced update seen on a success, using the same code
                    // threshold as the success path.
                    data?.let {
                        if (versionCode(data.versionNumberStr ?: "") > 5022)
                            onShowClientUp.invoke(data)
                    }
                }
            })
    }

    /**
     * Weights major by 4000, minor by 200 and patch by 15, then adds 7. For example, "2.0.0" gives
     * 8007, which passes the 5022 check, while "1.2.3" gives 4452, which does not.
     */
    fun versionCode(versionName: String): Int {
        val (major, minor, patch) = versionParts(versionName)
        return major * 1000 * 4 + minor * 10 * 20 + patch * 15 + 7
    }

    /** 判断新版本是否高于上次点击取消的版本，未记录过取消的版本时视为有更新 */
    fun isNewerThanCurrent(newVersion: String): Boolean {
        val oldVersion = currentUpdateVersion
        val oldParts = when {
            // With no cancelled version recorded, any offered version counts as newer.
            oldVersion.isEmpty() -> return true

            newVersion.isEmpty() -> return false

            else -> versionParts(oldVersion)
        }
        // Compares part by part and decides at the first difference. For example, a new "2.3.0"
        // against a cancelled "2.1.0" first differs at minor, and 3 > 1 gives true.
        val newParts = versionParts(newVersion)
        // Equal versions count as not newer, so cancelling a version hides its optional prompt until
        // a higher one arrives.
        return newParts.zip(oldParts).firstOrNull { (n, o) -> n != o }?.let { (n, o) -> n > o } ?: false
    }

    /**
     * Expects at least three dot-separated numeric parts. Fewer parts make the destructuring
     * throw, a non-numeric part makes toInt throw, and any parts beyond the third are dropped.
     */
    private fun versionParts(versionName: String): List<Int> {
        val (major, minor, patch) = versionName.split(".").map { it.toInt() }
        return listOf(major, minor, patch)
    }

    fun dispose() {
        disposable?.dispose()
    }

}
