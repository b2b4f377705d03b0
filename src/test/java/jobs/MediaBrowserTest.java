package jobs;

import static org.junit.Assert.assertTrue;

import driver.Driver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job: a media browser (the car) connects to the app's media browser service, lists its root and home page and plays a station from it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class MediaBrowserTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void aStationOfTheHomePagePlays() throws Exception {
        Driver driver = AppSession.home();

        String root = driver.run("browse");
        assertTrue(root, root.contains("  HOME | ") && root.contains("(browsable)"));
        String home = driver.run("browse HOME");
        assertTrue(home, home.contains("Lanterns on the Water (playable)") && home.contains("Indie Coast Radio (playable)"));
        // A free-tier station: its queue's first track plays.
        String played = driver.run("play Indie Coast Radio@Stations to Try");
        assertTrue(played, played.startsWith("session: playing") && played.contains("| Low Tide | Harbor Lights"));
    }
}
