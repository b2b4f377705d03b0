package jobs;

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
 * Job: Clear cache in the settings clears the app's caches behind its progress dialog, which closes with its activity
 * when they are cleared; back then leaves the settings for home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class ClearCacheTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void theCachesAreClearedAndBackLeavesTheSettings() throws Exception {
        Driver driver = SettingsTest.settings();
        driver.run("tap Clear cache");
        assertTrue(driver.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> "com.amazon.mp3.ACTION_CACHE_CLEARED".equals(intent.getAction())), 10));
        driver.waitFor(1);
        String screen = driver.screen();
        assertTrue(screen, screen.contains("activity: com.amazon.mp3.activity.settings.SettingsActivity\n") && !screen.contains("dialog:"));

        screen = driver.run("back");
        assertTrue(screen, screen.startsWith("back\nactivity: com.amazon.mp3.activity.MusicHomeActivity\n"));
    }
}
