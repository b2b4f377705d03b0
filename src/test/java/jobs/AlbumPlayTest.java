/*
 * Drives the app from home through the See all listing into an owned album's page and onto one of
 * its tracks, then checks the media notification for that track by its artist and for its pause
 * action. Each step waits by polling the rendered screen or the notifications text up to a limit
 * in seconds, not by sleeping a fixed time.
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

/** Job: a track tapped on the page of an album in the customer's library plays. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class AlbumPlayTest {

    /**
     * Runs even when the test fails, so the local services stop and a crash recorded by the driver
     * still fails the test.
     */
    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void aTrackOfAnOwnedAlbumsPagePlays() throws Exception {
        Driver driver = AppSession.home();
        driver.waitUntil(() -> driver.screen().contains("\"See all\""), 30);
        driver.run("tap See all");
        driver.waitUntil(() -> driver.screen().contains("\"Lanterns on the Water\""), 15);
        driver.run("tap Lanterns on the Water");
        driver.waitUntil(() -> driver.screen().contains("#primary_text \"Low Tide\""), 20);
        driver.run("tap Low Tide");
        // The notifications text is the failure message, so a failed wait shows what the
        // notification held instead.
        assertTrue(driver.run("notifications"), driver.waitUntil(() -> driver.run("notifications").contains("0: Low Tide | Harbor Lights"), 20));
        assertTrue(driver.run("notifications"), driver.run("notifications").contains("[Pause]"));
    }
}
