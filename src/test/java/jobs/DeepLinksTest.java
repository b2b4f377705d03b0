/*
 * Opens each link of a table in turn, waits for that link's screen to show its expected text, then
 * goes back before opening the next link.
 */
package jobs;

import static org.junit.Assert.assertTrue;

import driver.Driver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job: another app's links into the app (an album, an artist, a playlist, a search, a podcast show, the settings) open their screens. */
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
        Driver driver = AppSession.home();
        // Each row pairs a link with text expected on its screen: mostly a fragment name, for the
        // artist the gallery's route with its id, and for the podcast an episode title.
        String[][] links = {
            {"amzn://mp3/albums/B0AL000001", "AlbumDetailFragment"},
            {"amzn://mp3/artists/B0AR000001", "GalleryFragment(artistDetail/B0AR000001)"},
            {"amzn://mp3/playlists/B0PL000001", "PlaylistDetailFragment"},
            {"amzn://mp3/search?keywords=harbor", "FindBrushFragment"},
            {"amzn://mp3/podcasts/b0pc0001-0000-4000-8000-000000000001", "#podcast_episode_row_item_primary_text \"The Lighthouse Keeper\""},
            {"amzn://mp3/settings/streamingAudioQuality", "FragmentKatanaPreferences"},
        };
        for (String[] link : links) {
            driver.run("open " + link[0]);
            // The link leads the failure message, so the failing row can be told apart from the
            // screen dump that follows it.
            assertTrue(link[0] + "\n" + driver.screen(), driver.waitUntil(() -> driver.screen().contains(link[1]), 10));
            driver.run("back");
        }
    }
}
