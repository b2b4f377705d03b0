/*
 * Tests of RecentItemsTransformationUtil.from, which turns album, station and catalog-playlist
 * models from the recents service into RecentlyPlayedItem rows. Each case builds a server model,
 * converts it, and checks the item type, content URI, collection id and flags. Content URIs are
 * decoded or rebuilt through MediaProvider helpers, so the tests follow the URI formats those
 * helpers define.
 */
package com.amazon.mp3.recentlyplayed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.music.recents.model.RecentlyPlayedAlbum;
import com.amazon.music.recents.model.RecentlyPlayedCatalogPlaylist;
import com.amazon.music.recents.model.RecentlyPlayedStation;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Recently played sync: items from the recents service become local rows the recents screen can open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecentItemsTransformationUtilTest {

    @Test
    public void aServerAlbumBecomesARemoteSyncedAlbumRowKeyedByItsGeneratedId() {
        // The album carries an entity id, a title, a play timestamp and a track ASIN.
        RecentlyPlayedItem album = RecentItemsTransformationUtil.from(new RecentlyPlayedAlbum.Builder()
                .entityId("B0ALBUM").title("Album").timestamp(42L).trackAsin("B0TRACK").build());

        assertEquals(RecentlyPlayedItem.Type.ALBUM, album.getItemType());
        // The collection id is the album id parsed back out of the item's content URI, so the two
        // always agree for albums.
        assertEquals(String.valueOf(MediaProvider.Albums.getAlbumId(album.getContentUri())), album.getCollectionId());
        // The ASIN itself is kept separately as the collection ASIN.
        assertEquals("B0ALBUM", album.getCollectionAsin());
        assertEquals(42L, album.getLastPlayedTime());
        // Converted server items are flagged both remote and synced.
        assertTrue(album.isRemote());
        assertTrue(album.isSynced());
        // A second conversion with another timestamp and no track ASIN yields the same collection
        // id, so the generated id depends on the entity id alone.
        assertEquals(album.getCollectionId(), RecentItemsTransformationUtil.from(new RecentlyPlayedAlbum.Builder()
                .entityId("B0ALBUM").title("Album").timestamp(1L).build()).getCollectionId());
    }

    @Test
    public void aSeededStationOpensByItsSeedAndACatalogPlaylistByItsAsin() {
        // With entity id type SEED_ID, the station opens through a seed URI and its collection id
        // is the seed.
        RecentlyPlayedItem seeded = RecentItemsTransformationUtil.from(new RecentlyPlayedStation.Builder()
                .entityId("A1SEED").entityIdType("SEED_ID").title("Radio").timestamp(5L).isExplicit(true).build());
        assertEquals(MediaProvider.Station.getContentUriWithSeeds("A1SEED"), seeded.getContentUri());
        assertEquals("A1SEED", seeded.getCollectionId());
        // The explicit flag is copied from the model.
        assertTrue(seeded.isExplicit());

        // With type STATION_KEY, the station opens through the plain station URI for that key.
        RecentlyPlayedItem station = RecentItemsTransformationUtil.from(new RecentlyPlayedStation.Builder()
                .entityId("KEY1").entityIdType("STATION_KEY").title("Radio").timestamp(5L).isExplicit(false).build());
        assertEquals(MediaProvider.Station.getContentUri("KEY1"), station.getContentUri());
        assertFalse(station.isExplicit());

        RecentlyPlayedItem playlist = RecentItemsTransformationUtil.from(new RecentlyPlayedCatalogPlaylist.Builder()
                .entityId("B0PLAYLIST").title("Mix").timestamp(7L).build());
        // A catalog playlist becomes a PRIME_PLAYLIST item whose URI carries the playlist ASIN.
        assertEquals(RecentlyPlayedItem.Type.PRIME_PLAYLIST, playlist.getItemType());
        assertEquals("B0PLAYLIST", MediaProvider.PrimePlaylists.getPlaylistAsin(playlist.getContentUri()));
    }
}
