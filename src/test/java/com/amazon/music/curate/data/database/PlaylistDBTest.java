/*
 * Stores playlist P1 with three tracks in the device cache, removes the second track and reads
 * back what is left. It checks the order, one track's badges and the playlist's song count. All
 * Room work goes through onDatabaseThread, which runs a callable on a fresh single-thread executor
 * and blocks for its result. P1 starts with a song count of 3, matching its three tracks, so the
 * expected 2 shows that the removal lowered the stored count by one.
 */
package com.amazon.music.curate.data.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import com.amazon.hermes.RequestFacade;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.music.curate.data.PlaylistService;
import com.amazon.music.curate.model.Badge;
import com.amazon.music.curate.model.Playlist;
import com.amazon.music.curate.model.Track;
import com.amazon.music.curate.provider.FeatureFlagProvider;
import com.amazon.music.curate.provider.InternalProvider;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Curate, a playlist kept on the device: its tracks in order, and one of them taken out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaylistDBTest {

    @Test
    public void aRemovedTrackLeavesThePlaylistAndTheCountDropsByOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        InternalProvider provider = InternalProvider.Singleton.INSTANCE.get();
        // The service adds no headers and has all feature flags off; the cache is built on top of
        // it.
        PlaylistService service = provider.provideService(new NoHeaders(), context, new NoFeatures());
        final PlaylistDB playlists = provider.provideCache(context, service);

        final List<Track> tracks = Arrays.asList(track("T1", 180), track("T2", 200), track("T3", 150));
        List<Track> stored = onDatabaseThread(new Callable<List<Track>>() {
            @Override
            public List<Track> call() {
                playlists.putPlaylists(Collections.singletonList(playlist(3)), null);
                // Blocks until all three tracks are stored, so the removal below sees them.
                playlists.putTracksForPlaylist(tracks, "P1").toBlocking().last();
                // The third argument, 1, equals T2's zero-based index in tracks.
                playlists.removeTrackFromPlaylist("P1", "T2", 1);
                // Up to 10 tracks from offset 0, enough to read back the whole playlist.
                return playlists.getTracksForPlaylist("P1", 10, 0);
            }
        });

        List<String> asins = new ArrayList<>();
        for (Track track : stored) {
            asins.add(track.getAsin());
        }
        assertEquals(Arrays.asList("T1", "T3"), asins);
        // Badges survive the round trip: T1 was stored with [HD].
        assertEquals(Collections.singletonList(Badge.HD), stored.get(0).getBadges());
        // Read in a second task, after the first task has returned, so the removal is already in
        // place.
        Playlist playlist = onDatabaseThread(new Callable<Playlist>() {
            @Override
            public Playlist call() {
                return playlists.getPlaylist("P1");
            }
        });
        assertNotNull(playlist);
        assertEquals(2, playlist.getNumSongs());
    }

    /**
     * Exceptions thrown by work reach the caller inside an ExecutionException from get().
     */
    private static <T> T onDatabaseThread(Callable<T> work) throws Exception {
        // Room refuses queries on the main thread, which is the test's thread.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /**
     * The song count comes from the argument, 3 here, and expiry is one hour ahead in epoch
     * seconds. The first boolean is false, the slot that PlaylistDBDeleteTest fills with its
     * personalized flag.
     */
    private static Playlist playlist(int songs) {
        long expiry = System.currentTimeMillis() / 1000 + 3600;
        return new Playlist("P1", "Road trip", "art", "banner", songs, 530, "1", expiry,
                false, true, true, false, false, false, false, true, true, true);
    }

    /**
     * Each track carries one HD badge and the given length in seconds.
     */
    private static Track track(String asin, int seconds) {
        return new Track(asin, "Song " + asin, "Artist", "art", Collections.singletonList(Badge.HD),
                "A1", "AL1", "Album", true, seconds, "US", null);
    }

    /**
     * Both intercept methods are empty, so requests go out unchanged.
     */
    private static class NoHeaders implements RequestInterceptor {
        @Override
        public void intercept(RequestFacade request) {
        }

        @Override
        public void intercept(RequestFacade request, ObjectMapper objectMapper) {
        }
    }

    /**
     * Every feature flag is off, and no extra flags are listed.
     */
    private static class NoFeatures implements FeatureFlagProvider {
        @Override
        public boolean isUserPlaylistSharingEnabled() {
            return false;
        }

        @Override
        public boolean isPlaylistDetailRecommendationsEnabled() {
            return false;
        }

        @Override
        public boolean isMyLikesInMadeForYouEnabled() {
            return false;
        }

        @Override
        public List<String> featureFlags() {
            return Collections.emptyList();
        }
    }
}
