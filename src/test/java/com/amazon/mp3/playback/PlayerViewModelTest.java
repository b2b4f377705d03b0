/*
 * Checks PlayerViewModel and its nested PlayerContentViewModel and PlayerState. It covers the
 * titles and subtitles built from a MediaItem's source and artist collections, the mapping of
 * PlayStatus to what the screen shows, and which updates reach observers. The track helper builds
 * items with a user playlist source and an optional artist collection, and overrides isInterlude.
 * Observers hang on a lifecycle forced to RESUMED, and idling the main looper delivers the values.
 */
package com.amazon.mp3.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import com.amazon.mp3.library.item.PlaybackInitiator;
import com.amazon.mp3.playback.PlayerViewModel.PlayerContentViewModel;
import com.amazon.mp3.playback.PlayerViewModel.PlayerState;
import com.amazon.mp3.playback.view.PlayerViewConfig;
import com.amazon.music.ContentAccessType;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaCollectionType;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.PlayStatus;
import com.amazon.music.media.playback.access.MediaAccessInfo;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Now playing screen model: the current track's texts, the play state and what it tells the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerViewModelTest {
    /**
     * Owned, online-allowed access, shared by every item and collection these tests build.
     */
    private static final MediaAccessInfo ACCESS = new MediaAccessInfo.Builder().withAllowedOnline(true)
            .withContentAccessType(ContentAccessType.OWNED).build();

    @Test
    public void aTrackFromAPlaylistShowsArtistDashPlaylistUnlessTheCollectionIsTheTrackItself() {
        // The items differ only in the source collection name and the artist.
        PlayerContentViewModel fromPlaylist = PlayerContentViewModel.fromMediaItem(track("Song", "Road Trip", "Nina", "", false));
        PlayerContentViewModel single = PlayerContentViewModel.fromMediaItem(track("Song", "Song", "Nina", "", false));
        PlayerContentViewModel noArtist = PlayerContentViewModel.fromMediaItem(track("Song", "Road Trip", null, "", false));

        assertEquals("Song", fromPlaylist.getTitle());
        // The subtitle is the artist, a dash, then the collection name, and the initiator is
        // CUSTOMER.
        assertEquals("Nina - Road Trip", fromPlaylist.getSubtitle());
        assertEquals(PlaybackInitiator.CUSTOMER, fromPlaylist.getPlaybackInitiator());
        // When the collection's name equals the track's name, only the artist is shown.
        assertEquals("Nina", single.getSubtitle());
        // With no artist collection, only the collection name is shown.
        assertEquals("Road Trip", noArtist.getSubtitle());
    }

    @Test
    public void anInterludeShowsItsCollectionSubtitleOrElseTheArtist() {
        // For an interlude, a non-empty collection subtitle wins. With an empty subtitle, the
        // artist is shown instead.
        assertEquals("Up next: jazz", PlayerContentViewModel.fromMediaItem(track("Intro", "Station", "DJ", "Up next: jazz", true)).getSubtitle());
        assertEquals("DJ", PlayerContentViewModel.fromMediaItem(track("Intro", "Station", "DJ", "", true)).getSubtitle());
    }

    @Test
    public void bufferingShowsLoadingAUserPauseShowsPausedAndASystemPauseStillShowsPlaying() {
        // Buffering shows loading and a user pause shows paused. A system pause shows playing,
        // just as rendering does.
        assertEquals(PlayerState.LOADING, PlayerState.fromPlayStatus(PlayStatus.BUFFERING));
        assertEquals(PlayerState.PAUSED, PlayerState.fromPlayStatus(PlayStatus.USER_PAUSED));
        assertEquals(PlayerState.PLAYING, PlayerState.fromPlayStatus(PlayStatus.SYSTEM_PAUSED));
        assertEquals(PlayerState.PLAYING, PlayerState.fromPlayStatus(PlayStatus.RENDERING));
    }

    @Test
    public void theScreenHearsOfAChangeOnceAndOfTheSameValueNotAgain() {
        PlayerViewModel model = new PlayerViewModel();
        // The owner given to the registry throws if its lifecycle is asked for. Observers attach
        // through the separate owner below, which returns this registry.
        LifecycleRegistry lifecycle = new LifecycleRegistry(new LifecycleOwner() {
            @Override public Lifecycle getLifecycle() { throw new UnsupportedOperationException(); }
        });
        LifecycleOwner owner = () -> lifecycle;
        // LiveData only delivers to observers whose lifecycle is at least STARTED, so the owner is
        // moved to RESUMED first.
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        List<Object> seen = new ArrayList<>();
        model.setHasNextObserver(owner, seen::add);
        // Both observers append to one list, so the list records the order of deliveries across
        // both.
        model.setPlayerViewConfigObserver(owner, config -> seen.add(config.getPlayerViewContentType()));

        // canRestart starts false. It has no observer and is read through its getter.
        assertFalse(model.getCanRestartValue());
        model.updateHasNext(true);
        model.updateCanRestart(true);
        model.refreshConfigState(track("Song", "Album", "Nina", "", false));
        idle();
        // Repeats true for hasNext and gives a second track that is also MUSIC, so neither change
        // is delivered. Only the later false for hasNext adds to the list, giving true, MUSIC,
        // false.
        model.updateHasNext(true);
        model.refreshConfigState(track("Other", "Album", "Nina", "", false));
        idle();
        model.updateHasNext(false);
        idle();

        assertTrue(model.getCanRestartValue());
        assertEquals(List.of(true, PlayerViewConfig.PlayerViewContentType.MUSIC, false), seen);
    }

    /**
     * Runs the tasks queued on the main looper, so pending deliveries to observers happen before
     * the next step.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a 3-minute item whose id is B0PVM plus its name. Its source is a user playlist with
     * the given name and subtitle. A null artist means no artist collection at all.
     */
    private static MediaItem track(String name, String collection, String artist, String collectionSubtitle,
                                   final boolean interlude) {
        MediaCollectionInfo source = new MediaCollectionInfo(collection, collectionSubtitle, null,
                MediaCollectionType.USER_PLAYLIST, ACCESS);
        MediaCollectionInfo[] more = artist == null ? new MediaCollectionInfo[0]
                : new MediaCollectionInfo[] {new MediaCollectionInfo(artist, null, null, MediaCollectionType.ARTIST, ACCESS)};
        return new MediaItem(new MediaItemId(MediaItemId.Type.ASIN, "B0PVM" + name), name, 180_000L,
                MediaItem.Type.PRIME_CONTENT, ACCESS, null, null, null, PlaybackPageType.UNKNOWN, false, source, more) {
            @Override public boolean isInterlude() { return interlude; }
        };
    }
}
