/*
 * RemoteTask whose execute passes the client and the TaskCompletionSource to the remote call held
 * by its builder. The features, the missing-feature flag and the method key go unchanged to
 * RemoteTask.
 */
package app.gms.connection;

import android.os.RemoteException;

import api.ClientApi;

import com.google.android.gms.common.Feature;

import tasks.TaskCompletionSource;

public final class ServiceCallTask extends RemoteTask {
    public final RemoteTask.Builder callback;

    public ServiceCallTask(RemoteTask.Builder callback, Feature[] feature, boolean resolveMissingFeatures, int methodKey) {
        super(feature, resolveMissingFeatures, methodKey);
        this.callback = callback;
    }

    @Override
    public final void execute(ClientApi.AnyClient client, TaskCompletionSource source) throws RemoteException {
        RemoteTask.Builder.getRemoteCall(this.callback).accept(client, source);
    }
}
