package com.amazon.digitalmusicplayback;

import java.util.ArrayList;

/**
 * Told by the player about the customer's concurrent streams: the inactivity threshold the service
 * sets, and when the maximum number of streams is reached (with the active ones).
 */
public abstract class ConcurrencyListener {
    public abstract void inactivityThresholdReceived(long inactivityThresholdSeconds);

    public abstract void maximumConcurrencyReached(int totalConcurrentStreamsObserved, ArrayList<StreamingStatusResponse> streamingStatusResponses);
}
