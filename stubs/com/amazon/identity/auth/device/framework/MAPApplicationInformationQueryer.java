// Stand-in for the maker's sign-in SDK, which the registry doesn't serve.
package com.amazon.identity.auth.device.framework;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.amazon.identity.auth.device.AppInformation;

/** Reads the sign-in information of installed packages from the package manager. */
public final class MAPApplicationInformationQueryer {
    private static MAPApplicationInformationQueryer sInstance;

    private final Context mContext;

    private MAPApplicationInformationQueryer(final Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized MAPApplicationInformationQueryer getInstance(final Context context) {
        if (sInstance == null) {
            sInstance = new MAPApplicationInformationQueryer(context);
        }
        return sInstance;
    }

    /** Null when the package isn't installed. */
    public AppInformation getAppInformation(final String packageName) {
        try {
            final PackageInfo info = mContext.getPackageManager().getPackageInfo(packageName, 0);
            return new AppInformation(packageName, info.versionCode, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
