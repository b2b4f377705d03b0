/*
 * Reports whether the device has an active network carried over Wi-Fi, cellular, Ethernet or
 * Bluetooth, by asking the system connectivity service for the active network and then for that
 * network's capabilities.
 */
package com.amazon.podcast;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public final class Networks {
    public static boolean isNetworkConnected(Context context) {
        if (context == null) return false;
        ConnectivityManager connectivityManager =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork == null) return false;
        NetworkCapabilities networkCapabilities
                =  connectivityManager.getNetworkCapabilities(activeNetwork);
        // The result depends only on transport type; capabilities such as internet access or
        // validation are not checked, and any other transport gives false.
        return networkCapabilities != null && (
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH));
    }
}
