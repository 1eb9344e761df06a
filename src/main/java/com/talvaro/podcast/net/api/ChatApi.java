/*
 * Sends search chat messages to two chat endpoints through one shared object, using a service that
 * PodcastApi.instance builds with a short timeout. The methods follow the Kotlin suspend calling
 * convention: each takes a Continuation and returns either the ResponseBody or a suspension
 * marker, with the result later delivered through that continuation. The two helper methods build
 * the request body from plain values and call the matching interface method.
 */
package com.talvaro.podcast.net.api;

import com.talvaro.podcast.net.PodcastApi;

import kotlin.coroutines.Continuation;
import okhttp3.ResponseBody;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Streaming;

public final class ChatApi implements SearchChatApi {
    @NotNull
    public static final ChatApi INSTANCE = new ChatApi();
    /**
     * This is built at class load from PodcastApi.instance, so PodcastApi.instance must be ready
     * before ChatApi is first used.
     */
    public final SearchChatApi service = PodcastApi.instance.createShortTimeoutService(SearchChatApi.class);

    @Override
    @POST("v1/search/chat")
    @Streaming
    @Nullable
    public Object sendChat(@Body @NotNull SearchParams params,
            @NotNull Continuation<? super ResponseBody> continuation) {
        return service.sendChat(params, continuation);
    }

    @Override
    @POST("v3/search/chat")
    @Streaming
    @Nullable
    public Object sendChatV3(@Body @NotNull SearchV3Params params,
            @NotNull Continuation<? super ResponseBody> continuation) {
        return service.sendChatV3(params, continuation);
    }

    @Nullable
    public final Object searchChatSimple(@NotNull String query, @Nullable String sessionId,
            @Nullable String assistantId, @NotNull Continuation<? super ResponseBody> continuation) {
        return sendChat(new SearchParams(query, sessionId, assistantId), continuation);
    }

    @Nullable
    public final Object searchChatV3Options(
        @NotNull String msg,
        boolean web,
        boolean research,
        boolean clear,
        @Nullable String en,
        @Nullable String pathId,
        @NotNull Continuation<? super ResponseBody> continuation
    ) {
        // Arguments go into SearchV3Params in their declared order: msg, web, research, clear, en,
        // pathId.
        return sendChatV3(new SearchV3Params(msg, web, research, clear, en, pathId), continuation);
    }
}
