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
 * Job: with the video stories weblab in treatment T1 (the developer settings' override), home shows the video stories;
 * a story tapped there plays: at its video's first size change the player fits the picture (720x1280) to the story's
 * surface, and playback goes on to the end of that story and the next, after which the story page closes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class VideoStoryTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void aStoryPlaysPastItsFirstSizeChange() throws Exception {
        Driver driver = AppSession.homeMessageDismissed();
        driver.run("developer-setting weblab DM_VIDEO_STORIES_ANDROID_495262 T1");
        driver.run("back");
        driver.run("launch");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#section_title \"Video Stories\""), 30));
        driver.run("tap Mila Sorrento: Behind Sunday in Colour");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("VideoStoryFragment")
                && driver.screen().contains("#video_story_texture_view (video surface 411x545, picture scaled 1.00 x 1.34)"), 20));
        assertTrue(driver.screen(), driver.waitUntil(() -> !driver.screen().contains("VideoStoryFragment"), 45));
    }
}
