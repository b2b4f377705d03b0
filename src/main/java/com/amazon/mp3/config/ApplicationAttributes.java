package com.amazon.mp3.config;

import android.content.Context;
import android.content.pm.PackageManager;

import com.amazon.mp3.util.Log;

import java.util.Locale;

public final class ApplicationAttributes {
    private static volatile ApplicationAttributes sInstance;
    private static final String TAG = ApplicationAttributes.class.getSimpleName();

    private final Context mContext;

    private ApplicationAttributes( final Context application ) {
        mContext = application;
    }

    /**
     * Creates a singleton instance for the application attributes.
     *
     * @param context The Context to initialize with.
     * @return The singleton instance for application attributes.
     */
    public static ApplicationAttributes getInstance( final Context context ) {
        // Double-checked locking. sInstance is volatile, so any thread that sees it sees a fully
        // built instance. Only the context from the first call is kept; later arguments are
        // ignored.
        ApplicationAttributes instance = sInstance;
        if ( instance == null ) {
            synchronized ( ApplicationAttributes.class ) {
                instance = sInstance;
                if ( instance == null ) {
                    instance = new ApplicationAttributes( context );
                    sInstance = instance;
                }
            }
        }
        return instance;
    }

    /**
     * Returns the version name for this application, as specified in the manifest.
     */
    public String getVersion() {
        final PackageManager pm = mContext.getPackageManager();
        try {
            return pm.getPackageInfo( mContext.getPackageName(), 0 ).versionName;
        } catch ( final RuntimeException rte ) {
            Log.warning( TAG, "getVersion threw random RuntimeException", rte );
        } catch ( final PackageManager.NameNotFoundException nnfe ) {
            Log.warning( TAG, "getVersion threw NameNotFoundException", nnfe );
        }
        // An empty string means the package info could not be read.
        return "";
    }

    /**
     * Returns the short version name for this application, as specified in the manifest.
     */
    public String getVersionShort() {
        final PackageManager pm = mContext.getPackageManager();
        try {
            final String longVersion = pm.getPackageInfo( mContext.getPackageName(), 0 ).versionName;
            // A failure while parsing surfaces as a RuntimeException and yields "unknown".
            // Locale.US keeps the digits ASCII; for example, major 18 and minor 5 give "18.5".
            UpdateCheck.Version v = UpdateCheck.Version.parse( longVersion );
            return String.format( Locale.US, "%d.%d", v.getMajor(), v.getMinor() );
        } catch ( final RuntimeException e ) {
            Log.warning( TAG, "getVersionShort threw random RuntimeException" );
        } catch ( final PackageManager.NameNotFoundException e ) {
            Log.warning( TAG, "getVersionShort threw NameNotFoundException", e );
        }
        return "unknown";
    }

    /**
     * Returns the version code for this application, as specified in the manifest.
     * @return The version code as an int or zero if unknown.
     */
    public int getVersionCode() {
        final PackageManager pm = mContext.getPackageManager();
        try {
            return pm.getPackageInfo( mContext.getPackageName(), 0 ).versionCode;
        } catch ( final RuntimeException rte ) {
            Log.warning( TAG, "getVersionCode threw random RuntimeException", rte );
        } catch ( final PackageManager.NameNotFoundException nnfe ) {
            Log.warning( TAG, "getVersionCode threw NameNotFoundException", nnfe );
        }
        return 0;
    }

    /**
     * @return the time at which the app was last updated, or zero if unknown.
     */
    public long getLastUpdateTime() {
        final PackageManager pm = mContext.getPackageManager();
        try {
            // Milliseconds since the epoch.
            return pm.getPackageInfo( mContext.getPackageName(), 0 ).lastUpdateTime;
        } catch ( final RuntimeException rte ) {
            Log.warning( TAG, "getLastUpdateTime threw random RuntimeException", rte );
        } catch ( final PackageManager.NameNotFoundException nnfe ) {
            Log.warning( TAG, "getLastUpdateTime threw NameNotFoundException", nnfe );
        }
        return 0;
    }

    @Override
    public String toString() {
            // Each version getter queries the PackageManager on its own, so this makes three
            // package lookups.
            return ApplicationAttributes.class.getSimpleName() +
                " {" +
                " version: "        + getVersion() + ", " +
                " versionCode: "    + getVersionCode() + ", " +
                " versionShort: "   + getVersionShort() + ", " +
                " platformName: "   + getPlatformName() + " }";
    }

    /**
     * Constant, whatever the context or install source.
     */
    public String getPlatformName() {
        return "Android Market";
    }
}
