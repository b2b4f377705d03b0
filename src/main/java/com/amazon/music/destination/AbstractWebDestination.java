package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;

import java.util.Map;

/**
 * Base of the destinations that open a web page; the deep link's query parameters are kept to be
 * forwarded to it.
 */
public abstract class AbstractWebDestination extends Destination {
    private final Map<String, String> queryParameters;

    protected AbstractWebDestination(final Map<String, String> queryParameters, final String ref, final String tag) {
        super(ref, tag);
        this.queryParameters = queryParameters;
    }

    public Map<String, String> getQueryParameters() {
        return queryParameters;
    }
}
