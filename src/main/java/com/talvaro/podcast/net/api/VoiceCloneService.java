/*
 * Lists, updates and deletes cloned voices, and fetches CloneText, by forwarding each call to a
 * Retrofit VoiceCloneApi proxy. Update and delete return Completables that signal only success or
 * failure, while the two reads return Singles. voiceType is the only key, placed in the URL path.
 */
package com.talvaro.podcast.net.api;

import org.jetbrains.annotations.NotNull;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import kotlin.jvm.internal.Intrinsics;
import app.model.CloneText;
import app.model.CloneVoiceResult;
import com.talvaro.podcast.net.PodcastApi;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * 定制声音服务
 */
public final class VoiceCloneService implements VoiceCloneApi {

    @NotNull
    public static final VoiceCloneService INSTANCE = new VoiceCloneService();

    public final VoiceCloneApi api = PodcastApi.INSTANCE.createService(VoiceCloneApi.class);

    @Override
    @DELETE("v5/voice/voice_clone/{voiceType}")
    @NotNull
    public Completable deleteVoiceClone(@Path("voiceType") @NotNull String voiceType) {
        Intrinsics.checkNotNullParameter(voiceType, "voiceType");
        return this.api.deleteVoiceClone(voiceType);
    }

    /**
     * A PUT with no body: the voiceType path segment, URL-encoded by Retrofit, is the whole
     * request.
     */
    @Override
    @PUT("v5/voice/voice_clone/{voiceType}")
    @NotNull
    public Completable updateVoiceClone(@Path("voiceType") @NotNull String voiceType) {
        Intrinsics.checkNotNullParameter(voiceType, "voiceType");
        return this.api.updateVoiceClone(voiceType);
    }

    @Override
    @GET("v5/voice/voice_clone")
    @NotNull
    public Single<CloneVoiceResult> getVoiceClones() {
        return this.api.getVoiceClones();
    }

    @Override
    @GET("v5/voice/voice_clone_text")
    @NotNull
    public Single<CloneText> getVoiceCloneTexts() {
        return this.api.getVoiceCloneTexts();
    }
}
