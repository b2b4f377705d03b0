package jobs;

import static org.junit.Assert.assertTrue;

import driver.Driver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job: a media browser (the car) connects to the app's media browser service, lists its root and home page, goes a level down to the library's songs and plays one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class MediaBrowserTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void aLibraryTrackPlaysFromTheCar() throws Exception {
        Driver driver = AppSession.home();

        String root = driver.run("browse");
        assertTrue(root, root.contains("  HOME | ") && root.contains("(browsable)"));
        String home = driver.run("browse HOME");
        assertTrue(home, home.contains("Lanterns on the Water (browsable)") && home.contains("Indie Coast Radio (playable)"));
        assertTrue(driver.waitUntil(() -> driver.run("browse LIBRARY").contains("Media browser service library songs (browsable)"), 20));
        String songs = driver.run("browse Media browser service library songs");
        assertTrue(songs, songs.contains("Low Tide@Media browser service library songs | Low Tide | Harbor Lights (playable)"));
        String played = driver.run("play Low Tide@Media browser service library songs");
        assertTrue(played, played.startsWith("session: playing") && played.contains("| Low Tide | Harbor Lights"));
    }
}
