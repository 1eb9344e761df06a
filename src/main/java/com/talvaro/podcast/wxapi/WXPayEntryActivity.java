/*
 * Receives the WeChat SDK's callbacks for this app. onCreate and onNewIntent hand each incoming
 * intent to an IWXAPI built with the app id from Koin, and the SDK then calls onResp. A payment
 * response becomes one of three in-app broadcasts, chosen by its error code, and the activity
 * finishes after any response.
 */
package com.talvaro.podcast.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.koin.KoinExtensionKt;
import app.pay.wechat.WechatPayResultHelper;

/**
 * Where the WeChat app returns a payment's outcome (the SDK requires this class name in the
 * package's wxapi folder). The outcome is broadcast inside the app to the receiver that
 * WechatPay registered, then the screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object must exist before onNewIntent, which uses it without a null check.
        api = WXAPIFactory.createWXAPI(this, KoinExtensionKt.getWechatAppId(KoinExtensionKt.getKoin()));
        // If the SDK cannot handle the intent, no callback will follow, so the activity closes at
        // once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other response types send nothing but still close the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent result;
            // ERR_OK maps to success, ERR_USER_CANCEL to cancel, and any other code to error;
            // errStr is passed along in each case.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                result = WechatPayResultHelper.INSTANCE.successIntent(resp.errStr);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                result = WechatPayResultHelper.INSTANCE.cancelIntent(resp.errStr);
            } else {
                result = WechatPayResultHelper.INSTANCE.errorIntent(resp.errStr);
            }
            // Setting the package confines the broadcast to receivers in this app.
            result.setPackage(getPackageName());
            sendBroadcast(result);
        }
        finish();
    }
}
