/*
 * Pins formatter output at unit and rounding boundaries. The default locale is forced to US for
 * file sizes so the decimal point is '.', and it is restored afterwards.
 */
package app.clipboard

import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class FormattersTest {
    @Test
    fun fileSizesUseBinaryUnitsWithTwoDecimals() {
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.US)
        try {
            val f = FileSizeFormatter.INSTANCE
            assertEquals("0 B", f.formatSize(0))
            // Below 1024 the value stays in bytes, with no decimals.
            assertEquals("1023 B", f.formatSize(1023))
            assertEquals("1.00 KB", f.formatSize(1024))
            assertEquals("1.50 KB", f.formatSize(1536))
            // 1048575 / 1024 = 1023.999, which rounds to "1024.00" while still in KB.
            assertEquals("1024.00 KB", f.formatSize(1048575))
            assertEquals("1.00 MB", f.formatSize(1048576))
            // 2684354560 / 1024³ = 2.5.
            assertEquals("2.50 GB", f.formatSize(2684354560))
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun durationsMinutesAndDates() {
        val t = TimeUtils.INSTANCE
        assertEquals("00:00", t.formatDuration(0))
        // 65,999 ms is cut to 65 s, which shows as 01:05. Fractions never round up.
        assertEquals("01:05", t.formatDuration(65_999))
        assertEquals("59:59", t.formatDuration(3_599_999))
        // 3725 s is 1 h 2 m 5 s. The hours field appears only from one hour up.
        assertEquals("01:02:05", t.formatDuration(3_725_000))
        assertEquals("1", t.formatMinutes(119_999))

        // Zero gives null rather than a date.
        assertNull(t.formatSlashDate(0))
        val march5 = TimeUtils.isoFormat.parse("2024-03-05T10:20:30")!!.time
        assertEquals("05/03/2024", t.formatSlashDate(march5))
        assertEquals("2024-03-05", t.formatIsoDate("2024-03-05T10:20:30"))
        // Unparseable input gives the epoch's date in this time zone.
        assertEquals(TimeUtils.dateFormat.format(0L), t.formatIsoDate("not a date"))
    }
}
