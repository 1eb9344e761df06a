/*
 * Backs a RecyclerView list that shows, in order, optional header views, the Feed items, an
 * optional status row and one loading footer. Each mutator edits the feeds or header list, calls
 * updateRanges to recompute four consecutive position ranges, then sends the matching RecyclerView
 * change notification. Item count, item type and feed lookup all read those ranges rather than the
 * lists. View types are hash codes of FeedType values from FeedTypeGenerator, which
 * onCreateViewHolder maps back to header, status, footer or feed holders. Payload binds push
 * playback updates into UiPlayable holders without a full rebind, and preloaders are set up on
 * attach and shown each new feed holder.
 */
package app.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.DownloadItem;
import app.feed.Feed;
import app.feed.FeedMusic;
import app.feed.FeedTitleItem;

import app.feed.holder.BaseHolder;
import app.feed.holder.CommunityHolder;
import app.feed.holder.DownloadHolder;
import app.feed.holder.FooterHolder;
import app.feed.holder.GuideHolder;
import app.feed.holder.PersonalHolder;
import app.feed.holder.SimpleHolder;
import app.feed.holder.UiPlayable;

import app.files.MutableLazy;
import app.files.MutableLazyKt;

import app.media.playback.PlayPosition;

import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;

import app.ui.widget.LoadingFooter;

import com.talvaro.podcast.media.PlaybackState;
import com.talvaro.podcast.media.PodcastController;
import com.talvaro.podcast.widget.RecyclerStatusItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.reflect.KProperty;

import app.log.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SourceDebugExtension("SMAP\nFeedAdapter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FeedAdapter.kt\ncom/talvaro/podcast/ui/adapter/FeedAdapter\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,409:1\n360#2,7:410\n360#2,7:417\n360#2,7:424\n360#2,7:431\n1557#2:438\n1628#2,3:439\n1734#2,3:442\n1755#2,3:445\n295#2,2:448\n295#2,2:450\n360#2,7:452\n1863#2,2:460\n1863#2,2:462\n1863#2,2:464\n1#3:459\n*S KotlinDebug\n*F\n+ 1 FeedAdapter.kt\ncom/talvaro/podcast/ui/adapter/FeedAdapter\n*L\n131#1:410,7\n165#1:417,7\n173#1:424,7\n184#1:431,7\n194#1:438\n194#1:439,3\n195#1:442,3\n199#1:445,3\n211#1:448,2\n216#1:450,2\n221#1:452,7\n268#1:460,2\n278#1:462,2\n395#1:464,2\n*E\n")
public final class FeedAdapter extends RecyclerView.Adapter<BaseHolder> {

    /**
     * Receiver of row clicks; handed to FeedTypeGenerator.createViewHolder for every holder that
     * is not a header, status or footer.
     */
    @NotNull
    public final OnFeedActionListener callback;

    /**
     * Adapter positions of the feed rows, starting right after the header range; toFeedPosition
     * and getFeed convert between these positions and indexes into feeds.
     */
    @NotNull
    public IntRange feedRange;

    /**
     * Backing list whose order is the on-screen order of feed rows; lookups match by task id, and
     * the first match wins when ids repeat.
     */
    @NotNull
    public final List<Feed> feeds;

    /**
     * After updateRanges this holds exactly one position, directly after the status range.
     */
    @NotNull
    public IntRange footerRange;

    /**
     * Lazily builds the footer through createFooterView; onCreateViewHolder and onBindViewHolder
     * replace its value with the footer actually on screen, so the footer methods reach that view.
     */
    @NotNull
    public final MutableLazy footerViewDelegate;

    /**
     * Optional preloaders; null means none. The list is stored as passed in.
     */
    @Nullable
    public final List<Preloader> decorators;

    /**
     * Starts as -1..-1 until the first updateRanges; afterwards it spans 0 to header count minus
     * one, and is empty when there are no header views.
     */
    @NotNull
    public IntRange headerRange;

    /**
     * Order here sets header positions; a header type's index selects its view in
     * onCreateViewHolder.
     */
    @NotNull
    public final List<View> headerViews;
    /**
     * The status row takes a position only when this is true and statusItem is also set.
     */
    public boolean moreStatusVisible;

    /**
     * Set on attach; createFooterView reads its context.
     */
    @Nullable
    public RecyclerView recyclerView;

    /**
     * Either empty or a single position between the feeds and the footer.
     */
    @NotNull
    public IntRange statusItemRange;

    /**
     * View shown as the status row; onCreateViewHolder needs it to be non-null when it builds the
     * status holder.
     */
    @Nullable
    public RecyclerStatusItem statusItem;

    /**
     * String payload that makes a PersonalHolder clear its selection during the payload bind.
     */
    @NotNull
    public static final String REVERT_MORE_STATUS = "revert_more_status";

    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * Property descriptor passed to the footer delegate's getValue and setValue.
     */
    public static final KProperty<Object>[] $$delegatedProperties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(FeedAdapter.class, "footerView", "getFooterView()Lcom/talvaro/podcast/widget/LoadingFooter;", 0))};

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }
    }

    /**
     * Click hooks for feed rows; only onFeedClick has to be implemented, and the other methods do
     * nothing by default.
     */
    public interface OnFeedActionListener {
        default void onFeedButtonClick(int i2, @NotNull Feed feed) {
        }

        void onFeedClick(int i2, @NotNull Feed feed);

        default void onFeedViewClick(@NotNull View view, int i2, @NotNull Feed feed) {
            DefaultImpls.onFeedViewClick(this, view, i2, feed);
        }

        default void onFeedLongClick(int i2, @NotNull Feed feed) {
            DefaultImpls.onFeedLongClick(this, i2, feed);
        }

        /**
         * These default bodies only reject a null view or feed and otherwise do nothing.
         */
        final class DefaultImpls {
            public static void onFeedViewClick(@NotNull OnFeedActionListener onFeedActionListener, @NotNull View view, int i2, @NotNull Feed feed) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(feed, "feed");
            }

            public static void onFeedLongClick(@NotNull OnFeedActionListener onFeedActionListener, int i2, @NotNull Feed feed) {
                Intrinsics.checkNotNullParameter(feed, "feed");
            }
        }
    }

    public FeedAdapter(@NotNull OnFeedActionListener callback) {
        this(callback, null);
    }

    /**
     * The range values set here are placeholders; the first mutator call replaces them through
     * updateRanges.
     */
    public FeedAdapter(@NotNull OnFeedActionListener callback, @Nullable List<? extends Preloader> list) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
        this.decorators = (List<Preloader>) list;
        this.feeds = new ArrayList<>();
        this.headerViews = new LinkedList<>();
        this.footerViewDelegate = MutableLazyKt.mutableLazy(() -> createFooterView(this));
        this.headerRange = new IntRange(-1, -1);
        this.feedRange = new IntRange(0, 0);
        this.footerRange = new IntRange(0, 0);
        this.statusItemRange = new IntRange(0, 0);
    }

    /**
     * Applies the default payload: when bit 2 of the mask is set, the payload becomes null, which
     * gives the row a full rebind.
     */
    public static void refreshFeedItem$default(FeedAdapter feedAdapter, String str, Object obj, int i2, Object obj2) {
        if ((i2 & 2) != 0) {
            obj = null;
        }
        feedAdapter.refreshFeedItem(str, obj);
    }

    // Builds the footer lazily from the attached RecyclerView's context, if any.
    public static final LoadingFooter createFooterView(FeedAdapter feedAdapter) {
        Context context;
        Intrinsics.checkNotNullParameter(feedAdapter, "this$0");
        View view = feedAdapter.recyclerView;
        // Without an attached RecyclerView there is no context to build a view from, so null is
        // returned and the footer calls find no footer.
        if (view == null || (context = view.getContext()) == null) {
            return null;
        }
        return new LoadingFooter(context, null, 0, 6, null);
    }

    @Override
    public void onBindViewHolder(@NotNull BaseHolder holder, int i2, @NotNull List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        UiPlayable uiPlayable = holder instanceof UiPlayable ? (UiPlayable) holder : null;
        if (uiPlayable == null) {
            super.onBindViewHolder(holder, i2, payloads);
            return;
        }
        boolean z2 = false;
        // Each handled payload sets z2. Non-String payloads of unknown type are skipped without
        // setting it, so a list holding only those falls through to a full bind.
        for (Object obj : payloads) {
            if (obj instanceof PlayPosition) {
                uiPlayable.updatePlayPosition((PlayPosition) obj);
            } else if (obj instanceof Float) {
                uiPlayable.setProgress(((Number) obj).floatValue());
            } else if (obj instanceof PlaybackState.Preparing) {
                uiPlayable.reset();
            } else if (obj instanceof PlaybackState.Playing) {
                // Playing, End and Stop need the row's feed and are ignored when that row is not a
                // FeedMusic.
                Feed feed = getFeed(i2);
                FeedMusic feedMusic = feed instanceof FeedMusic ? (FeedMusic) feed : null;
                if (feedMusic != null) {
                    uiPlayable.setFeed(feedMusic);
                }
            } else if (obj instanceof PlaybackState.Pause) {
                uiPlayable.setPlayPosition(((PlaybackState.Pause) obj).component2());
            } else if (obj instanceof PlaybackState.End) {
                Feed feed2 = getFeed(i2);
                FeedMusic feedMusic2 = feed2 instanceof FeedMusic ? (FeedMusic) feed2 : null;
                if (feedMusic2 != null) {
                    uiPlayable.setFeedPreview(feedMusic2);
                }
            } else if (obj instanceof PlaybackState.Stop) {
                Feed feed3 = getFeed(i2);
                FeedMusic feedMusic3 = feed3 instanceof FeedMusic ? (FeedMusic) feed3 : null;
                if (feedMusic3 != null) {
                    uiPlayable.updateFeed(feedMusic3);
                }
            } else {
                // Any String payload counts as handled, even one other than REVERT_MORE_STATUS.
                if (!(obj instanceof String)) {
                    continue;
                }
                if (Intrinsics.areEqual(obj, REVERT_MORE_STATUS) && (holder instanceof PersonalHolder)) {
                    ((PersonalHolder) holder).resetSelection();
                }
            }
            z2 = true;
        }
        // With an empty payload list, or no handled payload, the row gets a full bind instead.
        if (z2) {
            return;
        }
        super.onBindViewHolder(holder, i2, payloads);
    }

    @Override
    @NotNull
    public BaseHolder onCreateViewHolder(@NotNull ViewGroup parent, int i2) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        FeedTypeGenerator generator = FeedTypeGenerator.INSTANCE;
        FeedType ofType = generator.findType(i2);
        if (ofType instanceof FixedItemType) {
            FixedItemType fixedItemType = (FixedItemType) ofType;
            String type = fixedItemType.getType();
            // hash codes of "footer", "header" and "status"
            int iHashCode = type.hashCode();
            if (iHashCode != -1268861541) {
                if (iHashCode != -1221270899) {
                    if (iHashCode == -892481550 && type.equals("status")) {
                        // Wraps the shared statusItem view; the check fails if statusItem is null
                        // when this type is created.
                        RecyclerStatusItem recyclerStatusItem = this.statusItem;
                        Intrinsics.checkNotNull(recyclerStatusItem);
                        return new SimpleHolder(recyclerStatusItem);
                    }
                } else if (type.equals("header")) {
                    // The header type carries the index of its view in headerViews.
                    View view = this.headerViews.get(fixedItemType.getIndex());
                    return new HeaderViewHolder(view);
                }
            } else if (type.equals("footer")) {
                // Each footer holder gets a new LoadingFooter built from the parent's context. It
                // copies the visible state of the current footer and then becomes the current
                // footer, so later showFooterLoading, showFooterEnd and hideFooter calls reach the
                // view on screen.
                Context contextD = parent.getContext();
                Intrinsics.checkNotNullExpressionValue(contextD, "getContext(...)");
                LoadingFooter loadingFooter = new LoadingFooter(contextD, null, 0, 6, null);
                LoadingFooter footerView = getFooterView();
                if (footerView != null) {
                    loadingFooter.copyVisibility(footerView);
                }
                setFooterView(loadingFooter);
                return new FooterHolder(loadingFooter);
            }
            // Fixed types other than the three known strings fall back to an empty holder with a
            // blank view.
            Logger.i("None item type occurred");
            return new NoneViewHolder(new View(parent.getContext()));
        }
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNull(layoutInflaterFrom);
        BaseHolder baseHolder = generator.createViewHolder(layoutInflaterFrom, i2, parent, this.callback);
        // Every preloader is shown each newly built feed holder together with its type string.
        List<Preloader> list = this.decorators;
        if (list != null) {
            for (Preloader preloader : list) {
                preloader.release(baseHolder, ofType.getType());
            }
        }
        return baseHolder;
    }

    /**
     * Range of count positions starting at i2. For example, createRange(2, 3) is 2..4, and a count
     * of 0 gives the empty range 2..1.
     */
    public final IntRange createRange(int i2, int i3) {
        return RangesKt.until(i2, i3 + i2);
    }

    /**
     * Removes the first feed whose task id equals feedId and notifies its adapter position; a null
     * or unknown id does nothing.
     */
    public final void removeFeed(@Nullable String feedId) {
        if (feedId == null) {
            return;
        }
        List<Feed> list = this.feeds;
        Iterator<Feed> it2 = list.iterator();
        int i2 = 0;
        while (true) {
            if (!it2.hasNext()) {
                i2 = -1;
                break;
            } else if (Intrinsics.areEqual(it2.next().getTaskId(), feedId)) {
                break;
            } else {
                i2++;
            }
        }
        if (i2 == -1) {
            return;
        }
        this.feeds.remove(i2);
        updateRanges();
        // The adapter position is the feed index shifted past the headers: with 2 headers, feed
        // index 3 is position 5.
        notifyItemRemoved(i2 + getHeaderCount());
        PodcastController podcastController = PodcastController.INSTANCE;
        // Removing the feed that is the current media also clears playback through
        // PodcastController.
        if (Intrinsics.areEqual(podcastController.getCurrentMediaIdOrEmpty(), feedId)) {
            podcastController.launchClear();
        }
    }

    /**
     * Drops the view if present and recomputes the ranges; this method sends no change
     * notification.
     */
    public final void removeHeaderView(@NotNull View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        this.headerViews.remove(view);
        updateRanges();
    }

    public final void setFooterView(LoadingFooter loadingFooter) {
        this.footerViewDelegate.setValue(this, $$delegatedProperties[0], loadingFooter);
    }

    /**
     * Does nothing when the value is unchanged. Otherwise the status row may appear or vanish, so
     * the ranges are rebuilt and the whole list is refreshed.
     */
    public final void setMoreStatusVisible(boolean z2) {
        if (this.moreStatusVisible == z2) {
            return;
        }
        this.moreStatusVisible = z2;
        updateRanges();
        notifyDataSetChanged();
    }

    /**
     * Only recomputes the ranges and sends no notification; the status row shows only when
     * moreStatusVisible is also true.
     */
    public final void setStatusItem(@Nullable RecyclerStatusItem recyclerStatusItem) {
        this.statusItem = recyclerStatusItem;
        updateRanges();
    }

    /**
     * hideFooter, showFooterEnd and showFooterLoading act on the current footer and do nothing
     * while it is null.
     */
    public final void hideFooter() {
        LoadingFooter footerView = getFooterView();
        if (footerView != null) {
            footerView.hideAll();
        }
    }

    public final void showFooterEnd() {
        LoadingFooter footerView = getFooterView();
        if (footerView != null) {
            footerView.showEnd();
        }
    }

    public final void showFooterLoading() {
        LoadingFooter footerView = getFooterView();
        if (footerView != null) {
            footerView.showLoading();
        }
    }

    /**
     * Replaces the stored feed that has the same task id, keeping its position, and gives that row
     * a full rebind; unknown ids are ignored.
     */
    public final void updateFeed(@NotNull Feed feed) {
        Intrinsics.checkNotNullParameter(feed, "feed");
        List<Feed> list = this.feeds;
        Iterator<Feed> it2 = list.iterator();
        int i2 = 0;
        while (true) {
            if (!it2.hasNext()) {
                i2 = -1;
                break;
            } else if (Intrinsics.areEqual(it2.next().getTaskId(), feed.getTaskId())) {
                break;
            } else {
                i2++;
            }
        }
        if (i2 == -1) {
            return;
        }
        this.feeds.remove(i2);
        this.feeds.add(i2, feed);
        updateRanges();
        notifyItemChanged(i2 + getHeaderCount());
    }

    /**
     * Replaces all feeds, treating null as an empty list, and refreshes the whole list.
     */
    public final void setFeeds(@Nullable List<? extends Feed> list) {
        this.feeds.clear();
        List<Feed> list2 = this.feeds;
        if (list == null) {
            list = CollectionsKt.emptyList();
        }
        list2.addAll(list);
        updateRanges();
        notifyDataSetChanged();
    }

    /**
     * Sends the payload to the row of the first feed with this task id, which reaches
     * onBindViewHolder with payloads. A null payload gives an empty payload list, and so a full
     * bind.
     */
    public final void refreshFeedItem(@Nullable String feedId, @Nullable Object payload) {
        if (feedId == null) {
            return;
        }
        List<Feed> list = this.feeds;
        Iterator<Feed> it2 = list.iterator();
        int i2 = 0;
        while (true) {
            if (!it2.hasNext()) {
                i2 = -1;
                break;
            } else if (Intrinsics.areEqual(it2.next().getTaskId(), feedId)) {
                break;
            } else {
                i2++;
            }
        }
        if (i2 == -1) {
            return;
        }
        notifyItemRangeChanged(i2 + getHeaderCount(), 1, payload);
    }

    /**
     * Sets the selected flag on the matching feed only when it is a FeedTitleItem. When no id
     * matches, the index stays -1, getOrNull returns null and nothing happens.
     */
    public final void setFeedState(@Nullable String str, boolean z2) {
        if (str == null) {
            return;
        }
        Iterator<Feed> it2 = this.feeds.iterator();
        int i2 = 0;
        while (true) {
            if (!it2.hasNext()) {
                i2 = -1;
                break;
            } else if (Intrinsics.areEqual(it2.next().getTaskId(), str)) {
                break;
            } else {
                i2++;
            }
        }
        Object next = CollectionsKt.getOrNull(this.feeds, i2);
        FeedTitleItem feedTitleItem = next instanceof FeedTitleItem ? (FeedTitleItem) next : null;
        if (feedTitleItem == null) {
            return;
        }
        ((Feed) feedTitleItem).setSelected(z2);
        notifyItemRangeChanged(i2 + getHeaderCount(), 1);
    }

    /**
     * Copies only the publish flag from feedMusic onto the stored instance with the same task id,
     * then rebinds that row; no other field of the argument is used.
     */
    public final void updateFeedMusic(@NotNull FeedMusic feedMusic) {
        Intrinsics.checkNotNullParameter(feedMusic, "feedMusic");
        List<Feed> list = this.feeds;
        Iterator<Feed> it2 = list.iterator();
        int i2 = 0;
        while (true) {
            if (!it2.hasNext()) {
                i2 = -1;
                break;
            } else if (Intrinsics.areEqual(it2.next().getTaskId(), feedMusic.getTaskId())) {
                break;
            } else {
                i2++;
            }
        }
        if (i2 == -1) {
            return;
        }
        Feed feed = this.feeds.get(i2);
        FeedMusic feedMusic2 = feed instanceof FeedMusic ? (FeedMusic) feed : null;
        if (feedMusic2 == null) {
            return;
        }
        feedMusic2.setPublish(feedMusic.isPublish());
        notifyItemChanged(i2 + getHeaderCount());
    }

    // Lays out header, feed, status item and footer as consecutive position ranges.
    public final void updateRanges() {
        // Example: with 2 headers, 3 feeds and the status row shown, header is 0..1, feed 2..4,
        // status 5..5, footer 6..6, for 7 items in total. With no headers the header range is
        // 0..-1, so feeds start at 0. getItemCount and getItemTypeAt read only these ranges, so
        // every change to the lists must call this before notifying.
        this.headerRange = createRange(0, getHeaderCount());
        this.feedRange = createRange(this.headerRange.getLast() + 1, getFeedCount());
        this.statusItemRange = createRange(this.feedRange.getLast() + 1, (this.moreStatusVisible && this.statusItem != null) ? 1 : 0);
        // The footer is counted whether it is hidden or not yet built.
        this.footerRange = createRange(this.statusItemRange.getLast() + 1, 1);
        Logger.i("---");
        Logger.i("headerRange " + this.headerRange);
        Logger.i("feedRange " + this.feedRange);
        Logger.i("statusItemRange " + this.statusItemRange);
        Logger.i("footerRange " + this.footerRange);
        Logger.i("---");
    }

    /**
     * Adds a header view once; a view already present is ignored. No notification is sent.
     */
    public final void addHeaderView(@NotNull View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        if (this.headerViews.contains(view)) {
            return;
        }
        this.headerViews.add(view);
        updateRanges();
    }

    /**
     * Inserts before the current last feed so that feed stays last. With 5 feeds the new items
     * start at index 4; with no feeds they go in at index 0.
     */
    public final void insertFeedsBeforeLast(@Nullable List<? extends Feed> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int insertPosition = RangesKt.coerceAtLeast(this.feeds.size() - 1, 0);
        this.feeds.addAll(insertPosition, list);
        updateRanges();
        notifyItemRangeInserted(insertPosition + getHeaderCount(), list.size());
    }

    public final void appendFeeds(@Nullable List<? extends Feed> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // The position is taken before adding: with 2 headers and 10 feeds, the new rows start at
        // adapter position 12.
        int insertPosition = this.feeds.size() + getHeaderCount();
        this.feeds.addAll(list);
        updateRanges();
        notifyItemRangeInserted(insertPosition, list.size());
    }

    public final void prependFeeds(@Nullable List<? extends Feed> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // New feeds go right after the headers, so the inserted rows start at position
        // headerCount.
        int headerCount = getHeaderCount();
        this.feeds.addAll(0, list);
        updateRanges();
        notifyItemRangeInserted(headerCount, list.size());
    }

    @Override
    public int getItemCount() {
        // Counts from the ranges, so the count reflects the lists only as of the last
        // updateRanges.
        return getTotalItemCount();
    }

    @Override
    public long getItemId(int i2) {
        // Fixed rows use their type's hash code as their id.
        FeedType itemTypeAt = getItemTypeAt(i2);
        if (itemTypeAt instanceof FixedItemType) {
            return ((FixedItemType) itemTypeAt).hashCode();
        }
        Feed feed = (Feed) CollectionsKt.getOrNull(this.feeds, i2);
        String taskId = feed != null ? feed.getTaskId() : null;
        return taskId != null ? taskId.hashCode() : 0L;
    }

    @Override
    public int getItemViewType(int i2) {
        // The type's hash is the view type, so equal FeedType values share one view type;
        // onCreateViewHolder reverses it with FeedTypeGenerator.findType.
        return getItemTypeAt(i2).hashCode();
    }

    /**
     * True when every id in list is the task id of some feed; an empty list gives true. Each id is
     * searched linearly among the collected task ids.
     */
    public final boolean containsAllFeedIds(@NotNull List<String> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        Iterable<Feed> iterable2 = this.feeds;
        ArrayList<String> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
        for (Feed feed : iterable2) {
            arrayList.add(feed.getTaskId());
        }
        Iterable<String> iterable4 = list;
        if ((iterable4 instanceof Collection) && ((Collection<?>) iterable4).isEmpty()) {
            return true;
        }
        Iterator<String> it3 = iterable4.iterator();
        do {
            if (!it3.hasNext()) {
                return true;
            }
        } while (arrayList.contains(it3.next()));
        return false;
    }

    /**
     * Converts an adapter position to an index in feeds: with 2 headers, position 5 is index 3.
     */
    public final int toFeedPosition(int index) {
        return index - sizeOf(this.headerRange);
    }

    @Nullable
    public final Feed getFeed(int i2) {
        // Returns null outside the feed range, so header, status and footer positions yield no
        // feed.
        IntProgression range = this.feedRange;
        int first = range.getFirst();
        if (i2 <= range.getLast() && first <= i2) {
            return (Feed) CollectionsKt.getOrNull(this.feeds, toFeedPosition(i2));
        }
        return null;
    }

    @Nullable
    public final <T extends Feed> T getFeedByType(@NotNull Function1<? super Feed, Boolean> filter) {
        // Returns the first feed the filter accepts, cast unchecked to T; a feed of another class
        // fails only where the caller uses the result as T.
        Intrinsics.checkNotNullParameter(filter, "filter");
        Iterator<Feed> it2 = this.feeds.iterator();
        Object next;
        while (true) {
            if (!it2.hasNext()) {
                next = null;
                break;
            }
            next = it2.next();
            if (filter.invoke((Feed) next).booleanValue()) {
                break;
            }
        }
        if (next instanceof Feed) {
            return (T) next;
        }
        return null;
    }

    @Nullable
    public final <T extends Feed> T getFeedById(@Nullable String str) {
        // Returns the first feed whose task id equals str; a null str matches a feed whose task id
        // is null. The result is cast unchecked to T.
        Iterator<Feed> it2 = this.feeds.iterator();
        Object next;
        while (true) {
            if (!it2.hasNext()) {
                next = null;
                break;
            }
            next = it2.next();
            if (Intrinsics.areEqual(((Feed) next).getTaskId(), str)) {
                break;
            }
        }
        if (next instanceof Feed) {
            return (T) next;
        }
        return null;
    }

    public final int getFeedCount() {
        return this.feeds.size();
    }

    @NotNull
    public final String getItemTypeKey(int index) {
        // Type string of the item at an adapter position, as chosen by getItemTypeAt.
        return getItemTypeAt(index).getType();
    }

    @Override
    public void onAttachedToRecyclerView(@NotNull RecyclerView recyclerView) {
        // Stores the RecyclerView so the lazy footer can take its context, then sets up each
        // preloader with this adapter.
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        List<Preloader> list = this.decorators;
        if (list != null) {
            for (Preloader preloader : list) {
                Context context = recyclerView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                preloader.setup(context, this);
                // Removing the preloader's scroll listener before adding it keeps repeated
                // attaches from registering it twice.
                RecyclerViewPreloader<String> scrollListener = preloader.getPreloader();
                if (scrollListener != null) {
                    recyclerView.removeOnScrollListener(scrollListener);
                }
                RecyclerViewPreloader<String> scrollListener2 = preloader.getPreloader();
                if (scrollListener2 != null) {
                    recyclerView.addOnScrollListener(scrollListener2);
                }
            }
        }
    }

    public final LoadingFooter getFooterView() {
        return (LoadingFooter) this.footerViewDelegate.getValue(this, $$delegatedProperties[0]);
    }

    public final int getHeaderCount() {
        return this.headerViews.size();
    }

    public final int getTotalItemCount() {
        // Sum of the four range sizes from the last updateRanges.
        return sizeOf(this.headerRange) + sizeOf(this.feedRange) + sizeOf(this.statusItemRange) + sizeOf(this.footerRange);
    }

    /**
     * Checks the header, feed, status and footer ranges in that order. A feed row whose feed or
     * feed type is null, and any position outside all ranges, gets the none type.
     */
    public final FeedType getItemTypeAt(int i2) {
        if (isHeaderPosition(i2)) {
            return FeedTypeGenerator.INSTANCE.header(i2);
        }
        IntProgression range = this.feedRange;
        int first = range.getFirst();
        if (i2 <= range.getLast() && first <= i2) {
            Feed feed = getFeed(i2);
            if (feed != null) {
                String feedType = feed.getFeedType();
                if (feedType != null) {
                    return FeedTypeGenerator.INSTANCE.ofType(feedType);
                }
            }
            return FeedTypeGenerator.INSTANCE.none();
        }
        if (isStatusItemPosition(i2)) {
            return FeedTypeGenerator.INSTANCE.status();
        }
        if (isFooterPosition(i2)) {
            return FeedTypeGenerator.INSTANCE.footer();
        }
        Logger.i("Return none item type position:" + i2);
        return FeedTypeGenerator.INSTANCE.none();
    }

    public final int sizeOf(IntRange intRange) {
        // Size of an inclusive range: 2..4 gives 3, and an empty range such as 2..1 gives 0.
        return (intRange.getLast() + 1) - intRange.getFirst();
    }

    public final boolean isMoreStatusVisible() {
        return this.moreStatusVisible;
    }

    // True when some music feed is not failed, completed, pending upload or script-completed.
    public final boolean hasUnfinishedMusic() {
        // An empty list, or one holding no FeedMusic, gives false.
        Iterable<Feed> iterable = this.feeds;
        if ((iterable instanceof Collection) && ((Collection<?>) iterable).isEmpty()) {
            return false;
        }
        Iterator<Feed> it2 = iterable.iterator();
        while (it2.hasNext()) {
            Feed next = it2.next();
            FeedMusic feedMusic = next instanceof FeedMusic ? (FeedMusic) next : null;
            if (feedMusic != null && !feedMusic.isFailed() && !feedMusic.isCompleted() && !feedMusic.isPendingUpload() && !feedMusic.isScriptCompleted()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inclusive bounds check; an empty range contains no position. The header and status checks
     * below work the same way.
     */
    public final boolean isFooterPosition(int index) {
        IntProgression range = this.footerRange;
        int first = range.getFirst();
        return index <= range.getLast() && first <= index;
    }

    public final boolean isHeaderPosition(int index) {
        IntProgression range = this.headerRange;
        int first = range.getFirst();
        return index <= range.getLast() && first <= index;
    }

    public final boolean isStatusItemPosition(int index) {
        IntProgression range = this.statusItemRange;
        int first = range.getFirst();
        return index <= range.getLast() && first <= index;
    }

    @Override
    public void onBindViewHolder(@NotNull BaseHolder holder, int i2) {
        // Full bind. SimpleHolder, used for the status row, spans the full width; other holders do
        // not.
        Intrinsics.checkNotNullParameter(holder, "holder");
        FeedType itemTypeAt = getItemTypeAt(i2);
        holder.setFullSpan(holder instanceof SimpleHolder);
        // Fixed rows need no data except the footer, which is bound with the current footer and
        // then made the current footer itself.
        if (itemTypeAt instanceof FixedItemType) {
            if (holder instanceof FooterHolder) {
                FooterHolder footerHolder = (FooterHolder) holder;
                footerHolder.bind(getFooterView());
                setFooterView(footerHolder.getFooter());
            }
            return;
        }
        // Each feed holder binds only when the row's feed has the class it expects; otherwise the
        // holder keeps its previous content.
        Feed feed2 = getFeed(i2);
        if (holder instanceof GuideHolder) {
            FeedMusic feedMusic = feed2 instanceof FeedMusic ? (FeedMusic) feed2 : null;
            if (feedMusic != null) {
                ((GuideHolder) holder).bind(feedMusic);
            }
        } else if (holder instanceof PersonalHolder) {
            FeedMusic feedMusic2 = feed2 instanceof FeedMusic ? (FeedMusic) feed2 : null;
            if (feedMusic2 != null) {
                ((PersonalHolder) holder).bind(feedMusic2);
            }
        } else if (holder instanceof CommunityHolder) {
            FeedMusic feedMusic3 = feed2 instanceof FeedMusic ? (FeedMusic) feed2 : null;
            if (feedMusic3 != null) {
                ((CommunityHolder) holder).bind(feedMusic3);
            }
        } else if (holder instanceof DownloadHolder) {
            DownloadItem downloadItem = feed2 instanceof DownloadItem ? (DownloadItem) feed2 : null;
            if (downloadItem != null) {
                ((DownloadHolder) holder).bind(downloadItem);
            }
        }
    }

    /**
     * Applies the default for the preloader list: when bit 2 of the mask is set, the list becomes
     * null.
     */
    public FeedAdapter(OnFeedActionListener onFeedActionListener, List list, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(onFeedActionListener, (i2 & 2) != 0 ? null : list);
    }
}
