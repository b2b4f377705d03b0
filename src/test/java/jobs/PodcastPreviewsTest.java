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
 * Job: the podcast previews link opens a card for each of the catalogue's episodes; the first card's episode plays,
 * and the next card plays its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class PodcastPreviewsTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void thePreviewsCardsPlayTheirEpisodes() throws Exception {
        Driver driver = AppSession.home();
        driver.run("open https://music.amazon.com/podcasts/previews");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#podcast_card_primary_text \"The Lighthouse Keeper\""), 20));
        assertTrue(driver.run("session"), driver.waitUntil(() -> driver.run("session").matches(
                "(?s)session: playing at \\d+ s \\| The Lighthouse Keeper .*"), 20));

        driver.run("tap #podcast_card_now_playing_right_preview_button");
        assertTrue(driver.run("session"), driver.waitUntil(() -> driver.run("session").matches(
                "(?s)session: playing at \\d+ s \\| Fog Season .*"), 20));
    }
}
