/*
 * One walkthrough test of PrimePlaylistDatabaseManager against the PrimePlaylists table in
 * CirrusDatabase. Rows are inserted directly, then moved through expiry marking, follow with a
 * cloud id, clearing of browse playlists, and unfollow. Lookups by ASIN and by cloud id return -1
 * once a row is gone.
 */
package com.amazon.mp3.playlist.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Prime playlists: a followed playlist is kept under its cloud id; a browsed one is cached to expire and cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrimePlaylistDatabaseManagerTest {

    @Test
    public void followingKeepsAPlaylistWhileUnfollowedBrowsePlaylistsExpireAndAreCleared() {
        Context context = RuntimeEnvironment.getApplication();
        // The two rows are inserted after the manager is built, through the same CirrusDatabase.
        PrimePlaylistDatabaseManager playlists = new PrimePlaylistDatabaseManager(context);
        long followed = insert(context, "B0FOLLOW");
        long browsed = insert(context, "B0BROWSE");

        // The expiry cache uses the database the manager opened on its first lookup.
        assertEquals(browsed, playlists.getPlaylistId("B0BROWSE", 0));
        playlists.markForExpiry("B0FOLLOW");
        playlists.follow("B0FOLLOW", "luid-1");
        playlists.markForExpiry("B0BROWSE");

        // Following stores luid-1 as the cloud id of the existing row, so both lookups find the
        // same row id.
        assertEquals(followed, playlists.getPlaylistIdByCloudId("luid-1"));
        assertFalse(playlists.cacheContainsPrimePlaylist("B0FOLLOW"));
        assertTrue(playlists.cacheContainsPrimePlaylist("B0BROWSE"));

        // Removes playlists waiting in the expiry cache; the followed one is not among them.
        playlists.clearAllBrowsePlaylists();

        // -1 is the value for a playlist that no longer exists.
        assertEquals(-1, playlists.getPlaylistId("B0BROWSE", 0));
        assertFalse(playlists.cacheContainsPrimePlaylist("B0BROWSE"));
        assertEquals(followed, playlists.getPlaylistId("B0FOLLOW", 0));

        playlists.unfollow("B0FOLLOW");
        // Unfollowing puts the playlist back into the expiry cache, so the next clear removes it
        // and its cloud id lookup gives -1.
        assertTrue(playlists.cacheContainsPrimePlaylist("B0FOLLOW"));
        playlists.clearAllBrowsePlaylists();
        assertEquals(-1, playlists.getPlaylistIdByCloudId("luid-1"));
    }

    /**
     * Inserts a non-followed row with source 0 and returns its row id; SQLiteDatabase.insert
     * returns -1 on failure.
     */
    private static long insert(Context context, String asin) {
        ContentValues row = new ContentValues();
        row.put("asin", asin);
        row.put("title", "Playlist " + asin);
        row.put("source", 0);
        row.put("is_following", 0);
        return CirrusDatabase.getWritableDatabase(context).insert("PrimePlaylists", null, row);
    }
}
