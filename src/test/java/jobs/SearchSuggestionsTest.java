/*
 * Types "copper" with no enter and waits for the suggestions section. It then checks one
 * suggestion naming "Copper Satellites" and one reading "copper sky". It taps the first and
 * expects the results section, with the tapped title now in the search field.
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

/** Job: a word typed into search shows the matching suggestions; a suggestion tapped shows its results. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class SearchSuggestionsTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void aTypedWordShowsSuggestionsThenTheTappedOnesResults() throws Exception {
        Driver driver = AppSession.home();
        driver.run("tap #tab_bar_tab_two");
        driver.waitUntil(() -> driver.screen().contains("#search_button"), 20);
        driver.run("tap #search_button");
        // No enter follows, so the suggestions must come from typing alone.
        driver.run("type #search_src_text copper");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#section_title \"Search suggestions\""), 20));
        // One snapshot is taken so that both following checks read the same screen.
        String screen = driver.screen();
        assertTrue(screen, screen.contains("#title \"Copper Satellites\"") && screen.contains("#nav_button_text \"copper sky\""));
        // Tapped by its visible text, not by a view id.
        driver.run("tap Copper Satellites");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#section_title \"Top results\""), 20));
        // The dump shows the field's input in brackets; it must now hold the suggestion's full
        // title rather than the typed word.
        assertTrue(driver.screen(), driver.screen().contains("#search_src_text [input: Copper Satellites]"));
    }
}
