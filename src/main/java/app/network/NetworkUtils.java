/*
 * Answers whether the device is online by asking the application's ConnectivityManager. A missing
 * manager, no active network or no capabilities each count as offline.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.koin.KoinExtensionKt;

/**
 * Connectivity checks against the app's ConnectivityManager.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /**
     * True when the active network can reach the internet.
     */
    public static boolean isAvailable() {
        ConnectivityManager manager = (ConnectivityManager) KoinExtensionKt.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        Network network = manager.getActiveNetwork();
        // Capabilities are only looked up when there is an active network. Only
        // NET_CAPABILITY_INTERNET is checked, not NET_CAPABILITY_VALIDATED, so a network not yet
        // proven to reach the internet still counts.
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
