/*
 * Uploads an audio file to the voice clone endpoint as a multipart request, through a
 * short-timeout service from PodcastApi.instance. uploadVoiceFile builds the file part and a map
 * of text form fields, then calls uploadVoiceClone, which forwards both to the service.
 */
package com.talvaro.podcast.net.api;

import io.reactivex.rxjava3.core.Single;

import com.talvaro.podcast.net.PodcastApi;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public final class VoiceCloneApi2 implements VoiceCloneApi3 {
    @NotNull
    public static final VoiceCloneApi2 INSTANCE = new VoiceCloneApi2();
    public final VoiceCloneApi3 service = PodcastApi.instance.createShortTimeoutService(VoiceCloneApi3.class);

    @Override
    @Multipart
    @POST("/v5/voice/voice_clone")
    @NotNull
    public Single<Object> uploadVoiceClone(
        @Part @NotNull MultipartBody.Part filePart,
        @PartMap @NotNull Map<String, RequestBody> formFields
    ) {
        return service.uploadVoiceClone(filePart, formFields);
    }

    @NotNull
    public final Single<Object> uploadVoiceFile(
        @NotNull File file,
        @NotNull String name,
        @Nullable String text,
        @Nullable String voiceType
    ) {
        RequestBody.Companion requestBodies = RequestBody.Companion;
        MediaType.Companion mediaTypes = MediaType.Companion;
        RequestBody requestFile = requestBodies.create(file, mediaTypes.parse("multipart/form-data"));
        // The part is named file and carries the file's own name, so the server receives the local
        // file name.
        MultipartBody.Part body = MultipartBody.Part.Companion.createFormData("file", file.getName(), requestFile);

        // A LinkedHashMap keeps insertion order, so the map iterates as name, then text_id, then
        // voice_type.
        Map<String, RequestBody> fields = new LinkedHashMap<>();
        // 必填：名称 name
        fields.put("name", requestBodies.create(name, mediaTypes.parse("text/plain")));
        // 以下为可选字段，存在时才加入
        if (text != null) {
            // The text argument is sent under the key text_id, not text.
            RequestBody textBody = requestBodies.create(text, mediaTypes.parse("text/plain"));
            if (textBody != null) {
                fields.put("text_id", textBody);
            }
        }
        // For example, name demo, text null and voiceType set gives only the name and voice_type
        // fields.
        if (voiceType != null) {
            RequestBody voiceTypeBody = requestBodies.create(voiceType, mediaTypes.parse("text/plain"));
            if (voiceTypeBody != null) {
                fields.put("voice_type", voiceTypeBody);
            }
        }
        return uploadVoiceClone(body, fields);
    }

}
