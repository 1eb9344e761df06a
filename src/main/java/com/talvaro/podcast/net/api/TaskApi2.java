/*
 * Reads and edits data attached to a task (its brain entries, the caller's own paged brain entries
 * and its title) through a shared object. Each interface method forwards the task id and its other
 * values to a service that PodcastApi.instance builds; renameTask is the only helper, and it wraps
 * a title in TaskTitleParams.
 */
package com.talvaro.podcast.net.api;

import com.talvaro.podcast.net.PodcastApi;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import app.feed.FeedMusic;
import java.util.List;
import app.model.BrainResult;
import app.model.Pageable;
import org.jetbrains.annotations.NotNull;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public final class TaskApi2 implements TaskBrainApi {
    @NotNull
    public static final TaskApi2 INSTANCE = new TaskApi2();
    public final TaskBrainApi service = PodcastApi.instance.createService(TaskBrainApi.class);

    @Override
    @GET("v1/task/{taskId}/brain")
    @NotNull
    public Single<List<BrainResult>> getBrainList(@Path("taskId") @NotNull String taskId) {
        return service.getBrainList(taskId);
    }

    @Override
    @GET("v1/task/{taskId}/self_brain")
    @NotNull
    public Single<Pageable<BrainResult>> getSelfBrainPage(
            @Path("taskId") @NotNull String taskId,
            @Query("page") int page,
            @Query("page_size") int pageSize
    ) {
        // page and pageSize are passed as given, with no checks made here.
        return service.getSelfBrainPage(taskId, page, pageSize);
    }

    @Override
    @DELETE("v1/task/{taskId}/self_brain/{brainInfoId}")
    @NotNull
    public Completable deleteSelfBrain(
            @Path("taskId") @NotNull String taskId,
            @Path("brainInfoId") @NotNull String brainInfoId
    ) {
        // Both ids fill path segments; the Completable reports only success or failure.
        return service.deleteSelfBrain(taskId, brainInfoId);
    }

    @Override
    @PUT("v1/task/{taskId}/task_title")
    @NotNull
    public Single<FeedMusic> updateTaskTitle(
            @Path("taskId") @NotNull String taskId,
            @Body @NotNull TaskTitleParams param
    ) {
        return service.updateTaskTitle(taskId, param);
    }

    @NotNull
    public final Single<FeedMusic> renameTask(@NotNull String taskId, @NotNull String title) {
        // The caller gets the FeedMusic that updateTaskTitle returns, not just a completion
        // signal.
        return updateTaskTitle(taskId, new TaskTitleParams(title));
    }
}
