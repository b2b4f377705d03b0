/*
 * Starts the app with permissions granted, waits for the local services to record exactly one push
 * registration, then delivers push messages through driver commands. A message with a deep link
 * must show as notification 0 and open the album screen; one without a link shows as notification
 * 1 and opens the home activity.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import driver.Driver;

import localservices.LocalServices;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job: the signed-in app registers for push messages; a message delivered to it shows as a notification, and
 * opening the notification opens the screen its link names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class PushTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void aPushMessageShowsAndOpensItsScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.READ_MEDIA_AUDIO");
        Driver driver = AppSession.start("com.amazon.mp3.activity.MusicHomeActivity", 60);
        LocalServices services = LocalServices.start();
        // Registration happens after start, so the wait polls the services' pushInstalls list; the
        // next assertion then rules out a second registration.
        assertTrue(driver.waitUntil(() -> services.data.list("pushInstalls").size() > 0, 20));
        assertEquals(1, services.data.list("pushInstalls").size());

        // The body is written with underscores rather than spaces, keeping each key=value pair a
        // single word of the command.
        String delivered = driver.run("push pinpoint.campaign.campaign_id=c1 pinpoint.deeplink=https://music.amazon.com/albums/B0AL000002"
                + " pinpoint.notification.title=Northbound pinpoint.notification.body=Ten_new_songs");
        // The reply lists the delivered notifications by index, title and body; that index is what
        // notify takes below.
        assertTrue(delivered, delivered.contains("0: Northbound | Ten_new_songs"));

        driver.run("notify 0");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("AlbumDetailFragment"), 10));

        // a message without a link still shows, and opening it opens the app
        delivered = driver.run("push pinpoint.campaign.campaign_id=c2 pinpoint.notification.title=Weekend"
                + " pinpoint.notification.body=Fresh_picks");
        assertTrue(delivered, delivered.contains("1: Weekend | Fresh_picks"));
        driver.run("notify 1");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("activity: com.amazon.mp3.activity.MusicHomeActivity"), 10));
    }
}
