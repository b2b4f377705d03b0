/*
 * Connects the app to push messaging on devices that are not Fire OS, then gives the client a
 * DeviceInfo. The DeviceInfo is built from stored credentials, account details, the time zone
 * offset and the app version. The public constructor creates the default collaborators, and the
 * package-private one accepts them directly for tests. initializePush is the only entry point, and
 * it returns early on Fire OS, so setDeviceInfo runs only after a new session has been configured.
 */
package com.amazon.mp3.push;

import android.content.Context;
import android.util.Log;

import androidx.annotation.VisibleForTesting;

import com.amazon.mp3.account.DeviceAttributes;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.service.metrics.InstallSource;
import com.amazon.mp3.util.PlatformUtil;
import com.amazon.mp3.util.TimeZoneOffset;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.push.BuildType;
import com.amazon.music.push.DeviceInfo;
import com.amazon.music.push.InstallType;
import com.amazon.music.push.PlatformType;
import com.amazon.music.push.PushMessagingClient;

public class PushInitializer {
    private static final String TAG = "PushInitializer";

    private final Context mContext;
    private final PushMessagingClient mPushMessagingClient;
    private final AccountCredentialStorage mAccountCredentialStorage;
    private final AccountDetailUtil mAccountDetailUtil;
    private final DeviceAttributes mDeviceAttributes;

    public PushInitializer(Context context) {
        this(context,
             new PushMessagingClient(),
             AccountCredentialStorage.get(context),
             AccountDetailUtil.get(context),
             new DeviceAttributes(context));
    }

    @VisibleForTesting
    PushInitializer(final Context context,
                    final PushMessagingClient pushMessagingClient,
                    final AccountCredentialStorage accountCredentialStorage,
                    final AccountDetailUtil accountDetailUtil,
                    final DeviceAttributes deviceAttributes) {
        // Keeps the application context rather than the one passed in, so an Activity given here
        // is not held for the object's lifetime.
        mContext = context.getApplicationContext();
        mPushMessagingClient = pushMessagingClient;
        mAccountCredentialStorage = accountCredentialStorage;
        mAccountDetailUtil = accountDetailUtil;
        mDeviceAttributes = deviceAttributes;
    }

    /**
     * Connects to Push Messaging and sends DeviceInfo if device is not Amazon.
     */
    public void initializePush() {
        Log.d(TAG, "Attempting to initialize Push Messaging");

        // Fire OS returns before setDeviceInfo, so those devices neither configure a session nor
        // send device info.
        if(PlatformUtil.isFireOS()) {
            Log.d(TAG, "Not initializing Push client for Fire OS devices");
            return;
        } else {
            // The build type is always PROD on this path.
            final BuildType buildType = BuildType.PROD;

            InstallType installType;
            // Preloaded installs report PRELOAD and every other install reports DOWNLOAD.
            if (InstallSource.isAppPreloaded(mContext)) {
                installType = InstallType.PRELOAD;
            } else {
                installType = InstallType.DOWNLOAD;
            }

            // The session is configured through a fresh builder. mPushMessagingClient is used only
            // afterwards, to send device info.
            PushMessagingClient.builder(buildType, PlatformType.ANDROID, installType, AccountManagerSingleton.get())
                                .configureForNewSession(mContext);
        }

        setDeviceInfo();
    }

    private void setDeviceInfo() {
        final String timeZoneOffset = new TimeZoneOffset().toString();

        // The device name is passed as null. The last flag is isFireOS, which is false whenever
        // this runs, because initializePush returns early on Fire OS.
        final DeviceInfo deviceInfo = new DeviceInfo(
            /*deviceName*/null,
            mAccountCredentialStorage.getDeviceId(),
            mAccountCredentialStorage.getDeviceType(),
            timeZoneOffset,
            mAccountDetailUtil.getHomeMarketPlace(),
            AccountDetailUtil.getMusicTerritoryOfResidence(),
            mDeviceAttributes.getAppVersion(),
            PlatformUtil.isFireOS()
        );

        mPushMessagingClient.setDeviceInfo(deviceInfo, mContext);
    }
}
