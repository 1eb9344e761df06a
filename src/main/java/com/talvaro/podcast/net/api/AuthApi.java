/*
 * Wraps the account endpoints (phone country codes, SMS codes, one-key, SMS, Google and WeChat
 * login, and account removal) behind one shared object. Each interface method passes its arguments
 * unchanged to a service object that PodcastApi.instance builds for AuthApi2, and returns that
 * service's Single or Completable as it is. The helper methods at the end only pack plain strings
 * into the matching params object and call the interface method, so every request goes through the
 * same service.
 */
package com.talvaro.podcast.net.api;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Completable;

import com.talvaro.podcast.net.PodcastApi;

import java.util.List;
import app.model.Account;
import app.model.CountryItemResult;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Loading the class builds INSTANCE, whose field initializer asks PodcastApi.instance for the
 * service. PodcastApi.instance must therefore already be set the first time AuthApi is touched;
 * otherwise that dereference throws and the class fails to initialize.
 */
public final class AuthApi implements AuthApi2 {
    @NotNull
    public static final AuthApi INSTANCE = new AuthApi();
    public final AuthApi2 service = PodcastApi.instance.createService(AuthApi2.class);

    @Override
    @GET("v1/auth/phone_code")
    @NotNull
    public Single<List<CountryItemResult>> getPhoneCode() {
        return service.getPhoneCode();
    }

    @Override
    @POST("v1/auth/send_sms")
    @NotNull
    public Completable sendSms(@Body @NotNull FetchCodeParams params) {
        return service.sendSms(params);
    }

    @Override
    @POST("v1/auth/one_key_login")
    @NotNull
    public Single<Account> oneKeyLogin(@Body @NotNull OneKeyLoginParams params) {
        return service.oneKeyLogin(params);
    }

    @Override
    @POST("v1/auth/auth_sms")
    @NotNull
    public Single<Account> authSms(@Body @NotNull VerifyCodeParams params) {
        return service.authSms(params);
    }

    @Override
    @POST("v1/user_destroy/send_sms")
    @NotNull
    public Completable sendDestroySms() {
        return service.sendDestroySms();
    }

    @Override
    @POST("v1/user_destroy")
    @NotNull
    public Completable destroyUser(@Body @NotNull LogoffParams params) {
        return service.destroyUser(params);
    }

    @Override
    @POST("v1/auth/auth_google")
    @NotNull
    public Single<Account> authGoogle(@Body @NotNull GoogleLoginParams params) {
        return service.authGoogle(params);
    }

    @Override
    @POST("v1/auth/auth_wechat")
    @NotNull
    public Single<Account> authWechat(@Body @NotNull AuthWechatParams params) {
        return service.authWechat(params);
    }

    @NotNull
    public final Single<Account> loginWithWechat(@NotNull String accessToken, @NotNull String openid) {
        // Argument order matters: the access token goes first and the openid second into
        // AuthWechatParams, and both are strings that are easy to swap.
        return authWechat(new AuthWechatParams(accessToken, openid));
    }

    @NotNull
    public final Single<Account> loginWithGoogle(@NotNull String idToken, @Nullable String inviteCode) {
        // inviteCode may be null and is passed through as it is, alongside the Google ID token.
        return authGoogle(new GoogleLoginParams(idToken, inviteCode));
    }

    @NotNull
    public final Completable requestAccountDestroy(@Nullable String verifyCode) {
        // verifyCode may be null and is wrapped as the only field of LogoffParams.
        return destroyUser(new LogoffParams(verifyCode));
    }

    @NotNull
    public final Single<Account> loginWithOneKey(@NotNull String token) {
        return oneKeyLogin(new OneKeyLoginParams(token));
    }

    @NotNull
    public final Completable sendSmsCode(@NotNull String phoneCountryCode, @NotNull String phone) {
        // Country code goes first and the number second; the Completable carries no value, so
        // callers learn only success or failure.
        return sendSms(new FetchCodeParams(phoneCountryCode, phone));
    }

    @NotNull
    public final Single<Account> loginWithSms(@NotNull String phone, @NotNull String code, @Nullable String inviteCode) {
        // Unlike sendSmsCode, no country code is passed here; the phone, the code and the optional
        // invite code go into one VerifyCodeParams.
        return authSms(new VerifyCodeParams(phone, code, inviteCode));
    }
}
