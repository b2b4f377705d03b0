/*
 * Opens an Amp show's web link and waits for the top activity to be the playback page whose
 * template carries the show's title and a stream URL ending in the show's id.
 */
package jobs;

import static org.junit.Assert.assertTrue;

import com.amazon.music.explore.activity.AmpPlaybackActivity;

import driver.Driver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job: an Amp show's link opens its playback page, bound to the live stream the show names. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class AmpShowTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void aShowsLinkOpensItsPlaybackPage() throws Exception {
        Driver driver = AppSession.home();
        driver.run("open https://music.amazon.com/amp/B0VD000004");
        // getTemplate() is checked for null first, so the condition short-circuits to false and
        // the wait keeps polling instead of throwing while the page has no template yet.
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.top() instanceof AmpPlaybackActivity
                && ((AmpPlaybackActivity) driver.top()).getTemplate() != null
                && ((AmpPlaybackActivity) driver.top()).getTemplate().titleBar().title().equals("Harbor Lights Live from the Pier")
                && ((AmpPlaybackActivity) driver.top()).getTemplate().videoAndChat().url().endsWith("/live/B0VD000004.html"), 20));
    }
}
