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
 * Job: the videos link opens the music videos page, which lists the catalogue's videos; a video opened there asks a
 * customer without a subscription to subscribe (the app's own upsell).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class VideoPageTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void theVideosPageListsTheVideos() throws Exception {
        Driver driver = AppSession.home();
        driver.run("open https://music.amazon.com/videos");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("VideoLandingPageBrushFragment")
                && driver.screen().contains("#title \"Sunday in Colour (Official Video)\"")
                && driver.screen().contains("#title \"Copper Sky (Live at the Dockyard)\""), 20));
        driver.run("tap Sunday in Colour (Official Video)");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains(
                "#headline \"Play Sunday in Colour (Official Video) with Unlimited\""), 20));
    }
}
