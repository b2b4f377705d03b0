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

/** Job: another app's links into the app (an album, an artist, a playlist, a search, the settings) open their screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class DeepLinksTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void eachLinkOpensItsScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.READ_MEDIA_AUDIO");
        Driver driver = AppSession.start("com.amazon.mp3.activity.MusicHomeActivity", 60);
        String[][] links = {
            {"amzn://mp3/albums/B0AL000001", "AlbumDetailFragment"},
            {"amzn://mp3/artists/B0AR000001", "GalleryFragment(artistDetail/B0AR000001)"},
            {"amzn://mp3/playlists/B0PL000001", "PlaylistDetailFragment"},
            {"amzn://mp3/search?keywords=harbor", "FindBrushFragment"},
            {"amzn://mp3/settings/streamingAudioQuality", "FragmentKatanaPreferences"},
        };
        for (String[] link : links) {
            driver.run("open " + link[0]);
            assertTrue(link[0] + "\n" + driver.screen(), driver.waitUntil(() -> driver.screen().contains(link[1]), 10));
            driver.run("back");
        }
    }
}
