/*
 * Checks an IndexedSequencer built by queue(): ending and wrapping under repeat modes, ignoring
 * repeat modes it does not offer, and mapping the current track when shuffle is turned on and off.
 * The tracks are kept in a field so that queue positions can be compared against the list.
 */
package com.amazon.music.media.playback.sequencer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.amazon.music.ContentAccessType;
import com.amazon.music.media.playback.ActionAvailability;
import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.RepeatMode;
import com.amazon.music.media.playback.access.MediaAccessInfo;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Play queue: repeat and shuffle rules of an index-based queue of a known length. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IndexedSequencerTest {

    /**
     * Filled by queue(). Each test calls it once, so list indexes match queue positions.
     */
    private final List<MediaItem> tracks = new ArrayList<>();

    @Test
    public void withoutRepeatTheQueueEndsAfterTheLastTrackAndRepeatAllWrapsAround() {
        IndexedSequencer queue = queue(3, RepeatMode.ALL_REPEAT_MODES);
        // Index 2 is the last of the three tracks. With no repeat set yet, skip next is
        // unavailable and nothing is upcoming.
        queue.setCurrentIndex(2, ChangeReason.NEXT);
        assertEquals(ActionAvailability.UNAVAILABLE_END_OF_QUEUE, queue.getSkipNextAvailability());
        assertTrue(queue.getUpcomingMediaItems(-1).isEmpty());
        // Skipping past the last track returns null and leaves the queue after its end.
        assertNull(queue.skip(1, ChangeReason.NEXT));
        assertTrue(queue.isAfterEnd());

        // Turning on repeat-all after the end makes the first track current.
        queue.setRepeatMode(RepeatMode.REPEAT_ALL);
        assertSame(tracks.get(0), queue.getCurrentMediaItem());
        // Going back from the first track wraps to the last.
        assertSame(tracks.get(2), queue.skip(-1, ChangeReason.PREVIOUS));
        assertEquals(ActionAvailability.AVAILABLE, queue.getSkipNextAvailability());
        // From the last track, the upcoming list wraps to tracks 0 and 1 and leaves out the
        // current one.
        assertEquals(List.of(tracks.get(0), tracks.get(1)), queue.getUpcomingMediaItems(-1));
        assertSame(tracks.get(0), queue.skip(1, ChangeReason.NEXT));
    }

    @Test
    public void aRepeatModeTheQueueDoesNotOfferIsIgnored() {
        // The queue offers only repeat-one and none, so repeat-all leaves the mode at REPEAT_NONE
        // while repeat-one is taken.
        IndexedSequencer queue = queue(3, RepeatMode.REPEAT_ONE_OR_NONE);
        queue.setRepeatMode(RepeatMode.REPEAT_ALL);
        assertEquals(RepeatMode.REPEAT_NONE, queue.getRepeatMode());
        queue.setRepeatMode(RepeatMode.REPEAT_ONE);
        assertEquals(RepeatMode.REPEAT_ONE, queue.getRepeatMode());
    }

    @Test
    public void shufflingPutsTheCurrentTrackFirstAndUnshufflingKeepsTheTrackPlaying() {
        IndexedSequencer queue = queue(5, RepeatMode.ALL_REPEAT_MODES);
        queue.setCurrentIndex(3, ChangeReason.NEXT);

        // Turning on shuffle moves the current track, the original index 3, to shuffled position
        // 0.
        queue.setShuffled(true, true);
        assertTrue(queue.isShuffled());
        assertEquals(0, queue.getCurrentIndex());
        assertSame(tracks.get(3), queue.getCurrentMediaItem());
        List<MediaItem> upcoming = queue.getUpcomingMediaItems(-1);
        // The four other tracks follow, each once.
        assertEquals(4, upcoming.size());
        assertFalse(upcoming.contains(tracks.get(3)));
        assertEquals(4, new HashSet<>(upcoming).size());

        // Moves two steps in the shuffled order.
        MediaItem playing = queue.skip(2, ChangeReason.NEXT);
        // Turning shuffle off keeps the playing track current at its original list index.
        queue.setShuffled(false, true);
        assertSame(playing, queue.getCurrentMediaItem());
        assertEquals(tracks.indexOf(playing), queue.getCurrentIndex());
    }

    /**
     * Appends size anonymous MediaItem subclasses with ids "B0" followed by their index. The
     * queue's maximum position is set to size, shuffle is allowed and the given repeat modes are
     * offered.
     */
    private IndexedSequencer queue(int size, EnumSet<RepeatMode> repeatModes) {
        MediaAccessInfo owned = new MediaAccessInfo.Builder().withAllowedOnline(true)
                .withContentAccessType(ContentAccessType.OWNED).build();
        for (int i = 0; i < size; i++) {
            tracks.add(new MediaItem(new MediaItemId(MediaItemId.Type.ASIN, "B0" + i), "Track " + i, 180_000L,
                    MediaItem.Type.PRIME_CONTENT, owned, null, null, null, PlaybackPageType.UNKNOWN, false,
                    new MediaCollectionInfo("Album", null, null, null, owned)) { });
        }
        return new IndexedSequencer(false) {
            {
                SequencerInfo info = copySequencerInfo();
                info.getQueue().addAll(tracks);
                info.setMaximumPosition(size).setCanShuffle(true).setRepeatModes(repeatModes);
                setSequencerInfo(info);
            }
        };
    }
}
