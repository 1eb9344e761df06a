/*
 * Runs a result transform and posts the outcome to the handler: message 0 carries the
 * PendingApiResult on success, and message 1 carries the RuntimeException on failure.
 */
package app.gms.connection;

import annotation.WorkerThread;

import api.ApiClient;
import api.ApiResult;
import api.PendingApiResult;

import base.Checks;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class ResultDispatchRunnable implements Runnable {
    public final ResultHandler handler;
    public final ApiResult result;

    public ResultDispatchRunnable(ResultHandler handler, ApiResult result) {
        this.handler = handler;
        this.result = result;
    }

    @WorkerThread
    @Override
    public final void run() {
        try {
            // Set before transform and cleared in finally, so the flag is reset even when
            // transform throws.
            BasePendingResult.p.set(Boolean.TRUE);

            PendingApiResult pending = Checks.checkNotNull(ResultHandler.getClient(this.handler)).transform(this.result);
            ResultHandler.getHandler(this.handler).sendMessage(
                    ResultHandler.getHandler(this.handler).obtainMessage(0, pending));
        } catch (RuntimeException re) {
            ResultHandler.getHandler(this.handler).sendMessage(
                    ResultHandler.getHandler(this.handler).obtainMessage(1, re));
        } finally {
            BasePendingResult.p.set(Boolean.FALSE);

            // This cleanup runs on every path, including errors other than RuntimeException, which
            // still propagate. release is skipped once the ApiClient behind the weak reference has
            // been collected.
            ResultHandler.removePending(this.handler, this.result);

            ApiClient callback = (ApiClient) ResultHandler.getCallbackRef(this.handler).get();
            if (callback != null) {
                callback.release(this.handler);
            }
        }
    }
}
