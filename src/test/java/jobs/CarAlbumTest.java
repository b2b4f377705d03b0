/*
 * Lists the car's home through the driver's media browser commands, confirms that an album there
 * is playable, plays it, and waits for the mini player to show Low Tide.
 */
package jobs;

import static org.junit.Assert.assertTrue;

import driver.Driver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job: an album of the car's home, played, starts the free tier's station of the album (its genre's songs). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class CarAlbumTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void anAlbumOfTheHomePageStartsItsStation() throws Exception {
        Driver driver = AppSession.home();
        driver.run("browse");
        String home = driver.run("browse HOME");
        // Each listing line names an item as title@section; orElse("") turns a missing item into
        // an empty line, which fails the endsWith check with the whole listing as the message.
        String album = home.lines().filter(line -> line.contains("Lanterns on the Water@New Releases")).findFirst().orElse("");
        assertTrue(home, album.endsWith("(playable)"));
        driver.run("play Lanterns on the Water@New Releases");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#MiniPlayerTitle \"Low Tide\""), 20));
    }
}
