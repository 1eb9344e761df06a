/*
 * Holds one task record for a details screen, plus a font scale. subscribeFeed and subscribeTag
 * both run through loadFeed. loadFeed fetches on the io scheduler, marks the record "personal",
 * saves it to MusicRepo, and then, on the main thread, publishes it to mutableFeed and posts a
 * TaskUpdatedEvent. On error it publishes null. Both subscriptions are disposed in onCleared.
 */
package com.talvaro.podcast.ui.details;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.disposables.Disposable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.feed.FeedMusic;

import app.files.LiveDataConverters;

import app.repo.MusicRepo;

import com.talvaro.podcast.net.ResponseSingleObserver;
import com.talvaro.podcast.net.api.TaskService;

import event.EventBus;
import event.TaskUpdatedEvent;

import io.reactivex.rxjava3.schedulers.Schedulers;

public final class FeedViewModel extends ViewModel {
    @NotNull
    public final MutableLiveData<Float> mutableFontScale = new MutableLiveData<>();
    /*
     * task 纪录
     * */
    @NotNull
    public final MutableLiveData<FeedMusic> mutableFeed = new MutableLiveData<>();
    @NotNull
    public final LiveData<FeedMusic> feed = LiveDataConverters.toLiveData(mutableFeed);
    @Nullable
    public Disposable feedSubscription;
    @Nullable
    public Disposable tagSubscription;

    /**
     * Only kept for callers through getSelectedFeed and setSelectedFeed; nothing in this class
     * reads it.
     */
    @Nullable
    public FeedMusic selectedFeed;

    /**
     * Shared pipeline for both fetches. It returns the Disposable so the caller can store it and
     * cancel it later.
     */
    private Disposable loadFeed(Single<FeedMusic> singleFeed) {
        return singleFeed.subscribeOn(Schedulers.io())
                .map(feed -> {
                    // The type is set before saving, so the stored copy carries it. The value
                    // returned by saveMusic$default, not the fetched object, is what gets
                    // published.
                    feed.setFeedType("personal");
                    return MusicRepo.saveMusic$default(MusicRepo.instance, feed, null, 2, null);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseSingleObserver<FeedMusic>() {
                    @Override
                    public void onSuccess(@NotNull FeedMusic feed) {
                        // setValue is only valid on the main thread, which the observeOn above
                        // guarantees.
                        mutableFeed.setValue(feed);
                        EventBus.INSTANCE.post(new TaskUpdatedEvent(feed));
                    }

                    @Override
                    public void showErrorMessage(@Nullable String errorMessage, int code) {
                        //我们不显示 404 的
                        if (code != 404) {
                            super.showErrorMessage(errorMessage, code);
                        }
                        // null is published for every error, including a silent 404, so observers
                        // learn the load ended without a record.
                        mutableFeed.setValue(null);
                    }
                });
    }


    public final void subscribeFeed(@NotNull final FeedMusic feed) {
        final String taskId = feed.getTaskId();
        // Disposes the previous feedSubscription before replacing it, so an older request cannot
        // deliver afterwards.
        if (feedSubscription != null) {
            feedSubscription.dispose();
        }
        feedSubscription = loadFeed(TaskService.INSTANCE.getTask(taskId));
    }


    @Override
    public void onCleared() {
        if (feedSubscription != null) {
            feedSubscription.dispose();
        }
        if (tagSubscription != null) {
            tagSubscription.dispose();
        }
        super.onCleared();
    }


    public final float getFontScale() {
        Float fontScale = mutableFontScale.getValue();
        // Falls back to 1.0 when no scale has been posted yet, so isDefaultFontScale stays true
        // until a value arrives.
        return fontScale != null ? fontScale : 1.0f;
    }


    public final boolean isDefaultFontScale() {
        return getFontScale() == 1.0f;
    }

    public final void subscribeTag(@Nullable String tag) {
        // A null tag starts no request and leaves tagSubscription and the feed as they were.
        if (tag == null) {
            return;
        }
        tagSubscription = loadFeed(TaskService.INSTANCE.resetTask(tag));
    }

    @NotNull
    public final MutableLiveData<Float> getFontScaleData() {
        return mutableFontScale;
    }

    @Nullable
    public final FeedMusic getSelectedFeed() {
        return selectedFeed;
    }

    public final void setSelectedFeed(@Nullable FeedMusic selectedFeed) {
        this.selectedFeed = selectedFeed;
    }

    @NotNull
    public final LiveData<FeedMusic> getFeed() {
        return feed;
    }
}
