package jobs;

import static org.junit.Assert.assertTrue;

import com.amazon.music.explore.activity.LiveStreamActivity;

import driver.Driver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job: the live streams link (registered while the configuration's live capability is on) opens the explore service's
 * live page, and its live item opens the stream's player page with the stream's title on its toolbar and its web page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class LiveStreamTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void aLiveItemOpensItsPlayerPage() throws Exception {
        Driver driver = AppSession.home();
        driver.run("open https://music.amazon.com/live/streams");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("GalleryFragment(liveStreams)")
                && driver.screen().contains("#title \"Harbor Lights Live from the Pier\""), 20));
        driver.run("tap Harbor Lights Live from the Pier");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.top() instanceof LiveStreamActivity
                && ((LiveStreamActivity) driver.top()).getTemplate() != null
                && ((LiveStreamActivity) driver.top()).getTemplate().titleBar().title().equals("Harbor Lights Live from the Pier")
                && ((LiveStreamActivity) driver.top()).getTemplate().videoAndChat().url().endsWith("/live/B0VD000004.html"), 20));
        assertTrue(driver.screen(), driver.screen().contains("\"Harbor Lights Live from the Pier\""));
    }
}
