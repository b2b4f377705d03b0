/*
 * Follows a show from its page, then opens the podcast library's Latest tab and checks that both
 * of its episodes are listed with the newer one above, and that tapping it starts playback in the
 * podcast now playing screen.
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

/**
 * Job: after a show is followed, the podcast library's Latest tab lists its episodes, newest first, and one plays.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class PodcastLatestTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void aFollowedShowsNewestEpisodeShowsInTheLatestTabAndPlays() throws Exception {
        Driver driver = AppSession.home();
        driver.run("open https://music.amazon.com/podcasts");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("\"Synth Workshop\""), 20));
        driver.run("tap Synth Workshop");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("\"Building a Bassline\""), 20));
        driver.run("tap #podcast_detail_template_header_follow_button");
        // Waiting for the button to read Following keeps the library from being opened before the
        // follow has taken effect.
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#podcast_follow_button_text \"Following\""), 10));

        driver.run("open https://music.amazon.com/podcasts/library/latest");
        driver.run("tap Latest");
        // (?s) lets .* run across line breaks, so the pattern only asks that Building a Bassline's
        // row come somewhere before Oscillators 101 in the dump, which is the newest-first order.
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().matches(
                "(?s).*#podcast_episode_row_item_primary_text \"Building a Bassline\".*\"Oscillators 101\".*"), 20));
        driver.run("tap Building a Bassline");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#podcast_now_playing_title \"Building a Bassline\"")
                && driver.screen().contains("#podcast_progress_text \"0:03\""), 20));
    }
}
