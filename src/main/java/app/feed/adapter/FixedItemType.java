package app.feed.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A row type that is not a feed: "header", "footer", "status" or "none". For a header, index is
 * the position of its view among the adapter's header views. Equality and hashCode cover both,
 * so each header position gets its own view type.
 */
public final class FixedItemType implements FeedType {
    @NotNull
    public final String type;
    public final int index;

    public FixedItemType(@NotNull String type, int index) {
        // A null type passed from Java fails here, before any field is set.
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.index = index;
    }

    /** Bit 2 of the mask marks index as omitted; it then defaults to 0. */
    public FixedItemType(String type, int index, int mask, DefaultConstructorMarker marker) {
        this(type, (mask & 2) != 0 ? 0 : index);
    }

    @Override
    @NotNull
    public String getType() {
        return this.type;
    }

    public int getIndex() {
        return this.index;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FixedItemType)) {
            return false;
        }
        FixedItemType that = (FixedItemType) other;
        // Both fields count, so headers at different positions are unequal and get separate view
        // types.
        return this.index == that.index && this.type.equals(that.type);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal type and index give equal hashes. For example, header 0 and header
        // 1 differ by exactly 1.
        return this.type.hashCode() * 31 + this.index;
    }

    @Override
    @NotNull
    public String toString() {
        return "FixedItemType(type=" + this.type + ", index=" + this.index + ")";
    }
}
