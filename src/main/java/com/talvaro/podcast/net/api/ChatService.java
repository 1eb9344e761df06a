/*
 * Exposes the chat endpoints as Kotlin suspend calls that return the raw streamed response body.
 * All calls are forwarded to one Retrofit proxy built with the short-timeout client. The three
 * interface overrides pass their arguments straight through. The helper methods build a ChatParams
 * from loose arguments and route it to the voice or the plain chat endpoint, or wrap a single text
 * in AiTextParams. Callers share the single INSTANCE.
 */
package com.talvaro.podcast.net.api;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.coroutines.Continuation;
import retrofit2.http.Body;
import okhttp3.ResponseBody;
import com.talvaro.podcast.net.PodcastApi;
import retrofit2.http.POST;
import retrofit2.http.Streaming;

public final class ChatService implements ChatApi2 {

    @NotNull
    public static final ChatService INSTANCE = new ChatService();

    /**
     * Built once, when INSTANCE is created. Every request in this class ends here, so changing
     * this factory call changes the timeout for all chat calls.
     */
    public final ChatApi2 api = PodcastApi.INSTANCE.createShortTimeoutService(ChatApi2.class);

    // Default-argument bridge: bit 8 of the mask leaves taskId null
    public static Object postVoiceChatWithFile$default(ChatService service, String text, String conversationId, String fileChunkId, String taskId, Continuation continuation, int mask, Object marker) {
        // Only the taskId bit of the mask is read. For example, mask 0 forwards "t9" unchanged,
        // while mask 8 sends null even if "t9" was passed.
        return service.postVoiceChatWithFile(text, conversationId, fileChunkId, (mask & 8) != 0 ? null : taskId, continuation);
    }

    @Override
    @POST("v1/chat/voice")
    @Streaming
    @Nullable
    public Object postVoiceChat(@Body @NotNull ChatParams params, @NotNull Continuation<? super ResponseBody> continuation) {
        return this.api.postVoiceChat(params, continuation);
    }

    @Override
    @POST("v1/chat")
    @Streaming
    @Nullable
    public Object postChat(@Body @NotNull ChatParams params, @NotNull Continuation<? super ResponseBody> continuation) {
        return api.postChat(params, continuation);
    }

    @Override
    @POST("v4/chat/ai_text")
    @Streaming
    @Nullable
    public Object postAiText(@Body @NotNull AiTextParams params, @NotNull Continuation<? super ResponseBody> continuation) {
        return this.api.postAiText(params, continuation);
    }

    @Nullable
    public final Object postChatWithoutFile(@NotNull String text, @Nullable String conversationId, @NotNull String fileChunkId, @NotNull Continuation<? super ResponseBody> continuation) {
        // taskId is left at null.
        return postChat(new ChatParams(text, conversationId, fileChunkId, null), continuation);
    }

    @Nullable
    public final Object postVoiceChatWithFile(@NotNull String text, @Nullable String conversationId, @NotNull String fileChunkId, @Nullable String taskId, @NotNull Continuation<? super ResponseBody> continuation) {
        // The arguments are already in ChatParams' positional order, so they pass through
        // unchanged to the voice endpoint.
        return postVoiceChat(new ChatParams(text, conversationId, fileChunkId, taskId), continuation);
    }

    /**
     * A spoken question about the task (its content chunk when given), continuing the
     * conversation the last answer belonged to: v1/chat/voice.
     */
    @Nullable
    public final Object chat(@NotNull String taskId, @Nullable String contentId, @NotNull String query, @Nullable String lastMessageId, @NotNull Continuation<? super ResponseBody> continuation) {
        // Arguments are reordered into ChatParams' slots: query is the text, lastMessageId the
        // conversation id, and contentId the file chunk id. For example, chat("t1", null, "why?",
        // "m7", k) builds ChatParams("why?", "m7", null, "t1").
        return postVoiceChat(new ChatParams(query, lastMessageId, contentId, taskId), continuation);
    }

    @Nullable
    public final Object postAiTextQuery(@NotNull String text, @NotNull Continuation<? super ResponseBody> continuation) {
        // The AI text body carries only this one string.
        return postAiText(new AiTextParams(text), continuation);
    }
}
