/*
 * Starts the app on its home activity with notification, Bluetooth and media permissions already
 * granted, then walks the podcast flow: the podcast home, a show page, following it, playing an
 * episode, downloading it, and the library's shows and Downloads tabs. Each step acts through
 * driver commands and waits on text in the screen dump.
 */
package jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import driver.Driver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job: the podcast home lists the data file's shows; a show opens with its episodes; following it puts it in the
 * library's podcast list; an episode plays, its now playing screen showing it and its moving position; it downloads
 * and shows in the library's Download tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class PodcastTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void aShowIsFollowedAndItsEpisodePlays() throws Exception {
        // Granted before the app starts, so it finds these permissions already held rather than
        // having to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.READ_MEDIA_AUDIO");
        // Starts the home activity directly with a 60 second limit, not through AppSession.home,
        // so the session begins from this activity with the permissions above in place.
        Driver driver = AppSession.start("com.amazon.mp3.activity.MusicHomeActivity", 60);

        driver.run("open https://music.amazon.com/podcasts");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("\"The Tidewater Hour\""), 20));
        driver.run("tap Synth Workshop");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("\"Building a Bassline\""), 20));

        driver.run("tap #podcast_detail_template_header_follow_button");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#podcast_follow_button_text \"Following\""), 10));

        driver.run("tap Play Oscillators 101");
        // A position of 0:05 shows the episode is actually playing, not just loaded.
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#podcast_now_playing_title \"Oscillators 101\"")
                && driver.screen().contains("#podcast_progress_text \"0:05\""), 20));
        // back leaves now playing for the show page, where the episode's download button is tapped
        // next.
        driver.run("back");
        driver.run("tap Download Oscillators 101");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("[Remove download]"), 20));

        driver.run("open https://music.amazon.com/podcasts/library/shows");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#grid_template_vertical_item_image [Synth Workshop]"), 20));
        driver.run("tap Downloads");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#podcast_episode_row_item_secondary_text \"Synth Workshop\""), 20));
    }
}
