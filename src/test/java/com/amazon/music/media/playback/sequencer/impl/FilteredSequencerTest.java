/*
 * Wraps a five-track IndexedSequencer in a FilteredSequencer whose access policy refuses explicit
 * content, so explicit tracks are passed over when listing and skipping. Replacing the policy with
 * one that allows explicit content makes them reachable again from the current position.
 */
package com.amazon.music.media.playback.sequencer.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import com.amazon.music.ContentAccessType;
import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.access.BasicMediaAccessPolicy;
import com.amazon.music.media.playback.access.MediaAccessInfo;
import com.amazon.music.media.playback.sequencer.IndexedSequencer;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Playback queue: with explicit content off, explicit tracks are passed over; turning it on brings them back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilteredSequencerTest {

    private final List<MediaItem> tracks = new ArrayList<>();

    @Test
    public void explicitTracksAreSkippedUntilThePolicyAllowsThem() {
        for (int i = 0; i < 5; i++) {
            // Tracks 1 and 3 are explicit. Tracks 0, 2 and 4 are not.
            tracks.add(track(i, i % 2 == 1));
        }
        IndexedSequencer album = new IndexedSequencer(false) {
            {
                SequencerInfo info = copySequencerInfo();
                info.getQueue().addAll(tracks);
                setSequencerInfo(info);
            }
        };
        FilteredSequencer queue = new FilteredSequencer(album, policy(false));

        // From track 0, the upcoming list holds only tracks 2 and 4.
        assertEquals(List.of(tracks.get(2), tracks.get(4)), queue.getUpcomingMediaItems(-1));
        assertSame(tracks.get(2), queue.skip(1, ChangeReason.NEXT));
        assertSame(tracks.get(4), queue.skip(1, ChangeReason.NEXT));
        // Going back from track 4 passes over track 3 to reach track 2.
        assertSame(tracks.get(2), queue.skip(-1, ChangeReason.PREVIOUS));

        // Allowing explicit content while on track 2 brings back track 1 before it and track 3
        // after it.
        queue.setMediaAccessPolicy(policy(true));
        assertEquals(List.of(tracks.get(0), tracks.get(1)), queue.getPreviousMediaItems(-1));
        assertSame(tracks.get(3), queue.skip(1, ChangeReason.NEXT));
    }

    /**
     * Only the explicit flag differs between the two policies. Owned content is allowed in both.
     */
    private static BasicMediaAccessPolicy policy(boolean allowExplicit) {
        return new BasicMediaAccessPolicy("PRIME", null, allowExplicit, EnumSet.of(ContentAccessType.OWNED),
                EnumSet.noneOf(ContentAccessType.class), false);
    }

    private static MediaItem track(int number, boolean explicit) {
        // The explicit flag is set on one access info, shared by the track and its collection.
        MediaAccessInfo access = new MediaAccessInfo.Builder().withAllowedOnline(true).withExplicit(explicit)
                .withContentAccessType(ContentAccessType.OWNED).build();
        return new MediaItem(new MediaItemId(MediaItemId.Type.ASIN, "B0" + number), "Track " + number, 180_000L,
                MediaItem.Type.PRIME_CONTENT, access, null, null, null, PlaybackPageType.UNKNOWN, false,
                new MediaCollectionInfo("Album", null, null, null, access)) { };
    }
}
