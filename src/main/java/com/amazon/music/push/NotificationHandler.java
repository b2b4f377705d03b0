/*
 * Turns a push message map into a posted Android notification and sends delivery and
 * payload-rewrite metrics. handlePushDelivered reads the Pinpoint keys. When the deeplink mentions
 * "locale", it asks PushLocaleInPayloadManager for a rewritten title and body and drops the
 * notification if either comes back blank or the rewrite throws. Otherwise it records the
 * delivery, makes sure the channel exists, builds a tap intent to NotificationOpenHandlerActivity
 * and may download an image to choose between a big-picture and a big-text style. Static counters
 * give each notification and PendingIntent a distinct id within the process.
 */
package com.amazon.music.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.amazon.music.push.activity.NotificationOpenHandlerActivity;
import com.amazon.music.push.citadel.CitadelClient;
import com.amazon.music.push.sonarpush.NotificationUtil;
import com.amazon.music.push.util.MetricsUtil;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.apache.commons.lang3.StringUtils;

public class NotificationHandler {
    private static final String TAG = NotificationHandler.class.getSimpleName();
    /**
     * Both counters are static and advance once per posted push. Distinct notification ids keep a
     * new push from replacing an earlier one. Distinct request codes keep each PendingIntent
     * separate, so each one keeps its own campaignId and deeplink extras. Both restart at 0 when
     * the process starts.
     */
    private static int notification_id = 0;
    private static int request_code = 0;

    /**
     * Blocks the calling thread while any notification image downloads, because
     * createNotificationIcons waits on the download task's result.
     */
    public void handlePushDelivered(Context context, Map<String, String> message) {
       // Extract campaignId, imageUrl, and deeplinkUrl  data from message
       String campaignId = message.get("pinpoint.campaign.campaign_id");
       // Null when the payload has no image, which skips the download and leads to the big-text
       // style.
       String imageUrl = message.get("pinpoint.notification.imageIconUrl");
       // This value may be null when the payload carries no deeplink.
       String deeplinkUrl = message.get("pinpoint.deeplink");
       String deviceId = NotificationUtil.getApplicationInstallId(context);
       String title = message.get("pinpoint.notification.title");
       String contentText = message.get("pinpoint.notification.body");

       // Modifying Push payload
       if (deeplinkUrl != null && deeplinkUrl.contains("locale")) {
           try {
               PushLocaleInPayloadManager pushLocaleInPayloadManager = new PushLocaleInPayloadManager(context);
               Map<String, String> modifiedNotificationConfig = pushLocaleInPayloadManager.pushLocaleHandler(message);
               // A blank rewritten body or title (null, empty or whitespace) suppresses the
               // notification before any delivery is recorded and emits the failure metric.
               if (StringUtils.isBlank(modifiedNotificationConfig.get("pinpoint.notification.body")) || StringUtils.isBlank(modifiedNotificationConfig.get("pinpoint.notification.title"))) {
                   Log.w(TAG, "Modified payload returned has blank body/title, suppressing notification");
                   emitPushPayloadModifiedServiceMetrics(false, deviceId);
                   return;
               } else {
                   title = modifiedNotificationConfig.get("pinpoint.notification.title");
                   contentText = modifiedNotificationConfig.get("pinpoint.notification.body");
                   // The success metric is sent only when the title or body actually changed; a
                   // rewrite that returns identical text emits nothing. TextUtils.equals treats
                   // two nulls as equal.
                   if (!TextUtils.equals(title, message.get("pinpoint.notification.title")) || !TextUtils.equals(contentText, message.get("pinpoint.notification.body"))) {
                       emitPushPayloadModifiedServiceMetrics(true, deviceId);
                   }
               }
           } catch (Exception e) {
               // Any exception from the rewrite counts as a failure and also suppresses the
               // notification.
               Log.e(TAG, "Error while modifying push payload " + e);
               emitPushPayloadModifiedServiceMetrics(false, deviceId);
               return;
           }
       }

       // Runs for every push that gets this far, whether or not it has a campaign id.
       CitadelClient.getInstance().updateCustomerAction(context, "Push Delivered", "", campaignId, deeplinkUrl);

       // The delivered metric needs a non-null, non-empty campaign id.
       if (campaignId != null && !campaignId.isEmpty()) {
           NotificationUtil.publishPushDeliveredMetrics(context, campaignId);
       }

       // Create notification channel
       createNotificationChannel(context);

       // Intent that opens the handler activity when the notification is tapped
       Intent intent = new Intent(context, NotificationOpenHandlerActivity.class);
       // NEW_TASK is required to start an activity from a non-activity context, and CLEAR_TASK
       // replaces any existing task with the handler activity.
       intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
       intent.putExtra("campaignId", campaignId);
       intent.putExtra("deeplink", deeplinkUrl);
       intent.setAction("com.amazon.mp3.push.intent");
       // request_code++ passes the current value and then advances it. FLAG_IMMUTABLE is required
       // for apps targeting Android 12 and later, and FLAG_ONE_SHOT lets the intent fire only
       // once.
       PendingIntent pendingIntent = PendingIntent.getActivity(context, request_code++, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT);

       // setup notification builder object
       NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "AmazonMusicPush")
               .setSmallIcon(R.drawable.notification_small_icon)
               .setContentTitle(title)
               .setContentText(contentText)
               .setPriority(NotificationCompat.PRIORITY_HIGH)
               .setContentIntent(pendingIntent)
               .setAutoCancel(true);

       // Set the icons for notification builder
       if (!createNotificationIcons(imageUrl, builder, contentText)) {
           // if no big picture was set, then do basic big text style to allow push messages to still be displayed with push content.
           builder.setStyle(new NotificationCompat.BigTextStyle()
                   .bigText(contentText));
       }

        // publish notification
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        Log.d(TAG, "Publishing push notification to the app");
        // Posting under a fresh id keeps earlier push notifications on screen.
        notificationManager.notify(notification_id++, builder.build());
    }

    /**
     * Sends two events per call, one keyed with the campaign and one without. For example,
     * campaign "abc" in the foreground yields "app_in_foreground:abc" and "app_in_foreground".
     */
    public void emitPushDeliveredServiceMetrics(String campaignId, boolean isAppInForeground, String deviceId) {
        if (isAppInForeground) {
            Log.d(TAG, "app_in_foreground" + ":" + campaignId);
            MetricsUtil.sendEventToMTS("app_in_foreground" + ":" + campaignId, deviceId, campaignId, "sonar", "regular");
            MetricsUtil.sendEventToMTS("app_in_foreground", deviceId, campaignId, "sonar", "regular");
        } else {
            Log.d(TAG, "posted_notification" + ":" + campaignId);
            MetricsUtil.sendEventToMTS("posted_notification" + ":" + campaignId, deviceId, campaignId, "sonar", "regular");
            MetricsUtil.sendEventToMTS("posted_notification", deviceId, campaignId, "sonar", "regular");
        }
    }

    /**
     * Sends a single event with an empty campaign id, because a payload rewrite is not tied to one
     * campaign in this call.
     */
    public void emitPushPayloadModifiedServiceMetrics(boolean isCompleteSuccess, String deviceId) {
        if (isCompleteSuccess) {
            Log.d(TAG, "pushPayloadModifiedSuccess");
            MetricsUtil.sendEventToMTS("pushPayloadModifiedSuccess", deviceId, "", "sonar", "regular");
        } else {
            Log.d(TAG, "pushPayloadModifiedFailure");
            MetricsUtil.sendEventToMTS("pushPayloadModifiedFailure", deviceId, "", "sonar", "regular");
        }
    }

    /**
     * Called on every delivery. Re-creating an existing channel id does not reset the importance
     * the user chose. The id "AmazonMusicPush" must match the id given to the
     * NotificationCompat.Builder.
     */
    private void createNotificationChannel(Context context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Set the importance level
            int importance = NotificationManager.IMPORTANCE_HIGH;

            // Create the channel with the name and importance
            NotificationChannel channel = new NotificationChannel("AmazonMusicPush",
                    "Amazon Music",
                    importance);

            channel.setShowBadge(true);
            channel.setDescription("This is Amazon Music Push channel");
            // VISIBILITY_PRIVATE shows only a redacted version of the notification on a secure
            // lock screen.
            channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PRIVATE);

            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(
                    NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Returns true only when it has set BigPictureStyle, which tells the caller not to apply
     * BigTextStyle. A downloaded image becomes the large icon even when the result is false.
     */
    private boolean createNotificationIcons(String imageUrl, NotificationCompat.Builder builder, String contentText) {
        Bitmap result = null;


        if (imageUrl != null) {
            try {
                // get() waits for the background download. An interruption or a task failure is
                // logged and leaves result null, so the notification falls back to text only.
                result =  new DownloadImageTask().execute(imageUrl).get();
                Log.d(TAG, "Download Push notification image url successful");
            } catch (InterruptedException e) {
                Log.e(TAG, "Interrupted when downloading image : " + e.getMessage(), e);
            } catch (ExecutionException e) {
                Log.e(TAG, "Failed to execute download image thread : " + e.getMessage(), e);
            }
        }

        // Set the profile icon for push to the large icon on the front.
        if (result != null) {
            builder.setLargeIcon(result);
            // For example, a URL containing "rm=y" expands to a big picture, while any URL
            // containing the Stacked_Amazon_Music_WhiteOnIndigo name gets only the large icon.
            // bigLargeIcon(null) hides the large icon while the notification is expanded.
            if (!imageUrl.contains("Stacked_Amazon_Music_WhiteOnIndigo")) {
                // Expand to a big picture only for image URLs carrying rm=y.
                if (imageUrl.contains("rm=y")) {
                    builder.setStyle(new NotificationCompat.BigPictureStyle()
                            .bigPicture(result)
                            .bigLargeIcon(null));

                    return true;
                }
            }
        }

        return  false;
    }

    /**
     * A static nested class, so the task holds no reference to the handler instance.
     */
    private static class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String...urls) {
            // Only the first URL is used; any others are ignored.
            String urlParam = urls[0];
            Bitmap bitmap = null;
            try {
                // instrument wraps the connection so Firebase Performance can trace the request.
                // The try-with-resources block closes the stream, and a failed decode or an
                // IOException both lead to a null bitmap.
                URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(new URL(urlParam).openConnection());
                try (InputStream inputStream = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
            } catch (IOException e) {
                Log.e(TAG, "Cannot download or find image for notification " + e.getMessage());
            }
            return bitmap;
        }
    }
}
