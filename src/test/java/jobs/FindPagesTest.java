/*
 * Starts the home activity with the needed permissions already granted and opens the find tab. It
 * waits for the landing page's Genres section, then checks the Indie genre and the New releases
 * section. Tapping Indie must open the genre page, which lists an album and a station.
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

/** Job: the find tab shows its landing page (the catalogue's genres, new releases, stations), and a genre of it opens the genre's page listing its items. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class FindPagesTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void theFindTabShowsItsLandingPageAndAGenresPageListsItsItems() throws Exception {
        // Grants the three runtime permissions before the app starts, so the session starts with
        // them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.READ_MEDIA_AUDIO");
        Driver driver = AppSession.start("com.amazon.mp3.activity.MusicHomeActivity", 60);
        driver.run("tap #tab_bar_tab_two");
        // The landing page is ready once its Genres section title appears; the next check reads
        // the same screen without waiting.
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#section_title \"Genres\""), 20));
        assertTrue(driver.screen(), driver.screen().contains("#title \"Indie\"") && driver.screen().contains("#section_title \"New releases\""));
        driver.run("tap Indie");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#section_title \"Indie albums\""), 20));
        String screen = driver.screen();
        // The genre page's class name and one item of each kind must all be on one screen.
        assertTrue(screen, screen.contains("GenreDetailBrushFragment") && screen.contains("\"Lanterns on the Water\"")
                && screen.contains("\"Indie Coast Radio\""));
    }
}
