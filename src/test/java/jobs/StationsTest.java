package jobs;

import static org.junit.Assert.assertTrue;

import driver.Driver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job: the stations list (the find page's stations "See all", or a link to it) shows the data file's stations, and
 * a free-tier customer's tap on a free station plays the tracks of the station's queue from the play queue service.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class StationsTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void theStationsListShowsTheDataFilesStationsAndOnePlays() throws Exception {
        Driver driver = AppSession.home();
        // The find page's stations "See all" and a link to the stations both open the list.
        driver.run("open https://music.amazon.com/stations");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("Late Night Jazz Radio"), 30));
        String screen = driver.screen();
        assertTrue(screen, screen.contains("StationsFragment") && screen.contains("Indie Coast Radio") && screen.contains("Mila Sorrento Radio"));

        // The genre station's queue starts with the genre's first track, and next plays the queue's second.
        driver.run("tap Indie Coast Radio");
        assertTrue(driver.run("session"), driver.waitUntil(() -> driver.run("session").matches("(?s)session: playing at \\d+ s \\| Low Tide \\| Harbor Lights.*"), 30));
        assertTrue(driver.screen(), driver.screen().contains("#PlayerTrackTitle \"Low Tide\""));
        driver.run("media next");
        assertTrue(driver.run("session"), driver.waitUntil(() -> driver.run("session").contains("| Lantern Song | Harbor Lights"), 30));
    }
}
