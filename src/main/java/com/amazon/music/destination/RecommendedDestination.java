/*
 * Points at the customer's recommendations and holds only the ref and tag handed to Destination.
 */
package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;

/**
 * Link to the customer's recommendations.
 */
public class RecommendedDestination extends Destination {

    public RecommendedDestination(final String ref, final String tag) {
        super(ref, tag);
    }
}
