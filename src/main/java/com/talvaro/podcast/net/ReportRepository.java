package com.talvaro.podcast.net;

import Lh.a_2;
import Lh.o_2;

import Pc.c_2;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Singleton that forwards report calls to the service created from ReportApi.
 */
public final class ReportRepository implements ReportApi {
    @NotNull
    public static final ReportRepository INSTANCE = new ReportRepository();
    public final ReportApi service = PodcastApi.instance.createService(ReportApi.class);

    @Override
    @o_2("v1/report")
    @NotNull
    public c_2 sendReport(@a_2 @NotNull ReportParams params) {
        Intrinsics.checkNotNullParameter(params, "params");
        return this.service.sendReport(params);
    }

    @NotNull
    public final c_2 report(@NotNull String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        // Only id is set; mask 6 leaves the second and third fields at their defaults.
        return sendReport(new ReportParams(id, null, null, 6, null));
    }
}
