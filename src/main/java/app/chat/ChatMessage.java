/*
 * Defines what system and user chat messages share: an id, text, an epoch-millisecond timestamp
 * and a type code of 1 or 2, with one shared way to format the timestamp.
 */
package app.chat;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

public interface ChatMessage {
    int TYPE_SYSTEM = 1;
    int TYPE_USER = 2;

    @NotNull
    Companion COMPANION = Companion.$$INSTANCE;

    @NotNull
    String getId();

    @NotNull
    String getMessage();

    long getTimestamp();

    int getType();

    String getFormattedTime();

    public static final class Companion {
        public static final int TYPE_SYSTEM = 1;
        public static final int TYPE_USER = 2;
        public static final Companion $$INSTANCE = new Companion();
    }

    final class DefaultImpls {
        /**
         * Formats through the single shared instance from DateFormatsKt.
         */
        public static String getFormattedTime(@NotNull ChatMessage message) {
            return DateFormatsKt.getDateFormat().format(new Date(message.getTimestamp()));
        }
    }
}
