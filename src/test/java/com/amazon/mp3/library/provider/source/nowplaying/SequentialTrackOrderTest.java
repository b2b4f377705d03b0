/*
 * Checks SequentialTrackOrder, built from a current position, a queue size and a repeat flag.
 * getNextPosition and getPreviousPosition move the current position, so each call depends on the
 * previous one.
 */
package com.amazon.mp3.library.provider.source.nowplaying;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Now playing, job: next and previous step through the queue in order, wrapping only with repeat on. */
public class SequentialTrackOrderTest {

    @Test
    public void nextAndPreviousWrapAroundTheQueueWithRepeat() {
        // Starts at 3 of 5 with repeat on. Next goes to 4, then wraps to 0. Previous from 0 wraps
        // back to 4, which then becomes the current position.
        SequentialTrackOrder order = new SequentialTrackOrder(3, 5, true);

        assertEquals(4, order.getNextPosition());
        assertEquals(0, order.getNextPosition());
        assertEquals(4, order.getPreviousPosition());
        assertEquals(4, order.getCurrentCollectionPosition());
    }

    @Test
    public void withoutRepeatTheQueueStopsAtEitherEnd() {
        // At the last position, 4, with repeat off, next stays at 4. After moving to 0, previous
        // stays at 0 until repeat is switched on.
        SequentialTrackOrder order = new SequentialTrackOrder(4, 5, false);

        assertEquals(4, order.getNextPosition());
        order.onPositionChanged(0);
        assertEquals(0, order.getPreviousPosition());

        order.setRepeat(true);
        assertEquals(4, order.getPreviousPosition());
    }
}
