package com.amazon.music.metrics.mts.android;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.amazon.music.metrics.mts.MTSEventDataProvider;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Android specific implementation of {@link MTSEventDataProvider} that uses Android specific APIs.
 */
public abstract class AndroidMTSEventDataProvider implements MTSEventDataProvider {

    private static final DateFormat TIMEZONE_DATE_FORMAT = new SimpleDateFormat("ZZZZZ");

    private Context mContext;

    private String mPlatformName;

    private String mAppVersion;

    /**
     * Constructs a new instance of the android event data provider with the provided context and platform name.
     *
     * @param context
     *            - Will be wrapped to obtain the application context, meaning it is safe to pass your activity.
     * @param platformName
     *            - the platform name which you would like used during upload.
     */
    public AndroidMTSEventDataProvider(Context context, String platformName) {
        // Keeping the application context instead of the one passed in stops this long-lived
        // provider from holding on to an activity.
        mContext = context.getApplicationContext();
        mPlatformName = platformName;
    }

    @Override
    public String getAppVersion() {
        // The version name is read once and cached. If the lookup fails, the field stays null and
        // the lookup is tried again on the next call.
        if (mAppVersion == null) {
            synchronized(this) {
                if (mAppVersion==null) {
                    try {
                        String pkgName = mContext.getPackageName();
                        PackageManager pMgr = mContext.getPackageManager();
                        PackageInfo info = pMgr.getPackageInfo(pkgName, 0);
                        mAppVersion = info.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        // looking up our own package, so it should always exist
                    }
                }
            }
        }

        return mAppVersion;
    }

    @Override
    public String getPlatformName() {
        return mPlatformName;
    }

    @Override
    public String getLocale() {
        Configuration config = mContext.getResources().getConfiguration();
        Locale loc = config.locale;
        // The locale string, for example "en_US", is URL-encoded so it can be sent as-is.
        return URLEncoder.encode(loc.toString());
    }

    /**
     * @return the device's current time zone offset, formatted with the "ZZZZZ" pattern
     */
    @Override
    public String getDeviceTimeZone() {
        // A new Calendar is made on every call, so the offset is computed for the current instant
        // rather than a cached one.
        Calendar mCalendar = Calendar.getInstance(Locale.US);
        synchronized (TIMEZONE_DATE_FORMAT) {
            return TIMEZONE_DATE_FORMAT.format(mCalendar.getTime());
        }
    }

}
