/*
 * Searches for "mila" from the second tab, submits with enter and waits for a result titled "Mila
 * Sorrento Radio".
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

/** Job: a search whose results hold a station shows them, the station among them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class SearchStationTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void aSearchFindsTheArtistsStation() throws Exception {
        Driver driver = AppSession.home();
        driver.run("tap #tab_bar_tab_two");
        driver.waitUntil(() -> driver.screen().contains("#search_button"), 20);
        driver.run("tap #search_button");
        // The typed text is lowercase and shorter than the station's title, which the assertion
        // needs shown exactly as written.
        driver.run("type #search_src_text mila");
        driver.run("enter");
        // This is the only check: other results on the page are not inspected.
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#title \"Mila Sorrento Radio\""), 20));
    }
}
