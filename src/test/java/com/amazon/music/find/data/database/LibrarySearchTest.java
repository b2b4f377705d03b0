/*
 * Runs SqliteLibrarySearchDao over rows written straight into the CirrusDatabase tables: Track
 * rows through insert, plus Playlist and PlaylistTrack rows in the playlist test. search sets up
 * the account singleton and the dependencies on every call, builds a DAO with the default
 * providers, and queries with an empty filter and all follow sources. Each test compares the
 * titles returned. Together they show how the term is split and matched, how results are ordered,
 * and how ownership and the source column narrow them.
 */
package com.amazon.music.find.data.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.find.dagger.CirrusDatabaseProviderDefault;
import com.amazon.mp3.find.dagger.SearchEntityFactoryDefault;
import com.amazon.mp3.find.dagger.SearchFeaturesProviderDefault;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.music.account.AccountManagerBuilder;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.find.model.filter.SearchFilterSelections;
import com.amazon.music.find.model.search.GenericSearchResponse;
import com.amazon.music.find.model.search.PlaylistSearchItem;
import com.amazon.music.find.model.search.SearchFollowSource;
import com.amazon.music.find.model.search.TrackSearchItem;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Search, job: a search of my music finds library tracks and playlists by the start of any word, in title order, and only what is in the library. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibrarySearchTest {

    /**
     * Robolectric's application, used for both the database and the account setup.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private GenericSearchResponse search(String term, boolean offline) {
        // A signed-out customer, as the search screen sees one before sign-in completes.
        try {
            // get throws IllegalStateException until the singleton exists. The catch then
            // initializes it, signed out and with automatic calls off, and later calls reuse it.
            AccountManagerSingleton.get();
        } catch (IllegalStateException notYet) {
            AccountManagerSingleton.initialize(AccountManagerBuilder.newBuilder().withPersistentStorage(context)
                    .withUserNotSignedIn().withAllAutomaticCallsDisabled().build());
        }
        AccountDetailUtil.get(context); // as the app's start creates it
        // A new DAO for each search, over the same database the tests wrote to.
        SqliteLibrarySearchDao dao = new SqliteLibrarySearchDao(new CirrusDatabaseProviderDefault(context),
                new SearchEntityFactoryDefault(), new SearchFeaturesProviderDefault(context));
        // The filter metadata and selections are empty, so no filter narrows the results, and
        // SearchFollowSource.ALL includes every follow source.
        return dao.query(term, offline, new SearchFilterSelections(new com.amazon.music.find.model.filter.FilterMetadata(new ArrayList<>()), new ArrayList<>()),
                null, null, SearchFollowSource.ALL);
    }

    @Test
    public void aTermMatchesTheStartOfAnyWordOfTitleAlbumOrArtist_inTitleOrder() {
        SQLiteDatabase db = CirrusDatabase.getWritableDatabase(context);
        // Ownership varies by row: OWNED and ADDED rows are both found, while the NOT_IN_LIBRARY
        // row is not.
        insert(db, "a1", "Yesterday", "Help!", "The Beatles", ContentOwnershipStatus.OWNED, 0);
        insert(db, "a2", "Beat It", "Thriller", "Michael Jackson", ContentOwnershipStatus.ADDED, 0);
        insert(db, "a3", "Upbeat", "Other", "Someone", ContentOwnershipStatus.OWNED, 0);
        insert(db, "a4", "Beatnik", "Store", "Catalog Only", ContentOwnershipStatus.NOT_IN_LIBRARY, 0);

        GenericSearchResponse response = search("beat", false);

        // The executed term is the term as given.
        assertEquals("beat", response.getExecutedTerm());
        // Beat It matches by its title and Yesterday by its artist, The Beatles. Upbeat has beat
        // inside a word and Beatnik is not in the library, so both are left out. Results are
        // sorted by title, B before Y.
        assertEquals(List.of("Beat It", "Yesterday"), titles(response.getTracks()));
    }

    @Test
    public void everyWordOfTheTermMustMatch_andQuotesInTheTermAreSafe() {
        SQLiteDatabase db = CirrusDatabase.getWritableDatabase(context);
        insert(db, "b1", "Don't Stop Me Now", "Jazz", "Queen", ContentOwnershipStatus.OWNED, 0);
        insert(db, "b2", "Don't Stop Believin'", "Escape", "Journey", ContentOwnershipStatus.OWNED, 0);
        insert(db, "b3", "100% Pure", "Energy", "Pulse", ContentOwnershipStatus.OWNED, 0);

        // Both words must match. Only b1 has don't in its title and queen in its artist, and the
        // apostrophe in the term does not break the query.
        assertEquals(List.of("Don't Stop Me Now"), titles(search("don't queen", false).getTracks()));
        // Both titles have a word starting with stop; sorted by title, Believin' comes before Me.
        assertEquals(List.of("Don't Stop Believin'", "Don't Stop Me Now"), titles(search("stop", false).getTracks()));
        // A % in the term matches itself.
        assertEquals(List.of("100% Pure"), titles(search("100%", false).getTracks()));
    }

    @Test
    public void offlineOnlyTracksDownloadedToTheDeviceAreFound() {
        SQLiteDatabase db = CirrusDatabase.getWritableDatabase(context);
        // A source 0 row and a source 1 row, both with the same word in the title.
        insert(db, "c1", "Quokka Cloud", "A", "B", ContentOwnershipStatus.OWNED, 0);
        insert(db, "c2", "Quokka Device", "A", "B", ContentOwnershipStatus.OWNED, 1);

        // Offline finds only the source 1 row and online only the source 0 row, so each mode keeps
        // to one source.
        assertEquals(List.of("Quokka Device"), titles(search("quokka", true).getTracks()));
        assertEquals(List.of("Quokka Cloud"), titles(search("quokka", false).getTracks()));
    }

    @Test
    public void aPlaylistIsFoundByItsName_withItsArtwork() {
        SQLiteDatabase db = CirrusDatabase.getWritableDatabase(context);
        insert(db, "d1", "On The Road Again", "A", "B", ContentOwnershipStatus.OWNED, 0);
        // A playlist row; its name and thumbnail art are what the search returns.
        ContentValues playlist = new ContentValues();
        playlist.put("luid", "pl-d1");
        playlist.put("name", "Road Trip Mix");
        playlist.put("source", 0);
        playlist.put("download_state", 0);
        playlist.put("thumbnailArtUrl", "https://art.example/d1.jpg");
        // insertOrThrow returns the new row id, which links the playlist to its track below.
        long playlistId = db.insertOrThrow("Playlist", null, playlist);
        ContentValues link = new ContentValues();
        link.put("udo_playlist_id", playlistId);
        // Linked to track d1, whose title also contains road; only the playlist results are
        // checked here.
        link.put("track_luid", "d1");
        db.insertOrThrow("PlaylistTrack", null, link);

        // Road and trip each match the start of a word in the playlist name.
        List<PlaylistSearchItem> playlists = search("road trip", false).getPlaylists();

        assertEquals(1, playlists.size());
        assertEquals("Road Trip Mix", playlists.get(0).getTitle());
        // The artwork comes from the thumbnailArtUrl column.
        assertEquals("https://art.example/d1.jpg", playlists.get(0).getArtworkUri());
    }

    /**
     * Writes one Track row. The asin is derived from the luid (a1 gives B0a1), and download_state
     * is always 0.
     */
    private static void insert(SQLiteDatabase db, String luid, String title, String album, String artist,
            ContentOwnershipStatus ownership, int source) {
        ContentValues values = new ContentValues();
        values.put("luid", luid);
        values.put("asin", "B0" + luid);
        values.put("title", title);
        values.put("album", album);
        values.put("artist", artist);
        values.put("source", source);
        values.put("download_state", 0);
        // Stores the enum's own value, not its name.
        values.put("ownership_status", ownership.getValue());
        db.insertOrThrow("Track", null, values);
    }

    /**
     * Keeps titles in the order the search returned them, so the assertions check the order too.
     */
    private static List<String> titles(List<TrackSearchItem> tracks) {
        List<String> titles = new ArrayList<>();
        for (TrackSearchItem track : tracks) {
            titles.add(track.getTitle());
        }
        return titles;
    }
}
