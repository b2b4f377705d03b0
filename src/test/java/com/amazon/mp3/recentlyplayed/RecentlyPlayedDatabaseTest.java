/*
 * Tests of RecentlyPlayedDatabase for collection rows and track rows. Collection rows are inserted
 * through a play helper and read back newest first, to check that a replayed collection moves to
 * the top and that prune keeps stations. Track rows go through insertRecentTrack and are read
 * straight from the recently_played_tracks table. The database is a shared instance, so it is
 * closed after each test.
 */
package com.amazon.mp3.recentlyplayed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Recently played: a replayed collection moves to the top, pruning spares stations, a repeated track is stored once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecentlyPlayedDatabaseTest {
    /**
     * getInstance returns the shared database for the test application.
     */
    private final RecentlyPlayedDatabase db = RecentlyPlayedDatabase.getInstance(RuntimeEnvironment.getApplication());

    @After
    public void tearDown() {
        // Closing the shared instance lets the next test start without the previous one's open
        // database.
        RecentlyPlayedDatabase.close();
    }

    /**
     * Each play writes a collection row with a synthetic content URI, cirrus as source and the
     * given time. The false, false and null arguments are passed as they stand.
     */
    private void play(String type, String id, long time) {
        ContentValues values = new ContentValues();
        values.put("content_uri", "content://" + id);
        values.put("collection_type", type);
        values.put("collection_id", id);
        values.put("collection_source", "cirrus");
        values.put("last_played_time", time);
        db.insertRecentlyPlayed(values, false, false, null);
    }

    private void playTrack(String luid, long time) {
        ContentValues values = new ContentValues();
        values.put("recent_track_luid", luid);
        values.put("last_played_time", time);
        db.insertRecentTrack(values);
    }

    /**
     * Drains the cursor into a list of one column's values and closes it, so callers can pass a
     * query inline.
     */
    private static List<String> read(Cursor cursor, String column) {
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndexOrThrow(column)));
        }
        cursor.close();
        return values;
    }

    @Test
    public void aReplayedCollectionMovesToTheTopAndPruningKeepsTheNewestAndTheStations() {
        play("Station", "s1", 1);
        play("Station", "s2", 2);
        play("Album", "a1", 3);
        play("Album", "a2", 4);
        play("Album", "a1", 5);
        // a1 was played at 3 and again at 5, yet appears once at the top, so replaying updates the
        // existing row rather than adding one.
        assertEquals(List.of("a1", "a2", "s2", "s1"), read(db.queryByLastPlayedTimeDesc(), "collection_id"));

        // prune(1) keeps the single newest non-station row (a1) and drops a2, while both stations
        // survive.
        db.prune(1);
        assertEquals(List.of("a1", "s2", "s1"), read(db.queryByLastPlayedTimeDesc(), "collection_id"));
        assertEquals(List.of("s2", "s1"), read(db.queryStationsItemsByLastPlayedTime(), "collection_id"));
    }

    @Test
    public void aTrackPlayedTwiceInARowIsStoredOnceButAnEarlierPlayStays() {
        playTrack("L1", 1);
        playTrack("L2", 2);
        playTrack("L2", 3);
        // L1 at time 4 follows L2, not L1, so it is stored again even though an earlier L1 row
        // exists.
        playTrack("L1", 4);
        // The table is read directly, ordered by time, to see every stored row, including
        // duplicates.
        List<String> luids = read(db.getDb().query("recently_played_tracks", null, null, null, null, null,
                "last_played_time DESC"), "recent_track_luid");
        // The two L2 plays in a row collapse into one row, which leaves three rows.
        assertEquals(List.of("L1", "L2", "L1"), luids);
        // queryMostRecentTrack yields just the newest row.
        assertEquals(List.of("L1"), read(db.queryMostRecentTrack(), "recent_track_luid"));
    }
}
