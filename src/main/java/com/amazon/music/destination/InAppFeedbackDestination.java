package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;

/**
 * Link to an in-app feedback form, by its id.
 */
public class InAppFeedbackDestination extends Destination {
    private final String feedbackId;

    public InAppFeedbackDestination(final String feedbackId, final String ref, final String tag) {
        super(ref, tag);
        this.feedbackId = feedbackId;
    }

    public String getFeedbackId() {
        return feedbackId;
    }
}
