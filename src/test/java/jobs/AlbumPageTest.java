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
 * Job: an album of the catalogue (not in the customer's library) opens its page, which lists the album's tracks; a
 * track tapped there plays as the free tier lets it (a station that starts with that song).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class AlbumPageTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void aCatalogueAlbumsPageListsItsTracksAndOnePlays() throws Exception {
        Driver driver = AppSession.home();
        driver.waitUntil(() -> driver.screen().contains("\"Northbound\""), 30);
        driver.run("tap Northbound");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#primary_text \"The Long Way Home\""), 20));
        String screen = driver.screen();
        assertTrue(screen, screen.contains("#AlbumName \"Northbound\"") && screen.contains("#primary_text \"Glass Orchard\"")
                && screen.contains("\"3 tracks"));
        driver.run("tap Glass Orchard");
        driver.waitUntil(() -> driver.run("notifications").contains(" | Harbor Lights"), 20);
        String playing = driver.run("notifications");
        assertTrue(playing, playing.contains("0: Glass Orchard | Harbor Lights") && playing.contains("[Pause]"));
    }
}
