/*
 * Renames a task through TaskApi2 and publishes the server's updated record to result on the main
 * thread. On any error it shows a toast built from a string resource and publishes null, so
 * observers learn the attempt ended. onCleared disposes the request held in renameDisposable.
 */
package com.talvaro.podcast.ui.details;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.rxjava3.disposables.Disposable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.feed.FeedMusic;
import app.files.LiveDataConverters;
import app.koin.KoinExtensionKt;
import app.toast.ToastUtils;

import com.talvaro.podcast.R;
import com.talvaro.podcast.net.ResponseSingleObserver;
import com.talvaro.podcast.net.api.TaskApi2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.schedulers.Schedulers;

public final class RenameViewModel extends ViewModel {
    @Nullable
    public Disposable renameDisposable;
    @NotNull
    public final MutableLiveData<FeedMusic> mutableResult = new MutableLiveData<>();
    @NotNull
    public final LiveData<FeedMusic> result = LiveDataConverters.toLiveData(mutableResult);

    @Override
    public void onCleared() {
        if (renameDisposable != null) {
            renameDisposable.dispose();
        }
        super.onCleared();
    }

    @NotNull
    public final LiveData<FeedMusic> getResult() {
        return result;
    }

    public final void rename(@NotNull final String taskId, @NotNull final String title) {
        // Each call overwrites renameDisposable, so onCleared can only dispose the latest rename.
        renameDisposable = TaskApi2.INSTANCE.renameTask(taskId, title).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseSingleObserver<FeedMusic>() {
                    @Override
                    public void onSuccess(@NotNull FeedMusic feed) {
                        // The server's returned record is published, not the title passed in.
                        mutableResult.setValue(feed);
                    }

                    @Override
                    public void showErrorMessage(@Nullable String errorMessage, int code) {
                        // The toast always shows this fixed resource text; the server's
                        // errorMessage and code are not used.
                        String error = KoinExtensionKt.getResources().getString(R.string.m4);
                        ToastUtils.showToastText(error);
                        // null tells observers the rename failed, after the toast has already been
                        // shown.
                        mutableResult.setValue(null);
                    }
                });
    }
}
