/*
 * Connection callback for one API that reports a binding result back to its client under the
 * client's lock. It holds the client only through a WeakReference, so a report after the client is
 * collected does nothing. ConnectionTask reads autoResolve through isAutoResolve to sort clients.
 */
package app.gms.connection;

import android.os.Looper;

import annotation.NonNull;

import api.ClientApi;

import base.Checks;
import base.ServiceClient;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.o_2;

import java.lang.ref.WeakReference;

public final class ServiceBindingCallback implements ServiceClient.ConnectionReportCallbacks {
    public final ClientApi listener;
    public final WeakReference clientRef;
    public final boolean autoResolve;

    public ServiceBindingCallback(o_2 weakClient, ClientApi listener, boolean isAutoResolve) {
        this.clientRef = new WeakReference(weakClient);
        this.listener = listener;
        this.autoResolve = isAutoResolve;
    }

    public static boolean isAutoResolve(ServiceBindingCallback callback) {
        return callback.autoResolve;
    }

    @Override
    public final void onReportServiceBinding(@NonNull ConnectionResult result) {
        o_2 client = (o_2) this.clientRef.get();
        if (client == null) {
            return;
        }

        // Must run on the looper of o_2.u(client).B. checkState rejects any other thread before
        // the lock is taken.
        boolean isMainThread = Looper.myLooper() == o_2.u(client).B.r();
        Checks.checkState(isMainThread, "onReportServiceBinding must be called on the GoogleApiClient handler thread");

        // The lock from o_2.z(client) is held for the whole check and released in finally, even if
        // o_2.D or o_2.E throws.
        o_2.z(client).lock();
        try {
            if (o_2.G(client, 0)) {
                if (!result.d3()) {
                    o_2.D(client, result, this.listener, this.autoResolve);
                }

                if (o_2.H(client)) {
                    o_2.E(client);
                }
            }
        } finally {
            o_2.z(client).unlock();
        }
    }
}
