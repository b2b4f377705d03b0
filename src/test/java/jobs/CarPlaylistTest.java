/*
 * Plays a playlist from the car's home through the media browser, waits for the session to report
 * its first song by its artist, then sends media next and checks that the mini player moves on to
 * the following song.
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

/** Job: a playlist of the car's home, played, plays its songs through the cloud queue (the free tier's play mode SIMILAR). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class CarPlaylistTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void aPlaylistOfTheHomePagePlaysItsSongs() throws Exception {
        Driver driver = AppSession.home();
        driver.run("browse");
        driver.run("browse HOME");
        driver.run("play Electric Nights@Playlists for You");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.run("session").contains("| Paper Hearts | Mila Sorrento"), 20));
        // Media next is sent only after the session reports the first song, so the skip acts on a
        // queue that has already started.
        driver.run("media next");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#MiniPlayerTitle \"Neon Bloom\""), 20));
    }
}
