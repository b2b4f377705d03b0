package jobs;

import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.node.ArrayNode;

import driver.Driver;
import localservices.LocalServices;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job: a song of a catalogue album (one of whose songs is in the library) opened by its link starts the free tier's station of that song: now playing and the
 * notification show the song.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class AlbumLinkSongTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void aSongOfALinkedAlbumStartsItsStation() throws Exception {
        // The album's first song is in the customer's library, the others are not.
        ((ArrayNode) LocalServices.start().data.root.path("library").path("trackAsins")).add("B0TR000005");
        Driver driver = AppSession.home();
        driver.run("open amzn://mp3/albums/B0AL000002");
        driver.waitUntil(() -> driver.screen().contains("#primary_text \"Glass Orchard\""), 20);
        driver.run("tap Glass Orchard");
        assertTrue(driver.run("notifications"), driver.waitUntil(() -> driver.run("notifications").contains("0: Glass Orchard | Harbor Lights")
                && driver.screen().contains("#PlayerTrackTitle \"Glass Orchard\""), 20));
    }
}
