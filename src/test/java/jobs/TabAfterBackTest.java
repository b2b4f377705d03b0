/*
 * Opens the second tab and taps the Indie genre, checking for the genre page. It then goes back
 * and taps the first tab, expecting the Browse home with that tab marked selected.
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

/** Job: after going back from a genre page opened in the Find tab, the Browse tab opens home again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class TabAfterBackTest {
    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void browseOpensHomeAfterABackFromAGenre() throws Exception {
        Driver driver = AppSession.home();
        // The returned text is the output of the last command, "wait 5", taken once the genre page
        // has had time to open.
        String genre = SettingsTest.run(driver, "tap #tab_bar_tab_two", "wait 3", "tap Indie", "wait 5");
        assertTrue(genre, genre.contains("GenreDetailBrushFragment"));
        String home = SettingsTest.run(driver, "back", "tap #tab_bar_tab_one", "wait 3");
        // Both the home fragment's name and the first tab's selected state are required in the
        // same output.
        assertTrue(home, home.contains("BrowseHomeBrushFragment") && home.contains("#tab_bar_tab_one [Browse, button, selected]"));
    }
}
