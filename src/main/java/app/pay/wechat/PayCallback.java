/*
 * Reports a payment's start, then its error, success or cancellation, each with an optional
 * message.
 */
package app.pay.wechat;

import org.jetbrains.annotations.Nullable;

public interface PayCallback {
    void onPayStart();
    void onPayError(@Nullable String message);
    void onPaySuccess(@Nullable String message);
    void onPayCancel(@Nullable String message);
}
