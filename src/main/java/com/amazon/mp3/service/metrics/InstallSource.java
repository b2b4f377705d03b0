package com.amazon.mp3.service.metrics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;

import java.util.Locale;

public final class InstallSource {
    private static final String TAG = "InstallSource";

    /**
     * A preload takes priority over every other source. Carrier and manufacturer are upper-cased
     * with Locale.US, so the result does not change with the device locale. An example result is
     * "PRELOAD-" plus the carrier name.
     */
    public static String determineSource(final Context context) {
        String source = getInstallerPackage(context);
        if (isAppPreloaded(context)) {
            String carrier = ConnectivityUtil.getCarrierName();
            // The carrier is used unless it is the literal "unknown"; the manufacturer is the
            // fallback.
            if (!"unknown".equals(carrier)) {
                source = "PRELOAD-" + carrier.toUpperCase(Locale.US);
            } else {
                source = "PRELOAD-" + Build.MANUFACTURER.toUpperCase(Locale.US);
            }
        } else if (isAmazonAppstoreApp()) {
            source = "AMAZON";
        } else if (source.length() == 0) {
            source = "";
        }
        Log.debug(TAG, "Installation source: %s", source);
        return source;
    }

    private static String getInstallerPackage(final Context context) {
        final String installerPackage = context.getPackageManager().getInstallerPackageName(
                context.getPackageName());
        // Maps a null installer to "", so callers never receive null.
        return (installerPackage == null) ? "" : installerPackage;
    }

    /**
     * Determines if this application was installed from Amazon Appstore application
     *
     * @return true if yes, false otherwise
     */
    private static boolean isAmazonAppstoreApp() {
        // The result depends only on whether this class can be loaded in the process.
        try {
            Class.forName("com.amazon.venezia.command.Command");
            return true;
        } catch (ClassNotFoundException cnfe) {
            return false;
        }
    }

    /**
     * Determines whether or not this app was preloaded onto the device.
     *
     * @param context the application context
     * @return true if the app is a system app or an updated system app
     */
    public static boolean isAppPreloaded(final Context context) {
        final ApplicationInfo appInfo = context.getApplicationInfo();
        // FLAG_UPDATED_SYSTEM_APP also counts a preloaded app that was updated later.
        return (((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) 
                || (((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)));
    }
}
