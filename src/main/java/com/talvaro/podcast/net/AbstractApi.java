/*
 * Builds Retrofit instances and service proxies for the app's HTTP API, in several timeout
 * variants. One lazily created Retrofit.Builder holds the base URL, the Gson converter and the
 * RxJava3 call adapter, and every variant is built from it. Each variant is also lazy: on first
 * use it builds an OkHttpClient through HttpClientProvider, applies its own timeouts and then
 * appends the subclass's interceptors. The createXService methods pick a variant and create a
 * proxy for the given interface. Subclasses only supply getInterceptors.
 */
package com.talvaro.podcast.net;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import app.config2.PageRoutes;
import app.gson.Gsons;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@SourceDebugExtension("SMAP\nApi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Api.kt\ncom/talvaro/podcast/net/AbstractApi\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,66:1\n1863#2,2:67\n*S KotlinDebug\n*F\n+ 1 Api.kt\ncom/talvaro/podcast/net/AbstractApi\n*L\n56#1:67,2\n*E\n")
public abstract class AbstractApi {

    /**
     * One builder shared by every variant, so PageRoutes.baseUrl() and the Gson instance are read
     * once, when the first variant is built.
     */
    @NotNull
    public final Lazy retrofitBuilder$delegate = LazyKt.lazy(() -> createRetrofitBuilder());
    /**
     * Assigned in the constructor because the lambda captures the instance; the same holds for the
     * medium and long delegates.
     */
    @NotNull
    public final Lazy defaultRetrofit$delegate;
    @NotNull
    public final Lazy mediumTimeoutRetrofit$delegate;
    @NotNull
    public final Lazy longTimeoutRetrofit$delegate;

    /**
     * The constructor only creates the delegates and builds nothing, so getInterceptors is first
     * called when a service is first created, never during construction.
     */
    public AbstractApi() {
        final AbstractApi api = this;
        this.defaultRetrofit$delegate = LazyKt.lazy(() -> {
            return createDefaultRetrofit(api);
        });
        this.mediumTimeoutRetrofit$delegate = LazyKt.lazy(() -> {
            return createMediumTimeoutRetrofit(api);
        });
        this.longTimeoutRetrofit$delegate = LazyKt.lazy(() -> {
            return createLongTimeoutRetrofit(api);
        });
    }

    /**
     * Called once for each variant as its client is built, so a variant reflects the list as it
     * was at that moment.
     */
    @NotNull
    public abstract List<Interceptor> getInterceptors();

    public static final Retrofit.Builder createRetrofitBuilder() {
        // Every Retrofit built from this builder converts bodies with the default Gson from Gsons
        // and can return RxJava3 types from service methods.
        return new Retrofit.Builder().baseUrl(PageRoutes.baseUrl()).addConverterFactory(GsonConverterFactory.create(Gsons.instance.getDefault())).addCallAdapterFactory(RxJava3CallAdapterFactory.create());
    }

    public final Retrofit.Builder getRetrofitBuilder() {
        // The first getValue runs the initializer and caches the result; later calls return the
        // same builder.
        Object value = retrofitBuilder$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (Retrofit.Builder) value;
    }

    public final Retrofit getDefaultRetrofit() {
        Object value = defaultRetrofit$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (Retrofit) value;
    }

    public final Retrofit getMediumTimeoutRetrofit() {
        Object value = mediumTimeoutRetrofit$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (Retrofit) value;
    }

    public final Retrofit getLongTimeoutRetrofit() {
        Object value = longTimeoutRetrofit$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (Retrofit) value;
    }

    /**
     * The default variant adds no timeouts of its own, so it keeps whatever HttpClientProvider's
     * builder starts with.
     */
    public final <T> T createService(@NotNull Class<T> clz) {
        Intrinsics.checkNotNullParameter(clz, "clz");
        return getDefaultRetrofit().create(clz);
    }

    public final <T> T createMediumTimeoutService(@NotNull Class<T> clz) {
        Intrinsics.checkNotNullParameter(clz, "clz");
        return getMediumTimeoutRetrofit().create(clz);
    }

    /**
     * Short timeouts (30 s each) for the streamed chat and search answers and the voice clone upload.
     */
    @NotNull
    public final Lazy shortTimeoutRetrofit$delegate = LazyKt.lazy(() -> getRetrofitBuilder().client(createClient(builder -> {
        builder.readTimeout(30L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS);
        return Unit.INSTANCE;
    })).build());

    /**
     * Casts the lazy value directly, without the null check the other getters make, and otherwise
     * behaves like them.
     */
    public final <T> T createShortTimeoutService(@NotNull Class<T> clz) {
        return ((Retrofit) shortTimeoutRetrofit$delegate.getValue()).create(clz);
    }

    public final <T> T createLongTimeoutService(@NotNull Class<T> clz) {
        Intrinsics.checkNotNullParameter(clz, "clz");
        return getLongTimeoutRetrofit().create(clz);
    }

    /**
     * Hands HttpClientProvider a lambda that runs action on its builder first and only then adds
     * the interceptors.
     */
    public final OkHttpClient createClient(Function1<? super OkHttpClient.Builder, Unit> action) {
        final AbstractApi api = this;
        return HttpClientProvider.INSTANCE.buildClient(builder -> createClient$lambda$1(action, api, builder));
    }

    /**
     * A non-null handler is refused; bit value 1 in mask replaces action with a lambda that
     * changes nothing.
     */
    public static OkHttpClient createClient$default(AbstractApi api, Function1 action, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createClient");
        }
        return api.createClient((mask & 1) != 0 ? (builder -> createClient$lambda$0(builder)) : action);
    }

    public static final Retrofit createDefaultRetrofit(AbstractApi this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Each variant sets its own client on the shared builder right before build, so the
        // Retrofit built here uses this client.
        return this$0.getRetrofitBuilder().client(createClient$default(this$0, null, 1, null)).build();
    }

    public static final Retrofit createMediumTimeoutRetrofit(AbstractApi this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        return this$0.getRetrofitBuilder().client(this$0.createClient(builder -> createMediumTimeoutRetrofit$lambda$0(builder))).build();
    }

    public static final Retrofit createLongTimeoutRetrofit(AbstractApi this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        return this$0.getRetrofitBuilder().client(this$0.createClient(builder -> createLongTimeoutRetrofit$lambda$0(builder))).build();
    }

    public static final Unit createClient$lambda$0(OkHttpClient.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        return Unit.INSTANCE;
    }

    // Applies the caller's configuration first, then adds every interceptor of the subclass.
    public static final Unit createClient$lambda$1(Function1 $action, AbstractApi this$0, OkHttpClient.Builder $this$createClient) {
        Intrinsics.checkNotNullParameter($action, "$action");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($this$createClient, "$this$createClient");
        $action.invoke($this$createClient);
        for (Interceptor interceptor : this$0.getInterceptors()) {
            $this$createClient.addInterceptor(interceptor);
        }
        return Unit.INSTANCE;
    }

    public static final Unit createMediumTimeoutRetrofit$lambda$0(OkHttpClient.Builder $this$createClient) {
        Intrinsics.checkNotNullParameter($this$createClient, "$this$createClient");
        // The medium variant sets read, write and connect timeouts to 90 seconds each.
        $this$createClient.readTimeout(90L, TimeUnit.SECONDS);
        $this$createClient.writeTimeout(90L, TimeUnit.SECONDS);
        $this$createClient.connectTimeout(90L, TimeUnit.SECONDS);
        return Unit.INSTANCE;
    }

    public static final Unit createLongTimeoutRetrofit$lambda$0(OkHttpClient.Builder $this$createClient) {
        Intrinsics.checkNotNullParameter($this$createClient, "$this$createClient");
        // The long variant sets read, write and connect timeouts to 300 seconds each.
        $this$createClient.readTimeout(300L, TimeUnit.SECONDS);
        $this$createClient.writeTimeout(300L, TimeUnit.SECONDS);
        $this$createClient.connectTimeout(300L, TimeUnit.SECONDS);
        return Unit.INSTANCE;
    }
}
