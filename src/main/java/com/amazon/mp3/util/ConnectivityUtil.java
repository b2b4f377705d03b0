package com.amazon.mp3.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.store.dialog.NoConnectionDialog;

/**
 * Static helpers only, never instantiated. Most checks answer false or 0 for a null context, and
 * each picks between the NetworkInfo calls and the NetworkCapabilities calls through
 * useNetworkApis.
 */
public abstract class ConnectivityUtil {
    private static final String LOGTAG = ConnectivityUtil.class.getSimpleName();

    private static Context sContext;

    /**
     * Only the application context is kept, so this static field never holds an activity alive.
     */
    public static synchronized void initialize(final Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * Falls back to the application's context when initialize has not run yet. The no-argument
     * deprecated overloads depend on this.
     */
    private static synchronized Context getContext() {
        return sContext != null ? sContext : AmazonApplication.getContext();
    }

    /**
     * Checks if the device is connected to WiFi or Ethernet.  Note
     * you should always favor isWifiRequiredForDownloads and check if it resolves to true before
     * downloading off WiFi.
     * 
     * @deprecated - Use isWifiConnected(final Context context) instead
     */
    @Deprecated
    public static boolean isWifiConnected() {
        return isWifiConnected(getContext());
    }

    /**
     * Checks if the device is connected to WiFi or Ethernet.  Note
     * you should always favor isWifiRequiredForDownloads and check if it resolves to true before
     * downloading off WiFi.
     * 
     * @param context App or activity context
     * @return Returns true if the device is connected to WiFi or Ethernet
     */
    public static boolean isWifiConnected(final Context context) {
        if (context == null) {
            return false;
        }

        // Ethernet (2) counts as WiFi here as well as WiFi itself (1).
        final int connectionType = getConnectionType(context);
        return connectionType == 1 || connectionType == 2;
    }

    /**
     * Checks if the device is a wifi only device.
     * 
     * @deprecated - Use isWifiOnlyDevice(final Context context) instead
     */
    @Deprecated
    public static boolean isWifiOnlyDevice() {
        return isWifiOnlyDevice(getContext());
    }

    /**
     * Checks if the device is a wifi only device.
     * 
     * @param context App or activity context
     * @return True if the device is a WiFi-only device
     */
    public static boolean isWifiOnlyDevice(final Context context) {
        if (context == null) {
            return false;
        }

        return determineIsWifiOnlyDevice(context);
    }

    /**
     * Check if it is recommended that the application issue downloads on a WiFi connection. This
     * depends on the user's download settings.
     * 
     * @param context Provide valid "Activity" context here
     * 
     * @return True if the in-App file download supports WiFi only and so recommended the files to
     *         be downloaded in WiFi
     */
    public static boolean isWifiRequiredForDownloads(Context context) {
        // return whether download on wifi only is checked from download settings
        return MusicDownloader.getInstance(context).isDownloadOnWifiOnly();
    }

    /**
     * Checks whether there is connection medium with high speed data i.e WiFi,
     * Ethernet, 3G, LTE etc
     * 
     * @param context App or activity context
     * @return true if data can be downloaded at high speed rate
     */
    public static boolean isConnectionHighSpeed(final Context context) {
        if (context == null) {
            return false;
        }

        final int connectionType = getConnectionType(context);

        // Slow cellular (3) and unknown (0) are not high speed. On newer SDKs, a cellular link
        // under 110 kbps maps to 3.
        return connectionType == 1 || connectionType == 2
                || connectionType == 4;
    }

    /**
     * Checks if the device is connected to the Internet and not roaming without a Wi-Fi connection.
     * 
     * @deprecated - Use hasValidInternetConnection(final Context context) instead
     */
    @Deprecated
    public static boolean hasValidInternetConnection() {
        return hasValidInternetConnection(getContext());
    }

    /**
     * Checks if the device is connected to the Internet and not roaming without a Wi-Fi connection.
     * 
     * @param context App or activity context
     * @return True if the device is connected to the Internet without roaming
     */
    public static boolean hasValidInternetConnection(final Context context) {
        if (context == null) {
            return false;
        }

        // WiFi or Ethernet is always valid. Cellular is accepted only when OtaUtil is enabled and
        // the network is not roaming.
        if (isWifiConnected(context)) {
            return true;
        } else if (OtaUtil.isEnabled()) {
            return hasDataConnection(context) && !isDataRoaming(context);
        }

        return false;
    }

    /**
     * Determines whether the active network is available
     * 
     * @deprecated - Use isAvailable(final Context context) instead
     */
    @Deprecated
    public static boolean isAvailable() {
        return isAvailable(getContext());
    }

    /**
     * Determines whether the active network is available
     * 
     * @param context App or activity context
     * @return True if the active network is available, false otherwise
     */
    @SuppressLint("MissingPermission")
    public static boolean isAvailable(final Context context) {
        if (context == null) {
            return false;
        }

        if (useNetworkApis()) {
            ConnectivityManager cm = getConnectivityManager(context);
            if (cm == null)
                return false;
            NetworkInfo netInfo = cm.getActiveNetworkInfo();

            return netInfo != null && netInfo.isAvailable();
        } else {
            // On newer SDKs, "available" means the active network has the internet, trusted and
            // not-restricted capabilities.
            return hasDataConnectionUsingNetworkCapabilities(context);
        }
    }

    /**
     * Returns whether the active network is roaming.
     *
     * @param context Provide valid "Activity" context here
     *
     * @return True if the active network is roaming, false if it isn't. If the active
     * network is a wifi network, then it returns {@code false}.
     */
    public static boolean isDataRoaming(final Context context) {
        // getConnectionType already returns 0 for a null context, so a null context falls through
        // and is reported as roaming.
        final int connectionType = getConnectionType(context);
        if (connectionType == 1 || connectionType == 2) {
            return false;
        }

        if (context == null) {
            return true;
        }

        ConnectivityManager cm = getConnectivityManager(context);
        if (cm == null)
            return true;

        if (useNetworkApis()) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

            return activeNetwork != null && activeNetwork.isRoaming();
        } else {
            NetworkCapabilities capabilities = getCurrentNetworkCapabilities(cm);

            // Roaming means the active network lacks NOT_ROAMING. With no active network this
            // returns false, not true.
            return capabilities != null && !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING);
        }
    }

    /**
     * Binary representation of whether ALL radios are off
     * 
     * @deprecated - Use allRadiosOff(final Context context) instead
     */
    @Deprecated
    public static boolean allRadiosOff() {
        return allRadiosOff(getContext());
    }

    /**
     * Binary representation of whether ALL radios are off
     * 
     * @return True if airplane mode is on..Also if its WiFi only device and also wifi is off.
     */
    public static boolean allRadiosOff(final Context context) {
        if (context == null) {
            return false;
        }
        return isAirplaneModeOn(context) || isWifiOnlyAndRadioOff(context);
    }

    /**
     * We need to monitor airplane state, but android doesn't make it public.
     * 
     * @return True if airplane mode is enabled, false if disabled.
     */
    public static boolean isAirplaneModeOn(final Context context) {
        // Defaults to 0 (off) when the setting is absent.
        return context != null && Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * Checks if radio is disabled on wifi-only devices (effectively turning the entire device
     * radio off).
     * 
     * @param context App or activity context
     * @return True if device is wifi-only and it's radio is off
     */
    public static boolean isWifiOnlyAndRadioOff(final Context context) {
        final WifiManager wifiManager = getWifiManager(context);
        // A null context yields no WifiManager, so the answer is false.
        return wifiManager != null && isWifiOnlyDevice(context) && !wifiManager.isWifiEnabled();
    }

    /**
     * Checks whether there is active Internet data connection.
     * 
     * @param context App or activity context
     * @return true if data connection is available to download
     */
    @SuppressLint("MissingPermission")
    public static boolean hasDataConnection(final Context context) {
        if (context == null) {
            return false;
        }

        ConnectivityManager cm = getConnectivityManager(context);
        if (cm == null)
            return false;

        // In the legacy path only a connected, available mobile network counts here. WiFi is
        // picked up by hasAnyInternetConnection through isConnectionHighSpeed.
        if (useNetworkApis()) {
            final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

            if (activeNetwork == null) {
                return false;
            }
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE
                    && activeNetwork.isConnected() && activeNetwork.isAvailable()) {
                return true;
            }

            if (activeNetwork.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_A) {
                return true;
            }

            return false;
        } else {
            return hasDataConnectionUsingNetworkCapabilities(cm);
        }
    }

    /**
     * Map original telephony manager network types to what we broadly categorize
     * 
     * @param telephonyManagerType Int retrieved from TelephonyManager
     * @return 3 for slower cellular types, 4 for faster ones, 0 if unknown
     */
    static int getConnectionTypeInteger(final int telephonyManagerType) {
        // Any type not listed below is logged and mapped to 0, so it counts as neither high speed
        // nor WiFi.
        switch (telephonyManagerType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 3;

            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return 4;

            default:
                Log.error(LOGTAG, "Unknown cellular type: " + telephonyManagerType);
                return 0;
        }
    }

    /**
     * Get the type of connection the device is using
     * 
     * @deprecated - Use getConnectionType(final Context context) instead
     */
    @Deprecated
    public static int getConnectionType() {
        return getConnectionType(getContext());
    }

    /**
     * Get the type of connection the device is using
     * 
     * @param context App or activity context
     * @return 1 for WiFi, 2 for Ethernet, 3 or 4 for slower or faster cellular, 0 if unknown
     */
    @SuppressLint("MissingPermission")
    public static int getConnectionType(final Context context) {
        if (context == null) {
            return 0;
        }

        ConnectivityManager cm = getConnectivityManager(context);
        if (cm == null)
            return 0;

        if (useNetworkApis()) {
            NetworkInfo info = cm.getActiveNetworkInfo();

            if (info != null) {
                // Legacy types other than mobile, WiFi and Ethernet fall through to 0.
                switch (info.getType()) {
                    case ConnectivityManager.TYPE_MOBILE: {
                        return getConnectionTypeInteger(info.getSubtype());
                    }
                    case ConnectivityManager.TYPE_WIFI: {
                        return 1;
                    }
                    case ConnectivityManager.TYPE_ETHERNET: {
                        return 2;
                    }
                }
            }
        } else {
            NetworkCapabilities capabilities = getCurrentNetworkCapabilities(cm);
            if (capabilities != null) {
                // The order matters when a network reports several transports: WiFi wins over
                // cellular, and cellular wins over Ethernet.
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return 1;
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return networkSpeedUsingNetworkCapabilites(cm);
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    return 2;
                }
            }
        }
        return 0;
    }

    public static String getIpAddress(final Context context) {
        // Returns null when there is no WifiManager. The value is formatted as a dotted IPv4
        // string.
        final WifiManager wm = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null)
            return null;

        return Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
    }

    /**
     * Checks whether there is any Internet data connection either mobile or WiFi.
     * 
     * @deprecated - Use hasAnyInternetConnection(final Context context) instead
     */
    @Deprecated
    public static boolean hasAnyInternetConnection() {
        return hasAnyInternetConnection(getContext());
    }

    /**
     * Checks whether there is any Internet data connection either mobile or WiFi.
     * 
     * @param context App or activity context
     * @return true if data connection is available to download
     */
    public static boolean hasAnyInternetConnection(final Context context) {
        if (context == null) {
            return false;
        }

        // Slow cellular (3) passes only through hasDataConnection. WiFi and Ethernet pass through
        // isConnectionHighSpeed.
        boolean result = hasDataConnection(context) || isConnectionHighSpeed(context);

        // Debug info is logged only when no connection is found.
        if (!result) {
            logConnectivityDebugInfo(context);
        }

        return result;
    }

    /**
     * Checks whether background data is enabled
     * 
     * @deprecated - Use isBackgroundDataEnabled(final Context context) instead
     */
    @Deprecated
    public static boolean isBackgroundDataEnabled() {
        return isBackgroundDataEnabled(getContext());
    }

    /**
     * Checks whether background data is enabled
     * 
     * @param context App or activity context
     * @return true if background data is enabled(ON) , false otherwise
     */
    @SuppressLint("MissingPermission")
    public static boolean isBackgroundDataEnabled(final Context context) {
        if (context == null) {
            return false;
        }

        ConnectivityManager cm = getConnectivityManager(context);
        if (cm == null)
            return false;

        // Uses NetworkInfo on every SDK level. No active network reads as disabled, and only the
        // BLOCKED state counts as disabled otherwise.
        NetworkInfo info = cm.getActiveNetworkInfo();

        return info != null && info.getDetailedState() != NetworkInfo.DetailedState.BLOCKED;
    }

    /**
     * Get the carrier name
     * 
     * @deprecated - Use getCarrierName(final Context context) instead
     */
    @Deprecated
    public static String getCarrierName() {
        return getCarrierName(getContext());
    }

    /**
     * Get the carrier name
     * 
     * @param context App or activity context
     * @return always "unknown"
     * @deprecated Fetching the carrier name is no longer supported.
     */
    @Deprecated
    public static String getCarrierName(final Context context) {
        // Logs an error on every call and never reads the carrier.
        Log.error(LOGTAG, "Fetching carrier name has been deprecated");
        return "unknown";
    }

    /**
     * Creates and acquires a WifiLock to prevent the WiFi radio from going to sleep
     */
    public static WifiManager.WifiLock createAndAcquireWifiLock(final Context context) {
        // Returns null when there is no WifiManager. Pass the result to releaseWifiLock, which
        // accepts null. WifiLocks are reference counted by default, so each acquire needs its own
        // release.
        final WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        final WifiManager.WifiLock wifiLock = wm != null ? wm.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF,
                LOGTAG) : null;
        if (wifiLock != null) {
            wifiLock.acquire();
        }
        return wifiLock;
    }

    /**
     * Releases a WifiLock
     */
    public static void releaseWifiLock(WifiManager.WifiLock wifiLock) {
        if (wifiLock != null) {
            wifiLock.release();
        }
    }

    public static int getNetworkSpeedInKbps(Context context) {
        // Returns -1 when the active network has no capabilities.
        NetworkCapabilities capabilities = getCurrentNetworkCapabilities(getConnectivityManager(context));
        if (capabilities == null) {
            return -1;
        }
        return capabilities.getLinkDownstreamBandwidthKbps();
    }

    /**
     * Checks if the device is a wifi only device.
     *
     * @return True if the device is a WiFi-only device
     */
    private static boolean determineIsWifiOnlyDevice(final Context context) {
        if (context == null) {
            return false;
        }

        ConnectivityManager cm = getConnectivityManager(context);
        if (cm == null)
            return false;

        // On SDKs above R this always answers false, so no device is treated as WiFi-only there.
        if (useNetworkApis()) {
            final NetworkInfo[] netInfoList = cm.getAllNetworkInfo();

            // An empty network list counts as WiFi-only. A single network of any other type, such
            // as mobile, makes it false.
            for (NetworkInfo netInfo : netInfoList) {
                final int type = netInfo.getType();
                // 13 is the hidden TYPE_WIFI_P2P
                if (type != ConnectivityManager.TYPE_WIFI && type != ConnectivityManager.TYPE_ETHERNET
                        && type != ConnectivityManager.TYPE_BLUETOOTH && type != ConnectivityManager.TYPE_VPN
                        && type != 13) {
                    return false;
                }
            }

            return true;
        }
        return false;
    }

    /**
     * Check network connectivity. If no connection, shows a no-connection dialog.
     *
     * @param activity - activity to which the dialog is shown.
     * @return true if device is connected to the network, otherwise false.
     */
    public static final boolean checkConnectivityAndShowDialog(final FragmentActivity activity) {
        // A null activity also yields false here, so the null branch below is reached only when
        // there is no connection.
        if (!hasAnyInternetConnection(activity)) {
            if (activity != null) {
                // Posted to the main looper so this can be called from any thread. The method
                // returns false before the dialog appears.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        NoConnectionDialog.newInstance(false).show(
                                activity.getSupportFragmentManager(), "NoConnectionDialog");
                    }
                });
            } else {
                Log.error(LOGTAG, "Null activity passed to checkConnectivityAndShowDialog, can't show dialog!");
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Check network connectivity. If no connection, shows dialog with error message and no retry button.
     *
     * @param context - some context to show dialog, can be Activity context or Application context
     * @return true if device is connected to the network, otherwise false.
     */
    public static final boolean checkConnectivityAndShowDialog(final Context context) {
        if (context == null) {
            Log.error(LOGTAG, "Null context passed to checkConnectivityAndShowDialog, can't show dialog!");
            return false;
        } else if (!hasAnyInternetConnection(context)) {
            // Unlike the FragmentActivity overload, the dialog is shown synchronously on the
            // calling thread.
            buildNoConnectionNoRetryDialog(context).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds the no connection dialog without a retry button
     */
    private static Dialog buildNoConnectionNoRetryDialog(final Context context) {

        final BauhausDialogBuilder builder = new BauhausDialogBuilder(context);
        builder.setTitle(R.string.dmusic_no_connection_title);
        builder.setMessage(ResourceUtil.getNoConnectionStringId());
        builder.setPositiveButton(R.string.dmusic_button_ok, null);

        return builder.create();
    }

    /**
     * Log connectivity information for debugging... Use when troubleshooting
     * connection-related bugs!
     * 
     * @deprecated - Use logConnectivityDebugInfo(final Context context) instead
     */
    @Deprecated
    public static void logConnectivityDebugInfo() {
        logConnectivityDebugInfo(getContext());
    }

    /**
     * Log connectivity information for debugging... Use when troubleshooting
     * connection-related bugs!
     */
    public static void logConnectivityDebugInfo(final Context context) {
        if (context == null) {
            return;
        }

        ConnectivityManager cm = getConnectivityManager(context);
        if (cm == null)
            return;

        // On SDKs above R the text is wrapped in braces, e.g. "{}" when there is no active
        // network. The legacy branches overwrite the opening brace and add no closing one.
        String logText = "{";

        if (useNetworkApis()) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                String typeName = info.getTypeName();
                // If we have a subtype, include it as well
                if (!TextUtils.isEmpty(info.getSubtypeName())) {
                    typeName += " (" + info.getSubtypeName() + ")";
                }

                logText = typeName + " is " + (info.isConnected() ? "Connected" : "Not connected");
                final String reason = info.getReason();
                if (!TextUtils.isEmpty(reason)) {
                    logText += " because " + reason;
                }
            } else {
                logText = "No active network";
            }
        } else {
            Network activeNet = cm.getActiveNetwork();
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(activeNet);

            if (activeNet != null) {
                logText += "\nNetwork: " + activeNet.toString() + ",\n";
            }
            if (capabilities != null) {
                logText += "Capabilities: " + capabilities.toString() + "\n";
            }

            logText += "}";
        }

        Log.info(LOGTAG, logText);
    }

    private static ConnectivityManager getConnectivityManager(final Context context) {
        // The system service is always taken from the application context.
        return context != null ? (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE) : null;
    }

    private static WifiManager getWifiManager(final Context context) {
        return context != null ? (WifiManager)context.getSystemService(Context.WIFI_SERVICE) : null;
    }

    /**
     * Returns null when there is no active network. cm must not be null.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static NetworkCapabilities getCurrentNetworkCapabilities(final ConnectivityManager cm) {
        return cm.getNetworkCapabilities(cm.getActiveNetwork());
    }

    private static boolean hasDataConnectionUsingNetworkCapabilities(final Context context) {
        return hasDataConnectionUsingNetworkCapabilities(getConnectivityManager(context));
    }

    private static boolean hasDataConnectionUsingNetworkCapabilities(final ConnectivityManager cm) {
        NetworkCapabilities capabilities = getCurrentNetworkCapabilities(cm);
        // All three capabilities are required. A network that has internet but is restricted or
        // untrusted counts as no data connection.
        return (capabilities != null) && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED);
    }

    private static int networkSpeedUsingNetworkCapabilites(ConnectivityManager cm) {
        NetworkCapabilities capabilities = getCurrentNetworkCapabilities(cm);
        if (capabilities == null) {
            return 0;
        }

        // For example, 100 kbps maps to 3 (slow) and 110 kbps maps to 4 (fast). No capabilities
        // maps to 0 (unknown).
        return capabilities.getLinkDownstreamBandwidthKbps() < 110 ? 3 : 4;
    }

    private static boolean useNetworkApis() {
        // R and below use the NetworkInfo calls. Newer SDKs use NetworkCapabilities, which also
        // satisfies the M requirement of getCurrentNetworkCapabilities.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.R;
    }
}
