/*
 * A property delegate that ties a Kotlin property to one key in an MMKV store, opened once when
 * the delegate is built. The class passed at construction picks the getter and setter for every
 * read and write. Int, Long, Boolean and String are handled; any other class throws
 * IllegalArgumentException on first access. The companion holds the store id that MmkvCache also
 * uses by default.
 */
package podcast.cache

import com.tencent.mmkv.MMKV
import kotlin.reflect.KProperty

@Suppress("UNCHECKED_CAST")
class MmkvPreference<T>(
    val type: Class<T>,
    val key: String,
    val defaultValue: T,
    mmapId: String = DEFAULT_MMAP_ID
) {
    private val store: MMKV = MMKV.mmkvWithID(mmapId)

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return when (type) {
            // type must be the boxed class, such as Int::class.javaObjectType. Passing
            // Int::class.java, the primitive int, matches no branch and throws.
            Int::class.javaObjectType -> {
                store.getInt(key, defaultValue as Int) as T
            }

            Long::class.javaObjectType -> {
                store.getLong(key, defaultValue as Long) as T
            }

            Boolean::class.javaObjectType -> {
                store.getBoolean(key, defaultValue as Boolean) as T
            }

            String::class.java -> {
                store.getString(key, defaultValue as String) as T
            }

            else -> throw IllegalArgumentException("not supported cache type")
        }
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        when (type) {
            Int::class.javaObjectType -> {
                store.putInt(key, value as Int)
            }

            Long::class.javaObjectType -> {
                store.putLong(key, value as Long)
            }

            Boolean::class.javaObjectType -> {
                store.putBoolean(key, value as Boolean)
            }

            String::class.java -> {
                store.putString(key, value as String)
            }

            else -> throw IllegalArgumentException("not supported cache type")
        }
    }

    companion object {
        const val DEFAULT_MMAP_ID = "talvaro_podcast_mmkv_2024"
    }
}
