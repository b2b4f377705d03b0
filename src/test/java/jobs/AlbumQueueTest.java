/*
 * Opens an album by its amzn link, plays its first listed song, then opens the queue from the
 * persistent player and checks that it lists the album's next three songs in order. Back must then
 * land on now playing, still showing the same track.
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
 * Job: a song played from an album's page (opened by its link) has the album's next songs in now playing's queue;
 * back from the queue returns to now playing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class AlbumQueueTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void theQueueOfASongPlayedFromAnAlbumListsTheAlbumsNextSongs() throws Exception {
        Driver driver = AppSession.home();
        driver.run("open amzn://mp3/albums/B0AL000001");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#primary_text \"Low Tide\""), 20));
        driver.run("tap Low Tide");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#PlayerTrackTitle \"Low Tide\""), 20));

        driver.run("tap #PersistentPlayerPlayQueueButton");
        // The (?s) flag lets .* cross newlines, so the match holds only when the three titles
        // appear in this order anywhere in the multi-line screen dump.
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().matches(
                "(?s).*#TrackTitle \"Lantern Song\".*#TrackTitle \"Salt and Cedar\".*#TrackTitle \"Night Ferry\".*"), 15));

        String back = driver.run("back");
        // The trailing newline pins NowPlayingFragment as the whole fragments line rather than the
        // start of a longer name.
        assertTrue(back, back.contains("fragments: NowPlayingFragment\n") && back.contains("#PlayerTrackTitle \"Low Tide\""));
    }
}
