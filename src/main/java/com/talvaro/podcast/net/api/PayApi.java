/*
 * Lists pay products, creates Google Play or WeChat orders and verifies Google purchases through
 * one shared object. Every interface method forwards to a service built by PodcastApi.instance,
 * and the helper methods build the params object from plain values first.
 */
package com.talvaro.podcast.net.api;

import io.reactivex.rxjava3.core.Single;

import com.talvaro.podcast.net.PodcastApi;

import java.util.List;
import app.model.GoogleOrderResult;
import app.model.Product;
import app.model.VerifyGoogleResult;
import app.model.WechatOrderResult;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public final class PayApi implements PayApi2 {
    @NotNull
    public static final PayApi INSTANCE = new PayApi();
    public final PayApi2 service = PodcastApi.instance.createService(PayApi2.class);

    @Override
    @GET("v4/pay/products")
    @NotNull
    public Single<List<Product>> getPayProducts() {
        return service.getPayProducts();
    }

    @Override
    @POST("v4/pay/verify_google")
    @NotNull
    public Single<VerifyGoogleResult> verifyGooglePay(@Body @NotNull VerifyGoogleParams param) {
        return service.verifyGooglePay(param);
    }

    @Override
    @POST("v4/order/create")
    @NotNull
    public Single<GoogleOrderResult> createOrder(@Body @NotNull GoogleOrderParams param) {
        return service.createOrder(param);
    }

    /**
     * Shares the v4/order/create path with createOrder; only the params type and the result type
     * tell the two apart.
     */
    @Override
    @POST("v4/order/create")
    @NotNull
    public Single<WechatOrderResult> createWechatOrder(@Body @NotNull WechatOrderParams param) {
        return service.createWechatOrder(param);
    }

    /**
     * Both leave payment_platform at its default ("google" and "wechat").
     */
    @NotNull
    public final Single<GoogleOrderResult> createOrder(@NotNull String productId, @Nullable String basePlanId) {
        // Overloads createOrder(GoogleOrderParams): a call with two Strings selects this one, and
        // basePlanId may be null.
        return createOrder(new GoogleOrderParams(productId, basePlanId));
    }

    @NotNull
    public final Single<WechatOrderResult> createOrderForProduct(@NotNull String productId) {
        return createWechatOrder(new WechatOrderParams(productId));
    }

    @NotNull
    public final Single<VerifyGoogleResult> verifyPurchase(@NotNull String purchaseToken, @Nullable String orderId,
            @NotNull List<String> productIds) {
        // purchaseToken and the product id list are required and orderId may be null; all three go
        // into one VerifyGoogleParams.
        return verifyGooglePay(new VerifyGoogleParams(purchaseToken, orderId, productIds));
    }
}
