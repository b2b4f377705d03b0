/*
 * Static helpers that gather device, app, account and push details for registration and Citadel
 * updates, mostly by reading and writing SonarPushCacheManager keys. A shared static authToken is
 * written by refreshAuthToken. getAuthToken and isCustomerSignedIn both can trigger that refresh.
 * A cached update sequence number is incremented under the class lock. Push campaign metrics are
 * built on the caller's thread and handed to the metrics manager on the push scheduler.
 */
package com.amazon.music.push.sonarpush;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.amazon.KiangService.ApplicationInformation;
import com.amazon.KiangService.DeviceUniqueID;
import com.amazon.KiangService.PushInformation;
import com.amazon.music.account.AccountManager;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.authentication.mapr5.OAuthProviderMAPR5;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.MetricsManager;
import com.amazon.music.metrics.mts.event.definition.push.PushCampaignEvent;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.DeviceInfoProvider;
import com.amazon.music.push.util.PushSchedulers;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class NotificationUtil {
    private static final String TAG = NotificationUtil.class.getSimpleName();

    /**
     * Shared across threads and empty until the first successful refresh. A refresh that throws
     * leaves the previous value in place.
     */
    static private String authToken = "";

    public static PushInformation getPushInformation(Context context, String changeType) {
        PushInformation pushInformation = null;
        // Returns null when the notification manager or its provider is missing. changeType must
        // be non-null, because equals is called on it.
        if (PushNotificationManager.getInstance() != null && PushNotificationManager.getInstance().getNotificationProvider() != null) {
            // no push information on sign out
            if (changeType.equals("SignOut")) {
                return null;
            }
            // get cached FCM token
            String fcmToken = SonarPushCacheManager.getString(context, "fcmToken");
            // get new notification target for the token
            NotificationTarget notificationTarget = PushNotificationManager.getInstance().getNewNotificationTarget(context, fcmToken);
            // create push information
            pushInformation = pushInformationFromNotificationTarget(notificationTarget);
        }
        return pushInformation;
    }

    static public PushInformation pushInformationFromNotificationTarget(NotificationTarget notificationTarget) {
        PushInformation pushInformation = null;
        // Maps destination to secret, type to provider name, and application id to provider key.
        if (notificationTarget != null) {
            pushInformation = new PushInformation();
            pushInformation.setSecret(notificationTarget.getDestination());
            pushInformation.setProvider(getProviderNameFromType(notificationTarget.getType()));
            pushInformation.setProviderKey(notificationTarget.getApplicationId());
        }
        return pushInformation;
    }

    static public String getProviderNameFromType(int type) {
        String providerName = null;
        // Only type 1 is recognized; any other value logs an error and leaves the provider name
        // null.
        switch (type) {
            case 1:
                providerName = "GCM";
                break;
            default:
                Log.e(TAG, "Invalid Push Provider Type " + type);
        }

        return providerName;
    }

    public static ApplicationInformation getAppInformation(Context context) {
        ApplicationInformation appInformation = new ApplicationInformation();
        // Manufacturer and model joined by one space.
        String hardwareIdentifier = Build.MANUFACTURER + " " + Build.MODEL;
        String appVersion = getAppVersion(context);
        // The ubid and the associate tag are always sent as empty strings.
        String ubid = "";

        appInformation.setUbid(ubid);
        appInformation.setHardwareIdentifier(hardwareIdentifier);
        appInformation.setOsIdentifier("Android");
        appInformation.setOsVersion(Build.VERSION.RELEASE);
        appInformation.setApplicationIdentifier("Music");
        appInformation.setApplicationVersion(appVersion);
        appInformation.setAssociateTag("");
        appInformation.setDeviceUniqueId(getDeviceUniqueId());
        return appInformation;
    }

    static public String getAppVersion(Context context) {
        return SonarPushCacheManager.getString(context, "appVersion");
    }

    static public DeviceUniqueID getDeviceUniqueId() {
        DeviceUniqueID deviceUniqueID = new DeviceUniqueID();
        String deviceId = getDeviceId();
        deviceUniqueID.setType("UDID");
        deviceUniqueID.setValue(deviceId);
        return deviceUniqueID;
    }

    static public String getDeviceId() {
        String deviceId = null;
        // Any failure in the provider lookup is logged and swallowed, so callers, including
        // getDeviceUniqueId, may receive a null id.
        try {
            DeviceInfoProvider deviceInfoProvider = Providers.INSTANCE.get(DeviceInfoProvider.class);
            deviceId = deviceInfoProvider.getDeviceIdentity().getDeviceId();
        } catch (Exception ex) {
            Log.w(TAG, "Unable to get device id from Platform Providers: " + ex.getMessage());
        }
        return deviceId;
    }

    static public String getApplicationInstallId(Context context) {
        return SonarPushCacheManager.getString(context, "appInstallId");
    }

    static public String getMarketplaceId() {
        String marketplaceId = null;

        AccountManager accountManager = AccountManagerSingleton.get();
        SonarEndpointsProvider endpointsProvider = SonarEndpointsProvider.get();
        String territory = accountManager.getMusicTerritory();

        if (endpointsProvider.isROWTerritory(territory)) {
            marketplaceId = endpointsProvider.getROWMarketPlaceId(territory);
        } else {
            marketplaceId = accountManager.getMarketplace().getObfuscatedId();
        }

        return marketplaceId;
    }

    /**
     * The class lock makes read, increment and store one step among callers of this method; a
     * stored 4 becomes 5, and 5 is returned.
     */
    static public synchronized int getAndIncreaseSequenceNumber(Context context) {
        int nextNumber = getSequenceNumber(context) + 1;
        SonarPushCacheManager.putInt(context, "updateSequenceNumber", nextNumber);
        return nextNumber;
    }

    static public int getSequenceNumber(Context context) {
        return SonarPushCacheManager.getInt(context, "updateSequenceNumber");
    }

    static public String getAuthToken(Context context, String changeType) {
        // "SignOut" and "CitadelStateUpdate" reuse the last fetched token without refreshing it.
        // Every other change type fetches a new token first.
        if (changeType.equals("SignOut") || changeType.equals("CitadelStateUpdate")) {
            return authToken;
        }
        refreshAuthToken(context);
        return authToken;
    }

    private static void refreshAuthToken(Context context) {
        try {
            AccountManager accountAdapter = AccountManagerSingleton.get();
            // A missing context, account manager or user clears the token to empty. An exception
            // instead keeps the previous token.
            if (context == null || accountAdapter ==null || accountAdapter.getUser() == null ) {
                Log.w(TAG, "Could not retrieve auth token");
                authToken = "";
            } else {
                authToken = new OAuthProviderMAPR5(context).getOAuthInfo().accessToken;
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception while retrieving accesToken:", e);
        }
    }

    static public String getUserId(Context context) {
        return SonarPushCacheManager.getString(context, "currentUserId");
    }

    public static String checkIfNotificationsEnabled(Context context) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        return notificationManagerCompat.areNotificationsEnabled() ? "ACTIVE" : "INACTIVE";
    }

    static public String getCurrentLocale(Context context) {
        // Falls back to the first locale of the account marketplace when the configuration
        // locale's string is empty.
        Locale locale = context.getResources().getConfiguration().locale;
        String localeString = locale.toString();

        if (TextUtils.isEmpty(localeString)) {
            AccountManager accountManager = AccountManagerSingleton.get();
            localeString = accountManager.getMarketplace().getLocale().iterator().next();
        }

        return localeString;
    }

    public static boolean shouldUpdateLocale(Context context) {
        final String currentLocale = NotificationUtil.getCurrentLocale(context);
        final String prevLocale = SonarPushCacheManager.getString(context, "currentLocale");
        // False when either locale is empty, so a first run with no cached locale never asks for
        // an update. For en_US against cached de_DE it returns true.
        return !TextUtils.isEmpty(currentLocale) && !TextUtils.isEmpty(prevLocale) &&
                !TextUtils.equals(currentLocale, prevLocale);
    }

    public static String isCustomerSignedIn(Context context) {
        String customerSignedIn = SonarPushCacheManager.getString(context, "isCustomerSignedIn");
        // Any non-empty cached value, whatever its text, refreshes the shared token as a side
        // effect.
        if (!customerSignedIn.isEmpty()) {
            refreshAuthToken(context);
        }
        return customerSignedIn;
    }

    // Returns the cached build type, defaulting to DEBUG.
    public static String getBuildType(Context context) {
        String buildType = SonarPushCacheManager.getString(context, "buildType");
        // Only the empty string counts as missing.
        return buildType.equals("") ? "DEBUG" : buildType;
    }

    // Retrieves all the topics we have cached locally as being opted in or out
    // of receiving push notifications about.
    public static Map<String, Boolean> getPushTopicsStatus(Context context) {
        return SonarPushCacheManager.getMap(context, "arePushTopicsOptedIn");
    }

    // caches the default subscription values, all set to true,
    // and returns the subscription map
    public static Map<String, Boolean> cacheAndReturnDefaultSubscriptionValues(Context context) {
        Map<String, Boolean> pushTopicValues = new HashMap<>();
        pushTopicValues.put("MUSIC_promo",  true);
        pushTopicValues.put("MUSIC_social", true);
        pushTopicValues.put("MUSIC_profile", true);
        pushTopicValues.put("MUSIC_live_stream", true);
        pushTopicValues.put("MUSIC_merch", true);
        pushTopicValues.put("MUSIC_podcast", true);
        pushTopicValues.put("MUSIC_video",  true);

        // Store defaults
        SonarPushCacheManager.putMap(context, "arePushTopicsOptedIn", pushTopicValues);
        return pushTopicValues;
    }

    // Updates the cache with the given subscription values.
    public static void updatePushNotificationSubscriptionCache(Context context, final Map<String, Boolean> notificationsValues) {
        // Writes into the caller's map, so that map must be mutable. Any false value for
        // MUSIC_profile is overwritten before caching.
        notificationsValues.put("MUSIC_profile", true); // profile is always subscribed
        SonarPushCacheManager.putMap(context, "arePushTopicsOptedIn", notificationsValues);
    }

    public static void setRegisteredAtTimestamp(Context context) {
        SonarPushCacheManager.putString(context, "sonarRegisteredAt", Long.toString(System.currentTimeMillis()));
    }

    public static String getRegisteredAtTimestamp(Context context) {
        return SonarPushCacheManager.getString(context, "sonarRegisteredAt");
    }

    public static void publishPushDeliveredMetrics(Context context, String campaignId) {
        MetricsHolder.getManager();
        String applicationInstallId = getApplicationInstallId(context);
        // The event carries the action name, install id, campaign id and the fixed source "sonar"
        // with type "regular".
        PushCampaignEvent pushCampaignEvent = PushCampaignEvent.builder(
                "posted_notification", applicationInstallId, campaignId, "sonar","regular").build();
        publishEventToMTS(pushCampaignEvent, "posted_notification", campaignId);
    }

    public static void publishPushClickedMetrics(Context context, String campaignId) {
        String applicationInstallId = getApplicationInstallId(context);
        PushCampaignEvent pushCampaignEvent = PushCampaignEvent.builder(
                "notification_opened", applicationInstallId, campaignId, "sonar","regular").build();
        publishEventToMTS(pushCampaignEvent, "notification_opened", campaignId);
    }

    private static void publishEventToMTS(PushCampaignEvent pushCampaignEvent, String actionType, String campaignId) {
        // The manager is fetched on the caller's thread. handleEvent then runs on the push
        // scheduler, and no result or error is reported back.
        MetricsManager metricsManager = MetricsHolder.getManager();
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> callback) {
                Log.i(TAG, "Publishing push notification metrics to MTS with actionType " + actionType + " and campaignId " + campaignId);
                metricsManager.handleEvent(pushCampaignEvent);
            }
        }).subscribeOn(PushSchedulers.getPushScheduler()).subscribe();
    }
}
