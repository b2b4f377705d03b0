package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;

import java.util.List;
import java.util.Map;

/**
 * Link to the digital subscriptions pages: the path segments to route to and the query parameters.
 */
public class DigitalSubscriptionsDestination extends Destination {
    private final List<String> segments;
    private final Map<String, String> queryParameters;

    public DigitalSubscriptionsDestination(final List<String> segments, final Map<String, String> queryParameters,
                                           final String ref, final String tag) {
        super(ref, tag);
        this.segments = segments;
        this.queryParameters = queryParameters;
    }

    public List<String> getSegments() {
        return segments;
    }

    public Map<String, String> getQueryParameters() {
        return queryParameters;
    }
}
