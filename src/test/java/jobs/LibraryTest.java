/*
 * Checks the library the app syncs from a private copy of the data file. The test reads the app's
 * content provider through column(), then relaunches the app to check the albums and artists tabs.
 * It then edits the copy and starts a resync from settings. The property change must come before
 * the session starts, and the file edit must come before Resync. column() is also used by
 * DownloadTest.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import driver.Driver;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job: the library (songs, genres, playlists) holds the customer's library of the data file after the first sync, and a
 * track added to the data file's library shows after the next sync, which the user starts from settings (Resync); once
 * the signed-in app comes to the foreground again, the albums and artists tabs show the liked albums and followed artists.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class LibraryTest {
    /**
     * Base content URI of the synced library; tracks, genres and playlists are appended to it.
     */
    private static final String LIBRARY = "content://com.amazon.mp3.Media/library/cirrus/";

    @After
    public void end() {
        AppSession.end();
    }

    /**
     * Queries one column of a provider URI and returns its values in cursor order. A null cursor
     * yields an empty list, and try-with-resources closes the cursor.
     */
    static List<String> column(Driver driver, String uri, String column) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = driver.app().getContentResolver().query(Uri.parse(uri), new String[]{column}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // getColumnIndexOrThrow throws if the provider does not return the column.
                values.add(cursor.getString(cursor.getColumnIndexOrThrow(column)));
            }
        }
        return values;
    }

    @Test
    public void theFirstSyncBringsTheLibraryAndTheNextATrackAddedToTheData() throws Exception {
        // Copies the data file to a temp file so the later edit does not change the shared file.
        // The source is the property's path, or the stub path when the property is unset.
        Path data = Files.createTempFile("data", ".json");
        Files.copy(Paths.get(System.getProperty("localservices.data", "../stubs/localservices/data.json")), data,
                StandardCopyOption.REPLACE_EXISTING);
        // Points the local services at the copy before the session starts. The property stays set
        // after the test.
        System.setProperty("localservices.data", data.toString());
        Driver driver = AppSession.homeMessageDismissed();

        // Waits for the first sync to reach ten tracks; the next lines assert the exact count.
        driver.waitUntil(() -> column(driver, LIBRARY + "tracks", "title").size() == 10, 30);
        List<String> songs = column(driver, LIBRARY + "tracks", "title");
        assertEquals(songs.toString(), 10, songs.size());
        assertTrue(songs.toString(), songs.contains("Low Tide") && songs.contains("Pulse Meadow") && !songs.contains("Northbound"));
        assertTrue(column(driver, LIBRARY + "genres", "name").contains("Electronic"));
        assertTrue(column(driver, LIBRARY + "playlists", "name").contains("Road Trip"));
        // Leaves the app and launches it again, bringing it back to the foreground, before the
        // albums tab is opened.
        String albums = SettingsTest.run(driver, "back", "back", "wait 3", "launch", "wait 15", "tap #tab_bar_tab_three",
                "tap Albums", "wait 3");
        assertTrue(albums, albums.contains("Orbit Songs") && !albums.contains("Sunday in Colour"));
        String artists = SettingsTest.run(driver, "back", "tap Artists", "wait 3");
        assertTrue(artists, artists.contains("Quiet Engine") && !artists.contains("Mila Sorrento"));

        ObjectMapper json = new ObjectMapper();
        ObjectNode root = (ObjectNode) json.readTree(data.toFile());
        ((ObjectNode) root.get("library")).withArray("trackAsins").add("B0TR000005");
        json.writerWithDefaultPrettyPrinter().writeValue(data.toFile(), root);
        // Sets the copy's modification time one second ahead of now, so it is later than the time
        // of the write just made.
        data.toFile().setLastModified(System.currentTimeMillis() + 1000);
        SettingsTest.run(driver, "back", "tap #overflow_button_open", "tap #settings", "tap Resync");
        assertTrue(driver.waitUntil(() -> column(driver, LIBRARY + "tracks", "title").contains("Northbound"), 30));
    }
}
