package jobs;

import static org.junit.Assert.assertTrue;

import com.amazon.mp3.playback.songcredits.SongCreditsActivity;

import driver.Driver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job: now playing's More options opens the player's menu, whose Song credits open the playing song's credits. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class PlayerMenuTest {

    @After
    public void end() {
        AppSession.end();
    }

    /** Plays a song of the customer's album from the album's page and opens now playing's More options. */
    static Driver menu() throws Exception {
        Driver driver = AppSession.homeMessageDismissed();
        driver.run("open amzn://mp3/albums/B0AL000001");
        driver.waitUntil(() -> driver.screen().contains("#primary_text \"Low Tide\""), 20);
        driver.run("tap Low Tide");
        driver.waitUntil(() -> driver.screen().contains("#PlayerTrackTitle \"Low Tide\""), 20);
        driver.run("tap #MoreOptions");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("PlayerOverflowMenuFragment")
                && driver.screen().contains("\"Credits\""), 10));
        return driver;
    }

    @Test
    public void moreOptionsOpensTheMenuAndSongCreditsNameTheSongsArtist() throws Exception {
        Driver driver = menu();
        driver.run("tap Credits");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.top() instanceof SongCreditsActivity
                && driver.screen().contains("#songwriters \"Harbor Lights\""), 15));
    }
}
