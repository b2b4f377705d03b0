package com.amazon.music.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.music.account.AccountManager;
import com.amazon.music.push.citadel.CitadelManager;
import com.amazon.music.push.sonarpush.NotificationUtil;
import com.amazon.music.push.sonarpush.PushNotificationManager;
import com.amazon.music.push.sonarpush.SonarPushCacheManager;
import com.amazon.music.push.util.PushSchedulers;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/** The entry point for Push SDK */
public class PushMessagingClient {

    public static final String TAG = PushMessagingClient.class.getSimpleName();

    /**
     * BehaviorSubject replays its latest item to new subscribers. Anything subscribed through
     * get() before the first onNext waits until a session is configured.
     */
    private static BehaviorSubject<Void> sPushMessagingClientPublishSubject = BehaviorSubject.create();

    /** Builder of the current session. */
    private static Builder sBuilder = null;

    private static Action1<Throwable> onErrorHandler =
            new Action1<Throwable>() {
                @Override
                public void call(final Throwable throwable) {
                    Log.w(TAG, "Error in observable", throwable);
                }
            };

    /**
     * Delivers at most one item, on the main thread, because of take(1).
     */
    private static Observable<Void> get() {
        return sPushMessagingClientPublishSubject
                .filter(
                        new Func1<Void, Boolean>() {
                            @Override
                            public Boolean call(Void aVoid) {
                                return true;
                            }
                        })
                .take(1)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Null until setDeviceInfo is called.
     */
    private static DeviceInfo sDeviceInfo;

    public static Builder builder(
            final BuildType buildType,
            final PlatformType platformType,
            final InstallType installType,
            final AccountManager accountManager) {
        return new Builder(buildType, platformType, installType, accountManager);
    }

    /**
     * This is client entry point to set DeviceInfo to push SDK so that it can be used to publish
     * push related data to different services that needs device Info.
     *
     * @param deviceInfo device info of the current device
     * @param context current context
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("ST_WRITE_TO_STATIC_FROM_INSTANCE_METHOD")
    public void setDeviceInfo(final DeviceInfo deviceInfo, final Context context) {
        // Stored before the background work is scheduled, because updateAppVersionInSonarIfChanged
        // reads it.
        PushMessagingClient.sDeviceInfo = deviceInfo;
        if (sBuilder != null) {
            updateSonarPushCache(context.getApplicationContext(), sBuilder.buildType);
        }
        Observable.create(
                        new Observable.OnSubscribe<Void>() {
                            @Override
                            public void call(final Subscriber<? super Void> subscriber) {
                                // Exceptions are logged and swallowed. The subscriber is completed
                                // in any case.
                                try {
                                    updateAppVersionInSonarIfChanged(context);
                                    // Perform a Citadel health check after the device info has been set.
                                    final CitadelManager cm = CitadelManager.getInstance();
                                    cm.performHealthCheck(context);
                                } catch (Exception e) {
                                    Log.w(
                                            "Exception encountered while setting device info in Sonar/Citadel ",
                                            e);
                                }
                                subscriber.onCompleted();
                            }
                        })
                .subscribeOn(PushSchedulers.getPushScheduler())
                .subscribe();
    }

    /*
     * If AppVersion has changed across the upgrade, Update App Version in cache and sync with PFM
     */

    private void updateAppVersionInSonarIfChanged(final Context context) {
        // Runs only for a signed-in customer, and only when both versions are non-empty and
        // differ; a null version on either side skips the update.
        if (TextUtils.equals(
                NotificationUtil.isCustomerSignedIn(context), "YES")) {
            final String cachedAppVersion = (sDeviceInfo == null) ? null : sDeviceInfo.getAppVersion();
            final String currentAppVersion = NotificationUtil.getAppVersion(context);
            if (!TextUtils.isEmpty(cachedAppVersion)
                    && !TextUtils.isEmpty(currentAppVersion)
                    && !TextUtils.equals(cachedAppVersion, currentAppVersion)) {
                PushNotificationManager.getInstance()
                        .updateApplicationAppVersion(context, cachedAppVersion);
                updatePreferencesIfNeeded(context);
            }
        }
    }

    /**
     * Runs only while newSubscriptionsSynced is false. The topic map is read again after the
     * defaults are written, so the sync sends the merged map.
     */
    private static void updatePreferencesIfNeeded(final Context context) {
        // Add defaults for new subscriptions to the cache and sync them, unless already synced
        if (!SonarPushCacheManager.getBoolean(
                context, "newSubscriptionsSynced")) {
            final Map<String, Boolean> preferencesCache =
                    SonarPushCacheManager.getMap(context, "arePushTopicsOptedIn");

            setDefaultValueForNewTopics(context);

            PushNotificationManager.getInstance()
                    .updatePushNotificationSubscription(
                            context,
                            SonarPushCacheManager.getMap(context, "arePushTopicsOptedIn"));
        }
    }

    /**
     * Only topics missing from the cache get the default true; existing choices are kept.
     */
    private static void setDefaultValueForNewTopics(final Context context) {

        Map<String, Boolean> preferencesCache =
                SonarPushCacheManager.getMap(context, "arePushTopicsOptedIn");
        // With no cached map, the defaults start a new one.
        if (preferencesCache == null) {
            preferencesCache = new HashMap<>();
        }

        /*
         * Cache new subscription key with default values
         */

        if (!preferencesCache.containsKey("MUSIC_live_stream")) {
            preferencesCache.put("MUSIC_live_stream", true);
        }
        if (!preferencesCache.containsKey("MUSIC_merch")) {
            preferencesCache.put("MUSIC_merch", true);
        }
        if (!preferencesCache.containsKey("MUSIC_podcast")) {
            preferencesCache.put("MUSIC_podcast", true);
        }
        if (!preferencesCache.containsKey("MUSIC_video")) {
            preferencesCache.put("MUSIC_video", true);
        }

        SonarPushCacheManager.putMap(
                context, "arePushTopicsOptedIn", preferencesCache);
    }

    /**
     * Scheduled on the push scheduler. It acts only for a signed-in customer when NotificationUtil
     * reports a locale change.
     */
    private static void updateLocaleInSonarIfChanged(final Context context) {
        Observable.create(
                        new Observable.OnSubscribe<Void>() {
                            @Override
                            public void call(final Subscriber<? super Void> subscriber) {

                                if (TextUtils.equals(
                                                NotificationUtil.isCustomerSignedIn(context),
                                                "YES")
                                        && NotificationUtil.shouldUpdateLocale(context)) {
                                    PushNotificationManager.getInstance().updateApplicationLocaleChanged(context);
                                }
                            }
                        })
                .subscribeOn(PushSchedulers.getPushScheduler())
                .subscribe();
    }

    /**
     * This is the client entry point to set the userid to Push SDK so that it can be used to publish
     * push related data to relevant Push services
     *
     * @param accountId account id of the current user
     */
    public void setUserId(final String accountId, final Context context, final String marketplaceCustomerId) {

        final Context accountContext = context.getApplicationContext();

        // Read before anything is written, so the sign-in decision uses the state from before this
        // call.
        final boolean isCurrentSessionCustomerSignedIn =
                SonarPushCacheManager.getString(accountContext, "isCustomerSignedIn")
                        .equals("YES");

        // The user id is cached on every call, even when sign-in is skipped.
        SonarPushCacheManager.putString(
                accountContext, "currentUserId", accountId);

        // Sign-in happens once per signed-in state. While isCustomerSignedIn is YES, later calls
        // only refresh currentUserId.
        if (isOkToSignIn(marketplaceCustomerId, accountId, isCurrentSessionCustomerSignedIn)) {
            SonarPushCacheManager.putString(
                    accountContext, "isCustomerSignedIn", "YES");
            SonarPushCacheManager.putString(
                    accountContext,
                    "currentLocale",
                    NotificationUtil.getCurrentLocale(accountContext));
            PushNotificationManager.getInstance().updateApplicationSignIn(accountContext);
        }
    }

    /*
     * Sign-in is performed only when both marketplaceCustomerId and accountId are present
     * and the customer is not already signed in
     */

    private boolean isOkToSignIn(
            final String marketplaceCustomerId,
            final String accountId,
            boolean isCurrentSessionCustomerSignedIn) {

        return !TextUtils.isEmpty(marketplaceCustomerId)
                && !TextUtils.isEmpty(accountId)
                && !isCurrentSessionCustomerSignedIn;
    }

    /**
     * Add metric dimensions to SonarPushCacheManager for retrieving during metric record
     */
    private static void updateSonarPushCache(final Context context, final BuildType buildType) {

        // Device dimensions are written only once setDeviceInfo has run; setDeviceInfo writes
        // them for a session configured earlier.
        if (sDeviceInfo != null) {
            SonarPushCacheManager.putString(context, "appVersion", sDeviceInfo.getAppVersion());
            SonarPushCacheManager.putString(
                    context, "marketPlaceId", sDeviceInfo.getMarketplace().getObfuscatedId());
            SonarPushCacheManager.putString(context, "territory", sDeviceInfo.getTerritory());
        }
        SonarPushCacheManager.putString(
                context, "buildType", buildType.toString());
    }

    /**
     * This is client entry point to set notification subscription preference to Amazon Pinpoint
     *
     * @param context current application context
     * @param notificationPrefMap contains the preference value of each push notification topic
     */
    public void setNotificationPreferenceInPFE(
            final Context context, final Map<String, Boolean> notificationPrefMap) {

        PushNotificationManager.getInstance()
                .updatePushNotificationSubscription(context, notificationPrefMap);
    }

    /*
     * Syncs the OS notification permission state
     */
    public void updateOSNotificationPermission(final Context context) {

        PushNotificationManager.getInstance().updateApplicationOSPermission(context);
    }

    /**
     * This is client entry point to get notification subscription preference. For a signed-in
     * customer the cached subscriptions are refreshed when forced or not yet synced.
     *
     * @param context current application context
     * @param forceUpdate whether to refresh the cached subscriptions
     * @return Map<String, Boolean> containing the all push notification topics and it's preference
     */
    public Map<String, Boolean> getNotificationPreference(
            final Context context, Boolean forceUpdate) {

        final boolean isCacheSynced =
                SonarPushCacheManager.getBoolean(context, "subscriptionsynced");

        if (SonarPushCacheManager.getString(context, "isCustomerSignedIn")
                        .equals("YES")
                && (forceUpdate || !isCacheSynced)) {
            Log.i(TAG, "Refreshing subscription in device cache");
            // The flag is set before the refresh is requested. Later calls refresh again only with
            // forceUpdate.
            SonarPushCacheManager.putBoolean(context, "subscriptionsynced", true);
            PushNotificationManager.getInstance().retrieveAndCachePushNotificationSubscription(context);
        }

        // Returns the cached map whether or not a refresh was requested here.
        return getNotificationPreferencefromPFE(context);
    }

    /*
     * Get notification subscription preference based on PFM cached Subscriptions
     * return Map<String, Boolean> containing the all push notification topics and it's preference
     */
    public Map<String, Boolean> getNotificationPreferencefromPFE(final Context context) {

        final Map<String, Boolean> notificationPrefMap =
                SonarPushCacheManager.getMap(context, "arePushTopicsOptedIn");

        // A null or empty cache gets the defaults cached and returned.
        if (notificationPrefMap == null || notificationPrefMap.isEmpty()) {
            return NotificationUtil.cacheAndReturnDefaultSubscriptionValues(context);
        }

        return notificationPrefMap;
    }

    public static DeviceInfo getDeviceInfo() {
        return sDeviceInfo;
    }

    public static final class Builder {

        private final BuildType buildType;

        private final PlatformType platformType;

        private final InstallType installType;

        private final AccountManager accountManager;

        private Builder(
                final BuildType builderBuildType,
                final PlatformType builderPlatformType,
                final InstallType builderInstallType,
                final AccountManager builderAccountManager) {
            this.buildType = builderBuildType;
            this.platformType = builderPlatformType;
            this.installType = builderInstallType;
            this.accountManager = builderAccountManager;
        }

        /**
         * Should be invoked by client to configure a new session.
         */
        public void configureForNewSession(final Context context) {

            // This check applies only once setDeviceInfo has run; with no device info the session
            // is configured.
            if (sDeviceInfo != null && sDeviceInfo.isFireOS()) {
                // Fire OS devices are skipped
                return;
            }

            final Context appContext = context.getApplicationContext();

            // The subject emits before get() is subscribed below, so the replayed item lets that
            // subscription run at once.
            sBuilder = this;
            sPushMessagingClientPublishSubject.onNext(null);

            try {
                updateLocaleInSonarIfChanged(context);
            } catch (Exception e) {
                Log.w(TAG, "Error while verifying locale change ", e);
            }

            get()
                    .subscribeOn(PushSchedulers.getPushScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {
                                    // Runs on the main thread; device dimensions wait for
                                    // sDeviceInfo to be set.
                                    updateSonarPushCache(appContext, buildType);
                                    // Emits again once the cache dimensions are written.
                                    sPushMessagingClientPublishSubject.onNext(null);
                                }
                            },
                            onErrorHandler);
        }
    }

    /**
     * This is client entry point to determine if the current session is signed in
     *
     * @param context current application context
     * @param signedIn signin state of the current session
     */
    public void setSignedIn(final Context context, final boolean signedIn) {
        get().subscribe(new Action1<Void>() {
            @Override
            public void call(final Void aVoid) {
                if (!signedIn) {
                    PushNotificationManager.getInstance().updateApplicationSignOut(context.getApplicationContext());
                }
            }
        }, onErrorHandler);
    }
}
