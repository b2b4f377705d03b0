package com.amazon.music.casting;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Builds the play queue service endpoint the casting calls go to.
 */
final class MpqsUrls {

    private MpqsUrls() {
    }

    /**
     * The environment's endpoint for the configuration's marketplace.
     */
    static URL create(Configuration configuration, ServiceEnvironment environment) {
        final String url = environment.getUrl(configuration.getMarketplace());
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            throw new IllegalStateException("Invalid play queue service URL " + url, e);
        }
    }
}
