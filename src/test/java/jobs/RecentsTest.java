/*
 * Plays a song from the library's Songs list for 35 seconds, goes back to the library and checks
 * that the recently played section shows the song before the album the services already list.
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

/**
 * Job: a track played for half a minute shows first in the library's recently played section, before the recents
 * the services hold.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class RecentsTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void aPlayedTrackShowsInRecentlyPlayed() throws Exception {
        Driver driver = AppSession.homeMessageDismissed();
        driver.run("tap #tab_bar_tab_three");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("\"Copper Sky\""), 30));
        driver.run("tap Songs");
        driver.waitUntil(() -> driver.screen().contains("Night Ferry"), 30);
        driver.run("tap Night Ferry");
        // 35 seconds is past the half minute of play needed for the track to count as played.
        driver.waitFor(35);
        driver.run("back");
        driver.run("back");

        // The exact text, with its newlines and indents, pins the song's entry directly before
        // Copper Sky's album entry.
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen()
                .contains("#subtitle \"Songs\"\n  #title \"Night Ferry\"\n  #subtitle \"Album\"\n  #title \"Copper Sky\""), 30));
    }
}
