/*
 * Value type that names a feed view type by its string alone. Equality, hashing and toString all
 * come from that string, so two instances with equal strings are interchangeable as keys and give
 * the same hash code.
 */
package app.feed.adapter;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FeedItemType implements FeedType {

    @NotNull
    public final String type;

    public FeedItemType(@NotNull String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
    }

    /**
     * Uses the current type when bit 1 of the mask is set, so the copy is then equal to the
     * original.
     */
    public static FeedItemType copy$default(FeedItemType feedItemType, String str, int i2, Object obj) {
        if ((i2 & 1) != 0) {
            str = feedItemType.type;
        }
        return feedItemType.copy(str);
    }

    @NotNull
    public final String component1() {
        return this.type;
    }

    @NotNull
    public final FeedItemType copy(@NotNull String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        return new FeedItemType(type);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FeedItemType)) {
            return false;
        }
        FeedItemType feedItemType = (FeedItemType) other;
        return Intrinsics.areEqual(this.type, feedItemType.type);
    }

    @Override
    public int hashCode() {
        return this.type.hashCode();
    }

    @Override
    @NotNull
    public String getType() {
        return this.type;
    }

    @Override
    @NotNull
    public String toString() {
        return "FeedItemType(type=" + this.type + ")";
    }
}
