package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;

/**
 * Link to a web page outside the app.
 */
public class ExternalDestination extends Destination {
    private final String url;

    public ExternalDestination(final String url, final String ref, final String tag) {
        super(ref, tag);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
