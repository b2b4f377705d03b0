/*
 * Supplies the client-description fields that MTS events carry: app version and build code,
 * associate tag, OS, hardware and kernel strings, screen size, OTA state, browse subscription
 * mode, cold-start flag and the network the app is using. Most values are read once in the
 * constructor and returned as they stand. Browse mode and network source are worked out again on
 * every call, so they follow later account or connectivity changes.
 */
package com.amazon.mp3.service.metrics.mts;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.amazon.mp3.account.DeviceAttributes;
import com.amazon.mp3.capability.FeatureFlagsProvider;
import com.amazon.mp3.config.ApplicationAttributes;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.OtaUtil;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.metrics.mts.event.definition.clientinfo.ClientInfoProvider;
import com.amazon.music.metrics.mts.event.types.BrowseSubscriptionModeType;
import com.amazon.music.metrics.mts.event.types.PlaybackSource;
import com.amazon.music.subscription.BrowseMode;

public class MusicClientInfoProvider implements ClientInfoProvider {

    private final String mAppVersion;
    private final String mVersionCode;
    private final boolean mOtaState;
    private final String mAssociateTag;
    private final String mKernelVersion;
    private final Context mContext;
    private final int mDisplayHeight;
    private final int mDisplayWidth;
    private boolean mIsAppColdStart;

    /**
     * Takes a snapshot of the app, device and display values, so the getters that read fields
     * never change after construction.
     */
    public MusicClientInfoProvider(Context context, boolean isAppColdStart) {
        ApplicationAttributes appAttr = ApplicationAttributes.getInstance(context);
        mAssociateTag = new DeviceAttributes(context).getPreloadAssociateTagOrDefault();
        // Only the application context is kept, so the provider holds no reference to the caller's
        // activity or service.
        mContext = context.getApplicationContext();
        mAppVersion = appAttr.getVersion();
        mVersionCode = String.valueOf(appAttr.getVersionCode());
        mOtaState = OtaUtil.isEnabled();
        // Reads the JVM "os.version" property, which on Android holds the Linux kernel version
        // string.
        mKernelVersion = System.getProperty("os.version");
        // The screen size is measured once here, so a later rotation or resize does not change
        // what getScreenHeight and getScreenWidth return.
        DisplayMetrics metrics = getDisplayMetrics(context);
        mDisplayHeight = metrics.heightPixels;
        mDisplayWidth = metrics.widthPixels;
        mIsAppColdStart = isAppColdStart;
    }

    @Override
    public String getAppVersion() {
        return mAppVersion;
    }

    @Override
    public String getAssociateTag() {
        return mAssociateTag;
    }

    @Override
    public String getBuild() {
        return mVersionCode;
    }

    @Override
    public String getDeviceBuild() {
        return Build.DISPLAY;
    }

    @Override
    public String getFirmwareVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getHardwareVersion() {
        return Build.HARDWARE;
    }

    @Override
    public String getKernelVersion() {
        return mKernelVersion;
    }

    @Override
    public String getModel() {
        return Build.MODEL;
    }

    @Override
    public String getRemoteSource() {
        return getRemote();
    }

    @Override
    public int getScreenHeight() {
        return mDisplayHeight;
    }

    @Override
    public int getScreenWidth() {
        return mDisplayWidth;
    }


    @Override
    public boolean isOtaEnabled() {
        return mOtaState;
    }

    /**
     * Builds a new BrowseMode from the account manager and feature flags on each call. Only the
     * PRIME mode maps to PRIME; any other mode is reported as UNLIMITED.
     */
    @Override
    public BrowseSubscriptionModeType getBrowseSubscriptionMode() {
        boolean isPrimeMember = new BrowseMode(AccountManagerSingleton.get(), FeatureFlagsProvider.getFeatureFlagProvider())
                .getBrowseMode().equals(BrowseMode.Mode.PRIME);
        return isPrimeMember ? BrowseSubscriptionModeType.PRIME : BrowseSubscriptionModeType.UNLIMITED;
    }

    @Override
    public boolean getIsAppColdStart() { return mIsAppColdStart; }

    private Context getContext() {
        return mContext;
    }

    /**
     * The carrier name is returned only when the device has cellular support and Wi-Fi is not
     * connected. A Wi-Fi-only device, or one on Wi-Fi, reports the WIFI playback source value.
     */
    private String getRemote() {
        if (!ConnectivityUtil.isWifiOnlyDevice(getContext()) && !ConnectivityUtil.isWifiConnected(getContext())) {
            return ConnectivityUtil.getCarrierName(getContext());
        } else {
            return PlaybackSource.WIFI.getMetricValue(null);
        }
    }

    /**
     * Measures the default display of the window manager taken from the given context.
     */
    private DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        return displayMetrics;
    }

}
