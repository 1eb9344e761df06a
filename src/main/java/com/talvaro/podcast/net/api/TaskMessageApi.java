/*
 * Fetches conversation messages for a task, either its last message or the messages of a given
 * conversation, through a shared object whose service PodcastApi.instance builds.
 */
package com.talvaro.podcast.net.api;

import io.reactivex.rxjava3.core.Single;

import com.talvaro.podcast.net.PodcastApi;

import app.model.Chat;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import retrofit2.http.GET;
import retrofit2.http.Path;

public final class TaskMessageApi implements TaskMessageApi2 {
    @NotNull
    public static final TaskMessageApi INSTANCE = new TaskMessageApi();
    public final TaskMessageApi2 service = PodcastApi.instance.createService(TaskMessageApi2.class);

    @Override
    @GET("v1/task/{task_id}/conversation/last_message")
    @NotNull
    public Single<Chat> getLastMessage(@Path("task_id") @NotNull String taskId) {
        // Only the task id is needed here; no conversation id is passed.
        return service.getLastMessage(taskId);
    }

    @Override
    @GET("v1/task/{task_id}/conversation/{conversation_id}/message")
    @NotNull
    public Single<Chat> getTaskMessages(
            @Path("task_id") @NotNull String taskId,
            @Path("conversation_id") @Nullable String conversationId
    ) {
        // conversationId may be null and is forwarded as given.
        return service.getTaskMessages(taskId, conversationId);
    }
}
