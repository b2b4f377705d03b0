package jobs;

import static org.junit.Assert.assertTrue;

import driver.Driver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job: the car goes from the library tab a level down to its songs, and searches the app by voice (its media browser root offers no text search) and the app plays the matching track. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class CarModeTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void theLibraryGoesDownToItsSongsAndTheCarsSearchPlaysOne() throws Exception {
        Driver driver = AppSession.home();
        assertTrue(driver.waitUntil(() -> driver.run("browse LIBRARY").contains("Songs (browsable)"), 20));
        String songs = driver.run("browse Songs");
        assertTrue(songs, songs.contains("Night Ferry@Songs | Night Ferry | Harbor Lights (playable)"));
        String found = driver.run("search-car night ferry");
        assertTrue(found, found.contains("session: playing") && found.contains("| Night Ferry | Harbor Lights"));
    }
}
