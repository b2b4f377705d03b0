package jobs;

import static org.junit.Assert.assertTrue;

import com.amazon.mp3.automotiveOS.R;

import driver.Driver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job: a media browser (the car) connects to the app's media browser service and lists its root and home page; play from it answers as the app does for this customer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class MediaBrowserTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void theRootAndItsHomePageAreListed() throws Exception {
        Driver driver = AppSession.home();

        String root = driver.run("browse");
        assertTrue(root, root.contains("  HOME | ") && root.contains("(browsable)"));
        String home = driver.run("browse HOME");
        assertTrue(home, home.contains("Lanterns on the Water (browsable)") && home.contains("Indie Coast Radio (playable)"));
        // A customer without a subscription whose marketplace offers no free tier gets the car's plan error.
        String played = driver.run("play Indie Coast Radio@Stations to Try");
        assertTrue(played, played.startsWith("session: error") && played.contains(
                RuntimeEnvironment.getApplication().getString(R.string.dmusic_automotive_plan_not_supported_error)));
    }
}
