/*
 * Declares the callbacks an error router reports to, one that shows a message with a code and one
 * for errors that are not turned into a server message, plus a helper that supplies a default
 * code.
 */
package com.talvaro.podcast.net;

import org.jetbrains.annotations.Nullable;

public interface ErrorHandler {
    /**
     * 显示错误信息
     *
     * @param msg  错误信息
     * @param code 错误码
     */
    void showErrorMessage(@Nullable String msg, int code);

    /**
     * 处理异常时调用
     *
     * @param e 异常
     */
    void onUnhandledError(@Nullable Throwable e);

    public static final class ErrorHandlerDefaults {
        public static void showErrorMessage$default(ErrorHandler errorHandler, String str, int i, int i2, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: handleError");
            }
            // Bit 2 of the mask means the code was omitted, so it becomes 0.
            if ((i2 & 2) != 0) {
                i = 0;
            }
            errorHandler.showErrorMessage(str, i);
        }
    }
}
