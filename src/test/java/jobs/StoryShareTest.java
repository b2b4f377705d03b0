package jobs;

import static org.junit.Assert.assertTrue;

import driver.Driver;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.apache.commons.io.output.TeeOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job: with the custom share menu's weblab in treatment T1 (the developer settings' weblab override) and a stories
 * app on the device, an album's story share hands the story image out through the app's FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class StoryShareTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void anAlbumStoryShareHandsTheImageOutThroughTheFileProvider() throws Exception {
        // The driver shows what another app is handed on its console (the standard output it starts with).
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(new TeeOutputStream(System.out, console), true));
        Driver driver = AppSession.home();
        driver.waitUntil(() -> driver.screen().contains("\"Not now\""), 30);
        SettingsTest.run(driver, "tap Not now", "developer-setting weblab DM_CUSTOM_ANDROID_SHARE_MENU_671833 T1",
                "install com.instagram.android com.instagram.share.ADD_TO_STORY", "long Sunday in Colour",
                "tap Share", "tap Instagram Stories");
        assertTrue(console.toString(), driver.waitUntil(
                () -> console.toString().contains("it reads content://com.amazon.mp3.fileprovider/share/ShareStory-"), 20));
    }
}
