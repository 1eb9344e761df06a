package com.talvaro.podcast.net;

import Ih.G_2;

import Jh.h_2;

import Kh.a_2;

import Yd.L_2;
import Yd.s0_2;

import app.config2.PageRoutes;
import app.gson.Gsons;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import zd.D_2;
import zd.S0_2;

/**
 * Base for API clients: one shared builder and three lazily built clients that differ only in
 * their timeouts.
 */
@s0_2("SMAP\nApi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Api.kt\ncom/talvaro/podcast/net/AbstractApi\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,66:1\n1863#2,2:67\n*S KotlinDebug\n*F\n+ 1 Api.kt\ncom/talvaro/podcast/net/AbstractApi\n*L\n56#1:67,2\n*E\n")
public abstract class AbstractApi {

    /**
     * Created on first use, so the base URL and the JSON setup are read then and not when the
     * object is constructed.
     */
    @Jg.l_2
    public final D_2 retrofitBuilder$delegate = zd.E_2.a(() -> createRetrofitBuilder());
    @Jg.l_2
    public final D_2 defaultRetrofit$delegate;
    @Jg.l_2
    public final D_2 mediumTimeoutRetrofit$delegate;
    @Jg.l_2
    public final D_2 longTimeoutRetrofit$delegate;

    public AbstractApi() {
        final AbstractApi api = this;
        // Each client is built on its first getter call, and each one builds its own HTTP client.
        this.defaultRetrofit$delegate = zd.E_2.a(() -> {
            return createDefaultRetrofit(api);
        });
        this.mediumTimeoutRetrofit$delegate = zd.E_2.a(() -> {
            return createMediumTimeoutRetrofit(api);
        });
        this.longTimeoutRetrofit$delegate = zd.E_2.a(() -> {
            return createLongTimeoutRetrofit(api);
        });
    }

    /**
     * Called once per client build; every interceptor returned is added to all three clients.
     */
    @Jg.l_2
    public abstract List<Interceptor> getInterceptors();

    public static final G_2.b_2 createRetrofitBuilder() {
        return new G_2.b_2().c(PageRoutes.instance.getBaseUrl()).b(a_2.g(Gsons.instance.getGson())).a(h_2.d());
    }

    public final G_2.b_2 getRetrofitBuilder() {
        Object value = retrofitBuilder$delegate.getValue();
        L_2.o(value, "getValue(...)");
        return (G_2.b_2) value;
    }

    public final G_2 getDefaultRetrofit() {
        Object value = defaultRetrofit$delegate.getValue();
        L_2.o(value, "getValue(...)");
        return (G_2) value;
    }

    public final G_2 getMediumTimeoutRetrofit() {
        Object value = mediumTimeoutRetrofit$delegate.getValue();
        L_2.o(value, "getValue(...)");
        return (G_2) value;
    }

    public final G_2 getLongTimeoutRetrofit() {
        Object value = longTimeoutRetrofit$delegate.getValue();
        L_2.o(value, "getValue(...)");
        return (G_2) value;
    }

    public final <T> T createService(@Jg.l_2 Class<T> clz) {
        L_2.p(clz, "clz");
        return getDefaultRetrofit().g(clz);
    }

    public final <T> T createMediumTimeoutService(@Jg.l_2 Class<T> clz) {
        L_2.p(clz, "clz");
        return getMediumTimeoutRetrofit().g(clz);
    }

    public final <T> T createLongTimeoutService(@Jg.l_2 Class<T> clz) {
        L_2.p(clz, "clz");
        return getLongTimeoutRetrofit().g(clz);
    }

    /**
     * Goes through the shared HTTP client provider; the action runs before the subclass
     * interceptors are added.
     */
    public final OkHttpClient createClient(Xd.l_2<? super OkHttpClient.Builder, S0_2> action) {
        final AbstractApi api = this;
        return HttpClientProvider.INSTANCE.build2(builder -> createClient$lambda$1(action, api, builder));
    }

    public static OkHttpClient createClient$default(AbstractApi api, Xd.l_2 action, int mask, Object handler) {
        // Reached only through a super call with default arguments, which this form does not
        // support.
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createClient");
        }
        // Bit 0 of the mask swaps in a no-op action, leaving the provider's default timeouts.
        return api.createClient((mask & 1) != 0 ? (builder -> createClient$lambda$0(builder)) : action);
    }

    public static final G_2 createDefaultRetrofit(AbstractApi this$0) {
        L_2.p(this$0, "this$0");
        // Uses the default timeouts; no extra configuration is applied.
        return this$0.getRetrofitBuilder().j(createClient$default(this$0, null, 1, null)).f();
    }

    public static final G_2 createMediumTimeoutRetrofit(AbstractApi this$0) {
        L_2.p(this$0, "this$0");
        return this$0.getRetrofitBuilder().j(this$0.createClient(builder -> createMediumTimeoutRetrofit$lambda$0(builder))).f();
    }

    public static final G_2 createLongTimeoutRetrofit(AbstractApi this$0) {
        L_2.p(this$0, "this$0");
        return this$0.getRetrofitBuilder().j(this$0.createClient(builder -> createLongTimeoutRetrofit$lambda$0(builder))).f();
    }

    public static final S0_2 createClient$lambda$0(OkHttpClient.Builder builder) {
        L_2.p(builder, "<this>");
        return S0_2.a;
    }

    // Applies the caller's configuration first, then adds every interceptor of the subclass.
    public static final S0_2 createClient$lambda$1(Xd.l_2 $action, AbstractApi this$0, OkHttpClient.Builder $this$createClient) {
        L_2.p($action, "$action");
        L_2.p(this$0, "this$0");
        L_2.p($this$createClient, "$this$createClient");
        $action.invoke($this$createClient);
        for (Interceptor interceptor : this$0.getInterceptors()) {
            $this$createClient.addInterceptor(interceptor);
        }
        return S0_2.a;
    }

    public static final S0_2 createMediumTimeoutRetrofit$lambda$0(OkHttpClient.Builder $this$createClient) {
        L_2.p($this$createClient, "$this$createClient");
        // Read, write and connect timeouts are all 90 seconds, for slower calls.
        $this$createClient.readTimeout(90L, TimeUnit.SECONDS);
        $this$createClient.writeTimeout(90L, TimeUnit.SECONDS);
        $this$createClient.connectTimeout(90L, TimeUnit.SECONDS);
        return S0_2.a;
    }

    public static final S0_2 createLongTimeoutRetrofit$lambda$0(OkHttpClient.Builder $this$createClient) {
        L_2.p($this$createClient, "$this$createClient");
        // All three timeouts are 300 seconds, five minutes, for the slowest calls.
        $this$createClient.readTimeout(300L, TimeUnit.SECONDS);
        $this$createClient.writeTimeout(300L, TimeUnit.SECONDS);
        $this$createClient.connectTimeout(300L, TimeUnit.SECONDS);
        return S0_2.a;
    }
}
