/*
 * Opens the player's menu through PlayerMenuTest.menu() and taps See similar. It waits for the
 * similar page to list the track "Glass Orchard", the title "Northbound" and the station "Indie
 * Coast Radio", then requires the track "Low Tide" to be absent.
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

/** Job: the player's menu's similar recommendations list the songs, albums and stations of the playing song's genre. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class SimilarRecommendationsTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void theGenresOtherSongsAlbumsAndStationsAreListed() throws Exception {
        Driver driver = PlayerMenuTest.menu();
        driver.run("tap See similar");
        // All four conditions must hold together in a single check of the wait.
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("SimilarRecommendationsFragment")
                && driver.screen().contains("#TrackTitle \"Glass Orchard\"") && driver.screen().contains("#title \"Northbound\"")
                && driver.screen().contains("\"Indie Coast Radio\""), 20));
        // Checked once, without waiting, after the list appeared.
        assertTrue(driver.screen(), !driver.screen().contains("#TrackTitle \"Low Tide\""));
    }
}
