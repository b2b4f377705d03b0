/*
 * Drives the app, with its first home message dismissed, from the second tab's search button to
 * the search page, then sends back and asserts that the Find page shows and the search page is
 * gone.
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

/** Job: the back key on the search page, opened from Find, returns to Find (the app stays open). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class SearchBackTest {

    @After
    public void end() {
        // Runs after the test whether it passed or failed, ending the app session it used.
        AppSession.end();
    }

    @Test
    public void backFromSearchShowsFind() throws Exception {
        Driver driver = AppSession.homeMessageDismissed();
        driver.run("tap #tab_bar_tab_two");
        driver.waitUntil(() -> driver.screen().contains("#search_button"), 20);
        driver.run("tap #search_button");
        // The screen dump is the failure message, so a failed wait reports what was on screen.
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("SearchBrushFragment"), 20));
        driver.run("back");
        // The Find page's name alone could appear while the search page is still listed, so the
        // search page's absence is required in the same wait.
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("FindBrushFragment")
                && !driver.screen().contains("SearchBrushFragment"), 20));
    }
}
