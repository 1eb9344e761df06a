/*
 * Keeps the analytics, push, social platform and one-tap login SDK setup behind a singleton whose
 * state lives in static fields. preInit registers the app key and channel, and init stores the two
 * privacy URLs and sets up WeChat, the verify helper and push. createAuthUIConfig reads those
 * URLs, so they must be set before the login page style is built. createAuthRegisterXmlConfig
 * plugs LoginCustomViewDelegate into the custom layout, while signIn and logout tie a user id to
 * the analytics profile and the push alias.
 */
package app.um;

import app.log.Logger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import androidx.core.content.ContextCompat;

import app.koin.KoinExtensionKt;
import app.resources.DimensionKt;

import com.talvaro.podcast.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import kotlin.text.StringsKt;

import analytics.IDataAnalyticsLibImplKt;
import env.AppEnv;

import app.channel.ChannelHelper;
import push.PushWrapper;

/**
 * 友盟SDK统一封装
 *
 * 集中管理友盟相关的初始化和配置，包括：
 * - UMConfigure.init / preInit
 * - 用户身份管理 (signIn / logout)
 * - 一键登录页面配置
 * - 一键登录回调接口
 *
 * init() 流程：
 * 1. 调用 UMConfigure.init 初始化SDK
 * 2. 设置微信平台配置
 * 3. 初始化一键登录和推送封装
 */
public final class UMWrapper {

    public static final UMWrapper INSTANCE = new UMWrapper();
    /**
     * Timeout in milliseconds for prefetching the login page; 30000 is thirty seconds.
     */
    public static final int TIMEOUT_MS = 30000;
    /**
     * Privacy link URLs; null until init or a setter supplies them, and read every time
     * createAuthUIConfig runs.
     */
    public static String privacyOneUrl;
    public static String privacyTwoUrl;
    /**
     * Becomes true as the first step of init, ahead of any SDK call.
     */
    public static boolean initialized;
    /**
     * Holds the last callback passed to createAuthRegisterXmlConfig; each call replaces it.
     */
    public static LoginCallback loginCallback;

    /**
     * Receives the custom page's actions: onCancel from the close icon, onLoginSuccess from the
     * third-party button with an empty string in place of a missing value, and onSwitchAccount
     * from the switch link.
     */
    public interface LoginCallback {
        void onCancel();

        void onLoginSuccess(String token, String openId);

        void onSwitchAccount();
    }

    private UMWrapper() {
    }

    public final boolean isInitialized() {
        return initialized;
    }

    @Nullable
    public final String getPrivacyOneUrl() {
        return privacyOneUrl;
    }

    public final void setPrivacyOneUrl(String url) {
        privacyOneUrl = url;
    }

    public final String getPrivacyTwoUrl() {
        return privacyTwoUrl;
    }

    public final void setPrivacyTwoUrl(String url) {
        privacyTwoUrl = url;
    }

    /**
     * Signs the analytics profile off even for a null or blank alias; only a non-blank alias is
     * then removed from push under type "uid", and the result is logged through a callback.
     */
    public final void logout(String alias) {
        MobclickAgent.onProfileSignOff();
        if (alias == null || StringsKt.isBlank(alias)) {
            return;
        }
        PushAgent.getInstance(KoinExtensionKt.getAppContext()).deleteAlias(alias, "uid", (isSuccess, message) ->
                Logger.i(isSuccess ? "set alias success! type:uid alias:" + alias : "set alias failure! msg:" + message));
    }

    /**
     * Registers the app key and the channel from ChannelHelper, or its default, and turns SDK
     * logging on only when the environment enables logs.
     */
    public final void preInit(Context context) {
        UMConfigure.preInit(context, KoinExtensionKt.getUmAppKey(KoinExtensionKt.getAppConfig()), ChannelHelper.getChannelOrDefault());
        UMConfigure.setLogEnabled(AppEnv.INSTANCE.isLogEnabled());
    }

    /**
     * Asks the verify helper to preload the login page within TIMEOUT_MS; both listeners only log,
     * so a failure here leaves nothing but a log line.
     */
    public final void prefetchLoginPage(Context context) {
        UMVerifyHelper.getInstance(context, new TokenResultListener()).accelerateLoginPage(TIMEOUT_MS, new PreLoginResultListener());
    }

    public final void init(Context context, String channel, String oneUrl, String twoUrl, boolean pushEnabled) {
        initialized = true;
        privacyOneUrl = oneUrl;
        privacyTwoUrl = twoUrl;
        IDataAnalyticsLibImplKt.setPrivateProtocolUrl(context, false);
        IDataAnalyticsLibImplKt.setUserAgreementUrl(context, false);
        IDataAnalyticsLibImplKt.setPrivateAuthorityUrl(context, false);
        IDataAnalyticsLibImplKt.setThirdProtocolUrl(context, false);
        IDataAnalyticsLibImplKt.setTermsOfServiceUrl(context, false);
        // Full init uses the same app key as preInit but takes the channel from its argument
        // rather than ChannelHelper, and adds the push message secret.
        UMConfigure.init(context, KoinExtensionKt.getUmAppKey(KoinExtensionKt.getAppConfig()), channel, 1, KoinExtensionKt.getUmMessageSecret(KoinExtensionKt.getAppConfig()));
        // The authority is the package name plus ".fileprovider"; e.g. package a.b gives
        // a.b.fileprovider.
        PlatformConfig.setFileProvider(KoinExtensionKt.getAppContext().getPackageName() + ".fileprovider");
        PlatformConfig.setWeixin(KoinExtensionKt.getWechatAppId(KoinExtensionKt.getAppConfig()), KoinExtensionKt.getWechatAppSecret(KoinExtensionKt.getAppConfig()));
        // Registers VerifyTokenListener and the auth secret on the verify helper; its logging
        // follows the same environment flag as preInit.
        UMVerifyHelper mVerifyHelper = UMVerifyHelper.getInstance(context, new VerifyTokenListener());
        mVerifyHelper.setLoggerEnable(AppEnv.INSTANCE.isLogEnabled());
        mVerifyHelper.setAuthSDKInfo(KoinExtensionKt.getUmAppSecret(KoinExtensionKt.getAppConfig()));
        // Push is initialised before its enabled flag is applied.
        PushWrapper pushWrapper = PushWrapper.instance;
        pushWrapper.init(context);
        pushWrapper.setPushEnabled(pushEnabled);
    }

    /**
     * Stores the callback in loginCallback and builds a config that inflates layout_login_custom
     * with a LoginCustomViewDelegate wired to the same callback; currentCarrierName must be
     * non-null.
     */
    public final UMAuthRegisterXmlConfig createAuthRegisterXmlConfig(Activity activity, LoginCallback callback, String currentCarrierName) {
        loginCallback = callback;
        return new UMAuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.layout_login_custom, new LoginCustomViewDelegate(currentCarrierName, callback, activity)).build();
    }

    /**
     * Builds the login page style from app resources and the current privacy URLs. The URL strings
     * are passed when this runs, so a later setter call doesn't change a config that is already
     * built.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final UMAuthUIConfig createAuthUIConfig(Context context) {
        // API 26 上使用 SCREEN_ORIENTATION_BEHIND(3)，其余版本使用 SCREEN_ORIENTATION_SENSOR_PORTRAIT(7)
        int screenOrientation = Build.VERSION.SDK_INT == 26 ? 3 : 7;
        // One bold typeface is shared by the slogan, the phone number and the login button.
        Typeface typeface = Typeface.DEFAULT_BOLD;
        // Some sizes and offsets are converted from dp with dpToPxInt and others are passed as
        // plain numbers, so check which form a setter uses before changing a position.
        return new UMAuthUIConfig.Builder()
                .setAppPrivacyOne(KoinExtensionKt.getAppResources().getString(R.string.app_privacy_one), privacyOneUrl)
                .setAppPrivacyTwo(KoinExtensionKt.getAppResources().getString(R.string.app_privacy_two), privacyTwoUrl)
                .setAppPrivacyColor(Color.parseColor("#666666"), Color.parseColor("#4a54ff"))
                .setNavHidden(false)
                .setNavColor(-1)
                .setNavText("")
                .setNavReturnImgWidth(DimensionKt.dpToPxInt(40.0F))
                .setNavReturnImgHeight(DimensionKt.dpToPxInt(40.0F))
                .setNavReturnScaleType(ImageView.ScaleType.CENTER_INSIDE)
                .setNavReturnImgDrawable(ContextCompat.getDrawable(KoinExtensionKt.getAppContext(), R.drawable.ic_nav_back))
                .setAppPrivacyColor(ContextCompat.getColor(KoinExtensionKt.getAppContext(), R.color.privacy_text_color),
                        ContextCompat.getColor(KoinExtensionKt.getAppContext(), R.color.privacy_link_color))
                .setPrivacyOffsetY(370)
                .setWebNavTextSizeDp(20)
                .setNavHidden(true)
                .setLogoHidden(true)
                .setPrivacyState(false)
                .setCheckboxHidden(false)
                .setLightColor(true)
                .setStatusBarHidden(false)
                .setSwitchAccHidden(true)
                .setLogBtnToastHidden(true)
                .setStatusBarColor(-1)
                .setSloganText(KoinExtensionKt.getAppResources().getString(R.string.login_slogan))
                .setSloganTextSizeDp(22)
                .setSloganTextColor(ContextCompat.getColor(KoinExtensionKt.getAppContext(), R.color.login_text_primary))
                .setSloganTypeface(typeface)
                .setSloganOffsetY(100)
                .setNumberSizeDp(32)
                .setNumFieldOffsetY(DimensionKt.dpToPxInt(60.0F))
                .setNumberColor(ContextCompat.getColor(KoinExtensionKt.getAppContext(), R.color.login_text_primary))
                .setNumberTypeface(typeface)
                .setNumFieldOffsetY(140)
                .setLogBtnText(KoinExtensionKt.getAppResources().getString(R.string.login_button_text))
                .setLogBtnTypeface(typeface)
                .setLogBtnOffsetY(300)
                .setLogBtnTextColor(ContextCompat.getColor(KoinExtensionKt.getAppContext(), R.color.login_button_text_color))
                .setLogBtnTextSizeDp(14)
                .setLogBtnBackgroundDrawable(ContextCompat.getDrawable(KoinExtensionKt.getAppContext(), R.drawable.bg_login_button))
                .setCheckedImgDrawable(ContextCompat.getDrawable(KoinExtensionKt.getAppContext(), R.drawable.ic_checkbox_checked))
                .setNumberColor(-16777216)
                .setSloganText(KoinExtensionKt.getAppResources().getString(R.string.login_slogan))
                .setSloganTextSizeDp(22)
                .setSwitchOffsetY_B(DimensionKt.dpToPxInt(96.0F))
                .setSwitchAccTextSizeDp(14)
                .setSloganTextColor(Color.parseColor("#222222"))
                .setSwitchAccText(KoinExtensionKt.getAppResources().getString(R.string.switch_account_text))
                .setSwitchAccTextColor(Color.parseColor("#4a54ff"))
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("\u300a")
                .setVendorPrivacySuffix("\u300b")
                .setScreenOrientation(screenOrientation)
                .create();
    }

    /**
     * Does nothing for a null or blank id; otherwise signs the analytics profile in and sets the
     * id as the push alias of type "uid", logging the outcome, which logout later removes.
     */
    public final void signIn(String id) {
        if (id == null || StringsKt.isBlank(id)) {
            return;
        }
        MobclickAgent.onProfileSignIn(id);
        PushAgent.getInstance(KoinExtensionKt.getAppContext()).setAlias(id, "uid", (isSuccess, message) ->
                Logger.i(isSuccess ? "set alias success! type:uid alias:" + id : "set alias failure! msg:" + message));
    }
}
