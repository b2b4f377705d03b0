package jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import driver.Driver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job: the in-app message for the app's start shows on the home screen; its button's action brings the next
 * message from the service (the first one gone), whose button opens the album it names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class InAppMessageTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void theMessageShowsAndItsActionRuns() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.READ_MEDIA_AUDIO");
        Driver driver = AppSession.start("com.amazon.mp3.activity.MusicHomeActivity", 60);
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#headline \"New from Harbor Lights\""), 20));

        driver.run("tap Tell me more");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#headline \"Northbound\""), 10));
        driver.run("wait 3");
        // The message acted on is gone, not shown again over the next one once the app reloads its messages.
        assertFalse(driver.screen(), driver.screen().contains("#headline \"New from Harbor Lights\""));

        driver.run("tap Open the album");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("AlbumDetailFragment"), 10));
    }
}
