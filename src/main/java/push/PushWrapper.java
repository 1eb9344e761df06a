/*
 * Sets up and controls Umeng push for the app. init configures a PushAgent with foreground
 * notifications, the message, click and in-app handlers and the logging callbacks, then starts
 * registration. Only a successful registration, through RegisterCallback, triggers
 * registerVendors. Later enable, disable and app-start calls reach the agent through the
 * Application from Koin, not a passed context.
 */
package push;

import org.jetbrains.annotations.NotNull;

import app.log.Logger;

import app.koin.KoinExtensionKt;
import app.um.UMWrapper;

import android.content.Context;

import com.umeng.message.PushAgent;

import org.android.agoo.honor.HonorRegister;
import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public final class PushWrapper {
    @NotNull
    public static final PushWrapper instance = new PushWrapper();

    /**
     * Static so that init can pass it as a method reference. It only logs the token type and
     * value.
     */
    public static final void setThirdTokenCallback(String type, String token) {
        Logger.i("setThirdTokenCallback type:" + type + ", token:" + token);
    }

    public static final void setConnectStateListener(boolean connectStatus) {
        Logger.i("connect state changed:" + connectStatus);
    }

    /**
     * Registers five vendor channels, two of them with keys from PushKeys. RegisterCallback calls
     * this once the device token arrives.
     */
    public final void registerVendors(Context context) {
        //小米通道
        MiPushRegistar.register(context, PushKeys.xiaomiAppId, PushKeys.xiaomiAppKey);
        //华为通道
        HuaWeiRegister.register(context);
        //OPPO通道，参数1：上下文，参数2：OPPO平台申请得到的appKey，参数3：OPPO平台申请得到的appSecret
        OppoRegister.register(context, PushKeys.oppoAppKey, PushKeys.oppoAppSecret);
        //VIVO通道
        VivoRegister.register(context);
        //荣耀通道
        HonorRegister.register(context);
    }

    public final void setPushEnabled(boolean enabled) {
        if (enabled) {
            enablePush();
        } else {
            disablePush();
        }
    }

    public final void disablePush() {
        PushAgent.getInstance(KoinExtensionKt.getApplication()).disable(new DisableCallback());
    }

    public final void enablePush() {
        PushAgent.getInstance(KoinExtensionKt.getApplication()).enable(new EnableCallback());
    }

    public final void init(@NotNull Context context) {
        PushAgent pushAgent = PushAgent.getInstance(context);
        pushAgent.setNotificationOnForeground(true);
        pushAgent.register(new RegisterCallback(context));
        pushAgent.setMessageHandler(new MessageHandler());
        pushAgent.setNotificationClickHandler(new ClickHandler());
        pushAgent.setThirdTokenCallback(PushWrapper::setThirdTokenCallback);
        pushAgent.setInAppMessageCallback(new InAppMessageCallback());
        pushAgent.setConnectStateListener(status -> setConnectStateListener(status));
    }

    public final void startApp() {
        // Returns without touching the agent until UMWrapper reports it is initialized, so earlier
        // calls are dropped, not queued.
        if (!UMWrapper.INSTANCE.isInitialized()) return;
        PushAgent.getInstance(KoinExtensionKt.getApplication()).onAppStart();
    }
}
