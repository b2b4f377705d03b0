package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;

/**
 * Link to an upsell, with why and from where it was shown, and whether it blocks the screen.
 */
public class UpsellDestination extends Destination {
    private final String upsellReason;
    private final String upsellSource;
    private final boolean isBlocking;

    public UpsellDestination(final String ref, final String tag, final String upsellReason,
                             final String upsellSource, final boolean isBlocking) {
        super(ref, tag);
        this.upsellReason = upsellReason;
        this.upsellSource = upsellSource;
        this.isBlocking = isBlocking;
    }

    public String getUpsellReason() {
        return upsellReason;
    }

    public String getUpsellSource() {
        return upsellSource;
    }

    public boolean isBlocking() {
        return isBlocking;
    }
}
