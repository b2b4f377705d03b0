/*
 * Starts a library song from the Mymusic tab's song list, then reads the home screen widget's text
 * through the driver and taps its play/pause button. The test checks the title, the artist, the
 * paused session and the button's new label. The static playing helper does the setup and returns
 * the driver once the session reports playing.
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

/** Job: while a library track plays, the home screen's widget shows it, and its play button pauses it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class WidgetTest {

    @After
    public void end() {
        AppSession.end();
    }

    /** A library song played from the Mymusic tab's song list. */
    static Driver playing(String title) throws Exception {
        Driver driver = AppSession.home();
        driver.waitUntil(() -> driver.screen().contains("\"Not now\""), 30);
        driver.run("tap Not now");
        driver.run("tap #tab_bar_tab_three");
        driver.run("tap Songs");
        // The quotes make the wait match the title as a whole label before the tap that selects it
        // by text. Neither wait's result is asserted, so a song that is missing or never starts
        // shows up only in the caller's checks.
        driver.waitUntil(() -> driver.screen().contains("\"" + title + "\""), 20);
        driver.run("tap " + title);
        driver.waitUntil(() -> driver.run("session").startsWith("session: playing"), 20);
        return driver;
    }

    @Test
    public void theWidgetShowsThePlayingTrackAndItsButtonPausesIt() throws Exception {
        Driver driver = playing("Circuit Garden");
        String widget = driver.run("widget");
        assertTrue(widget, widget.contains("#SongInfo \"Circuit Garden\"") && widget.contains("#ArtistInfo \"Quiet Engine\""));

        // The widget command with a tap returns the widget's text after the tap, which is why the
        // [Play] label check below reads this string.
        widget = driver.run("widget tap #PlayPauseButton");
        String session = driver.run("session");
        assertTrue(session, session.startsWith("session: paused"));
        assertTrue(widget, widget.contains("#PlayPauseButton [Play]"));
    }
}
