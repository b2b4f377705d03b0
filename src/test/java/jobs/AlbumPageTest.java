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

/** Job: an album of the catalogue opens its page, which lists the album's tracks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class AlbumPageTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void anAlbumPageListsItsTracks() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.READ_MEDIA_AUDIO");
        Driver driver = AppSession.start("com.amazon.mp3.activity.MusicHomeActivity", 60);
        driver.waitUntil(() -> driver.screen().contains("\"See all\""), 30);
        driver.run("tap See all");
        driver.waitUntil(() -> driver.screen().contains("\"Lanterns on the Water\""), 15);
        driver.run("tap Lanterns on the Water");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#primary_text \"Night Ferry\""), 20));
        String screen = driver.screen();
        assertTrue(screen, screen.contains("#AlbumName \"Lanterns on the Water\"") && screen.contains("#primary_text \"Low Tide\"")
                && screen.contains("\"4 tracks"));
    }
}
