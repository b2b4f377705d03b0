/*
 * Destination holding a customer-flow string and a start-playback flag; its constructor takes the
 * referrer and tag first and passes them to the parent.
 */
package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;

public class TastesCollectionCompletedDestination extends Destination {
    private final String customerFlow;
    private final boolean startPlayback;

    public TastesCollectionCompletedDestination(String referrer, String tag, String customerFlow, boolean startPlayback) {
        super(referrer, tag);
        this.customerFlow = customerFlow;
        this.startPlayback = startPlayback;
    }

    public String getCustomerFlow() {
        return customerFlow;
    }

    public boolean getStartPlayback() {
        return startPlayback;
    }
}
