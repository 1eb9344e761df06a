/*
 * Runs a request for one page of FeedMusic and reports its progress and result through two
 * LiveData objects. When subscribed it posts LoadStart, and it subscribes upstream on the io
 * scheduler. Each item in the page is tagged with the feed type and saved through MusicRepo, and
 * the saved items form a new page. On the main thread it then posts the page with its flags and a
 * LoadSuccess, or a LoadError on failure. The returned Disposable cancels the whole chain.
 */
package com.talvaro.podcast.net;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;

import io.reactivex.rxjava3.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import androidx.lifecycle.MutableLiveData;

import app.feed.FeedMusic;
import app.model.Pageable;
import app.repo.MusicRepo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SourceDebugExtension("SMAP\nStatus.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Status.kt\ncom/talvaro/podcast/net/StatusKt\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,69:1\n1557#2:70\n1628#2,3:71\n*S KotlinDebug\n*F\n+ 1 Status.kt\ncom/talvaro/podcast/net/StatusKt\n*L\n51#1:70\n51#1:71,3\n*E\n")
public final class StatusKt {

    @NotNull
    public static final Disposable subscribeStatus(@NotNull Single<Pageable<FeedMusic>> $this$subscribeStatus, @NotNull String type,
            @Nullable Function0<String> categoryProvider, @NotNull MutableLiveData<LoadState> statusLiveData,
            @NotNull MutableLiveData<FeedResultMetadata> resultLiveData, boolean refresh, boolean autoRefresh) {
        Intrinsics.checkNotNullParameter($this$subscribeStatus, "<this>");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(statusLiveData, "statusLiveData");
        Intrinsics.checkNotNullParameter(resultLiveData, "resultLiveData");
        // Moves the subscription to the io scheduler, so the source request and the map step below
        // run off the main thread unless the source changes threads itself.
        Single<Pageable<FeedMusic>> subscribedOn = $this$subscribeStatus.subscribeOn(Schedulers.io());
        Function1 onSubscribe = (Function1<Disposable, Unit>) disposable -> subscribeStatus$lambda$0(statusLiveData, refresh, autoRefresh, disposable);
        // Posts LoadStart(refresh, autoRefresh) as soon as the chain is subscribed, before any
        // result arrives.
        Single<Pageable<FeedMusic>> started = subscribedOn.doOnSubscribe(o -> subscribeStatus$lambda$5(onSubscribe, o));
        Function1 mapper = (Function1<Pageable, Pageable>) pageable -> subscribeStatus$lambda$2(categoryProvider, refresh, type, pageable);
        // The map step comes before observeOn, so the MusicRepo writes happen upstream and only
        // the observer callbacks hop to the main thread.
        SingleObserver observer = started.<Pageable<FeedMusic>>map(o -> subscribeStatus$lambda$2$lambda$1(mapper, o)).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Pageable<FeedMusic>>() {
            @Override
            public void onSuccess(Pageable<FeedMusic> result) {
                Intrinsics.checkNotNullParameter(result, "result");
                // The result is posted before the status, so a LoadSuccess observer can expect the
                // matching FeedResultMetadata to have been posted already; hasMore comes from the
                // saved page.
                resultLiveData.postValue(new FeedResultMetadata(result, refresh, autoRefresh));
                statusLiveData.postValue(new LoadState.LoadSuccess(result.isHasMore()));
            }

            @Override
            public void onFailure(String message, int code) {
                // The refresh flag travels with the error so the receiver can tell a failed
                // refresh from a failed page load; code is not forwarded.
                statusLiveData.postValue(new LoadState.LoadError(refresh, message));
            }
        });
        Intrinsics.checkNotNullExpressionValue(observer, "subscribeWith(...)");
        return (Disposable) observer;
    }

    public static Disposable subscribeStatus$default(Single $this$subscribeStatus, String type, Function0 categoryProvider, MutableLiveData statusLiveData, MutableLiveData resultLiveData, boolean refresh, boolean autoRefresh, int mask, Object handler) {
        // Bit value 2 in mask replaces categoryProvider with null; the other arguments pass
        // through unchanged.
        if ((mask & 2) != 0) {
            categoryProvider = (Function0) null;
        }

        return StatusKt.subscribeStatus($this$subscribeStatus, type, categoryProvider, statusLiveData, resultLiveData, refresh, autoRefresh);
    }

    public static final Unit subscribeStatus$lambda$0(MutableLiveData $statusLiveData, boolean $refresh, boolean $autoRefresh, Disposable it) {
        Intrinsics.checkNotNullParameter($statusLiveData, "$statusLiveData");
        $statusLiveData.postValue(new LoadState.LoadStart($refresh, $autoRefresh));
        return Unit.INSTANCE;
    }

    public static final Pageable subscribeStatus$lambda$2(Function0 $categoryProvider, boolean $refresh, String $type, Pageable result) {
        Intrinsics.checkNotNullParameter($type, "$type");
        Intrinsics.checkNotNullParameter(result, "result");
        // The provider is invoked once per result, and its answer is used both for the removal
        // below and for every save.
        String categoryName = $categoryProvider != null ? (String) $categoryProvider.invoke() : null;
        // Clears the saved category only when refreshing a "recommend" feed with a known category,
        // so the items saved next replace the old ones instead of adding to them.
        if ($refresh) {
            if (Intrinsics.areEqual($type, "recommend") && categoryName != null) {
                MusicRepo.instance.removeCategory(categoryName);
            }
        }

        // getDataOrEmpty lets a page with no data go through the loop with zero iterations; the
        // category may still have been cleared above.
        Iterable $this$map$iv = (Iterable) result.getDataOrEmpty();
        // Pre-sizes the list to the data's size when it is a Collection, else to 10; 20 items give
        // a capacity of 20.
        Collection destination$iv$iv = (Collection) (new ArrayList(CollectionsKt.collectionSizeOrDefault($this$map$iv, 10)));
        Iterator iterator = $this$map$iv.iterator();

        while (iterator.hasNext()) {
            Object item$iv$iv = iterator.next();
            FeedMusic it = (FeedMusic) item$iv$iv;
            // Sets the feed type on the item itself before saving it, so the object from the
            // source page changes too.
            it.setFeedType($type);
            // The new page holds what saveMusic returns, not the original item, keeping the
            // original order.
            destination$iv$iv.add(MusicRepo.instance.saveMusic(it, categoryName));
        }

        List dataList = (List) destination$iv$iv;
        // Copies hasMore, pageSize, page and totalCount unchanged, so only the item list differs
        // from the source page.
        return new Pageable(result.isHasMore(), result.getPageSize(), result.getPage(), result.getTotalCount(), dataList);
    }

    public static final Pageable subscribeStatus$lambda$2$lambda$1(Function1 $tmp0, Object p0) {
        return (Pageable) $tmp0.invoke(p0);
    }

    public static final void subscribeStatus$lambda$5(Function1 $tmp0, Object p0) {
        $tmp0.invoke(p0);
    }
}
