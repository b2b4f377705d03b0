/*
 * Creates PushMessagingService with Robolectric and hands it a Firebase RemoteMessage whose data
 * carries a title, a body and a deep link. Through the shadow NotificationManager it checks that
 * exactly one notification is posted, with that text and its channel. Its content intent must open
 * NotificationOpenHandlerActivity with the deep link as an extra.
 */
package com.amazon.music.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import com.amazon.music.push.activity.NotificationOpenHandlerActivity;
import com.google.firebase.messaging.RemoteMessage;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Notifications: a campaign push becomes a notification that opens its deep link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushNotificationTest {

    @Test
    public void aPushIsPostedWithItsTextAndOpensItsDeepLink() {
        Application app = RuntimeEnvironment.getApplication();
        // create runs the service's onCreate before the message is delivered.
        PushMessagingService service = Robolectric.buildService(PushMessagingService.class).create().get();
        Map<String, String> data = new HashMap<>();
        data.put("pinpoint.notification.title", "New for you");
        data.put("pinpoint.notification.body", "Fresh songs from artists you follow");
        data.put("pinpoint.deeplink", "https://music.amazon.com/albums/B01");

        // Called directly on the test thread; the notification is expected to be posted by the
        // time the call returns.
        service.onMessageReceived(new RemoteMessage.Builder("device@fcm").setData(data).build());

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("New for you", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Fresh songs from artists you follow", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("AmazonMusicPush", notification.getChannelId());
        // The shadow gives back the Intent the PendingIntent was made from, so its target
        // component and extras can be read.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationOpenHandlerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://music.amazon.com/albums/B01", open.getStringExtra("deeplink"));
    }
}
