/*
 * Checks that MmkvPreference delegates and MmkvCache read and write the same keys in the default
 * store. They keep Int, String, Long and Boolean types and fall back to defaults for missing or
 * null keys. Other types are refused with IllegalArgumentException. A StubServer is started before
 * the class's tests and stopped after them.
 */
package podcast.cache

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.server.StubServer

/** The key-value store is opened by App.onCreate; preferences and the cache share its default id. */
@RunWith(RobolectricTestRunner::class)
class MmkvCacheTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.startForApp()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun preferencesAndCacheShareTheStoreAndKeepTypes() {
        // Boxed classes are passed through javaObjectType, and each delegate returns its default,
        // such as 7, until its key is written.
        var count: Int by MmkvPreference(Int::class.javaObjectType, "count", 7)
        var name: String by MmkvPreference(String::class.java, "name", "")
        var since: Long by MmkvPreference(Long::class.javaObjectType, "since", 0L)
        var enabled: Boolean by MmkvPreference(Boolean::class.javaObjectType, "enabled", false)

        assertEquals(7, count)
        count = 3
        name = "podcast"
        since = 1_700_000_000_000L
        enabled = true
        assertEquals(3, MmkvCache.readValue("count", 0))
        assertEquals("podcast", MmkvCache.readValue("name", ""))
        assertEquals(1_700_000_000_000L, MmkvCache.readValue("since", 0L))
        assertTrue(MmkvCache.readValue("enabled", false))

        MmkvCache.writeValue("count", 9)
        // A write through MmkvCache is seen by the delegate, since both use the same key in the
        // same store.
        assertEquals(9, count)
        MmkvCache.removeKey("count")
        // After removal the delegate falls back to its default 7, not to the earlier 3 or 9.
        assertEquals(7, count)
        // A null key gives the default back.
        assertEquals(5, MmkvCache.readValue(null, 5))
        // Another store id does not see these keys.
        assertFalse(MmkvCache.readValue("enabled", false, mmapId = "other"))
    }

    @Test
    fun unsupportedTypesAreRejected() {
        // A Float write and a Double read are both refused.
        assertThrows(IllegalArgumentException::class.java) { MmkvCache.writeValue("ratio", 1.5f) }
        assertThrows(IllegalArgumentException::class.java) { MmkvCache.readValue("ratio", 1.5) }
        // A primitive class is not one of the boxed types the preference understands.
        val primitive: Int by MmkvPreference(Int::class.java, "count", 1)
        // The error comes on the first read of the delegate, not when it is declared.
        assertThrows(IllegalArgumentException::class.java) { primitive.toString() }
    }
}
