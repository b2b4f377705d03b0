/*
 * Checks that PostDelayedEventHandler holds a submitted user-stop PlaybackTerminatedEvent back
 * from the MetricsManager. A following StreamingStartEvent then sends that same event at once,
 * with its termination reason turned into userNext. The metrics manager here only records the
 * events it is handed.
 */
package com.amazon.music.playback.subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amazon.music.metrics.MetricsManager;
import com.amazon.music.metrics.event.Event;
import com.amazon.music.metrics.mts.event.definition.playback.PlaybackTerminatedEvent;
import com.amazon.music.metrics.mts.event.definition.playback.TrackPlaybackInfo;
import com.amazon.music.metrics.mts.event.exception.CirrusInvalidDataException;
import com.amazon.music.metrics.mts.event.types.DirectedPlayStatus;
import com.amazon.music.metrics.mts.event.types.MediaPlayerType;
import com.amazon.music.metrics.mts.event.types.PlaybackInitiationInfo;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.SelectionSourceInfo;
import com.amazon.music.metrics.mts.event.types.SelectionSourceType;
import com.amazon.music.metrics.mts.event.types.TerminationReason;
import com.amazon.music.playback.event.StreamingStartEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** A user stop is held back; a stream starting right after it turns the stop into a skip, sent at once. */
public class PostDelayedEventHandlerTest {

    private final List<Event> sent = new ArrayList<>();
    private final MetricsManager metricsManager = new MetricsManager() {
        @Override public void handleEvent(Event event) { sent.add(event); }
    };

    @Test
    public void aStreamStartingAfterAUserStopSendsTheHeldStopAtOnceAsAUserNext() throws Exception {
        PostDelayedEventHandler handler = new PostDelayedEventHandler(metricsManager);
        Stop stop = new Stop();
        // Right after submit nothing has reached the metrics manager; the stop is being held.
        handler.submit(stop, TerminationReason.USER_STOP, true);
        assertTrue(sent.isEmpty());

        // The stream start both rewrites the held event's reason and sends it, leaving no handling
        // pending.
        handler.updateTerminationReason(new StreamingStartEvent());

        // The sent event is the same Stop instance that was submitted, so the changed attribute
        // can be read from stop itself.
        assertEquals(List.of(stop), sent);
        assertEquals("userNext", stop.getEventAttributes().get("terminationReason"));
        assertFalse(handler.isEventHandlingPending());
    }

    /**
     * A concrete terminated event with fixed track, source and player values; its constructor may
     * throw CirrusInvalidDataException, which the test method declares.
     */
    private static final class Stop extends PlaybackTerminatedEvent {
        Stop() throws CirrusInvalidDataException {
            super("streamingTerminated", 5L, new TrackPlaybackInfo("B000", "cd1", "PRIME"), TerminationReason.USER_STOP,
                    new SelectionSourceInfo(SelectionSourceType.PRIME_PLAYLIST, "p1"), MediaPlayerType.HLS, 1000, 1000, 0,
                    new PlaybackInitiationInfo(DirectedPlayStatus.DIRECTED, false, PlaybackPageType.ALBUM_DETAIL));
        }
    }
}
