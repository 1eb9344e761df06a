package check;

import android.content.Context;

import app.koin.KoinExtensionKt;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Tells whether the client app that the third-party login goes through (WeChat) is installed.
 */
public final class ClientChecker {
    public static final ClientChecker INSTANCE = new ClientChecker();

    private ClientChecker() {
    }

    /**
     * Creates a fresh IWXAPI on every call from the WeChat app id held by Koin; it only asks
     * whether WeChat is installed and registers nothing.
     */
    public boolean isClientAvailable(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, KoinExtensionKt.getWechatAppId(KoinExtensionKt.getKoin()), true);
        return api.isWXAppInstalled();
    }
}
