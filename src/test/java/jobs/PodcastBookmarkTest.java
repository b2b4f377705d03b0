/*
 * Plays a show's episode from the podcast home, pauses it once it has run three seconds, then
 * opens the library's jump back in page and expects that episode listed with its show and the time
 * it has left. Each step waits on text in the driver's screen dump, with limits in seconds.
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
 * Job: an episode paused while it plays is bookmarked, the app reports the bookmark to the library service, and the
 * library's jump back in page lists it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class PodcastBookmarkTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void aPausedEpisodeShowsInTheLibrarysJumpBackInPage() throws Exception {
        Driver driver = AppSession.home();
        driver.run("open https://music.amazon.com/podcasts");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("\"Synth Workshop\""), 20));
        driver.run("tap Synth Workshop");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("\"Building a Bassline\""), 20));
        driver.run("tap Play Building a Bassline");
        // A progress of 0:03 shows playback has moved before the pause, so there is a position
        // past the start to keep.
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#podcast_progress_text \"0:03\""), 20));
        driver.run("tap #podcast_playpause");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#podcast_playpause [Play]"), 10));
        // Gives the app two seconds to report the bookmark before the library pages are opened.
        driver.run("wait 2");

        driver.run("open https://music.amazon.com/podcasts/library/shows");
        driver.run("open https://music.amazon.com/podcasts/library/jumpBackIn?seeMore=true");
        // The number of minutes left is left out of the match, since it depends on how far
        // playback ran before the pause.
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#podcast_action_bar_header \"Jump back in\"")
                && driver.screen().contains("[2026-10-27, Building a Bassline, Now playing: Synth Workshop, ")
                && driver.screen().contains(" minutes left, View episode]"), 20));
    }
}
