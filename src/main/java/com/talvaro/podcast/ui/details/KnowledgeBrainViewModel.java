/*
 * Loads and edits knowledge brain maps for one task and exposes each result and its load state as
 * LiveData. loadBrains fetches the full brain list and the first self-brain page in parallel, zips
 * them into one Pair, and restarts paging. loadMoreBrains then requests further pages using
 * pageIndex, and loadSelfBrains refreshes only the list. updateBrainStatus deletes one brain and
 * reports start, success or error for its position through mutableAction. The load subscriptions
 * are added to disposables, which onCleared disposes.
 */
package com.talvaro.podcast.ui.details;

import app.files.LiveDataConverters;

import app.model.BrainResult;
import app.model.Pageable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.talvaro.podcast.net.LoadState;
import com.talvaro.podcast.net.PayloadState;
import com.talvaro.podcast.net.ResponseSingleObserver;
import com.talvaro.podcast.net.api.TaskApi2;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import kotlin.Pair;

public final class KnowledgeBrainViewModel extends ViewModel {
    public final MutableLiveData<LoadState> mutableLoadingState = new MutableLiveData<>();
    // 公开的不可变 LiveData
    public final LiveData<LoadState> loadingState = LiveDataConverters.toLiveData(mutableLoadingState);

    /**
     * first is the full list from getBrainList, and second is the first self-brain page. The pair
     * is set to null after a failed loadBrains.
     */
    public final MutableLiveData<Pair<List<BrainResult>, Pageable<BrainResult>>> mutableBrainPair = new MutableLiveData<>();
    public final LiveData<Pair<List<BrainResult>, Pageable<BrainResult>>> brainPair = LiveDataConverters.toLiveData(mutableBrainPair);

    /**
     * 脑图
     */
    @NotNull
    public final LiveData<Pair<List<BrainResult>, Pageable<BrainResult>>> getBrainPair() {
        return brainPair;
    }

    @NotNull
    public final LiveData<LoadState> getLoadingState() {
        return loadingState;
    }

    /**
     * Driven only by loadSelfBrains; its start, success and error states are kept apart from the
     * initial load and the paging.
     */
    public final MutableLiveData<LoadState> mutableRefreshState = new MutableLiveData<>();
    public final LiveData<LoadState> refreshState = LiveDataConverters.toLiveData(mutableRefreshState);

    @NotNull
    public final LiveData<LoadState> getRefreshState() {
        return refreshState;
    }

    /**
     * 存放知识脑图
     */
    public final MutableLiveData<List<BrainResult>> mutableSelfBrains = new MutableLiveData<>();
    public final LiveData<List<BrainResult>> selfBrains = LiveDataConverters.toLiveData(mutableSelfBrains);

    @NotNull
    public final LiveData<List<BrainResult>> getSelfBrains() {
        return selfBrains;
    }

    /**
     * Driven only by loadMoreBrains, so paging progress never overwrites the initial loadingState.
     */
    public final MutableLiveData<LoadState> mutableMoreState = new MutableLiveData<>();
    public final LiveData<LoadState> moreState = LiveDataConverters.toLiveData(mutableMoreState);

    /**
     * 加载更多的状态
     */
    @NotNull
    public final LiveData<LoadState> getMoreState() {
        return moreState;
    }


    /**
     * Holds only the items of the most recent page from loadMoreBrains, not an accumulated list,
     * and becomes null when that page fails.
     */
    public final MutableLiveData<List<BrainResult>> mutableBrainList = new MutableLiveData<>();

    /**
     * 更多
     */
    public final LiveData<List<BrainResult>> brainList = LiveDataConverters.toLiveData(mutableBrainList);

    @NotNull
    public final LiveData<List<BrainResult>> getBrainList() {
        return brainList;
    }


    /**
     * Each state carries the position passed to updateBrainStatus, so observers can tell which
     * item it refers to.
     */
    public final MutableLiveData<PayloadState> mutableAction = new MutableLiveData<>();
    public final LiveData<PayloadState> action = LiveDataConverters.toLiveData(mutableAction);
    /*
     * 更新脑图的状态
     * */
    @NotNull
    public final LiveData<PayloadState> getAction() {
        return action;
    }

    /**
     * Every load request is added here so one dispose in onCleared cancels them all. Once
     * disposed, RxJava disposes anything added later at once.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Items per request for both the first self-brain page and every later page.
     */
    public static final int PAGE_SIZE = 40;
    public static final Companion Companion = new Companion();

    /**
     * 移除脑图
     */
    public final void updateBrainStatus(int position, @NotNull String taskId, @NotNull String brainInfoId) {
        // The states are set on the main thread (LiveData.setValue needs it), so the result is
        // observed there before they are set.
        TaskApi2.INSTANCE.deleteSelfBrain(taskId, brainInfoId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // doOnSubscribe runs when subscribe is called, before the delete request goes
                    // out, so the start state is reported first.
                    mutableAction.setValue(new PayloadState.PayloadStart(position));
                })
                .doOnComplete(() -> {
                    mutableAction.setValue(new PayloadState.PayloadSuccess(position));
                })
                .doOnError(throwable -> mutableAction.setValue(new PayloadState.PayloadError(position)))
                .subscribe(new BrainObserver());
    }

    /**
     * The 1-based page to request next. loadBrains resets it to 1 and requests page 1; if that
     * page reports more, it becomes 2 and loadMoreBrains asks for page 2. It stays unchanged when
     * hasMore is false or a request fails, so a retry asks for the same page again.
     */
    public int pageIndex = 1;

    public final void loadBrains(@NotNull final String taskId) {
        // The reset must come before the next line, because the page number is read when
        // getSelfBrainPage is called.
        pageIndex = 1;
        Single<List<BrainResult>> brainList = TaskApi2.INSTANCE.getBrainList(taskId).subscribeOn(Schedulers.io());
        Single<Pageable<BrainResult>> selfInfoPage = TaskApi2.INSTANCE.getSelfBrainPage(taskId, pageIndex, PAGE_SIZE).subscribeOn(Schedulers.io());
        // zip emits only when both requests succeed; if either fails, showErrorMessage clears the
        // pair. Here LoadStart and LoadError get true as their first argument, while the more and
        // refresh loads pass false.
        Disposable disposable =
                Single.zip(brainList, selfInfoPage, (list, page) -> new Pair<>(list, page))
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(subscription -> mutableLoadingState.setValue(new LoadState.LoadStart(true, false)))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ResponseSingleObserver<Pair<List<BrainResult>, Pageable<BrainResult>>>() {
                            @Override
                            public void onSuccess(@NotNull Pair<List<BrainResult>, Pageable<BrainResult>> result) {
                                mutableBrainPair.setValue(result);
                                mutableLoadingState.setValue(new LoadState.LoadSuccess(result.getSecond().isHasMore()));
                                // pageIndex advances only after a page that reports more data, so
                                // the last page is never skipped past.
                                if (result.getSecond().isHasMore()) {
                                    pageIndex++;
                                }
                            }

                            @Override
                            public void showErrorMessage(String errorMessage, int code) {
                                mutableBrainPair.setValue(null);
                                mutableLoadingState.setValue(new LoadState.LoadError(true, errorMessage));
                            }
                        });
        disposables.add(disposable);
    }

    public final void loadMoreBrains(@NotNull final String taskId) {
        // pageIndex is used as it stands. If loadBrains has never run, it is still 1 and this
        // fetches the first page.
        Disposable disposable =
                TaskApi2.INSTANCE.getSelfBrainPage(taskId, pageIndex, PAGE_SIZE).subscribeOn(Schedulers.io())
                        .doOnSubscribe(subscription -> mutableMoreState.setValue(new LoadState.LoadStart(false, false)))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ResponseSingleObserver<Pageable<BrainResult>>() {
                            @Override
                            public void onSuccess(@NotNull Pageable<BrainResult> brains) {
                                // Publishes only this page's items; nothing here merges them with
                                // earlier pages.
                                mutableBrainList.setValue(brains.getDataOrEmpty());
                                mutableMoreState.setValue(new LoadState.LoadSuccess(brains.isHasMore()));
                                if (brains.isHasMore()) {
                                    pageIndex++;
                                }
                            }

                            @Override
                            public void showErrorMessage(String errorMessage, int code) {
                                mutableBrainList.setValue(null);
                                mutableMoreState.setValue(new LoadState.LoadError(false, errorMessage));
                            }
                        });

        disposables.add(disposable);
    }

    public final void loadSelfBrains(@NotNull String taskId) {
        Disposable disposable =
                TaskApi2.INSTANCE.getBrainList(taskId).subscribeOn(Schedulers.io())
                        .doOnSubscribe((subscription) -> mutableRefreshState.setValue(new LoadState.LoadStart(false, false)))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ResponseSingleObserver<List<BrainResult>>() {
                            @Override
                            public void onSuccess(@NotNull List<BrainResult> result) {
                                mutableSelfBrains.setValue(result);
                                // hasMore is false because getBrainList returns the whole list in
                                // one response rather than in pages.
                                mutableRefreshState.setValue(new LoadState.LoadSuccess(false));
                            }

                            @Override
                            public void showErrorMessage(String errorMessage, int code) {
                                // On failure this publishes an empty list, while loadMoreBrains
                                // publishes null, so selfBrains observers get a list even when the
                                // load fails.
                                mutableSelfBrains.setValue(new ArrayList<>());
                                mutableRefreshState.setValue(new LoadState.LoadError(false, errorMessage));
                            }
                        });
        disposables.add(disposable);
    }


    @Override
    public void onCleared() {
        disposables.dispose();
        super.onCleared();
    }

    public static final class Companion {

    }
}
