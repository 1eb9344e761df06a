/*
 * Date and duration formatting helpers, built on shared static SimpleDateFormat patterns and
 * TimeUnit conversions. Every method catches its own failures and returns a fallback instead of
 * throwing.
 */
package app.clipboard;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.jvm.internal.StringCompanionObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SourceDebugExtension("SMAP\nTimeUtils.kt\nKotlin\n*S Kotlin\n*F\n+ 1 TimeUtils.kt\ncom/example/podcast/util/TimeUtils\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,55:1\n1#2:56\n*E\n")
public final class TimeUtils {
    @NotNull
    public static final TimeUtils INSTANCE = new TimeUtils();
    @NotNull
    public static final SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    @NotNull
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    @NotNull
    public static final SimpleDateFormat slashDateFormat = new SimpleDateFormat("dd/MM/yyyy");

    @NotNull
    public final String formatIsoDate(@Nullable String dateString) {
        // Holds either a parsed Date or epoch milliseconds; both are accepted by format()
        Object dateOrMillis;
        // A null input or a null parse result falls back to the current time.
        try {
            if (dateString != null) {
                dateOrMillis = isoFormat.parse(dateString);
                if (dateOrMillis == null) {
                    dateOrMillis = System.currentTimeMillis();
                }
            } else {
                dateOrMillis = System.currentTimeMillis();
            }
        } catch (Exception e) {
            // An unparseable string is logged and replaced by epoch zero, so the result is that
            // instant's date in the default time zone.
            timber.log.Timber.e(e);
            dateOrMillis = 0L;
        }
        String formatted = dateFormat.format(dateOrMillis);
        Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        return formatted;
    }

    @Nullable
    public final String formatSlashDate(long millis) {
        // Zero is treated as "no date" and returns null. Any other value, including negatives, is
        // formatted.
        if (millis == 0) {
            return null;
        }
        return slashDateFormat.format(Long.valueOf(millis));
    }

    @NotNull
    public final String formatMinutes(long millis) {
        String str;
        try {
            // Both conversions truncate. For example, 119999 ms becomes 119 s and then 1, giving
            // "1".
            long totalSeconds = TimeUnit.MILLISECONDS.toSeconds(millis);
            long minutes = TimeUnit.SECONDS.toMinutes(totalSeconds);
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            str = String.format("%d", Arrays.copyOf(new Object[]{Long.valueOf(minutes)}, 1));
            Intrinsics.checkNotNullExpressionValue(str, "format(...)");
        } catch (Exception e) {
            str = "0";
        }
        return str;
    }

    /**
     * Returns "HH:MM:SS" when the duration reaches an hour, otherwise "MM:SS". Values are
     * truncated to whole seconds.
     */
    @NotNull
    public final String formatDuration(long millis) {
        String str;
        try {
            long totalSeconds = TimeUnit.MILLISECONDS.toSeconds(millis);
            TimeUnit timeUnit = TimeUnit.SECONDS;
            // Example: 3725000 ms becomes 3725 s, which is 1 hour, 62 % 60 = 2 minutes and 5
            // seconds, giving "01:02:05". 125000 ms gives "02:05".
            long hours = timeUnit.toHours(totalSeconds);
            long minutes = timeUnit.toMinutes(totalSeconds) % 60;
            long seconds = totalSeconds % 60;
            if (hours >= 1) {
                StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                str = String.format("%02d:%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)}, 3));
                Intrinsics.checkNotNullExpressionValue(str, "format(...)");
            } else {
                StringCompanionObject stringCompanionObject2 = StringCompanionObject.INSTANCE;
                str = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)}, 2));
                Intrinsics.checkNotNullExpressionValue(str, "format(...)");
            }
        } catch (Exception e) {
            str = "00:00";
        }
        return str;
    }
}
