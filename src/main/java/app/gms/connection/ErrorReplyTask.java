/*
 * Listener task that, run under the lock, reports a ConnectionResult with code 16 and no
 * resolution intent to one client's connection callback. ConnectionTask posts it for sign-in
 * clients found unavailable.
 */
package app.gms.connection;

import base.ServiceClient;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.r_2;

import concurrent.GuardedBy;

public final class ErrorReplyTask extends BaseListenerTask {
    public final ServiceClient.ConnectionReportCallbacks callback;

    public ErrorReplyTask(ConnectionTask owner, r_2 listener, ServiceClient.ConnectionReportCallbacks callback) {
        super(listener);
        this.callback = callback;
    }

    @Override
    @GuardedBy("lock")
    public final void runLocked() {
        ConnectionResult result = new ConnectionResult(16, null);
        this.callback.onReportServiceBinding(result);
    }
}
