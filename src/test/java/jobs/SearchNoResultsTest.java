/*
 * Opens search from the second tab, types a word and submits it with enter, then expects a message
 * quoting that word and no "Top results" section.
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

/** Job: a searched word that matches nothing in the catalogue shows the app's no-results message. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class SearchNoResultsTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void aWordMatchingNothingShowsTheNoResultsMessage() throws Exception {
        Driver driver = AppSession.home();
        driver.run("tap #tab_bar_tab_two");
        driver.waitUntil(() -> driver.screen().contains("#search_button"), 20);
        driver.run("tap #search_button");
        // The word has to match nothing in the catalogue, or the message never appears and the
        // wait below fails.
        driver.run("type #search_src_text zzqxw");
        driver.run("enter");
        // The expected text nests quotes: the dump quotes the message, and the message itself
        // quotes the word.
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#message_text \"No results for \"zzqxw\"\""), 20));
        // Checked once, right after the message appeared, with no wait.
        assertTrue(driver.screen(), !driver.screen().contains("Top results"));
    }
}
