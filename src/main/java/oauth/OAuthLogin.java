package oauth;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Third-party login through WeChat, by Umeng's share SDK: asks WeChat for the user's authorisation
 * and passes on the platform data (keys such as "accessToken" and "openid").
 */
public final class OAuthLogin {
    public static final OAuthLogin INSTANCE = new OAuthLogin();

    private OAuthLogin() {
    }

    public interface Callback {
        /**
         * result is null when the login failed or was cancelled.
         */
        void onResult(int code, Map<String, String> result);
    }

    /**
     * Complete, error and cancel all report to the callback with the platform's action code. Only
     * complete passes the data.
     */
    public void login(Activity activity, Callback callback) {
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                callback.onResult(action, data);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // Error and cancel both pass null, so the map alone does not tell them apart. The
                // throwable is not passed on.
                callback.onResult(action, null);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                callback.onResult(action, null);
            }
        });
    }
}
