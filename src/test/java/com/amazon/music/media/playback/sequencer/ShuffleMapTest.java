/*
 * Checks that ShuffleMap is a true permutation between shuffled and unshuffled indexes, that it
 * renumbers entries when items are removed or inserted, and that it rejects duplicate orders and
 * shrinking by size.
 */
package com.amazon.music.media.playback.sequencer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Shuffle play: each track of the queue is played once, and edits to the queue keep the order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShuffleMapTest {

    @Test
    public void shuffledOrderPlaysEveryTrackOnceBothWays() {
        ShuffleMap map = new ShuffleMap();
        map.setSize(6);
        Set<Integer> played = new HashSet<>();
        // Set.add returns false for an index seen before, so a repeated track fails here. The
        // inverse lookup must return the same shuffled position.
        for (int shuffled = 0; shuffled < 6; shuffled++) {
            int unshuffled = map.getUnshuffledIndex(shuffled);
            assertTrue(played.add(unshuffled));
            assertEquals(shuffled, map.getShuffledIndex(unshuffled));
        }
        assertEquals(new HashSet<>(Arrays.asList(0, 1, 2, 3, 4, 5)), played);
        // A shuffled position past the last one gives -1.
        assertEquals(-1, map.getUnshuffledIndex(6));
    }

    @Test
    public void removingAndInsertingTracksKeepsTheRestOfTheOrder() {
        ShuffleMap map = new ShuffleMap();
        // Entry k is the unshuffled item played at shuffled position k.
        map.setShuffleOrder(Arrays.asList(2, 0, 3, 1));

        // Removing item 0 drops its entry and lowers higher indexes by one: [2,0,3,1] becomes
        // [2,3,1], then [1,2,0].
        map.onItemRemoved(0);
        assertEquals(Arrays.asList(1, 2, 0), map.getShuffleOrder());

        // One item is added, so the size becomes 4. Old items 1 and 2 are expected to be
        // renumbered 2 and 3 at positions 0 and 2, and position 3 to hold index 1. Position 1 is
        // not checked.
        map.onItemsInserted(1, 0, 1);
        List<Integer> order = map.getShuffleOrder();
        assertEquals(4, map.getSize());
        assertEquals(2, (int) order.get(0));
        assertEquals(3, (int) order.get(2));
        assertEquals(1, (int) order.get(3));
    }

    @Test
    public void aShuffleOrderWithARepeatedTrackIsRefused() {
        ShuffleMap map = new ShuffleMap();
        try {
            map.setShuffleOrder(Arrays.asList(1, 0, 1));
            fail("duplicate entries accepted");
        } catch (IllegalArgumentException expected) {
            // After the refusal the map keeps three entries, all -1.
            assertEquals(Arrays.asList(-1, -1, -1), map.getShuffleOrder());
        }
    }

    @Test(expected = IllegalStateException.class)
    public void theQueueCannotShrinkBySize() {
        ShuffleMap map = new ShuffleMap();
        map.setSize(3);
        // Shrinking from 3 to 2 by setSize throws IllegalStateException.
        map.setSize(2);
    }
}
