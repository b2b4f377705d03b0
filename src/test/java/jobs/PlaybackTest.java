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
 * Job: a library song plays: the tapped song (not another row's), its title and artist on now playing, whose queue button lists the songs that follow; the system's
 * media keys pause it and go on to the list's next song.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class PlaybackTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void aTappedLibrarySongPlaysPausesAndGoesToTheNext() throws Exception {
        Driver driver = AppSession.home();
        driver.run("tap #tab_bar_tab_three");
        driver.run("tap Songs");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("\"Circuit Garden\""), 60));

        String nowPlaying = driver.run("tap Pulse Meadow");
        assertTrue(nowPlaying, nowPlaying.contains("#PlayerTrackTitle \"Pulse Meadow\"")
                && nowPlaying.contains("#PlayerArtistName \"Quiet Engine\""));
        assertTrue(driver.run("session"), driver.waitUntil(() -> driver.run("session").matches(
                "(?s)session: playing at \\d+ s \\| Pulse Meadow \\| Quiet Engine.*"), 30));
        String queue = driver.run("tap #PersistentPlayerPlayQueueButton");
        assertTrue(queue, queue.contains("#TrackTitle \"Salt and Cedar\""));

        driver.run("media pause");
        String paused = driver.run("session");
        assertTrue(paused, paused.startsWith("session: paused at") && paused.contains("| Pulse Meadow |"));

        // The songs list is sorted by title: the next song is the next row's.
        driver.run("media next");
        assertTrue(driver.run("session"), driver.waitUntil(() -> driver.run("session").contains("| Salt and Cedar | Harbor Lights"), 30));
    }
}
