/*
 * Decides under the lock whether a set of API clients may connect, then connects them. Clients are
 * split by whether they need sign-in without auto-resolve, and availability codes are read through
 * an AvailabilityCache built from the client. A nonzero code either fails the whole attempt
 * through a ConnectionFailedTask, or answers one client's callback through an ErrorReplyTask.
 * Every other client gets connect with its own callback.
 */
package app.gms.connection;

import annotation.WorkerThread;

import api.ClientApi;

import base.AvailabilityCache;
import base.ServiceClient;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.o_2;

import concurrent.GuardedBy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ConnectionTask extends BaseConnectionTask {
    public final o_2 client;
    /**
     * Keys are ClientApi.Client. Values must be ServiceBindingCallback instances, because both
     * loops cast them and any other type throws ClassCastException.
     */
    public final Map clientMap;

    public ConnectionTask(o_2 client, Map clientMap) {
        super(client, null);
        this.client = client;
        this.clientMap = clientMap;
    }

    @Override
    @GuardedBy("lock")
    @WorkerThread
    public final void runLocked() {
        AvailabilityCache t = new AvailabilityCache(o_2.t(this.client));

        List<ClientApi.Client> apiList = new ArrayList<>();
        List<ClientApi.Client> otherList = new ArrayList<>();
        for (ClientApi.Client apiClient : (Set<ClientApi.Client>) this.clientMap.keySet()) {
            // A sign-in client whose callback allows auto-resolve goes into otherList, where one
            // available client is enough, instead of into apiList.
            if (!apiClient.requiresSignIn() || ServiceBindingCallback.isAutoResolve((ServiceBindingCallback) this.clientMap.get(apiClient))) {
                otherList.add(apiClient);
            } else {
                apiList.add(apiClient);
            }
        }

        // Stays -1 when the map is empty, since neither loop then runs, and -1 takes the failure
        // branch. Example: apiList [A, B] with codes 0 and 4 stops at B and fails with 4.
        // otherList [A, B] with codes 2 and 0 stops at B and goes on.
        int resultCode = -1;
        if (apiList.isEmpty()) {
            // without sign-in clients, one available client is enough
            for (ClientApi.Client client : otherList) {
                resultCode = t.getClientAvailability(o_2.s(this.client), client);
                if (resultCode == 0) {
                    break;
                }
            }
        } else {
            // every sign-in client has to be available
            for (ClientApi.Client client : apiList) {
                resultCode = t.getClientAvailability(o_2.s(this.client), client);
                if (resultCode != 0) {
                    break;
                }
            }
        }

        if (resultCode != 0) {
            ConnectionResult result = new ConnectionResult(resultCode, null);
            o_2.u(this.client).f(new ConnectionFailedTask(this, this.client, result));
            return;
        }

        if (o_2.F(this.client) && o_2.x(this.client) != null) {
            o_2.x(this.client).u();
        }

        Map clientMap = this.clientMap;
        for (ClientApi.Client client : (Set<ClientApi.Client>) clientMap.keySet()) {
            ServiceClient.ConnectionReportCallbacks callback = (ServiceClient.ConnectionReportCallbacks) clientMap.get(client);
            // Availability is queried again for each client. An auto-resolve sign-in client sat in
            // otherList and may not have been checked, so it can still be unavailable here and
            // gets an ErrorReplyTask instead of connect.
            if (client.requiresSignIn() && t.getClientAvailability(o_2.s(this.client), client) != 0) {
                o_2.u(this.client).f(new ErrorReplyTask(this, this.client, callback));
            } else {
                client.connect(callback);
            }
        }
    }
}
