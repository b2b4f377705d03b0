/*
 * Firebase Cloud Messaging service that reports delivered pushes and handles refreshed tokens. It
 * registers itself on the process-wide lifecycle so that ON_START and ON_STOP keep a foreground
 * flag, which each delivered-message metric carries. onMessageReceived passes the message data to
 * a NotificationHandler. onNewToken either stores the first token in SonarPushCacheManager or
 * hands later ones to PushNotificationManager.
 */
package com.amazon.music.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.amazon.music.push.sonarpush.NotificationUtil;
import com.amazon.music.push.sonarpush.PushNotificationManager;
import com.amazon.music.push.sonarpush.SonarPushCacheManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class PushMessagingService extends FirebaseMessagingService implements LifecycleObserver {

    private static final String TAG = PushMessagingService.class.getSimpleName();

    private NotificationHandler notificationHandler = new NotificationHandler();

    /**
     * Starts as false, so a push that arrives before any ON_START is reported as background.
     */
    private boolean isAppInForeground;

    @Override
    public void onCreate() {
        super.onCreate();
        // Without this registration the flag would never change. The matching removal in onDestroy
        // keeps the process lifecycle from holding this service after it is destroyed.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public void onDestroy() {
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        super.onDestroy();
    }

    // Called when app gets into background
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        isAppInForeground = false;
    }

    // Called when app gets into foreground
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        isAppInForeground = true;
    }

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {

        final Map<String, String> messageData = remoteMessage.getData();

        final String campaignId = messageData.get("pinpoint.campaign.campaign_id");

        // The install id from NotificationUtil is what gets passed on as the account id for
        // metrics.
        final String accountId =
                NotificationUtil.getApplicationInstallId(this.getApplicationContext());

        // If handlePushDelivered throws, the metric emit is skipped, and the exception is only
        // logged so message delivery does not fail.
        try {
            notificationHandler.handlePushDelivered(this.getApplicationContext(), messageData);
            notificationHandler.emitPushDeliveredServiceMetrics(campaignId, isAppInForeground, accountId);
        } catch (Exception e) {
            Log.e(
                    TAG,
                    "Error while invoking notificationHandler for push delivered event" + e.toString());
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.i(TAG, "New Push token acquired");

        Context context = this.getApplicationContext();

        // Only the first token is cached directly; any later token goes through
        // updateApplicationFCMToken, which receives the new value.
        if (TextUtils.isEmpty(
                SonarPushCacheManager.getString(
                        context, "fcmToken"))) {
            // No token cached yet, only store it
            Log.i(TAG, "Saving push token in cache");
            SonarPushCacheManager.putString(
                    context, "fcmToken", token);
        } else {
            // A token is already cached, update it with the new one
            PushNotificationManager.getInstance().updateApplicationFCMToken(context, token);
        }
    }
}
