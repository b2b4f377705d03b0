/*
 * Queries the app's content provider as another app would, for tracks, playlists and albums, and
 * checks the rows it returns against the library data.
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

/** Job: another app's query of the app's content provider returns the library's rows (tracks, playlists, albums) once the library is synced. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class ContentQueryTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void anotherAppReadsTheLibrarysTracks() throws Exception {
        Driver driver = AppSession.home();
        String tracks = "query content://com.amazon.mp3.content/library/cirrus/tracks";

        // The first query can run before the library has synced, so the same query is polled until
        // a known track appears.
        assertTrue(driver.run(tracks), driver.waitUntil(() -> driver.run(tracks).contains("| Low Tide |"), 30));
        String rows = driver.run(tracks);
        // The output ends with a row count line, here 10 tracks and below 1 playlist, so these
        // checks cover the whole table and not just one row.
        assertTrue(rows, rows.contains("| Night Ferry |") && rows.endsWith("10 rows\n"));
        String playlists = driver.run("query content://com.amazon.mp3.content/library/cirrus/playlists");
        assertTrue(playlists, playlists.contains("| Road Trip |") && playlists.endsWith("1 rows\n"));
        String albums = driver.run("query content://com.amazon.mp3.content/library/cirrus/albums");
        // Albums are checked only by the header line of their column names.
        assertTrue(albums, albums.startsWith("_id | album_asin | title"));
    }
}
