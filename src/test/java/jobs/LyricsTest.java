package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amazon.mp3.lyrics.LyricsDatabase;
import com.amazon.mp3.lyrics.LyricsManager;
import com.amazon.mp3.lyrics.item.LyricsStatus;
import com.amazon.mp3.lyrics.item.LyricsTrackInfo;

import driver.Driver;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job: after the app's lyrics sync, a library track with lyrics in the data file has them (their lines load) and one
 * without has the no-lyrics state.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class LyricsTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void aTrackWithLyricsHasThemAndOneWithoutHasTheNoLyricsState() throws Exception {
        Driver driver = AppSession.start("com.amazon.mp3.activity.MusicHomeActivity", 60);
        LyricsDatabase lyrics = new LyricsDatabase(driver.app(), "ATVPDKIKX0DER");
        driver.waitUntil(() -> lyrics.loadTrackInfoForAllTracksWithLyrics().size() == 2, 30);
        List<LyricsTrackInfo> tracks = lyrics.loadTrackInfoForAsins(Arrays.asList("B0TR000001", "B0TR000002"));
        LyricsTrackInfo withLyrics = tracks.get(0).getAsin().equals("B0TR000001") ? tracks.get(0) : tracks.get(1);
        LyricsTrackInfo without = withLyrics == tracks.get(0) ? tracks.get(1) : tracks.get(0);

        assertEquals(LyricsStatus.AVAILABLE, lyrics.loadLyricsStatusForTrackInfo(withLyrics));
        assertEquals(LyricsStatus.NO_LYRICS, lyrics.loadLyricsStatusForTrackInfo(without));
        String firstLine = new LyricsManager(driver.app(), lyrics).loadLyrics(withLyrics).getLines().get(0).getLine();
        assertTrue(firstLine, firstLine.equals("The harbor hums a lantern tune"));
    }
}
