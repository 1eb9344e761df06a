/*
 * Carries WeChat payment outcomes inside the app as broadcasts. Each of the three intent builders
 * produces an Intent with the pay-result action, a result code and an optional message, and
 * PayResultReceiver turns such an Intent back into a PayCallback call. register creates a receiver
 * for one callback and registers it on the application with RESULT_FILTER, returning it as an
 * opaque handle that unregister later removes. The filter matches only ACTION_PAY_RESULT, which
 * the static initializer adds.
 */
package app.pay.wechat;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import app.koin.KoinExtensionKt;

@SourceDebugExtension("SMAP\nWechatPayResultHelper.kt\nKotlin\n*S Kotlin\n*F\n+ 1 WechatPayResultHelper.kt\ncom/talvaro/um/pay/WechatPayResultHelper\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,72:1\n1#2:73\n*E\n")
public final class WechatPayResultHelper {
    @NotNull
    public static final String ACTION_PAY_RESULT = "action_wechat_20250513";
    @NotNull
    public static final String EXTRA_PAY_RESULT = "pay_result_20250513";
    @NotNull
    public static final String EXTRA_PAY_MESSAGE = "pay_result_message_20250513";
    @NotNull
    public static final String RESULT_SUCCESS = "pay_success_20250513";
    @NotNull
    public static final String RESULT_ERROR = "pay_error_20250513";
    @NotNull
    public static final String RESULT_CANCEL = "pay_cancel_20250513";

    @NotNull
    public static final WechatPayResultHelper INSTANCE = new WechatPayResultHelper();

    /**
     * Filled once in the static block below with the single pay-result action.
     */
    @NotNull
    public static final IntentFilter RESULT_FILTER = new IntentFilter();

    /* compiled from: WechatPayResultHelper.kt */
    public static final class PayResultReceiver extends BroadcastReceiver {
        @NotNull
        public final PayCallback callback;

        public PayResultReceiver(@NotNull PayCallback callback) {
            Intrinsics.checkNotNullParameter(callback, "callback");
            this.callback = callback;
        }

        @Override
        public void onReceive(@Nullable Context context, @Nullable Intent intent) {
            if (intent == null) {
                return;
            }
            // The action is checked again here, so an intent with any other action is dropped
            // without a callback.
            if (!WechatPayResultHelper.checkPayAction(WechatPayResultHelper.INSTANCE, intent)) {
                return;
            }
            String processResult = intent.getStringExtra(EXTRA_PAY_RESULT);
            String processResultMessage = intent.getStringExtra(EXTRA_PAY_MESSAGE);
            // Only the exact success and cancel codes map to their own callbacks; the error code,
            // an unknown code or a missing extra all become onPayError. The message is null when
            // the sender put none.
            if (Intrinsics.areEqual(processResult, RESULT_SUCCESS)) {
                this.callback.onPaySuccess(processResultMessage);
            } else if (Intrinsics.areEqual(processResult, RESULT_CANCEL)) {
                this.callback.onPayCancel(processResultMessage);
            } else {
                this.callback.onPayError(processResultMessage);
            }
        }
    }

    public static final boolean checkPayAction(WechatPayResultHelper helper, Intent intent) {
        return helper.isPayAction(intent);
    }

    public final boolean isPayAction(Intent intent) {
        return Intrinsics.areEqual(intent.getAction(), ACTION_PAY_RESULT);
    }

    @NotNull
    public final Intent successIntent(@Nullable String message) {
        Intent processResult = new Intent();
        processResult.setAction(ACTION_PAY_RESULT);
        // A null message is left out of the intent, so the receiver reads null for it.
        if (message != null) {
            processResult.putExtra(EXTRA_PAY_MESSAGE, message);
        }
        processResult.putExtra(EXTRA_PAY_RESULT, RESULT_SUCCESS);
        return processResult;
    }

    @NotNull
    public final Intent errorIntent(@Nullable String message) {
        Intent processResult = new Intent();
        processResult.setAction(ACTION_PAY_RESULT);
        if (message != null) {
            processResult.putExtra(EXTRA_PAY_MESSAGE, message);
        }
        processResult.putExtra(EXTRA_PAY_RESULT, RESULT_ERROR);
        return processResult;
    }

    @NotNull
    public final Intent cancelIntent(@Nullable String message) {
        Intent processResult = new Intent();
        processResult.setAction(ACTION_PAY_RESULT);
        if (message != null) {
            processResult.putExtra(EXTRA_PAY_MESSAGE, message);
        }
        processResult.putExtra(EXTRA_PAY_RESULT, RESULT_CANCEL);
        return processResult;
    }

    @NotNull
    public final Object register(@NotNull PayCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        PayResultReceiver payReceiver = new PayResultReceiver(callback);
        // From API 33 the not-exported flag keeps broadcasts from other apps from reaching this
        // receiver; older versions use the plain two-argument registration.
        if (Build.VERSION.SDK_INT >= 33) {
            KoinExtensionKt.getApplication().registerReceiver(payReceiver, RESULT_FILTER, Context.RECEIVER_NOT_EXPORTED);
        } else {
            KoinExtensionKt.getApplication().registerReceiver(payReceiver, RESULT_FILTER);
        }
        // Returned as Object so callers hold only a handle to pass back to unregister.
        return payReceiver;
    }

    public final void unregister(@Nullable Object receiver) {
        // Null or any object that is not a PayResultReceiver is ignored without touching the
        // application.
        if (!(receiver instanceof PayResultReceiver)) {
            return;
        }
        KoinExtensionKt.getApplication().unregisterReceiver((BroadcastReceiver) receiver);
    }

    static {
        // Runs after RESULT_FILTER is created, since static fields initialize in declaration order
        // before this block.
        RESULT_FILTER.addAction(ACTION_PAY_RESULT);
    }
}
