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
 * Job: on the now playing screen a track with lyrics in the data file has the lyrics button, which shows its lines,
 * below the overlay's top offset, and a track without lyrics has the app's no-lyrics state (no lyrics button).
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
    public void aTrackWithLyricsShowsThemAndOneWithoutHasTheNoLyricsState() throws Exception {
        Driver driver = AppSession.home();
        driver.run("tap #tab_bar_tab_three");
        driver.waitUntil(() -> driver.screen().contains("\"Songs\""), 30);
        driver.run("tap Songs");
        driver.waitUntil(() -> driver.screen().contains("Low Tide"), 30);
        driver.run("tap Low Tide");

        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#lyricsOverlayButton"), 30));
        driver.run("tap #lyricsOverlayButton");
        // The line at the playing position, one of the data file's lines for the track.
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().matches("(?s).*#CurrentPlayingLineText \"("
                + "The harbor hums a lantern tune|Low tide pulls the evening moon|We wait where the water is soft and blue)\".*"), 15));
        // The lines sit below the overlay's top by its offset, clear of the screen's top buttons.
        driver.settle();
        int offset = driver.app().getResources().getDimensionPixelSize(driver.app().getResources()
                .getIdentifier("spacer_96", "dimen", driver.app().getPackageName()));
        assertTrue(ScreenLayoutTest.rect(driver, "CurrentPlayingLineText").top
                >= ScreenLayoutTest.rect(driver, "OverlayRoot").top + offset);

        driver.run("back");
        driver.waitUntil(() -> driver.screen().contains("Night Ferry"), 15);
        driver.run("tap Night Ferry");
        assertTrue(driver.run("session"), driver.waitUntil(() -> driver.run("session").contains("Night Ferry"), 30));
        driver.waitFor(3);
        String screen = driver.screen();
        assertTrue(screen, screen.contains("NowPlayingFragment") && !screen.contains("#lyricsOverlayButton"));
    }
}
