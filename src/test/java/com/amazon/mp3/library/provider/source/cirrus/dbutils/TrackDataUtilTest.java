/*
 * Checks TrackDataUtil against the Cirrus database that Robolectric opens for the application.
 * Rows are built by the track helper and fed to updateOrInsertTrack. They are then read back by
 * counting a luid, by the title helper, by checkTrackVersion, or by direct queries on the Track
 * table. Each test uses its own luids, l1 to l5, so rows written by one test do not meet another's
 * assertions.
 */
package com.amazon.mp3.library.provider.source.cirrus.dbutils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.DatabaseUtils;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Cloud library sync: a synced track is stored once, rewritten only when the cloud changed it, and deleted ones leave the table. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackDataUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SQLiteDatabase db = CirrusDatabase.getWritableDatabase(context);
    /**
     * The util writes through this same handle, so the raw queries in title and in the last test
     * see what it stored.
     */
    private final TrackDataUtil tracks = new TrackDataUtil(db);

    @Test
    public void aSyncedTrackIsInsertedOnceAndAnUnchangedCopyDoesNotOverwriteIt() {
        // The flag is false here, and the result is INSERT for a luid not yet stored.
        assertEquals(TrackDataUtil.Action.INSERT, tracks.updateOrInsertTrack(context, track("l1", "Song", 100L, "mp3"), false));
        // The same luid l1 comes again with the same date_updated of 100 and a new title. The call
        // still reports INSERT, so the return value alone does not show whether the row was
        // rewritten; the count and title checks below show that it was not.
        assertEquals(TrackDataUtil.Action.INSERT, tracks.updateOrInsertTrack(context, track("l1", "Renamed", 100L, "mp3"), false));

        assertEquals(1, tracks.getTrackCountByLuid("l1"));
        assertEquals("Song", title("l1"));
        // Only date_updated differs between these two calls; the title x does not match the stored
        // Song. A stored 100 against an offered 100 gives MATCH, and against 200 gives MISMATCH.
        assertEquals(TrackDataUtil.Version.MATCH, tracks.checkTrackVersion(track("l1", "x", 100L, "mp3")));
        assertEquals(TrackDataUtil.Version.MISMATCH, tracks.checkTrackVersion(track("l1", "x", 200L, "mp3")));
    }

    @Test
    public void unavailableAndWmvTracksAreLeftOutOfTheLibrary() {
        ContentValues deleted = track("l2", "Gone", 100L, "mp3");
        // Replaces the AVAILABLE status the helper sets, so this track arrives as removed in the
        // cloud.
        deleted.put("status", "DELETED");
        tracks.updateOrInsertTrack(context, deleted, true);
        // The row is AVAILABLE but has the wmv extension, so the extension alone must keep it out.
        tracks.updateOrInsertTrack(context, track("l3", "Video", 100L, "wmv"), true);

        assertEquals(0, tracks.getTrackCountByLuid("l2"));
        assertEquals(0, tracks.getTrackCountByLuid("l3"));
        // A luid with no row answers DOES_NOT_EXIST, not MISMATCH.
        assertEquals(TrackDataUtil.Version.DOES_NOT_EXIST, tracks.checkTrackVersion(track("l3", "x", 100L, "wmv")));
    }

    @Test
    public void aLuidUpdateChangesOnlyItsTrackAndDeletedLuidsLeaveTheLibrary() {
        tracks.updateOrInsertTrack(context, track("l4", "Song", 100L, "mp3"), false);
        tracks.updateOrInsertTrack(context, track("l5", "Other", 100L, "mp3"), false);
        ContentValues rename = new ContentValues();
        rename.put("title", "Renamed");

        // The result is the number of rows changed: 1, because only l4 carries that luid.
        assertEquals(1, tracks.updateByLuid(rename, "l4"));
        assertEquals("Renamed", title("l4"));
        assertEquals("Other", title("l5"));

        // Both luids are removed in one call, and the returned count is 2. The raw count below
        // confirms it without going through TrackDataUtil.
        assertEquals(2, tracks.deleteTracksByLuid(new String[] {"l4", "l5"}));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "Track", "luid IN ('l4', 'l5')", null));
    }

    /**
     * Builds the columns of a synced track row. The asin is B0 followed by the luid, so l1 gives
     * B0l1. The status always starts as AVAILABLE, so callers override it to test other statuses.
     */
    private static ContentValues track(String luid, String title, long updated, String extension) {
        ContentValues values = new ContentValues();
        values.put("luid", luid);
        values.put("asin", "B0" + luid);
        values.put("title", title);
        values.put("status", "AVAILABLE");
        values.put("extension", extension);
        values.put("date_updated", updated);
        values.put("source", 0);
        values.put("prime_status", 0);
        values.put("purchased", 0);
        return values;
    }

    /**
     * Returns the title of the first row for a luid. The result of moveToFirst is not checked, so
     * callers must only pass luids that are stored. The try-with-resources closes the cursor.
     */
    private String title(String luid) {
        try (Cursor c = db.query("Track", new String[] {"title"}, "luid=?", new String[] {luid}, null, null, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }
}
