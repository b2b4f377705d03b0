/*
 * Decides whether a user who left an onboarding screen should get an early-use notification, and
 * schedules it through WorkManager. getCustomerDropFrom classifies the activity.
 * triggerNotificationEarlyUseExperiment runs the gates in shouldShowEarlyUseExperiment, logs the
 * drop metric, and enqueues a one-time DelayNotificationWorker request whose input Data comes from
 * getNotificationData. Every request carries the tag early_use_notification, which
 * cancelNotification uses to drop all of them at once.
 */
package com.amazon.mp3.notification

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.amazon.mp3.activity.ATCWebActivity
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.client.activity.LauncherActivity
import com.amazon.mp3.environment.url.EndpointsProvider
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.ftu.FTUActivity
import com.amazon.mp3.util.PlatformUtil
import com.amazon.mp3.util.UserSubscriptionUtil

/**
 * Configure and trigger notification delay for early use notification experiment
 */

object NotificationEarlyUseHelper {
    enum class CustomerDropFrom {
        ATC,
        FTU,
        OTHERS
    }

    /**
     * Builds the worker input with the four keys EarlyUseNotificationHandler reads. Only FTU gets
     * subscription-specific text. ATC and OTHERS both fall through to the ATC strings, deeplink
     * and campaign, though triggerNotificationEarlyUseExperiment filters out OTHERS before this is
     * reached.
     */
    private fun getNotificationData(activity: Activity, customerDropFrom: CustomerDropFrom): Data {
        var applicationContext = activity.applicationContext
        return if (customerDropFrom == CustomerDropFrom.FTU) {
            // Order matters: a Nightwing-only subscription takes this branch even if the later
            // Prime or SonicRush checks would also match.
            if (UserSubscriptionUtil.getUserSubscription().isNightwingOnly) {
                Data.Builder()
                    .put("notification_title", applicationContext.getString(R.string.dmusic_early_use_notification_FTU_nightwing_title))
                    .put("notification_body", applicationContext.getString(R.string.dmusic_early_use_notification_FTU_nightwing_body))
                    .put("deeplink", EndpointsProvider.get().earlyUseNotificationFTUDeeplinkEndpoint)
                    .put("campaignId", "ENG-Onboarding-FTU-Notification")
                    .build()
            } else if (!UserSubscriptionUtil.isHawkfire() && (UserSubscriptionUtil.getUserSubscription().isPrimeOnly || UserSubscriptionUtil.getUserSubscription().isSonicRush)) {
                // Prime-only or SonicRush text is used only when isHawkfire is false. For example,
                // a Prime-only user for whom isHawkfire is true skips this branch and gets the
                // Hawkfire text below.
                Data.Builder()
                    .put("notification_title", applicationContext.getString(R.string.dmusic_early_use_notification_FTU_prime_title))
                    .put("notification_body", applicationContext.getString(R.string.dmusic_early_use_notification_FTU_prime_body))
                    .put("deeplink", EndpointsProvider.get().earlyUseNotificationFTUDeeplinkEndpoint)
                    .put("campaignId", "ENG-Onboarding-FTU-Notification")
                    .build()
            } else {
                // This is the fallback for any FTU user not matched above. All three FTU variants
                // share the FTU deeplink and campaign id and differ only in title and body.
                Data.Builder()
                    .put("notification_title", applicationContext.getString(R.string.dmusic_early_use_notification_FTU_hawkfire_title))
                    .put("notification_body", applicationContext.getString(R.string.dmusic_early_use_notification_FTU_hawkfire_body))
                    .put("deeplink", EndpointsProvider.get().earlyUseNotificationFTUDeeplinkEndpoint)
                    .put("campaignId", "ENG-Onboarding-FTU-Notification")
                    .build()
            }
        } else {
            Data.Builder()
                .put("notification_title", applicationContext.getString(R.string.dmusic_early_use_notification_ATC_title))
                .put("notification_body", applicationContext.getString(R.string.dmusic_early_use_notification_ATC_body))
                .put("deeplink", EndpointsProvider.get().earlyUseNotificationATCDeeplinkEndpoint)
                .put("campaignId", "ENG-Onboarding-ATC-Notification")
                .build()
        }
    }

    /**
     * Starts the notification early use experiment if its conditions are validated.
     *
     * @param activity      a reference to activity
     * @param customerDropFrom  whether customers dropped from the FTU or ATC activity
     */
    fun triggerNotificationEarlyUseExperiment(activity: Activity, customerDropFrom: CustomerDropFrom) {
        // The drop metric is logged only after all gates pass, and before the work is enqueued.
        // Calling this again enqueues another request, since nothing here cancels an earlier one.
        if(shouldShowEarlyUseExperiment(activity, customerDropFrom)) {
            NotificationEarlyUseMetricsUtil.trackEvent(customerDropFrom)
            startNotificationWork(activity, customerDropFrom)
        }
    }

    /**
     * Cancels the notification early use experiment if it is running.
     *
     * @param context       a reference to activity context
     */
    fun cancelNotification(context: Context) {
        val workManager = WorkManager.getInstance(context)
        // Removes pending or running work with the tag set in startNotificationWork. A
        // notification that has already been posted is not removed by this call.
        workManager.cancelAllWorkByTag("early_use_notification")
    }

    /**
     * Gets the customer drop from, FTU, ATC or other activities
     *
     * @param activity      a reference to activity
     */
    fun getCustomerDropFrom(activity: Activity): CustomerDropFrom {
        val customerDropFrom: CustomerDropFrom

        if (activity is ATCWebActivity) {
            // Returns ATC only while checkout is unfinished and the user is either in the
            // first-time flow or arrived with refMarker dm_early_use_ftu_push. A returning
            // customer with another ref marker, or one who completed ATC, yields OTHERS.
            customerDropFrom = if (!activity.customerCompletedATC &&
                (activity.customerFlow == ATCWebActivity.CustomerFlow.firstTimeCustomer || activity.refMarker == "dm_early_use_ftu_push")
            ) {
                CustomerDropFrom.ATC
            } else {
                CustomerDropFrom.OTHERS
            }
        } else if (activity is FTUActivity) {
            customerDropFrom =
                if (activity.isShowingIAM) CustomerDropFrom.FTU else CustomerDropFrom.OTHERS
        } else {
            customerDropFrom = CustomerDropFrom.OTHERS
        }
        return customerDropFrom
    }

    /**
     * Runs three gates in order and returns false at the first one that fails. The gates are the
     * early_use_notification feature gate, a non-OTHERS drop from an onboarding activity, and then
     * the app and channel notification settings.
     */
    private fun shouldShowEarlyUseExperiment(activity: Activity, customerDropFrom: CustomerDropFrom): Boolean {
        //First check Feature-Gate
        if (!(Feature.early_use_notification.isEnabled(true))) {
            return false
        }

        if(customerDropFrom == CustomerDropFrom.OTHERS || !isDropFromOnboardingFlow(activity, customerDropFrom)) {
            return false
        }

        val notificationManagerCompat = NotificationManagerCompat.from(activity.applicationContext)
        if(!areNotificationsEnabled(notificationManagerCompat)) {
            return false
        }

        return true
    }

    private fun isDropFromOnboardingFlow(activity: Activity, customerDropFrom: CustomerDropFrom) :Boolean {
        // ATCWebActivity, FTUActivity and LauncherActivity pass for any drop value.
        // MusicHomeActivity passes only with ATC, so MusicHomeActivity with FTU is rejected.
        return (activity is ATCWebActivity) || (activity is FTUActivity) ||
            (activity is LauncherActivity) ||
            ((activity is MusicHomeActivity) && (customerDropFrom == CustomerDropFrom.ATC))
    }

    /**
     * Starts the notification early use work calling to DelayNotificationWorker to set the notification.
     *
     * @param activity      a reference to activity
     * @param customerDropFrom  whether customers dropped from the FTU or ATC activity
     */
    private fun startNotificationWork(activity: Activity, customerDropFrom: CustomerDropFrom) {
        val workManager = WorkManager.getInstance(activity.applicationContext)
        // No initial delay or constraints are set on the request here. The tag must match the one
        // cancelNotification uses.
        val workRequest = OneTimeWorkRequest.Builder(DelayNotificationWorker::class.java)
            .addTag("early_use_notification")
            .setInputData(getNotificationData(activity, customerDropFrom))
            .build()

        workManager.enqueue(workRequest)
    }

    private fun areNotificationsEnabled(notificationManager: NotificationManagerCompat): Boolean {
        val notificationsEnabled = notificationManager.areNotificationsEnabled()

        //if app notifications are turned off from settings. no need to send any notifications
        if (!notificationsEnabled) {
            return false
        }

        if (PlatformUtil.isVersionOrGreater(Build.VERSION_CODES.O)) {
            // Check if any of the app notification channels are off.
            val channels = notificationManager.notificationChannels
            // Any app channel set to IMPORTANCE_NONE blocks the experiment, not only the early-use
            // channel. For example, muting an unrelated channel makes this return false.
            val muted = channels.firstOrNull { it.importance == NotificationManager.IMPORTANCE_NONE }
            if (muted != null) {
                return false;
            }
        }

        return true
    }
}
