package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.playlist.api.MC2PlaylistApi;
import com.amazon.mp3.playlist.api.track.CatalogPlaylistServiceTrack;
import com.amazon.mp3.playlist.api.track.PlaylistServiceTrack;
import com.fasterxml.jackson.databind.JsonNode;

import driver.Driver;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import localservices.LocalServices;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job: a playlist is created and named from the playlists tab (the page that follows suggests recently played tracks) and
 * given two tracks; its page lists them, a track's menu there removes one, the page's menu edits its name and deletes
 * it; each change is held by the local services and the app's library; an empty name is refused by the app's own check.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class PlaylistTest {
    private Driver driver;

    @After
    public void end() {
        AppSession.end();
    }

    /** The app's blocking calls run off the main thread while the device goes on. */
    private <T> T call(Callable<T> task) throws Exception {
        Future<T> result = Executors.newSingleThreadExecutor().submit(task);
        driver.waitUntil(result::isDone, 60);
        return result.get();
    }

    /** The service's copy of the customer's playlist of that title, or null. */
    private static JsonNode served(String title) throws Exception {
        for (JsonNode playlist : LocalServices.start().data.root.path("library").path("playlists")) {
            if (playlist.path("title").asText().equals(title) && !playlist.path("removed").asBoolean()) {
                return playlist;
            }
        }
        return null;
    }

    private List<String> column(Uri uri, String column) {
        return LibraryTest.column(driver, uri.toString(), column);
    }

    @Test
    public void aPlaylistIsCreatedFilledEditedRenamedAndDeleted() throws Exception {
        driver = AppSession.home();
        Application app = driver.app();
        MC2PlaylistApi api = new MC2PlaylistApi();
        Uri playlists = Uri.parse("content://com.amazon.mp3.Media/library/cirrus/playlists");
        assertEquals(-1L, (long) call(() -> api.createPlaylist(app, "", false)));

        // The playlists tab's add button names and creates the playlist; the page that follows suggests recently played tracks.
        String curate = SettingsTest.run(driver, "tap #tab_bar_tab_three", "tap Playlists", "wait 3", "tap #PlaylistName",
                "type #edit_text Morning Mix", "tap #positive_button", "wait 5");
        assertTrue(curate, curate.contains("CuratePlaylistFragment") && curate.contains("Low Tide"));
        String tab = SettingsTest.run(driver, "back", "wait 3");
        assertTrue(tab, tab.contains("Morning Mix"));
        String luid = served("Morning Mix").path("id").asText();
        assertTrue(driver.waitUntil(() -> column(playlists, "name").contains("Morning Mix"), 30));
        long id = Long.parseLong(column(playlists, "_id").get(column(playlists, "name").indexOf("Morning Mix")));

        Uri playlist = MediaProvider.UdoPlaylists.getContentUri("cirrus", id);
        List<PlaylistServiceTrack> tracks = Arrays.asList(new CatalogPlaylistServiceTrack("B0TR000005"),
                new CatalogPlaylistServiceTrack("B0TR000006"));
        assertTrue(call(() -> api.appendTracksToPlaylist(app, playlist, tracks)));
        Uri playlistTracks = MediaProvider.UdoPlaylistTracks.getContentUri("cirrus", id);
        assertTrue(driver.waitUntil(() -> column(playlistTracks, "title").size() == 2, 30));

        // Its page lists its tracks; a track's menu removes one; the page's menu edits its name and deletes it.
        String page = SettingsTest.run(driver, "tap Morning Mix", "wait 3");
        assertTrue(page, page.contains("Northbound") && page.contains("Glass Orchard"));
        SettingsTest.run(driver, "long Northbound", "tap Remove from playlist", "wait 3");
        assertTrue(driver.waitUntil(() -> column(playlistTracks, "title").equals(Arrays.asList("Glass Orchard")), 30));
        assertEquals("[\"B0TR000006\"]", served("Morning Mix").path("trackAsins").toString());

        SettingsTest.run(driver, "tap #OverflowButton", "tap Edit", "wait 3", "type #PlaylistName Evening Mix",
                "tap #DoneButton", "wait 5");
        assertEquals(luid, served("Evening Mix").path("id").asText());
        assertTrue(driver.waitUntil(() -> column(playlists, "name").contains("Evening Mix"), 30));

        SettingsTest.run(driver, "tap #OverflowButton", "tap Delete from library", "tap #button1", "wait 5");
        assertEquals(null, served("Evening Mix"));
        tab = SettingsTest.run(driver, "back", "back", "tap Playlists", "wait 3");
        assertTrue(tab, tab.contains("Road Trip") && !tab.contains("Evening Mix"));
    }
}
