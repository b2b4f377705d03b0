/*
 * Tests of StationStorageUtil, the station store with static insert, delete and query calls that
 * take a Context, plus toJson and fromJson conversion of StationItem. The first test checks that a
 * second insert with an existing key replaces the row rather than adding one, and that delete
 * takes a SQL selection with bound arguments. The second test writes a StationItem into a
 * JSONObject and reads it back.
 */
package com.amazon.mp3.prime.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import com.amazon.music.station.StationItem;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Stations: the local store keeps one row per station key, and a station survives its JSON form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StationStorageUtilTest {

    @Test
    public void savingAStationAgainReplacesItsRowAndDeletingBySeedRemovesIt() {
        Context context = RuntimeEnvironment.getApplication();
        StationStorageUtil.insert(context, station("K1", "seed-1", "Rock Radio"));
        StationStorageUtil.insert(context, station("K2", "seed-2", "Jazz Radio"));
        // Same key K1 with a new title; the store should replace the earlier K1 row.
        StationStorageUtil.insert(context, station("K1", "seed-1", "Rock Radio 2"));

        // delete returns the number of rows removed; seed-2 matches only K2.
        assertEquals(1, StationStorageUtil.delete(context, "seed_id=?", new String[] {"seed-2"}));
        // try-with-resources closes the cursor even when an assertion fails; rows are sorted by
        // key.
        try (Cursor rows = StationStorageUtil.query(context, new String[] {"key", "title"}, null, null, "key")) {
            // Only one row is left, so the three inserts produced two rows, not three.
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertEquals("K1", rows.getString(0));
            // The title of the second K1 insert wins.
            assertEquals("Rock Radio 2", rows.getString(1));
        }
    }

    @Test
    public void aStationWrittenAsJsonReadsBackWithItsTiersAndExplicitFlags() throws Exception {
        JSONObject json = new JSONObject();
        // The four leading booleans are positional; the assertions below pin which getters must
        // read true and false after the round trip. The two nulls are passed as they stand.
        StationStorageUtil.toJson(new StationItem(false, true, true, false, "Chill", "http://img/1.jpg", null, null, "K9"), json);

        // fromJson must rebuild an equivalent item from the object that toJson filled.
        StationItem read = StationStorageUtil.fromJson(json);

        assertEquals("K9", read.getKey());
        assertEquals("Chill", read.getTitle());
        assertEquals("http://img/1.jpg", read.getImageUrl());
        assertTrue(read.isPrime());
        assertFalse(read.isMusicSubscription());
        assertTrue(read.hasPrimeExplicitContent());
        assertFalse(read.hasUnlimitedExplicitContent());
    }

    /**
     * Builds a row with key, seed_id, title and is_prime set to 1; other columns are left unset.
     */
    private static ContentValues station(String key, String seedId, String title) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("seed_id", seedId);
        values.put("title", title);
        values.put("is_prime", 1);
        return values;
    }
}
