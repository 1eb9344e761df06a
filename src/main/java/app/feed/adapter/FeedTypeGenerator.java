/*
 * Keeps a process-wide registry of feed item types keyed by each type's hash code, and turns a
 * registered key back into a view holder. The factory methods build a type, store it through
 * register and hand it back, so a type must be registered before createViewHolder or findType is
 * asked for its key. createViewHolder accepts only keys whose entry is a FeedItemType and picks
 * the layout and holder from that type's name. findType returns any registered entry.
 */
package app.feed.adapter;

import org.jetbrains.annotations.NotNull;

import app.feed.holder.BaseHolder;
import app.feed.holder.CommunityHolder;
import app.feed.holder.DownloadHolder;
import app.feed.holder.GuideHolder;
import app.feed.holder.PersonalHolder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvaro.podcast.R;

import java.util.LinkedHashMap;
import java.util.Map;

@SourceDebugExtension("SMAP\nFeedTypeGenerator.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FeedTypeGenerator.kt\ncom/talvaro/podcast/ui/adapter/FeedTypeGenerator\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,83:1\n1#2:84\n*E\n")
public final class FeedTypeGenerator {
    @NotNull
    public static final String TYPE_NONE = "none";
    @NotNull
    public static final String TYPE_HEADER = "header";
    @NotNull
    public static final String TYPE_FOOTER = "footer";
    @NotNull
    public static final String TYPE_STATUS = "status";
    @NotNull
    public static final FeedTypeGenerator INSTANCE = new FeedTypeGenerator();
    /**
     * Every caller of the singleton shares this map. As a LinkedHashMap it keeps insertion order,
     * and a later type with the same hash code replaces the earlier entry under that key.
     */
    @NotNull
    public static final Map<Integer, FeedType> feedTypes = new LinkedHashMap<>();

    @NotNull
    public final BaseHolder createViewHolder(@NotNull LayoutInflater layoutInflater, int type, @NotNull ViewGroup parent, @NotNull FeedAdapter.OnFeedActionListener callback) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // A missing key gives null, which fails the instanceof test below just as a registered
        // entry of another FeedType class does, so both end in the exception.
        Object feedType = feedTypes.get(Integer.valueOf(type));
        if ((feedType instanceof FeedItemType ? (FeedItemType) feedType : null) == null) {
            throw new IllegalStateException("unknown type " + type);
        }
        String feedTypeName = ((FeedItemType) feedType).getType();
        // Only the exact names guide, recommend and download get their own layout; any other name,
        // for example one from ofType("news"), falls through to the personal layout and
        // PersonalHolder.
        return switch (feedTypeName) {
            case "guide" -> {
                View inflater = layoutInflater.inflate(R.layout.item_feed_guide, parent, false);
                Object object = GuideHolder.$$delegatedProperties;
                Intrinsics.checkNotNull(inflater);
                yield new GuideHolder(inflater, callback);
            }
            case "recommend" -> {
                View inflater = layoutInflater.inflate(R.layout.item_feed_recommend, parent, false);
                Object object = CommunityHolder.$$delegatedProperties;
                Intrinsics.checkNotNull(inflater);
                yield new CommunityHolder(inflater, callback);
            }
            case "download" -> {
                View inflater = layoutInflater.inflate(R.layout.item_feed_download, parent, false);
                Object object = DownloadHolder.BINDING_PROPERTIES;
                Intrinsics.checkNotNull(inflater);
                yield new DownloadHolder(inflater, callback);
            }
            default -> {
                View inflater = layoutInflater.inflate(R.layout.item_feed_personal, parent, false);
                Object object = PersonalHolder.$$delegatedProperties;
                Intrinsics.checkNotNull(inflater);
                yield new PersonalHolder(inflater, callback);
            }
        };
    }

    @NotNull
    public final FeedType ofType(@NotNull String type) {
        Intrinsics.checkNotNullParameter(type, "feedType");
        return register(new FeedItemType(type));
    }

    @NotNull
    public final FeedType footer() {
        // Footer, none and status carry only their name, while header also carries the layout
        // resource given by the caller.
        return register(new FixedItemType(TYPE_FOOTER, 0, 2, null));
    }

    @NotNull
    public final FeedType header(int layoutRes) {
        return register(new FixedItemType(TYPE_HEADER, layoutRes));
    }

    @NotNull
    public final FeedType none() {
        return register(new FixedItemType(TYPE_NONE, 0, 2, null));
    }

    @NotNull
    public final FeedType status() {
        return register(new FixedItemType(TYPE_STATUS, 0, 2, null));
    }

    /**
     * Unlike createViewHolder, this accepts any registered class, so fixed types such as a header
     * are found here; an unregistered key throws.
     */
    @NotNull
    public final FeedType findType(int type) {
        FeedType feedType = feedTypes.get(Integer.valueOf(type));
        if (feedType != null) {
            return feedType;
        }
        throw new IllegalStateException("unknown type " + type);
    }

    // Each type is stored under its hash code, which is used as the view type.
    public final FeedType register(FeedType feedType) {
        // Keying by hashCode means two types that report the same hash code share one slot; the
        // last one registered wins and the first can no longer be found.
        feedTypes.put(Integer.valueOf(feedType.hashCode()), feedType);
        return feedType;
    }
}
