package com.talvaro.podcast.net;

import Pc.K_2;
import Pc.N_2;

import Uc.c_2;

import Yd.L_2;
import Yd.s0_2;

import androidx.lifecycle.Q_2;

import app.feed.FeedMusic;
import app.model.Pageable;
import app.repo.MusicRepo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import td.b_2;

import zd.S0_2;

@s0_2("SMAP\nStatus.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Status.kt\ncom/talvaro/podcast/net/StatusKt\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,69:1\n1557#2:70\n1628#2,3:71\n*S KotlinDebug\n*F\n+ 1 Status.kt\ncom/talvaro/podcast/net/StatusKt\n*L\n51#1:70\n51#1:71,3\n*E\n")
public final class StatusKt {

    /**
     * Runs a feed request and reports it through two live data holders: load state, and the stored
     * page together with its refresh flags.
     */
    @Jg.l_2
    public static final c_2 subscribeStatus(@Jg.l_2 K_2<Pageable<FeedMusic>> $this$subscribeStatus, @Jg.l_2 String type,
            @Jg.m_2 Xd.a_2<String> categoryProvider, @Jg.l_2 Q_2<LoadState> statusLiveData,
            @Jg.l_2 Q_2<FeedResultMetadata> resultLiveData, boolean refresh, boolean autoRefresh) {
        L_2.p($this$subscribeStatus, "<this>");
        L_2.p(type, "type");
        L_2.p(statusLiveData, "statusLiveData");
        L_2.p(resultLiveData, "resultLiveData");
        // Subscribes on a background scheduler, so the mapping below, including the repository
        // writes, stays off the caller's thread.
        K_2<Pageable<FeedMusic>> subscribedOn = $this$subscribeStatus.d1(b_2.d());
        // Posts LoadStart once at subscription, before any result or error arrives.
        Xd.l_2 onSubscribe = (Xd.l_2<c_2, S0_2>) disposable -> subscribeStatus$lambda$0(statusLiveData, refresh, autoRefresh, disposable);
        K_2<Pageable<FeedMusic>> started = subscribedOn.U(o -> subscribeStatus$lambda$5(onSubscribe, o));
        Xd.l_2 mapper = (Xd.l_2<Pageable, Pageable>) pageable -> subscribeStatus$lambda$2(categoryProvider, refresh, type, pageable);
        // Results are moved to another scheduler before the observer, so the live data posts below
        // run there.
        N_2 observer = started.t0(o -> subscribeStatus$lambda$2$lambda$1(mapper, o)).I0(Sc.a_2.c()).e1(new ResultObserver<Pageable<FeedMusic>>() {
            @Override
            public void onSuccess(Pageable<FeedMusic> result) {
                L_2.p(result, "result");
                resultLiveData.o(new FeedResultMetadata(result, refresh, autoRefresh));
                // The result is posted before the success state, so an observer of the state finds
                // the data already set.
                statusLiveData.o(new LoadState.LoadSuccess(result.isHasMore()));
            }

            @Override
            public void onFailure(String message, int code) {
                // An error posts only a LoadError; the result holder keeps its last value.
                statusLiveData.o(new LoadState.LoadError(refresh, message));
            }
        });
        L_2.o(observer, "subscribeWith(...)");
        return (c_2) observer;
    }

    public static c_2 subscribeStatus$default(K_2 $this$subscribeStatus, String type, Xd.a_2 categoryProvider, Q_2 statusLiveData, Q_2 resultLiveData, boolean refresh, boolean autoRefresh, int mask, Object handler) {
        // Bit 1 of the mask leaves the category provider null, which skips category removal and
        // saves music with a null category.
        if ((mask & 2) != 0) {
            categoryProvider = (Xd.a_2) null;
        }

        return StatusKt.subscribeStatus($this$subscribeStatus, type, categoryProvider, statusLiveData, resultLiveData, refresh, autoRefresh);
    }

    public static final S0_2 subscribeStatus$lambda$0(Q_2 $statusLiveData, boolean $refresh, boolean $autoRefresh, c_2 it) {
        L_2.p($statusLiveData, "$statusLiveData");
        $statusLiveData.o(new LoadState.LoadStart($refresh, $autoRefresh));
        return S0_2.a;
    }

    /**
     * Stores each item of a page and builds a new page from the stored items.
     */
    public static final Pageable subscribeStatus$lambda$2(Xd.a_2 $categoryProvider, boolean $refresh, String $type, Pageable result) {
        L_2.p($type, "$type");
        L_2.p(result, "result");
        String categoryName = $categoryProvider != null ? (String) $categoryProvider.invoke() : null;
        if ($refresh) {
            // Only a refresh of the "recommend" type with a known category clears that category
            // first, so its old items are replaced and not appended to.
            if (L_2.g($type, "recommend") && categoryName != null) {
                MusicRepo.instance.removeCategory(categoryName);
            }
        }

        Iterable $this$map$iv = (Iterable) result.getDataOrEmpty();
        // The capacity comes from the source size, or 10 when that size is unknown.
        Collection destination$iv$iv = (Collection) (new ArrayList(Bd.u_2.b0($this$map$iv, 10)));
        Iterator iterator = $this$map$iv.iterator();

        while (iterator.hasNext()) {
            Object item$iv$iv = iterator.next();
            FeedMusic it = (FeedMusic) item$iv$iv;
            // Tags each item with the request type before saving, so the stored record keeps its
            // feed type.
            it.setFeedType($type);
            destination$iv$iv.add(MusicRepo.instance.saveMusic(it, categoryName));
        }

        List dataList = (List) destination$iv$iv;
        // Paging fields are copied unchanged; only the data list is replaced by the saved items.
        return new Pageable(result.isHasMore(), result.getPageSize(), result.getPage(), result.getTotalCount(), dataList);
    }

    public static final Pageable subscribeStatus$lambda$2$lambda$1(Xd.l_2 $tmp0, Object p0) {
        return (Pageable) $tmp0.invoke(p0);
    }

    public static final void subscribeStatus$lambda$5(Xd.l_2 $tmp0, Object p0) {
        $tmp0.invoke(p0);
    }
}
