/*
 * Builds one SimpleDateFormat with the pattern HH:mm dd/MM/yyyy on first request and hands that
 * same instance to every caller.
 */
package app.chat;

import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class DateFormatsKt {
    @NotNull
    public static final Lazy dateFormatLazy = LazyKt.lazy(() -> createDateFormat());

    public static final SimpleDateFormat getDateFormat() {
        return getSharedDateFormat();
    }

    public static final SimpleDateFormat createDateFormat() {
        // The default locale is read once, at creation, so later locale changes do not reach this
        // formatter.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.getDefault());
        return dateFormat;
    }

    public static final SimpleDateFormat getSharedDateFormat() {
        return (SimpleDateFormat) dateFormatLazy.getValue();
    }
}
