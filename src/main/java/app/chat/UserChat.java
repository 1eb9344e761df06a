/*
 * Represents a user chat message with type code 2. Its text is fixed at construction, and its id
 * and timestamp come from a random UUID and the current time. Equality, hash code, toString and
 * copy look only at the text, so two messages with the same text are equal even though their ids
 * and timestamps differ.
 */
package app.chat;

import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UserChat implements ChatMessage {
    @NotNull
    public final String message;

    @NotNull
    public final String id;

    public final int type;
    public final long timestamp;

    public UserChat(@NotNull String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
        // Each instance gets a fresh id; the only constructor does not accept one.
        String string = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        this.id = string;
        this.type = 2;
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public @NotNull String getMessage() {
        return this.message;
    }

    public final @NotNull String component1() {
        return this.message;
    }

    /**
     * Goes through the constructor, so the copy has a new id and timestamp even when the text is
     * unchanged.
     */
    public final @NotNull UserChat copy(@NotNull String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        return new UserChat(message);
    }

    /**
     * Bit 1 keeps this message's text.
     */
    public static /* synthetic */ UserChat copy$default(UserChat userChat, String str, int i, Object obj) {
        if ((i & 1) != 0) {
            str = userChat.message;
        }
        return userChat.copy(str);
    }

    @Override
    public String getFormattedTime() {
        return ChatMessage.DefaultImpls.getFormattedTime(this);
    }

    public @NotNull String toString() {
        return "UserChat(message=" + this.message + ")";
    }

    public int hashCode() {
        // Consistent with equals, which also compares only the text.
        return this.message.hashCode();
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserChat)) {
            return false;
        }
        UserChat userChat = (UserChat) other;
        if (!Intrinsics.areEqual(this.message, userChat.message)) {
            return false;
        }
        return true;
    }

    @Override
    public @NotNull String getId() {
        return this.id;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public int getType() {
        return this.type;
    }
}
