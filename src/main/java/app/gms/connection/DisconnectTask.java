/*
 * Runnable that calls a on o_2.t(client) with o_2.s(client), the same pair that ConnectionTask
 * uses for availability lookups.
 */
package app.gms.connection;

import com.google.android.gms.common.api.internal.o_2;

public final class DisconnectTask implements Runnable {
    public final o_2 client;

    public DisconnectTask(o_2 client) {
        this.client = client;
    }

    @Override
    public final void run() {
        o_2 client = this.client;
        o_2.t(client).a(o_2.s(client));
    }
}
