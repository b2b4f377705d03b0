/*
 * Starts the app with its runtime permissions granted, opens an artist's web link, and waits for
 * the artist gallery screen to show the artist's name together with one of its videos.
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

/** Job: an artist's link opens the explore service's artist page, whose gallery shows the artist's albums, songs and videos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class ArtistLinkTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void theArtistPageShowsTheArtistsItems() throws Exception {
        // Grants the same permissions as AppSession.home(), then calls start directly with the
        // same home activity and 60-second limit.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.READ_MEDIA_AUDIO");
        Driver driver = AppSession.start("com.amazon.mp3.activity.MusicHomeActivity", 60);

        driver.run("open https://music.amazon.com/artists/B0AR000004");
        // The gallery fragment's label carries its route and the artist id, so this match also
        // shows the link's id reached the page.
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("GalleryFragment(artistDetail/B0AR000004)")
                && driver.screen().contains("#primaryText \"Quiet Engine\"")
                && driver.screen().contains("#title \"Circuit Garden (Visualizer)\""), 20));
    }
}
