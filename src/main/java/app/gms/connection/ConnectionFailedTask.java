/*
 * Listener task that carries a failed ConnectionResult out of ConnectionTask. When it runs under
 * the lock, it passes the owning task's client and that result to o_2.C.
 */
package app.gms.connection;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.o_2;
import com.google.android.gms.common.api.internal.r_2;

import concurrent.GuardedBy;

public final class ConnectionFailedTask extends BaseListenerTask {
    /**
     * Kept so that runLocked can reach the client of the task that produced the failure.
     */
    public final ConnectionTask owner;
    public final ConnectionResult result;

    public ConnectionFailedTask(ConnectionTask owner, r_2 listener, ConnectionResult result) {
        super(listener);
        this.owner = owner;
        this.result = result;
    }

    @Override
    @GuardedBy("lock")
    public final void runLocked() {
        o_2.C(this.owner.client, this.result);
    }
}
