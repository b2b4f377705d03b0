package com.amazon.identity.auth.device;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Package manager look-ups of the sign-in code.
 */
public final class PackageUtils {
    private PackageUtils() {
    }

    /**
     * The time the package was first installed, or null when it isn't installed.
     */
    public static Long getInstallTime(final Context context, final String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
