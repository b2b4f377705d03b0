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
 * and the next card plays its own; a card's primary button closes the previews and its episode plays on from where
 * it was in the podcast player, whose page shows the time left of its 25 minutes.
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

        // Past the 30 s from which the app resumes an episode at its bookmark.
        String lateInFogSeason = "(?s)session: playing at ([4-9]\\d|\\d{3,}) s \\| Fog Season .*";
        assertTrue(driver.run("session"), driver.waitUntil(() -> driver.run("session").matches(lateInFogSeason), 60));
        assertTrue(driver.screen(), driver.screen().contains("#podcast_card_primary_button_text \"Keep listening\""));
        driver.run("tap #podcast_card_now_playing_primary_button");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().startsWith("activity: com.amazon.podcast.nowplaying.NowPlayingActivity")
                && driver.screen().contains("#podcast_now_playing_title \"Fog Season\""), 20));
        assertTrue(driver.run("session"), driver.waitUntil(() -> driver.run("session").matches(lateInFogSeason), 20));
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().matches("(?s).*#podcast_duration_text \"24:\\d\\d\".*"), 10));
    }
}
