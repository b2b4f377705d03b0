package jobs;

import static org.junit.Assert.assertTrue;

import driver.Driver;

import localservices.Data;
import localservices.LocalServices;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job: a customer with no recent plays creates a playlist; the app opens its add-songs screen, whose genres tab lists
 * the genres of the library, and a genre lists its tracks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class LibraryGenresTest {
    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void aNewPlaylistsGenresTabListsTheLibrarysGenres() throws Exception {
        Data data = LocalServices.start().data;
        synchronized (data) {
            data.list("recentlyPlayed").removeAll();
        }
        Driver driver = AppSession.home();
        String genres = SettingsTest.run(driver, "tap #tab_bar_tab_three", "tap Playlists", "wait 3",
                "tap #PlaylistName", "type #edit_text Morning Mix", "tap #positive_button", "wait 5",
                "tap Genres", "wait 3");
        assertTrue(genres, genres.contains("AddToPlaylistTabActivity") && genres.contains("Electronic")
                && genres.contains("Indie") && genres.contains("Rock"));
        String tracks = SettingsTest.run(driver, "tap Electronic", "wait 3");
        assertTrue(tracks, tracks.contains("Circuit Garden") && tracks.contains("Pulse Meadow") && !tracks.contains("Low Tide"));
    }
}
