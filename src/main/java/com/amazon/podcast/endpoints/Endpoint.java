/*
 * Immutable pair of a request URL and its service target, built by Endpoints for browse, library
 * and playback.
 */
package com.amazon.podcast.endpoints;

public final class Endpoint {
    private final String url;
    private final String target;

    public Endpoint(String inputUrl, String inputTarget) {
        url = inputUrl;
        target = inputTarget;
    }

    public String getUrl() {
        return url;
    }

    public String getTarget() {
        return target;
    }
}
