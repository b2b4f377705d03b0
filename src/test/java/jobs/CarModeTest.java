package jobs;

import static org.junit.Assert.assertTrue;

import driver.Driver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job: a car's media browser, connected to the app's media browser service from the start, goes from the library tab a level down to the library's songs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class CarModeTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void theLibraryTabGoesDownToItsSongs() throws Exception {
        Driver driver = AppSession.start("com.amazon.mp3.activity.MusicHomeActivity", 60);
        assertTrue(driver.waitUntil(() -> driver.run("browse LIBRARY").contains("Media browser service library songs (browsable)"), 20));
        String songs = driver.run("browse Media browser service library songs");
        assertTrue(songs, songs.contains("Low Tide@Media browser service library songs | Low Tide | Harbor Lights (playable)"));
    }
}
