/*
 * Checks the library provider's URI routing. DefaultUriMatcher matches the content URIs built by
 * MediaProvider's helper classes to their route constants and maps them to MIME types, and the
 * helpers parse playlist ids and asins back out. Every built URI uses the cirrus source, and one
 * now playing URI is assembled by hand from the authority. getType throws on an unmatched URI,
 * which the second test expects.
 */
package com.amazon.mp3.library.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Library provider: the content URIs the screens build reach the right query and type, and their ids read back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultUriMatcherTest {

    @Test
    public void trackAndPlaylistUrisRouteToTheirQueries() {
        // The bare tracks URI routes to MATCH_FILTERABLE, the same route as a filter URI, while a
        // URI with an id routes to MATCH_TRACKS.
        assertEquals(DefaultUriMatcher.MATCH_FILTERABLE, DefaultUriMatcher.match(MediaProvider.Tracks.getContentUri("cirrus")));
        assertEquals(DefaultUriMatcher.MATCH_TRACKS, DefaultUriMatcher.match(MediaProvider.Tracks.getContentUri("cirrus", 5L)));
        // The filter text holds a space and an ampersand, and the built URI must still match.
        assertEquals(DefaultUriMatcher.MATCH_FILTERABLE, DefaultUriMatcher.match(MediaProvider.Tracks.getFilterContentUri("cirrus", "rock & roll")));
        assertEquals(DefaultUriMatcher.MATCH_PLAYLISTS, DefaultUriMatcher.match(MediaProvider.UdoPlaylists.getContentUri("cirrus")));
        assertEquals(DefaultUriMatcher.MATCH_UDOPLAYLIST_TRACKS, DefaultUriMatcher.match(MediaProvider.UdoPlaylistTracks.getContentUri("cirrus", 12L)));
        // A playlist id alone means the playlist's tracks, and adding a track id selects one entry
        // in it.
        assertEquals(DefaultUriMatcher.MATCH_ONEUDOPLAYLIST_TRACKS, DefaultUriMatcher.match(MediaProvider.UdoPlaylistTracks.getContentUri("cirrus", 12L, 34L)));
        assertEquals(DefaultUriMatcher.MATCH_ONESMARTPLAYLIST, DefaultUriMatcher.match(MediaProvider.SmartPlaylists.getContentUri("cirrus", 3L)));
        // Prime playlist tracks are addressed by asin, not by a numeric id.
        assertEquals(DefaultUriMatcher.MATCH_PRIME_PLAYLIST, DefaultUriMatcher.match(MediaProvider.PrimePlaylists.Tracks.getContentUri("cirrus", "B0ASIN")));
        assertEquals(DefaultUriMatcher.MATCH_PRIME_PLAYLISTS, DefaultUriMatcher.match(MediaProvider.PrimePlaylists.getContentUri("cirrus")));
        // The shuffled now playing path with a trailing id, assembled from the authority.
        assertEquals(DefaultUriMatcher.MATCH_NOWPLAYING_ID, DefaultUriMatcher.match(Uri.parse("content://" + MediaProvider.AUTHORITY + "/nowplaying/shuffled/4")));
    }

    @Test
    public void eachRouteHasItsContentTypeAndAnUnknownUriIsRefused() {
        // A collection URI gives the dir type, and a single-row URI gives the item type.
        assertEquals("vnd.android.cursor.dir/vnd.amazonmp3.track", DefaultUriMatcher.getType(MediaProvider.Tracks.getContentUri("cirrus")));
        assertEquals("vnd.android.cursor.item/vnd.amazonmp3.track", DefaultUriMatcher.getType(MediaProvider.Tracks.getContentUri("cirrus", 5L)));
        assertEquals("vnd.android.cursor.dir/vnd.amazonmp3.udoplaylisttrack",
                DefaultUriMatcher.getType(MediaProvider.UdoPlaylistTracks.getContentUri("cirrus", 12L)));
        // An unknown path must throw IllegalArgumentException; the AssertionError below fires only
        // if nothing was thrown.
        try {
            DefaultUriMatcher.getType(Uri.parse("content://" + MediaProvider.AUTHORITY + "/library/cirrus/unknown"));
            throw new AssertionError("an unknown URI has no type");
        } catch (IllegalArgumentException expected) {
            // refused, as the provider's getType promises
        }
    }

    @Test
    public void playlistIdsAndAsinsAreReadBackFromTheirUris() {
        Uri trackInPlaylist = MediaProvider.UdoPlaylistTracks.getContentUri("cirrus", 12L, 34L);

        assertTrue(MediaProvider.UdoPlaylistTracks.isUdoPlaylistTracks(trackInPlaylist));
        // Extracting the playlist URI drops track id 34 and leaves the UdoPlaylists URI for id 12.
        assertEquals(MediaProvider.UdoPlaylists.getContentUri("cirrus", 12L), MediaProvider.Playlists.extractPlaylistUri(trackInPlaylist));
        assertEquals(12L, MediaProvider.Playlists.getPlaylistId(trackInPlaylist));
        // A URI with no playlist id yields Long.MIN_VALUE.
        assertEquals(Long.MIN_VALUE, MediaProvider.Playlists.getPlaylistId(MediaProvider.Tracks.getContentUri("cirrus", 5L)));
        assertEquals("B0ASIN", MediaProvider.PrimePlaylists.getPlaylistAsin(MediaProvider.PrimePlaylists.Tracks.getContentUri("cirrus", "B0ASIN")));
        // A URI that is not a prime playlist yields an empty asin rather than null.
        assertEquals("", MediaProvider.PrimePlaylists.getPlaylistAsin(MediaProvider.UdoPlaylists.getContentUri("cirrus", 12L)));
        // A user playlist's track URI is not a prime playlist.
        assertFalse(MediaProvider.PrimePlaylists.isPrimePlaylist(trackInPlaylist));
    }
}
