/*
 * Tests of the control flags that PlayerViewConfig turns on for each PlayerViewContentType,
 * covering ratable and non-ratable tracks, podcasts, a remote cloud queue and an HTTPS stream.
 * Track cases build a MediaItem and map it through fromMediaItem, so they test that mapping as
 * well as the flag table; the other cases pass the type directly. Flags are grouped with && and
 * ||, so a failing assertion does not say which flag broke; split a group when you need that
 * detail.
 */
package com.amazon.mp3.playback.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.amazon.mp3.playback.view.PlayerViewConfig.PlayerViewContentType;
import com.amazon.music.ContentAccessType;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.access.MediaAccessInfo;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Now playing controls: which buttons the player shows for the content that is playing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerViewConfigTest {

    @Test
    public void aRatableTrackShowsRatingAndLibraryButNoQueueShuffleOrRepeat() {
        // canRate is forced to true, and that is the only difference from the library-track test,
        // so it alone should move the type to RATABLE_MUSIC.
        PlayerViewConfig config = configFor(track("B0PVC1", true));

        assertEquals(PlayerViewContentType.RATABLE_MUSIC, config.getPlayerViewContentType());
        // assertTrue over && needs all four flags on at once.
        assertTrue(config.isShowRating() && config.isShowAddToLibrary() && config.isShowNext() && config.isShowPrevious());
        // assertFalse over || needs every one of these three flags off.
        assertFalse(config.isShowPlayQueue() || config.isShowShuffle() || config.isShowRepeat());
        // The queue button is hidden, yet the music play queue is still reported available, so
        // this flag is separate from isShowPlayQueue.
        assertTrue(config.isMusicPlayQueueAvailable());
    }

    @Test
    public void aLibraryTrackShowsQueueShuffleRepeatAndCastingButNoPodcastControls() {
        // This is the same owned, online track with canRate false, which should map to plain
        // MUSIC.
        PlayerViewConfig config = configFor(track("B0PVC2", false));

        assertEquals(PlayerViewContentType.MUSIC, config.getPlayerViewContentType());
        assertTrue(config.isShowPlayQueue() && config.isShowShuffle() && config.isShowRepeat() && config.isShowCasting());
        // None of the podcast-style controls may leak into a music config.
        assertFalse(config.isShowForward() || config.isShowRewind() || config.isShowSpeedControl() || config.isPodcastView());
    }

    @Test
    public void aPodcastShowsSkipBackForwardAndSpeedButNoMusicControls() {
        // No MediaItem is involved; the config comes straight from the type.
        PlayerViewConfig config = PlayerViewConfig.createPlayerViewConfig(PlayerViewContentType.PODCAST);

        assertTrue(config.isPodcastView() && config.isShowForward() && config.isShowRewind() && config.isShowSpeedControl());
        assertTrue(config.isShowPlayPause() && config.isShowNext() && config.isShowPrevious());
        assertFalse(config.isShowShuffle() || config.isShowAddToLibrary() || config.isShowPlayQueue() || config.isShowCasting());
        // Unlike both music cases, a podcast reports no music play queue.
        assertFalse(config.isMusicPlayQueueAvailable());
    }

    @Test
    public void aRemoteQueueOnlySkipsForwardAndAStreamOnlyPlaysAndPauses() {
        // A remote queue is expected to offer play/pause and next only, with no previous, context
        // menu or queue.
        PlayerViewConfig remote = PlayerViewConfig.createPlayerViewConfig(PlayerViewContentType.REMOTE_CLOUD_QUEUE);
        // An HTTPS stream is expected to offer play/pause and nothing to skip with.
        PlayerViewConfig stream = PlayerViewConfig.createPlayerViewConfig(PlayerViewContentType.HTTPS);

        assertTrue(remote.isShowPlayPause() && remote.isShowNext());
        assertFalse(remote.isShowPrevious() || remote.isShowContextMenu() || remote.isShowPlayQueue());
        assertTrue(stream.isShowPlayPause());
        assertFalse(stream.isShowNext() || stream.isShowPrevious() || stream.isShowContextMenu());
    }

    /**
     * Routing through fromMediaItem means a wrong type mapping fails these tests even when the
     * flag table is right.
     */
    private static PlayerViewConfig configFor(MediaItem item) {
        return PlayerViewConfig.createPlayerViewConfig(PlayerViewContentType.fromMediaItem(item));
    }

    /**
     * Builds an owned, online-allowed, ASIN-identified track of 180000 ms (three minutes). The
     * anonymous subclass returns the captured ratable value from canRate.
     */
    private static MediaItem track(String asin, final boolean ratable) {
        MediaAccessInfo access = new MediaAccessInfo.Builder().withAllowedOnline(true)
                .withContentAccessType(ContentAccessType.OWNED).build();
        // The null arguments and false flag are passed as they stand. The collection info reuses
        // the same access info as the item.
        return new MediaItem(new MediaItemId(MediaItemId.Type.ASIN, asin), "Song", 180_000L,
                MediaItem.Type.PRIME_CONTENT, access, null, null, null, PlaybackPageType.UNKNOWN, false,
                new MediaCollectionInfo("Album", null, null, null, access)) {
            @Override public boolean canRate() { return ratable; }
        };
    }
}
