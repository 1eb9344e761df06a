/*
 * Wires the custom views of the one-tap login page: a close icon, a carrier privacy label, a
 * third-party login button and a switch-account link. Each action is forwarded to the
 * LoginCallback given at construction. The third-party button first needs the protocol checkbox
 * ticked, showing an agreement dialog if it isn't, and only then starts OAuth login and hands its
 * token and openid to the callback.
 */
package app.um;

import oauth.OAuthLogin;

import check.ClientChecker;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.koin.KoinExtensionKt;
import app.toast.ToastUtils;

import com.talvaro.um.login.ProtocolAgreeDialogActivity;
import com.talvaro.podcast.R;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;

import java.util.Map;

import kotlin.Unit;

public final class LoginCustomViewDelegate extends UMAbstractPnsViewDelegate {
    /**
     * Carrier code; it must be non-null, since onViewCreated calls length() on it.
     */
    public final String carrierName;
    public final UMWrapper.LoginCallback callback;
    public final Activity activity;

    public LoginCustomViewDelegate(String carrierName, UMWrapper.LoginCallback callback, Activity activity) {
        this.carrierName = carrierName;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onViewCreated(View view) {
        findViewById(R.id.iv_close).setOnClickListener(v -> callback.onCancel());
        AppCompatTextView carrierView = (AppCompatTextView) view.findViewById(R.id.tv_carrier);
        // An empty code and an unrecognised code both leave the label GONE; e.g. "CTCC" resolves
        // carrier_ctcc, is formatted into carrier_privacy_format and shown, while "XYZ" falls to
        // the empty default and hides it.
        if (carrierName.length() > 0) {
            CharSequence carrierText;
            switch (carrierName) {
                case "CMCC":
                    carrierText = KoinExtensionKt.getAppResources().getString(R.string.carrier_cmcc);
                    break;
                case "CTCC":
                    carrierText = KoinExtensionKt.getAppResources().getString(R.string.carrier_ctcc);
                    break;
                case "CUCC":
                    carrierText = KoinExtensionKt.getAppResources().getString(R.string.carrier_cucc);
                    break;
                default:
                    carrierText = "";
                    break;
            }
            if (carrierText.length() > 0) {
                carrierView.setText(getContext().getString(R.string.carrier_privacy_format, carrierText));
                carrierView.setVisibility(View.VISIBLE);
            } else {
                carrierView.setVisibility(View.GONE);
            }
        } else {
            carrierView.setVisibility(View.GONE);
        }
        findViewById(R.id.btn_third_party_login).setOnClickListener(v -> {
            // When the client isn't available, only a toast appears and the callback isn't called.
            if (ClientChecker.INSTANCE.isClientAvailable(activity)) {
                UMVerifyHelper helper = UMVerifyHelper.getInstance(KoinExtensionKt.getAppContext(), null);
                // With the box unchecked, the tap only opens the agreement dialog; agreeing ticks
                // the box but doesn't log in, so a second tap is needed. A null context drops the
                // tap.
                if (!helper.queryCheckBoxIsChecked()) {
                    Context context = getContext();
                    if (context == null) {
                        return;
                    }
                    // 未勾选协议时先弹出协议确认，同意后勾选协议
                    ProtocolAgreeDialogActivity.Companion.show(context, () -> {
                        helper.setProtocolChecked(true);
                        return Unit.INSTANCE;
                    });
                    return;
                }
                // Only a non-null, non-empty result reaches onLoginSuccess; a missing
                // "accessToken" or "openid" entry is passed on as an empty string.
                OAuthLogin.INSTANCE.login(activity, (code, result) -> {
                    if (result != null && !result.isEmpty()) {
                        String token = (String) ((Map) result).get("accessToken");
                        String openId = (String) ((Map) result).get("openid");
                        callback.onLoginSuccess(token == null ? "" : token, openId != null ? openId : "");
                    }
                });
            } else {
                ToastUtils.showToast(R.string.third_party_unavailable);
            }
        });
        findViewById(R.id.tv_switch_account).setOnClickListener(v -> callback.onSwitchAccount());
    }
}
