/*
 * Builds the playlist cache through InternalProvider and writes three playlists, with tracks for
 * two of them. It then deletes one playlist and clears the personalized ones, all on a worker
 * thread, since Room by default rejects queries on the main thread. The expected [1, 2, 0, 1]
 * means that deleting removed one playlist and clearing removed one more (MIX). It also means GONE
 * has no tracks left while MINE keeps its one.
 */
package com.amazon.music.curate.data.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import androidx.room.paging.LimitOffsetDataSource;
import com.amazon.hermes.RequestFacade;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.music.curate.model.Playlist;
import com.amazon.music.curate.model.Track;
import com.amazon.music.curate.provider.FeatureFlagProvider;
import com.amazon.music.curate.provider.InternalProvider;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Curate, playlists kept on the device: a deleted playlist takes its tracks with it, and clearing personalized playlists keeps the user's own. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaylistDBDeleteTest {

    @Test
    public void aDeletedPlaylistLosesItsTracksAndOnlyPersonalizedPlaylistsAreCleared() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        InternalProvider provider = InternalProvider.Singleton.INSTANCE.get();
        // provideCache takes the service built by provideService, which adds no headers and has
        // every feature flag off.
        PlaylistDB playlists = provider.provideCache(context, provider.provideService(new NoHeaders(), context, new NoFeatures()));

        // All database work runs in one task on a worker thread; get() rethrows any failure inside
        // an ExecutionException.
        List<Integer> counts = Executors.newSingleThreadExecutor().submit(() -> {
            // Only MIX is personalized, so it is the only one the later clearing step should
            // remove.
            playlists.putPlaylists(Arrays.asList(playlist("MINE", false), playlist("GONE", false), playlist("MIX", true)), null);
            // toBlocking().last() waits for the insert to finish before the next step.
            playlists.putTracksForPlaylist(Arrays.asList(track("T1"), track("T2")), "GONE").toBlocking().last();
            playlists.putTracksForPlaylist(Collections.singletonList(track("T3")), "MINE").toBlocking().last();
            int stored = count(playlists);
            playlists.removePlaylist("GONE").toBlocking().last();
            int afterDelete = count(playlists);
            // toCompletable().await() blocks until the personalized delete completes, so the last
            // count sees it.
            playlists.deletePersonalizedPlaylists().toCompletable().await();
            // stored minus afterDelete should be 1 (GONE), and stored minus the final count 2
            // (GONE and MIX). GONE's two tracks are gone with it, and MINE still holds T3.
            return Arrays.asList(stored - afterDelete, stored - count(playlists), playlists.getTracksForPlaylist("GONE", 10, 0).size(),
                    playlists.getTracksForPlaylist("MINE", 10, 0).size());
        }).get();

        // The cache is shared with other tests in the run, so playlists are counted by difference.
        assertEquals(Arrays.asList(1, 2, 0, 1), counts);
    }

    private static int count(PlaylistDB playlists) {
        // Counts through the Room LimitOffsetDataSource created by the playlists factory; the cast
        // holds only while getPlaylists is backed by that Room paging source.
        return ((LimitOffsetDataSource<Playlist>) playlists.getPlaylists().create()).countItems();
    }

    private static Playlist playlist(String id, boolean personalized) {
        // Expiry is in epoch seconds, one hour ahead, so the stored playlists aren't already
        // expired.
        long expiry = System.currentTimeMillis() / 1000 + 3600;
        return new Playlist(id, "Playlist " + id, "art", "banner", 2, 380, "1", expiry,
                personalized, true, true, false, false, false, false, true, true, true);
    }

    private static Track track(String asin) {
        return new Track(asin, "Song " + asin, "Artist", "art", Collections.emptyList(),
                "A1", "AL1", "Album", true, 190, "US", null);
    }

    private static class NoHeaders implements RequestInterceptor {
        @Override public void intercept(RequestFacade request) { }
        @Override public void intercept(RequestFacade request, ObjectMapper objectMapper) { }
    }

    private static class NoFeatures implements FeatureFlagProvider {
        @Override public boolean isUserPlaylistSharingEnabled() { return false; }
        @Override public boolean isPlaylistDetailRecommendationsEnabled() { return false; }
        @Override public boolean isMyLikesInMadeForYouEnabled() { return false; }
        @Override public List<String> featureFlags() { return Collections.emptyList(); }
    }
}
