package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;

/**
 * Link into podcasts; the whole deep link is kept for the podcast screens to read.
 */
public class PodcastDestination extends Destination {
    private final String url;

    public PodcastDestination(final String ref, final String tag, final String url) {
        super(ref, tag);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
