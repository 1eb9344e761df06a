/*
 * Sends content reports to the server through a Retrofit-created service. report wraps an id in
 * ReportParams with its other two fields null and posts it through sendReport, which forwards to
 * the generated service.
 */
package com.talvaro.podcast.net;

import io.reactivex.rxjava3.core.Completable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.POST;

public final class ReportRepository implements ReportApi {
    @NotNull
    public static final ReportRepository INSTANCE = new ReportRepository();
    /**
     * Created from PodcastApi.instance when the singleton is initialised.
     */
    public final ReportApi service = PodcastApi.instance.createService(ReportApi.class);

    @Override
    @POST("v1/report")
    @NotNull
    public Completable sendReport(@Body @NotNull ReportParams params) {
        Intrinsics.checkNotNullParameter(params, "params");
        return this.service.sendReport(params);
    }

    @NotNull
    public final Completable report(@NotNull String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        return sendReport(new ReportParams(id, null, null));
    }
}
