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

/** Job: the stations list (the find page's stations "See all", or a link to it) shows the data file's stations. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class StationsTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void theStationsListShowsTheDataFilesStations() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.READ_MEDIA_AUDIO");
        Driver driver = AppSession.start("com.amazon.mp3.activity.MusicHomeActivity", 60);
        // The find page's stations "See all" and a link to the stations both open the list.
        driver.run("open https://music.amazon.com/stations");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("Late Night Jazz Radio"), 30));
        String screen = driver.screen();
        assertTrue(screen, screen.contains("StationsFragment") && screen.contains("Indie Coast Radio") && screen.contains("Mila Sorrento Radio"));
    }
}
