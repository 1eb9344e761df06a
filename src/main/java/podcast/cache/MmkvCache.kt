/*
 * Reads, writes and removes Int, Long, Boolean and String values in an MMKV store that is looked
 * up by id on every call, using MmkvPreference's id unless another is given. readValue picks the
 * getter from its reified type parameter, while writeValue picks the setter from the runtime type
 * of the value. Any other type throws IllegalArgumentException.
 */
package podcast.cache

import com.tencent.mmkv.MMKV

object MmkvCache {
    inline fun <reified T : Any> readValue(key: String?, defaultValue: T, mmapId: String = MmkvPreference.DEFAULT_MMAP_ID): T {
        // A null key returns the default without opening a store.
        if (key == null) {
            return defaultValue
        }
        val store: MMKV = MMKV.mmkvWithID(mmapId)
        // javaObjectType turns Int into java.lang.Integer, so it matches the boxed class of T.
        // String has only one class, so String::class.java is enough.
        return when (T::class.javaObjectType) {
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

    fun <T> writeValue(key: String?, value: T, mmapId: String = MmkvPreference.DEFAULT_MMAP_ID) {
        val store: MMKV = MMKV.mmkvWithID(mmapId)
        when (value) {
            is Int -> {
                store.putInt(key, value)
            }

            is Long -> {
                store.putLong(key, value)
            }

            is Boolean -> {
                store.putBoolean(key, value)
            }

            is String -> {
                store.putString(key, value)
            }

            else -> throw IllegalArgumentException("not supported cache type")
        }
    }

    fun removeKey(key: String?, mmapId: String = MmkvPreference.DEFAULT_MMAP_ID) {
        if (key == null) {
            return
        }
        val store: MMKV = MMKV.mmkvWithID(mmapId)
        store.remove(key)
    }
}
