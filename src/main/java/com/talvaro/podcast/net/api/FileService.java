/*
 * Uploads task source material (local files, plain text, web page URLs and YouTube URLs) through a
 * Retrofit FileApi proxy built with the long-timeout client. The interface overrides only
 * null-check their arguments and forward them. The helper methods below them wrap a File, text or
 * URL into the multipart part or params object, then call the matching v1 or v4 override. Every
 * upload except the file-list one is tied to a task through the task_id query parameter. Every
 * result is a cold Single that sends its request only on subscription.
 */
package com.talvaro.podcast.net.api;

import org.jetbrains.annotations.NotNull;
import io.reactivex.rxjava3.core.Single;
import kotlin.jvm.internal.Intrinsics;
import java.io.File;
import java.util.List;
import com.talvaro.podcast.net.PodcastApi;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public final class FileService implements FileApi {

    @NotNull
    public static final FileService INSTANCE = new FileService();

    /**
     * One long-timeout proxy shared by every upload below, created together with the singleton.
     */
    public final FileApi api = PodcastApi.instance.createLongTimeoutService(FileApi.class);

    @Override
    @Multipart
    @POST("v1/file/from_file")
    @NotNull
    public Single<UploadResult> uploadFileV1(@Query("task_id") @NotNull String taskId, @Part @NotNull MultipartBody.Part file) {
        // Kotlin null guards: a null argument throws an exception naming the parameter before any
        // request is built.
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        Intrinsics.checkNotNullParameter(file, "file");
        return this.api.uploadFileV1(taskId, file);
    }

    @Override
    @POST("v4/file/from_youtube")
    @NotNull
    public Single<UploadResult> uploadYoutubeV4(@Query("task_id") @NotNull String taskId, @Body @NotNull UploadWebUrlParams body) {
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        Intrinsics.checkNotNullParameter(body, "body");
        return this.api.uploadYoutubeV4(taskId, body);
    }

    /**
     * In Retrofit a leading slash resolves from the host root rather than below the base URL's
     * path, unlike the other paths in this class.
     */
    @Override
    @Multipart
    @POST("/v5/file/from_user_script_file")
    @NotNull
    public Single<UploadResult> uploadUserScriptFile(@Query("task_id") @NotNull String taskId, @Part @NotNull MultipartBody.Part file) {
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        Intrinsics.checkNotNullParameter(file, "file");
        return this.api.uploadUserScriptFile(taskId, file);
    }

    @Override
    @Multipart
    @POST("v1/file")
    @NotNull
    public Single<List<UploadResult>> uploadFileList(@Part @NotNull MultipartBody.Part file) {
        // This is the only upload without a task id, and the server answers with a list of results
        // instead of one.
        Intrinsics.checkNotNullParameter(file, "file");
        return this.api.uploadFileList(file);
    }

    @Override
    @POST("v1/file/from_html")
    @NotNull
    public Single<UploadResult> uploadHtmlV1(@Query("task_id") @NotNull String taskId, @Body @NotNull UploadWebUrlParams body) {
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        Intrinsics.checkNotNullParameter(body, "body");
        return this.api.uploadHtmlV1(taskId, body);
    }

    @Override
    @POST("v4/file/from_text")
    @NotNull
    public Single<UploadResult> uploadTextV4(@Query("task_id") @NotNull String taskId, @Body @NotNull UploadTextParams body) {
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        Intrinsics.checkNotNullParameter(body, "body");
        return this.api.uploadTextV4(taskId, body);
    }

    @Override
    @POST("v1/file/from_youtube")
    @NotNull
    public Single<UploadResult> uploadYoutubeV1(@Query("task_id") @NotNull String taskId, @Body @NotNull UploadWebUrlParams body) {
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        Intrinsics.checkNotNullParameter(body, "body");
        return this.api.uploadYoutubeV1(taskId, body);
    }

    @Override
    @POST("v1/file/from_text")
    @NotNull
    public Single<UploadResult> uploadTextV1(@Query("task_id") @NotNull String taskId, @Body @NotNull UploadTextParams body) {
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        Intrinsics.checkNotNullParameter(body, "body");
        return this.api.uploadTextV1(taskId, body);
    }

    @Override
    @Multipart
    @POST("v4/file/from_file")
    @NotNull
    public Single<UploadResult> uploadFileV4(@Query("task_id") @NotNull String taskId, @Part @NotNull MultipartBody.Part file) {
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        Intrinsics.checkNotNullParameter(file, "file");
        return this.api.uploadFileV4(taskId, file);
    }

    @Override
    @POST("v4/file/from_html")
    @NotNull
    public Single<UploadResult> uploadHtmlV4(@Query("task_id") @NotNull String taskId, @Body @NotNull UploadWebUrlParams body) {
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        Intrinsics.checkNotNullParameter(body, "body");
        return this.api.uploadHtmlV4(taskId, body);
    }

    /**
     * 上传文件
     * @param file 文件
     * @return  上传结果
     */
    @NotNull
    public final Single<List<UploadResult>> uploadFile(@NotNull File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        // The file is read when OkHttp writes the request, not here, so it must still exist when
        // the Single is subscribed.
        RequestBody requestFile = RequestBody.Companion.create(file, MediaType.Companion.parse("multipart/form-data"));
        // The form field name is "files", and the part's filename is only the local name. For
        // example, /tmp/a.pdf is sent as a.pdf.
        return uploadFileList(MultipartBody.Part.Companion.createFormData("files", file.getName(), requestFile));
    }

    /**
     * 上传文本
     * @param taskId 任务ID
     * @param text 文本内容
     * @return 上传结果
     */
    @NotNull
    public final Single<UploadResult> uploadText(@NotNull String taskId, @NotNull String text) {
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        Intrinsics.checkNotNullParameter(text, "text");
        // Goes to the v4 text endpoint. uploadPlainTextV1 sends the same body to v1.
        return uploadTextV4(taskId, new UploadTextParams(text));
    }

    /**
     * 上传网页链接
     * @param taskId 任务ID
     * @param url 网页链接
     * @return 上传结果
     */
    @NotNull
    public final Single<UploadResult> uploadHtmlUrlV4(@NotNull String taskId, @NotNull String url) {
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        Intrinsics.checkNotNullParameter(url, "url");
        // Wraps the URL for the v4 html endpoint. uploadHtmlUrlV1 is the v1 counterpart.
        return uploadHtmlV4(taskId, new UploadWebUrlParams(url));
    }

    /**
     * 上传Youtube链接
     * @param taskId 任务ID
     * @param url youtube 链接
     * @return 上传结果
     */
    @NotNull
    public final Single<UploadResult> uploadYoutubeUrlV4(@NotNull String taskId, @NotNull String url) {
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        Intrinsics.checkNotNullParameter(url, "url");
        // Same body type as the html upload, but posted to the v4 YouTube endpoint.
        return uploadYoutubeV4(taskId, new UploadWebUrlParams(url));
    }

    @NotNull
    public final Single<UploadResult> uploadPlainTextV1(@NotNull String taskId, @NotNull String text) {
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        Intrinsics.checkNotNullParameter(text, "text");
        // The v1 twin of uploadText, posting the same UploadTextParams to v1/file/from_text.
        return uploadTextV1(taskId, new UploadTextParams(text));
    }

    @NotNull
    public final Single<UploadResult> uploadHtmlUrlV1(@NotNull String taskId, @NotNull String url) {
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        Intrinsics.checkNotNullParameter(url, "url");
        // The v1 twin of uploadHtmlUrlV4.
        return uploadHtmlV1(taskId, new UploadWebUrlParams(url));
    }

    /**
     * 上传Youtube链接
     * @param taskId 任务ID
     * @param url youtube 链接
     * @return 上传结果
     */
    @NotNull
    public final Single<UploadResult> uploadYoutubeUrlV1(@NotNull String taskId, @NotNull String url) {
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        Intrinsics.checkNotNullParameter(url, "url");
        // The v1 twin of uploadYoutubeUrlV4, using the same UploadWebUrlParams wrapper.
        return uploadYoutubeV1(taskId, new UploadWebUrlParams(url));
    }
}
