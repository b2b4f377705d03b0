package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;

import java.util.List;
import java.util.Map;

/**
 * Link to a campaign page: the path segments after the campaign segment and the query parameters.
 */
public class CampaignDestination extends Destination {
    private final Map<String, String> queryParameters;
    private final List<String> segments;

    public CampaignDestination(final Map<String, String> queryParameters, final String ref,
                               final String tag, final List<String> segments) {
        super(ref, tag);
        this.queryParameters = queryParameters;
        this.segments = segments;
    }

    public Map<String, String> getQueryParameters() {
        return queryParameters;
    }

    public List<String> getSegments() {
        return segments;
    }
}
