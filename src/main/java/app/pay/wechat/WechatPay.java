/*
 * Sends a payment request through the WeChat open SDK and routes the outcome to a PayCallback
 * through a broadcast receiver from WechatPayResultHelper. register must run before pay, since pay
 * sends through api and only register creates it. unregister drops the receiver, so the next pay
 * attaches a fresh one.
 */
package app.pay.wechat;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import app.koin.KoinExtensionKt;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class WechatPay {

    public IWXAPI api;

    @Nullable
    public Object receiver;

    public boolean registered;

    public final void register(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Returns early only when registered is already true; otherwise a new api is created and
        // registered with the app id read from Koin.
        if (registered) {
            return;
        }
        api = WXAPIFactory.createWXAPI(context, KoinExtensionKt.getWechatAppId(app.koin.KoinExtensionKt.getKoin()), true);
        // 将应用的appId注册到微信
        api.registerApp(KoinExtensionKt.getWechatAppId(app.koin.KoinExtensionKt.getKoin()));
    }

    /**
     * 微信支付
     *
     * @param appId 微信开放平台appid
     * @param partnerId 商家Id
     * @param prepayId 预支付订单
     * @param packageValue 扩展字段
     * @param nonceStr 随机字符串
     * @param timestamp 时间戳
     * @param sign 签名
     * @param  payCallback 支付回调
     */
    public final void pay(@NotNull String appId, @NotNull String partnerId, @NotNull String prepayId, @NotNull String packageValue, @NotNull String nonceStr,@NotNull String timestamp, @NotNull String sign, @NotNull PayCallback payCallback) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(partnerId, "partnerId");
        Intrinsics.checkNotNullParameter(prepayId, "prepayId");
        Intrinsics.checkNotNullParameter(packageValue, "packageValue");
        Intrinsics.checkNotNullParameter(nonceStr, "nonceStr");
        Intrinsics.checkNotNullParameter(timestamp, "timestamp");
        Intrinsics.checkNotNullParameter(sign, "sign");
        Intrinsics.checkNotNullParameter(payCallback, "payCallback");
        // The receiver is registered only when none is held. While one exists, the callback given
        // to a later pay call is not attached, and results still reach the first callback.
        if (receiver == null) {
            receiver = WechatPayResultHelper.INSTANCE.register(payCallback);
        }

        // The callback hears the start before the request is sent.
        payCallback.onPayStart();

        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.packageValue = packageValue;
        request.nonceStr = nonceStr;
        request.timeStamp = timestamp;
        request.sign = sign;
        api.sendReq(request);
    }

    public final void unregister() {
        // The helper ignores null, so calling this again after the handle is cleared does nothing.
        WechatPayResultHelper.INSTANCE.unregister(receiver);
        receiver = null;
    }
}
