/*
 * Waits on the signed-in home for the podcast bites shelf, checks that a bite shows its episode's
 * duration, and expects that tapping an unplayed bite opens the card now playing screen, all
 * judged from the text the driver renders for the screen.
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

/** Job: home's podcast bites shoveler holds the catalogue's episodes; a tap on a bite opens the previews page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class PodcastBitesTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void aBiteOpensThePreviews() throws Exception {
        Driver driver = AppSession.homeMessageDismissed();
        // Home's sections arrive over time, so the wait of up to 30 seconds for a "See all" label
        // comes before the shelf is tapped.
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("\"See all\""), 30));
        driver.run("tap Podcast previews");
        assertTrue(driver.screen(), driver.screen().contains("#media_item_duration_text \"21 MINUTES\""));
        driver.run("tap not played");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("CardNowPlayingActivity"), 20));
    }
}
