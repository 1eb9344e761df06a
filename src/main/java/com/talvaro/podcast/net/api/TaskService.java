/*
 * Creates, reads, edits, publishes, resets and deletes podcast generation tasks through a Retrofit
 * TaskApi proxy. The interface overrides null-check their arguments and forward them. The helper
 * methods at the bottom turn loose arguments (style ids, languages, voice maps, source ids, edited
 * content lists) into the params objects those overrides send. Every task call yields a cold
 * Single of the resulting FeedMusic, except deleteTask, which yields a Completable. Nothing is
 * sent until subscription.
 */
package com.talvaro.podcast.net.api;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import com.talvaro.podcast.net.PodcastApi;
import app.feed.FeedMusic;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import app.model.Pageable;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * 任务服务
 */
@SourceDebugExtension("SMAP\nTaskService.kt\nKotlin\n*S Kotlin\n*F\n+ 1 TaskService.kt\ncom/talvaro/podcast/net/api/TaskService\n+ 2 _Maps.kt\nkotlin/collections/MapsKt___MapsKt\n+ 3 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,200:1\n126#2:201\n153#2,3:202\n1557#3:205\n1628#3,3:206\n*S KotlinDebug\n*F\n+ 1 TaskService.kt\ncom/talvaro/podcast/net/api/TaskService\n*L\n32#1:201\n32#1:202,3\n57#1:205\n57#1:206,3\n*E\n")
public final class TaskService implements TaskApi {

    @NotNull
    public static final TaskService INSTANCE = new TaskService();
    /**
     * Default-timeout proxy shared by every request in this class.
     */
    public final TaskApi api = PodcastApi.instance.createService(TaskApi.class);

    @Override
    @POST("v1/task")
    @NotNull
    public Single<FeedMusic> createTask(@Body @NotNull TaskParams params) {
        Intrinsics.checkNotNullParameter(params, "params");
        return this.api.createTask(params);
    }

    @Override
    @POST("v4/task/read_task")
    @NotNull
    public Single<FeedMusic> readTask(@Body @NotNull ReadTaskParams params) {
        Intrinsics.checkNotNullParameter(params, "params");
        return this.api.readTask(params);
    }

    /**
     * updateTtsSwitch also ends here; it only builds the ComposeAudioParams from a boolean.
     */
    @Override
    @PUT("v3/task/{taskId}/tts")
    @NotNull
    public Single<FeedMusic> updateTtsTask(@Path("taskId") @NotNull String taskId, @Body @NotNull ComposeAudioParams params) {
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        Intrinsics.checkNotNullParameter(params, "params");
        return this.api.updateTtsTask(taskId, params);
    }

    @Override
    @GET("v1/task/{taskId}")
    @NotNull
    public Single<FeedMusic> getTask(@Path("taskId") @NotNull String taskId) {
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        return this.api.getTask(taskId);
    }

    /**
     * The leading slash makes Retrofit resolve this path from the host root, not below the base
     * URL's path.
     */
    @Override
    @POST("/v5/task/user_script_task")
    @NotNull
    public Single<FeedMusic> createUserScriptTask(@Body @NotNull ScriptTaskParams params) {
        Intrinsics.checkNotNullParameter(params, "params");
        return this.api.createUserScriptTask(params);
    }

    @Override
    @POST("v3/task/from_read_task")
    @NotNull
    public Single<FeedMusic> createTaskFromReadTask(@Body @NotNull FromReadTaskParams params) {
        Intrinsics.checkNotNullParameter(params, "params");
        return this.api.createTaskFromReadTask(params);
    }

    @Override
    @DELETE("v1/task/{taskId}")
    @NotNull
    public Completable deleteTask(@Path("taskId") @NotNull String taskId) {
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        return this.api.deleteTask(taskId);
    }

    @Override
    @POST("v3/task/anchor_task")
    @NotNull
    public Single<FeedMusic> createAnchorTask(@Body @NotNull AnchorTaskParams params) {
        Intrinsics.checkNotNullParameter(params, "params");
        return this.api.createAnchorTask(params);
    }

    @Override
    @PUT("v3/task/{taskId}")
    @NotNull
    public Single<FeedMusic> updateTask(@Path("taskId") @NotNull String taskId, @Body @NotNull UpdateContentParams params) {
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        Intrinsics.checkNotNullParameter(params, "params");
        return this.api.updateTask(taskId, params);
    }

    /**
     * Same path as getTask and deleteTask, but sent as a PUT with no body. It differs from
     * updateTask, which uses the v3 path and carries content.
     */
    @Override
    @PUT("v1/task/{taskId}")
    @NotNull
    public Single<FeedMusic> resetTask(@Path("taskId") @NotNull String taskId) {
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        return this.api.resetTask(taskId);
    }

    /**
     * page and pageSize go straight into the query string without checks. The Pageable holds the
     * page the server returns.
     */
    @Override
    @GET("v1/task")
    @NotNull
    public Single<Pageable<FeedMusic>> getTasks(@Query("page") int page, @Query("page_size") int pageSize) {
        return this.api.getTasks(page, pageSize);
    }

    @Override
    @PUT("v3/task/{taskId}/publish")
    @NotNull
    public Single<FeedMusic> publishTask(@Path("taskId") @NotNull String taskId) {
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        return this.api.publishTask(taskId);
    }

    @NotNull
    public final Single<FeedMusic> updateTtsSwitch(@NotNull String taskId, boolean enabled) {
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        // ComposeAudioParams.from builds the body for the flag. For example, updateTtsSwitch("t1",
        // true) PUTs that body to v3/task/t1/tts.
        return updateTtsTask(taskId, ComposeAudioParams.Companion.from(enabled));
    }

    /**
     * The voice list is copied before it reaches the request body;
     * originalTitle may be null.
     */
    @NotNull
    public final Single<FeedMusic> createAnchorTaskFromSettings(@NotNull String language, @NotNull List<String> voiceSettings, @Nullable String originalTitle) {
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(voiceSettings, "voiceSettings");
        // AnchorTaskParams takes its arguments in the order language, voices, title.
        return createAnchorTask(new AnchorTaskParams(language, CollectionsKt.toList(voiceSettings), originalTitle));
    }

    @NotNull
    public final Single<FeedMusic> createReadTaskFromSource(@Nullable String originalTitle) {
        // Only the optional title is sent, and a null title is passed on as null.
        return readTask(new ReadTaskParams(originalTitle));
    }

    @NotNull
    public final Single<FeedMusic> createStyledUserScriptTask(@NotNull String styleId, @NotNull List<String> voiceSettings, @Nullable String originalTitle) {
        Intrinsics.checkNotNullParameter(styleId, "styleId");
        Intrinsics.checkNotNullParameter(voiceSettings, "voiceSettings");
        // Unlike createAnchorTaskFromSettings, the caller's voiceSettings list is handed over here
        // without a toList copy.
        return createUserScriptTask(new ScriptTaskParams(styleId, voiceSettings, originalTitle));
    }

    @NotNull
    public final Single<FeedMusic> createTaskWithStyle(@NotNull String styleId, @NotNull String language, @NotNull Map<String, String> voiceSettings, int durationStyle, @Nullable String originalTitle, @Nullable String ext, @NotNull String... ids) {
        Intrinsics.checkNotNullParameter(styleId, "styleId");
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(voiceSettings, "voiceSettings");
        Intrinsics.checkNotNullParameter(ids, "ids");
        // asList gives a view backed by the ids array, so sources keep their call order. For
        // example, trailing arguments "a", "b" send [a, b]. With no ids the list is empty and the
        // request is still made.
        List sourceIdList = ArraysKt.asList(ids);
        VoiceSettingParams.Factory companion = VoiceSettingParams.Factory;
        // Each map entry becomes one VoiceSettingParams through fromEntry, in the map's iteration
        // order. Capacity is preset to the map size because the counts match one to one.
        ArrayList<VoiceSettingParams> anchors = new ArrayList<>(voiceSettings.size());
        for (Map.Entry<String, String> entry : voiceSettings.entrySet()) {
        	anchors.add(companion.fromEntry(entry));
        }
        // TaskParams is positional: sources, style, language, anchors, durationStyle, then the
        // nullable title and ext, which pass through unchanged.
        return createTask(new TaskParams(sourceIdList, styleId, language, anchors, durationStyle, originalTitle, ext));
    }

    @NotNull
    public final Single<FeedMusic> createFromReadTaskById(@NotNull String taskId) {
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        // Wraps the id of an existing read task as the body of the v3 from_read_task request.
        return createTaskFromReadTask(new FromReadTaskParams(taskId));
    }

    @NotNull
    public final Single<FeedMusic> updateTaskContent(@NotNull String taskId, @Nullable String originalTitle, @NotNull List<FeedMusic.Content> content) {
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        Intrinsics.checkNotNullParameter(content, "content");
        Iterable<FeedMusic.Content> iterable = content;
        // collectionSizeOrDefault takes the size of a Collection, or 10 otherwise, only to presize
        // the list. Three edited items yield three converted entries in the same order.
        ArrayList<UpdateContentParams.Content> contentParams = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (FeedMusic.Content item : iterable) {
        	contentParams.add(UpdateContentParams.Content.Companion.from(item));
        }
        // The title and converted list go out in one v3 PUT. An empty content list yields an empty
        // converted list that is still sent.
        return updateTask(taskId, new UpdateContentParams(originalTitle, contentParams));
    }
}
