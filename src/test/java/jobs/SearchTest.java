/*
 * Grants three runtime permissions and starts the home activity directly, then searches for
 * "copper" with enter. It checks that the top results hold an artist row titled "Copper
 * Satellites" and an album and a song by that artist. It then taps the album row and expects its
 * page named "Copper Sky".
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

/** Job: a word typed into search finds the data file's artist, album and track it names; the top result album opens its page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class SearchTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void aWordFindsTheMatchingArtistAlbumAndTrack() throws Exception {
        // Granted before the start, so the start below expects MusicHomeActivity; StartTest, which
        // grants nothing, starts at the Bluetooth permission activity instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.READ_MEDIA_AUDIO");
        Driver driver = AppSession.start("com.amazon.mp3.activity.MusicHomeActivity", 60);
        driver.run("tap #tab_bar_tab_two");
        driver.waitUntil(() -> driver.screen().contains("#search_button"), 20);
        driver.run("tap #search_button");
        driver.run("type #search_src_text copper");
        driver.run("enter");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#section_title \"Top results\""), 20));
        String screen = driver.screen();
        // The artist row is known by its "Artist" subtitle; the album and song subtitles name
        // their kind, then the artist after the dot.
        assertTrue(screen, screen.contains("#subtitle \"Artist\"") && screen.contains("#title \"Copper Satellites\"")
                && screen.contains("#subtitle \"Album · Copper Satellites\"") && screen.contains("#subtitle \"Song · Copper Satellites\""));
        // Tapped by its subtitle, which, unlike the title text "Copper Satellites", names the
        // album row alone.
        driver.run("tap Album · Copper Satellites");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#AlbumName \"Copper Sky\""), 20));
    }
}
