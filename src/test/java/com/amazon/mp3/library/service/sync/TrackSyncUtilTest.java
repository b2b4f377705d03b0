/*
 * Checks static helpers of TrackSyncUtil. They map cloud prime and status strings to catalog and
 * ownership values. They parse a downloaded file's path into its asin, disc and track number. They
 * turn a cloud Track row into a local copy with a LocalTrackUri row. The last test writes to the
 * Cirrus database that Robolectric opens and reads back with raw queries.
 */
package com.amazon.mp3.library.service.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Library sync and offline copies: cloud statuses map to catalog and ownership, and a downloaded file becomes one local copy of its track. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackSyncUtilTest {

    @Test
    public void primeStatusDecidesCatalogAndOwnershipOfASyncedTrack() {
        // PRIME gives PRIME even with the other arguments set. NOT_PRIME with "true" gives
        // SONIC_RUSH or HAWKFIRE depending on the flag. An empty second string gives
        // PREVIOUSLY_CATALOG. A null prime status gives NON_CATALOG.
        assertEquals(ContentCatalogStatus.PRIME, TrackSyncUtil.mapCatalogStatusForLibrarySync("PRIME", "true", true));
        assertEquals(ContentCatalogStatus.SONIC_RUSH, TrackSyncUtil.mapCatalogStatusForLibrarySync("NOT_PRIME", "true", true));
        assertEquals(ContentCatalogStatus.HAWKFIRE, TrackSyncUtil.mapCatalogStatusForLibrarySync("NOT_PRIME", "true", false));
        assertEquals(ContentCatalogStatus.PREVIOUSLY_CATALOG, TrackSyncUtil.mapCatalogStatusForLibrarySync("NOT_PRIME", "", false));
        assertEquals(ContentCatalogStatus.NON_CATALOG, TrackSyncUtil.mapCatalogStatusForLibrarySync(null, "true", false));

        // The only shown NOT_IN_LIBRARY case is RECYCLED with PRIME. AVAILABLE with PRIME, and
        // RECYCLED with NOT_PRIME, both give ADDED. AVAILABLE with an empty prime status gives
        // OWNED.
        assertEquals(ContentOwnershipStatus.NOT_IN_LIBRARY, TrackSyncUtil.mapOwnershipStatusForLibrarySync("RECYCLED", "PRIME"));
        assertEquals(ContentOwnershipStatus.ADDED, TrackSyncUtil.mapOwnershipStatusForLibrarySync("AVAILABLE", "PRIME"));
        assertEquals(ContentOwnershipStatus.ADDED, TrackSyncUtil.mapOwnershipStatusForLibrarySync("RECYCLED", "NOT_PRIME"));
        assertEquals(ContentOwnershipStatus.OWNED, TrackSyncUtil.mapOwnershipStatusForLibrarySync("AVAILABLE", ""));
    }

    @Test
    public void aDownloadedFileNameGivesBackItsAsinDiscAndTrack() {
        Map<String, String> found = new HashMap<>();
        // Only the last path segment is parsed. It splits as asin, then (disc_N), then the track
        // number, then _-_ and the title. The number keeps its leading zero as the string 07, and
        // the map also gets the whole file name.
        assertTrue(TrackSyncUtil.parseTrackLocalUri("/music/Band/Album/B00ABC123_(disc_2)_07_-_Song.mp3", found));
        assertEquals("B00ABC123", found.get("asin"));
        assertEquals("2", found.get("disc_num"));
        assertEquals("07", found.get("track_num"));
        assertEquals("B00ABC123_(disc_2)_07_-_Song.mp3", found.get("fileName"));
        // A name without the asin and disc pattern gives no asin.
        assertNull(TrackSyncUtil.getAsinFromTrackLocalUri("/music/Band/Album/Song.mp3"));
        // The same pattern with an m4a extension is rejected, and only mp3 names are shown to
        // parse.
        assertFalse(TrackSyncUtil.parseTrackLocalUri("/music/B00ABC123_(disc_2)_07_-_Song.m4a", new HashMap<>()));
    }

    @Test
    public void aDownloadBecomesOneLocalCopyAndARedownloadReplacesIt() {
        SQLiteDatabase db = CirrusDatabase.getWritableDatabase(RuntimeEnvironment.getApplication());
        ContentValues cloud = new ContentValues();
        cloud.put("luid", "cloud-1");
        cloud.put("asin", "B0OFFLINE1");
        cloud.put("title", "Song");
        cloud.put("source", 0);
        cloud.put("ownership_status", ContentOwnershipStatus.OWNED.getValue());
        // A cloud row (source 0, owned) must exist before any local copy can be made from it.
        db.insert("Track", null, cloud);

        // Copies the cloud row as a source 1 row with the same asin, keeping its title, and links
        // it to the given file.
        TrackSyncUtil.insertLocalTrackByLuid(db, "cloud-1", "/music/a.mp3");
        assertEquals("Song", DatabaseUtils.stringForQuery(db, "SELECT title FROM Track WHERE source = 1 AND asin = 'B0OFFLINE1'", null));
        // Remembers the local row's luid, so the re-download below can be shown to reuse it rather
        // than create another row.
        String localLuid = TrackSyncUtil.getExistingLocalTrackLuidForAsin(db, "B0OFFLINE1");

        // A second download of the same asin to a new path goes in by asin rather than by luid.
        TrackSyncUtil.insertLocalTrackByAsin(db, "B0OFFLINE1", "/music/b.mp3");

        // Still one local Track row for the asin, under the same luid.
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "Track", "source = 1 AND asin = 'B0OFFLINE1'"));
        assertEquals(localLuid, TrackSyncUtil.getExistingLocalTrackLuidForAsin(db, "B0OFFLINE1"));
        assertEquals("/music/b.mp3", DatabaseUtils.stringForQuery(db,
                "SELECT local_uri FROM LocalTrackUri WHERE track_luid = ?", new String[] {localLuid}));
        // The file link was replaced, not added to: one LocalTrackUri row, holding the new path.
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "LocalTrackUri", "track_luid = ?", new String[] {localLuid}));
    }
}
