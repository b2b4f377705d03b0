/*
 * From a home whose first-start message is dismissed, taps an artist in the Artists to Follow row
 * and checks that the artist page shows the artist's name, an Albums section and two album titles.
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

/** Job: an artist of the home opens the artist's page, which shows the artist's albums. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class ArtistPageTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void anArtistPageShowsTheArtistsAlbums() throws Exception {
        Driver driver = AppSession.homeMessageDismissed();
        driver.waitUntil(() -> driver.screen().contains("\"Artists to Follow\""), 30);
        driver.run("tap Copper Satellites");
        // Waiting for the Albums section title ensures the page's sections have rendered before
        // the screen is captured once for all the later checks.
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#section_title \"Albums\""), 20));
        String screen = driver.screen();
        assertTrue(screen, screen.contains("#primaryText \"Copper Satellites\"") && screen.contains("#title \"Copper Sky\"")
                && screen.contains("#title \"Orbit Songs\""));
    }
}
