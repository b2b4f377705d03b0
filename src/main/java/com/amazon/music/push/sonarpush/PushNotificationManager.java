package com.amazon.music.push.sonarpush;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.MetricsManager;
import com.amazon.music.metrics.mts.event.definition.push.PushCampaignEvent;
import com.amazon.music.push.citadel.CitadelClient;
import com.google.firebase.FirebaseApp;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Offers a set of APIs to interact with the Sonar push servers: application registration,
 * application info updates and push subscription handling.
 */
public class PushNotificationManager {

    //String TAG
    private static final String TAG = PushNotificationManager.class.getSimpleName();

    //Singleton Object
    private static PushNotificationManager pushManager;

    /**
     * Private constructor.
     */
    private PushNotificationManager() {

    }

    /**
     * Returns singleton object of this class
     */
    public static synchronized PushNotificationManager getInstance() {
        // Only one thread at a time is allowed through following sequence of statements.
        // No two threads can get inside this block at same time.
        if (pushManager == null) {
            pushManager = new PushNotificationManager();
        }
        return pushManager;
    }

    /**
     * Registers the Application to GCM/FCM platform through Sonar by using PFE APIs.
     * This is done only when an install Id could not be found. If an install id is found
     * the same is subsequently used in all signing and subscription related calls.
     */
    void registerApplication(Context context, String eventName) {
        Log.d(TAG, "Register Application Attempt");
        // Register application through Sonar
        PFENotificationService notificationService = new PFENotificationService(context, eventName);
        notificationService.registerApplication(context);
    }

    /**
     * Update signing related information for this application installation. This is achieved
     * by making a PFE Update Kiang call.
     */
    void updateApplication(Context context, String eventName) {
        PFENotificationService notificationService =
                new PFENotificationService(context, eventName);
        notificationService.updateAppInfo(context);
    }

    /**
     * This is called when the customer signs in to the app.
     * The same is reflected in the mode of application for this Install Id in PFE.
     */
    public void updateApplicationSignIn(Context context) {
        String applicationInstallId = NotificationUtil.getApplicationInstallId(context);
        // If the app registration exists do a kiang update call with new state
        // signifying change in customer sign in status
        if (!TextUtils.isEmpty(applicationInstallId)) {
            Log.d(TAG, "Signing in customer with App Id " + applicationInstallId);
            updateApplication(context, "SignIn");
        } else {
            // Registration call during first device sign in
            registerApplication(context, "RegisterWithFirstSignIn");
        }
    }

    /**
     * This is called when the customer's FCM token needs to be updated to PFE.
     */
    public void updateApplicationFCMToken(Context context, String token) {
        String applicationInstallId = NotificationUtil.getApplicationInstallId(context);
        // Check if the token needs to be updated in PFE or not
        if (token.equals(SonarPushCacheManager.getString(context, "fcmToken"))) {
            Log.w(TAG, "Attempt to update duplicate FCM token detected for App Id " + applicationInstallId);
            return;
        }
        Log.d(TAG, "Updating FCM token for App Id " + applicationInstallId);
        // The token is cached before the PFE call is made. A later call with the same token
        // returns early whatever that call's outcome was.
        SonarPushCacheManager.putString(context, "fcmToken", token);

        // If the app registration exists do a kiang update call with the new token,
        // otherwise register the application
        if (!TextUtils.isEmpty(applicationInstallId)) {
            updateApplication(context, "FCMTokenUpdate");
        } else {
            registerApplication(context, "RegisterWithFCMTokenUpdate");
        }
    }

    /**
     * This is called when the customer signs out of application.
     * The same is reflected in the mode of application for this Install Id in PFE.
     */
    public void updateApplicationSignOut(Context context) {
        // If user has not signed in previously and is not signed in, don't update PFE.
        if (!SonarPushCacheManager.getString(context, "isCustomerSignedIn").equals("YES")) {
            return;
        }
        String applicationInstallId = NotificationUtil.getApplicationInstallId(context);
        // If the app registration exists do a kiang update call with new state
        // signifying change in customer sign in status
        if (!TextUtils.isEmpty(applicationInstallId)) {
            Log.d(TAG, "Signing out customer with App Id " + applicationInstallId);
            updateApplication(context, "SignOut");
        }
    }

    /**
     * This is called when the marketplace is changed.
     * The new marketplace is cached and reflected for this Install Id in PFE.
     * This is not sent in case the customer is not signed in
     */
    public void updateApplicationMarketPlaceChanged(Context context) {
        // If user has not signed in previously and is not signed in, don't update PFE.
        boolean isCustSignedIn = SonarPushCacheManager.getString(context, "isCustomerSignedIn").equals("YES");
        // The marketplace is cached before the sign-in check, so it is stored even when PFE is not
        // updated.
        SonarPushCacheManager.putString(context, "marketPlaceId", NotificationUtil.getMarketplaceId());
        if (!isCustSignedIn) {
            Log.d(TAG, "Customer NOT signed in, not proceeding with Kiang marketPlace update" +
                    ", App Id " + NotificationUtil.getApplicationInstallId(context));
            return;
        }

        String applicationInstallId = NotificationUtil.getApplicationInstallId(context);
        if (!TextUtils.isEmpty(applicationInstallId)) {
            Log.d(TAG, "Changing marketplace for customer with App Id " + applicationInstallId);
            updateApplication(context, "MarketPlaceUpdate");
        }
    }

    /**
     * Sends a locale update to PFE only when the customer is signed in and an install id exists.
     * Otherwise it only logs.
     */
    public void updateApplicationLocaleChanged(Context context) {
        boolean isCustSignedIn = SonarPushCacheManager.getString(context, "isCustomerSignedIn").equals("YES");
        String applicationInstallId = NotificationUtil.getApplicationInstallId(context);
        // If user has not signed in previously and is not signed in, don't update PFE.
        if (!isCustSignedIn) {
            Log.d(TAG, "Customer NOT signed in, not proceeding with locale update" +
                    ", App Id " + applicationInstallId);
            return;
        }

        if (!TextUtils.isEmpty(applicationInstallId)) {
            Log.d(TAG, "Updating locale for customer with App Id " + applicationInstallId);
            updateApplication(context, "LocaleUpdate");
        }
    }

    /**
     * Signed-in customers without an install id are registered instead of updated. In that branch
     * the version is not cached here.
     */
    public void updateApplicationAppVersion(Context context, String appVersion) {
        boolean isCustSignedIn = SonarPushCacheManager.getString(context, "isCustomerSignedIn").equals("YES");
        String applicationInstallId = NotificationUtil.getApplicationInstallId(context);
        if (!isCustSignedIn) {
            Log.d(TAG, "Customer NOT signed in, not proceeding with app version update" +
                    ", App Id " + applicationInstallId);
            return;
        }

        if (!TextUtils.isEmpty(applicationInstallId)) {
            // The version is cached only on the update path, just before the update call.
            SonarPushCacheManager.putString(context, "appVersion", appVersion);
            Log.d(TAG, "Updating app version for customer with App Id " + applicationInstallId);
            updateApplication(context, "AppVersionUpdate");
        } else {
            registerApplication(context, "AppVersionUpdate");
        }
    }

    /**
     * Sends an OS notification permission change to PFE only when the customer is signed in and an
     * install id exists.
     */
    public void updateApplicationOSPermission(Context context) {
        boolean isCustSignedIn = SonarPushCacheManager.getString(context, "isCustomerSignedIn").equals("YES");
        String applicationInstallId = NotificationUtil.getApplicationInstallId(context);
        if (!isCustSignedIn) {
            Log.d(TAG, "Customer NOT signed in, not proceeding with os permission update" +
                    ", App Id " + applicationInstallId);
            return;
        }

        if (!TextUtils.isEmpty(applicationInstallId)) {
            Log.d(TAG, "Updating OS notification permission change for customer with App Id " + applicationInstallId);
            updateApplication(context, "OsPermissionUpdate");
        }
    }

    /**
     * Reports opt-outs to metrics and Citadel, stores the new subscriptions, then calls
     * getAndSetSubscriptions. Nothing at all happens without an install id.
     */
    public void updatePushNotificationSubscription(Context context, Map<String, Boolean> subscriptions) {
        String applicationInstallId = NotificationUtil.getApplicationInstallId(context);
        if (TextUtils.isEmpty(applicationInstallId)) {
            return;
        }

        // This runs outside the try, so the opt-out metric is sent even if the later steps fail.
        // Both this and the Citadel step compare against the cached "arePushTopicsOptedIn" map.
        // They therefore run before updatePushNotificationSubscriptionCache, which could otherwise
        // change what they compare against.
        sendSubscriptionEventToMTS(context, subscriptions);

        Log.d(TAG, "Updating notification subscription for customer with App Id " + applicationInstallId);
        PFENotificationService notificationService =
                new PFENotificationService(context, "SubscriptionUpdate");
        try {

            sendSubscriptionUpdateToCitadel(context, subscriptions);
            NotificationUtil.updatePushNotificationSubscriptionCache(context, subscriptions);

            // Reached only if neither earlier step in the try threw NotificationException.
            notificationService.getAndSetSubscriptions(context);
        } catch (NotificationException e) {
            Log.e(TAG, "NotificationException encountered while updating subscription for App Id " + applicationInstallId, e);
        }
    }

    public void retrieveAndCachePushNotificationSubscription(Context context) {
        String applicationInstallId = NotificationUtil.getApplicationInstallId(context);
        if (TextUtils.isEmpty(applicationInstallId)) {
            return;
        }

        Log.d(TAG, "Retrieving notification subscription for customer with App Id " + applicationInstallId);
        PFENotificationService notificationService =
                new PFENotificationService(context, "SubscriptionRetrieve");
        try {
            notificationService.getAndSetSubscriptions(context);
        } catch (NotificationException e) {
            Log.e(TAG, "NotificationException while retrieving subscription for App Id " + applicationInstallId, e);
        }
    }

    public NotificationTarget constructNotificationTarget(String applicationId, int type, String destination) {
        NotificationTarget notificationTarget = new NotificationTarget();
        notificationTarget.setApplicationId(applicationId);
        notificationTarget.setDestination(destination);
        notificationTarget.setType(type);
        return notificationTarget;
    }

    /**
     * Returns the NotificationTarget object which has ApplicationID, Type and Destination,
     * or null if Firebase is not initialised or the token is empty
     */
    public NotificationTarget getNewNotificationTarget(Context context, String fcmToken) {
        // Returns null, not a target, when no Firebase app exists or the token is empty. Callers
        // must check for null.
        List<FirebaseApp> apps = FirebaseApp.getApps(context);
        if (apps.isEmpty()) {
            Log.e(TAG, "Firebase should have been initialised by now.");
            return null;
        }
        if (TextUtils.isEmpty(fcmToken)) {
            return null;
        }
        // Create NotificationTarget and set the parameters
        return constructNotificationTarget("com.amazon.mp3", 1, fcmToken);
    }

    /**
     * Emits one PushCampaignEvent per topic that goes from opted in to opted out. Topics not yet
     * in the cache, and opt-ins, send nothing. Example: cached {a:true, b:false}, new {a:false,
     * b:true, c:false} sends only "opted_out.a".
     */
    private void sendSubscriptionEventToMTS(Context context, Map<String, Boolean> subscriptions) {
        MetricsManager metricsManager = MetricsHolder.getManager();
        Map<String, Boolean> prevTopics = SonarPushCacheManager.getMap(context, "arePushTopicsOptedIn");

        for (Map.Entry<String, Boolean> entry : subscriptions.entrySet()) {
            if (prevTopics.containsKey(entry.getKey())) {
                // Only a change from opted in to opted out is reported
                if (prevTopics.get(entry.getKey()) && entry.getValue() == Boolean.FALSE) {
                    String actionType = "opted_out." + entry.getKey();
                    String appInstallId = NotificationUtil.getApplicationInstallId(context);
                    PushCampaignEvent event = PushCampaignEvent.builder(actionType, appInstallId, "", "sonar", "regular")
                            .withOptOutType("application")
                            .build();
                    Log.i(TAG, "Sending optout metrics to MTS with actionType " + actionType + " for App Id " + appInstallId);
                    metricsManager.handleEvent(event);
                }
            }
        }
    }

    public void sendSubscriptionUpdateToCitadel(Context context, Map<String, Boolean> subscriptions) {
        Map<String, Boolean> prevTopics = SonarPushCacheManager.getMap(context, "arePushTopicsOptedIn");
        // With an empty cache, for example before any subscriptions were stored, no Citadel event
        // is sent at all.
        if (prevTopics.isEmpty() || subscriptions.isEmpty()) {
            Log.w(TAG, "Could not update Citadel engagement data because of empty subscriptions cache.");
            return;
        }

        for (Map.Entry<String, Boolean> entry : subscriptions.entrySet()) {
            // Blank topic names are skipped, so they never reach Citadel.
            if (StringUtils.isBlank(entry.getKey())) {
                continue;
            }

            String entryTopic = entry.getKey();
            Boolean currentTopicOptIn = entry.getValue();
            Boolean prevTopicOptIn = prevTopics.get(entryTopic);
            // A topic absent from the cache has a null previous value, so it counts as changed.
            if (prevTopicOptIn != currentTopicOptIn) {
                String eventName = currentTopicOptIn ? "Subscription OptIn" :
                        "Subscription OptOut";
                Log.i(TAG, "Sending event " + eventName + " to citadel engagement table");
                // When no CitadelClient instance is available, the event is logged but not sent.
                if (CitadelClient.getInstance() != null) {
                    CitadelClient.getInstance().updateCustomerAction(context, eventName, entryTopic);
                }
            }
        }
    }

    public String getNotificationProvider() {
        return "GCM";
    }
}
