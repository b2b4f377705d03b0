package jobs;

import static org.junit.Assert.assertTrue;

import driver.Driver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job: the player's menu's entity playlist opens the playlist the playing song seeds: it, then its genre's songs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class EntityPlaylistTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void theSongsPlaylistOpens() throws Exception {
        Driver driver = PlayerMenuTest.menu();
        driver.run("tap Go to song playlist");
        // The page's first rows hold the seed and its album; the header counts the genre's songs that follow.
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("PlaylistDetailFragment")
                && driver.screen().contains("#Title \"Low Tide\"\n  #Subtitle \"7 tracks") && driver.screen().contains("#TrackTitle \"Low Tide\""), 20));
        String screen = driver.screen();
        assertTrue(screen, screen.indexOf("#TrackTitle") == screen.indexOf("#TrackTitle \"Low Tide\""));
    }
}
