/*
 * Bridges a FeedAdapter to Glide's RecyclerView preloading: for each adapter position it offers
 * the feed's image URLs and lets a subclass build the Glide request for each URL. setup must
 * supply the context and adapter before getPreloader is first called, because the lazy delegate
 * builds the RecyclerViewPreloader from the context at that moment and keeps the result. release
 * feeds a bound holder's container view to the size provider, but only for the type names the
 * subclass lists in getFeedTypes.
 */
package app.feed.adapter;

import kotlin.collections.CollectionsKt;

import com.bumptech.glide.util.ViewPreloadSizeProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.log.Logger;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import android.content.Context;
import android.view.View;

import app.feed.Feed;
import app.feed.holder.BaseHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

@SourceDebugExtension("SMAP\nPreloader.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Preloader.kt\ncom/talvaro/podcast/ui/adapter/Preloader\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,54:1\n1#2:55\n*E\n")
public abstract class Preloader {
    @Nullable
    public Context context;

    @Nullable
    public FeedAdapter feedAdapter;

    /**
     * Glide reads preload dimensions from here; it learns them from a view passed in through
     * release.
     */
    @NotNull
    public final ViewPreloadSizeProvider<String> visibilityChecker = new ViewPreloadSizeProvider<>();

    @NotNull
    public final ListPreloader.PreloadModelProvider<String> preloadProvider = new ListPreloader.PreloadModelProvider<String>() {
        @Override
        public List<String> getPreloadItems(int position) {
            Logger.i("preload feedTypes:" + Preloader.this.getFeedTypes() + ", getPreloadItems position:" + position);
            // If the adapter, the feed or its URL list is null, the result is an empty list, so
            // Glide preloads nothing for that position.
            FeedAdapter adapter = Preloader.adapterOf(Preloader.this);
            Feed feedItem = adapter != null ? adapter.getFeed(position) : null;
            List<String> list = feedItem != null ? feedItem.getImageUrls() : null;
            return list == null ? CollectionsKt.emptyList() : list;
        }

        @Override
        public RequestBuilder<?> getPreloadRequestBuilder(String item) {
            Intrinsics.checkNotNullParameter(item, "item");
            Logger.i("preload feedType:" + Preloader.this.getFeedTypes() + ", getPreloadRequestBuilder position:" + item);
            // Without a context no RequestManager can be made, so null is returned instead of a
            // request.
            Context context = contextOf(Preloader.this);
            if (context == null) {
                return null;
            }
            RequestManager requestManager = Glide.with(context);
            Intrinsics.checkNotNullExpressionValue(requestManager, "with(...)");
            // The subclass receives the image URL string as its second argument.
            return Preloader.this.buildRequest(requestManager, item);
        }
    };

    @NotNull
    public final Lazy preloader$delegate = LazyKt.lazy(() -> createPreloader(Preloader.this));

    public static final Context contextOf(Preloader preloader) {
        return preloader.context;
    }

    public static final FeedAdapter adapterOf(Preloader preloader) {
        return preloader.feedAdapter;
    }

    public static final RecyclerViewPreloader<String> createPreloader(Preloader this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Context context = this$0.context;
        if (context == null) {
            return null;
        }
        // The final argument lets Glide preload up to 10 items ahead of the scroll position.
        return new RecyclerViewPreloader<>(Glide.with(context), this$0.preloadProvider, this$0.visibilityChecker, 10);
    }

    @NotNull
    public abstract RequestBuilder<?> buildRequest(@NotNull RequestManager requestManager, @NotNull String type);

    @NotNull
    public abstract List<String> getFeedTypes();

    public final void setup(@NotNull Context context, @NotNull FeedAdapter feedAdapter) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(feedAdapter, "feedAdapter");
        this.context = context;
        this.feedAdapter = feedAdapter;
    }

    @Nullable
    public RecyclerViewPreloader<String> getPreloader() {
        return (RecyclerViewPreloader<String>) this.preloader$delegate.getValue();
    }

    public void release(@NotNull BaseHolder feedHolder, @NotNull String type) {
        Intrinsics.checkNotNullParameter(feedHolder, "feedHolder");
        Intrinsics.checkNotNullParameter(type, "type");
        // Holders of types the subclass does not list are ignored, so their views never set the
        // preload size.
        if (!getFeedTypes().contains(type)) {
            return;
        }
        View view = feedHolder.getContainerView();
        if (view != null) {
            this.visibilityChecker.setView(view);
        }
    }
}
