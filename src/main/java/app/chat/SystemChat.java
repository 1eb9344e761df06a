/*
 * Represents a system chat message with type code 1, editable text, a fixed id and creation time,
 * UI flags for expanded, showing and read, and a lazily built Spanned rendering of the text.
 * Equality, hash code, toString, copy and the component accessors use only message, id and
 * timestamp; they ignore the flags and the cached rendering.
 */
package app.chat;

import app.feed.FeedTitleItem;

import android.text.Spanned;

import java.util.UUID;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import markdown.MarkDownWrapper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SourceDebugExtension("SMAP\nChat.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Chat.kt\ncom/talvaro/podcast/ui/chat/SystemChat\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,61:1\n1#2:62\n*E\n")
public final /* data */ class SystemChat implements ChatMessage, FeedTitleItem {
    /**
     * Mutable, unlike id and timestamp; change it with updateMessage so that the cached rendering
     * follows.
     */
    @NotNull
    public String message;
    @NotNull
    public final String id;
    public final long timestamp;
    public final int type;
    public boolean expanded;
    /**
     * Null until getHtml builds it, and null again after clearHtml.
     */
    @Nullable
    public Spanned htmlCache;
    public boolean showing;
    public boolean read;

    /**
     * Mask 7 applies all three defaults: empty text, a random UUID id and the current time.
     */
    public SystemChat() {
        this(null, null, 0L, 7, null);
    }

    public SystemChat(@NotNull String message) {
        // Flag 6 keeps the message and takes a random id and the current time.
        this(message, null, 0L, 6, null);
    }

    public SystemChat(@NotNull String message, @NotNull String id, long timestamp) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(id, "id");
        this.message = message;
        this.id = id;
        this.timestamp = timestamp;
        // The type is 1 whichever constructor is used.
        this.type = Companion.TYPE_SYSTEM;
    }

    /**
     * Bit 1 defaults the message to empty, bit 2 the id to a random UUID, and bit 4 the timestamp
     * to now. For example, mask 5 keeps only the given id.
     */
    public /* synthetic */ SystemChat(String str, String str2, long j, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? "" : str, (i & 2) != 0 ? UUID.randomUUID().toString() : str2, (i & 4) != 0 ? System.currentTimeMillis() : j);
    }

    public final @NotNull String component1() {
        return this.message;
    }

    @Override
    public @NotNull String getMessage() {
        return this.message;
    }

    public boolean isRead() {
        return this.read;
    }

    public void setRead(boolean z) {
        this.read = z;
    }

    @Override
    public String getFormattedTime() {
        return ChatMessage.DefaultImpls.getFormattedTime(this);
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

    public final boolean isExpanded() {
        return this.expanded;
    }

    /**
     * Built from the current message on the first call and reused until clearHtml, so repeated
     * calls do not convert the text again.
     */
    public final @NotNull Spanned getHtml() {
        Spanned result = this.htmlCache;
        if (result == null) {
            String message = getMessage();
            result = MarkDownWrapper.toMarkdown2(message);
            this.htmlCache = result;
        }
        return result;
    }

    public final boolean isShowing() {
        return this.showing;
    }

    public final void setExpanded(boolean z) {
        this.expanded = z;
    }

    public final void clearHtml(@Nullable Spanned html) {
        this.htmlCache = null;
    }

    /**
     * Changes the text only; any cached rendering stays until clearHtml runs.
     */
    public void setMessage(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.message = str;
    }

    /**
     * Sets the text, then drops the cache so the next getHtml reflects the new text.
     */
    public final void updateMessage(@NotNull String formattedText, @Nullable Spanned html) {
        Intrinsics.checkNotNullParameter(formattedText, "message");
        setMessage(formattedText);
        clearHtml(html);
    }

    /**
     * Bit 2 passes null as the second argument.
     */
    public static /* synthetic */ void updateMessage$default(SystemChat systemChat, String str, Spanned spanned, int i, Object obj) {
        if ((i & 2) != 0) {
            spanned = null;
        }
        systemChat.updateMessage(str, spanned);
    }

    public final void setShowing(boolean z) {
        this.showing = z;
    }

    public final @NotNull String component2() {
        return this.id;
    }

    public final long component3() {
        return this.timestamp;
    }

    /**
     * The copy starts with expanded, showing and read false and with no cached rendering.
     */
    public final @NotNull SystemChat copy(@NotNull String message, @NotNull String id, long timestamp) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(id, "id");
        return new SystemChat(message, id, timestamp);
    }

    /**
     * Each set bit replaces that argument with this instance's field. For example, mask 3 takes
     * message and id from this instance and only the timestamp from the argument.
     */
    public static /* synthetic */ SystemChat copy$default(SystemChat systemChat, String str, String str2, long j, int i, Object obj) {
        if ((i & 1) != 0) {
            str = systemChat.message;
        }
        if ((i & 2) != 0) {
            str2 = systemChat.id;
        }
        if ((i & 4) != 0) {
            j = systemChat.timestamp;
        }
        return systemChat.copy(str, str2, j);
    }

    public @NotNull String toString() {
        return "SystemChat(message=" + this.message + ", id=" + this.id + ", timestamp=" + this.timestamp + ")";
    }

    public int hashCode() {
        // Combines message, id and timestamp with multiplier 31, the same fields that equals
        // compares.
        return (((this.message.hashCode() * 31) + this.id.hashCode()) * 31) + Long.hashCode(this.timestamp);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SystemChat)) {
            return false;
        }
        SystemChat systemChat = (SystemChat) other;
        if (!Intrinsics.areEqual(this.message, systemChat.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.id, systemChat.id)) {
            return false;
        }
        return this.timestamp == systemChat.timestamp;
    }
}
