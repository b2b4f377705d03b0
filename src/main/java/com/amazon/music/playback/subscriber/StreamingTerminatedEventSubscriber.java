package com.amazon.music.playback.subscriber;

import com.amazon.music.metrics.MetricsManager;
import com.amazon.music.metrics.mts.event.definition.playback.StreamingTerminatedEvent;
import com.amazon.music.metrics.mts.event.types.TerminationReason;
import com.amazon.music.playback.event.StreamingStartEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * Sends StreamingTerminatedEvents from the event bus. A user stop is held back for a while, so
 * that a stream starting again right after it can still change its termination reason.
 */
public final class StreamingTerminatedEventSubscriber extends EventSubscriber {

    private final PostDelayedEventHandler postDelayedEventHandler;

    public StreamingTerminatedEventSubscriber(final MetricsManager metricsManager) {
        super(metricsManager);
        postDelayedEventHandler = new PostDelayedEventHandler(metricsManager);
    }

    @Subscribe
    public void onEvent(final StreamingTerminatedEvent streamingTerminatedEvent) {
        postDelayedEventHandler.submit(streamingTerminatedEvent,
                getTerminationReason(streamingTerminatedEvent), true);
    }

    @Subscribe
    public void onEvent(final StreamingStartEvent streamingStartEvent) {
        postDelayedEventHandler.updateTerminationReason(streamingStartEvent);
    }

    /**
     * The reason whose metric value the event carries, or null if it carries none.
     */
    private static TerminationReason getTerminationReason(final StreamingTerminatedEvent event) {
        final String value = event.getEventAttributes() == null ? null
                : event.getEventAttributes().get("terminationReason");
        for (final TerminationReason reason : TerminationReason.values()) {
            if (reason.getMetricValue().equals(value)) {
                return reason;
            }
        }
        return null;
    }
}
