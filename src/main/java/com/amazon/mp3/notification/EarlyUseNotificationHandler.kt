/*
 * Posts one high-priority notification from a WorkManager Data bundle. It reads the title, body,
 * deeplink and campaignId keys that NotificationEarlyUseHelper.getNotificationData writes, and
 * records a sent metric. It then makes sure the channel exists and sets a tap intent to
 * NotificationOpenHandlerActivity that carries the deeplink and campaign id. startNotification
 * creates the channel itself, so callers need no setup step first.
 */
package com.amazon.mp3.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Data
import com.amazon.mp3.intents.PendingIntentUtil
import com.amazon.mp3.util.PlatformUtil
import com.amazon.mp3.util.ResourceUtil
import com.amazon.music.push.activity.NotificationOpenHandlerActivity

object EarlyUseNotificationHandler {
    fun startNotification(context: Context, data: Data) {
        val deeplink = data.getString("deeplink")
        val campaignId = data.getString("campaignId")
        // The sent event is recorded before anything is built or posted, so it is counted even if
        // posting later fails or notifications are blocked.
        NotificationEarlyUseMetricsUtil.trackEvent(NotificationEarlyUseMetricsUtil.EventType.NOTIFICATION_SENT)
        createNotificationChannel(context)
        val intent = Intent(context, NotificationOpenHandlerActivity::class.java).apply {
            // NEW_TASK lets the activity start outside an existing activity stack, and CLEAR_TASK
            // clears whatever task it lands in, so the handler opens fresh.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("campaignId", campaignId)
            putExtra("deeplink", deeplink)
            action = "com.amazon.mp3.push.intent"
        }

        val contentIntent: PendingIntent = PendingIntentUtil.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT
        )

        val notificationBuilder = NotificationCompat.Builder(context, "AmazonMusicEarlyUseNotification")
            .setSmallIcon(ResourceUtil.getPlayingNotificationIconId())
            .setContentTitle(data.getString("notification_title"))
            .setContentText(data.getString("notification_body"))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)

        val notificationManager = NotificationManagerCompat.from(context)
        // With the fixed id 0, a later call replaces the earlier notification instead of adding a
        // second one.
        notificationManager.notify(0, notificationBuilder.build())
    }

    private fun createNotificationChannel(context: Context) {
        // Channels exist only from Android O, and on those versions a notification without a
        // channel is not shown. This channel id must match the one given to the builder above.
        if (PlatformUtil.isVersionOrGreater(Build.VERSION_CODES.O)) {
            val channel = NotificationChannel(
                "AmazonMusicEarlyUseNotification",
                "Amazon Music",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                setShowBadge(true)
                description = "This is Amazon Music Early Use Notification channel"
                lockscreenVisibility = NotificationCompat.VISIBILITY_PRIVATE
            }
            val notificationManager =
                context.getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }
    }
}
