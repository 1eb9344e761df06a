/*
 * Starts search tasks of three kinds (read, plain and anchor) for a question, using a
 * short-timeout service that PodcastApi.instance builds. Each kind has an interface method that
 * forwards the question id as a path value and a params object as the body, and returns the
 * resulting FeedMusic. The helper methods turn plain arguments into those params: startSearchTask
 * uses defaults, createSearchTaskWithVoices copies a voice list, and createSearchTaskWithStyle
 * converts a voice map into VoiceSettingParams.
 */
package com.talvaro.podcast.net.api;

import com.talvaro.podcast.net.PodcastApi;
import io.reactivex.rxjava3.core.Single;

import app.feed.FeedMusic;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public final class SearchApi implements SearchTaskApi {
    @NotNull
    public static final SearchApi INSTANCE = new SearchApi();

    public final SearchTaskApi service = PodcastApi.instance.createShortTimeoutService(SearchTaskApi.class);
    @Override
    @POST("v4/search/{question_id}/read_task")
    @NotNull
    public Single<FeedMusic> startReadTask(
        @Path("question_id") @NotNull String questionId,
        @Body @NotNull SearchReadTaskParams param
    ) {
        return service.startReadTask(questionId, param);
    }

    @Override
    @POST("v1/search/{question_id}/task")
    @NotNull
    public Single<FeedMusic> startTask(
        @Path("question_id") @NotNull String questionId,
        @Body @NotNull SearchTaskParams param
    ) {
        return service.startTask(questionId, param);
    }

    @Override
    @POST("v3/search/{question_id}/anchor_task")
    @NotNull
    public Single<FeedMusic> startAnchorTask(
        @Path("question_id") @NotNull String questionId,
        @Body @NotNull SearchAnchorTaskParams param
    ) {
        return service.startAnchorTask(questionId, param);
    }

    /**
     * Starts a read task with the default SearchReadTaskParams, whose language is null.
     */
    @NotNull
    public final Single<FeedMusic> startSearchTask(@NotNull String questionId) {
        return startReadTask(questionId, new SearchReadTaskParams(null));
    }

    @NotNull
    public final Single<FeedMusic> createSearchTaskWithVoices(
        @NotNull String questionId,
        @NotNull String language,
        @NotNull List<String> voiceSettings
    ) {
        // The voice list is copied before it is put into the body.
        return startAnchorTask(
            questionId,
            new SearchAnchorTaskParams(language, CollectionsKt.toList(voiceSettings))
        );
    }

    @NotNull
    public final Single<FeedMusic> createSearchTaskWithStyle(
        @NotNull String questionId,
        @NotNull String styleId,
        @NotNull String language,
        @NotNull Map<String, String> voiceSettings,
        int autoPlay,
        @Nullable String questionTaskId
    ) {
        VoiceSettingParams.Factory factory = VoiceSettingParams.Factory;
        // The list is sized to the map, so it never grows while it is filled.
        ArrayList<VoiceSettingParams> settings = new ArrayList<>(voiceSettings.size());
        // One VoiceSettingParams is made per entry, in the map's iteration order; for example, a
        // map with two entries, a to x and b to y, gives a list of two. An empty map gives an
        // empty list, which is still sent.
        for (Map.Entry<String, String> entry : voiceSettings.entrySet()) {
            settings.add(factory.fromEntry(entry));
        }
        // autoPlay and questionTaskId pass through unchanged, and questionTaskId may be null.
        return startTask(
            questionId,
            new SearchTaskParams(styleId, language, settings, autoPlay, questionTaskId)
        );
    }
}
