package com.amazon.music.recents;

import com.amazon.music.marketplace.Marketplace;

import java.util.Map;

/**
 * Maps each marketplace to the recent activity service endpoint of one target environment.
 */
public abstract class ServiceEnvironment {

    private final String name;

    protected ServiceEnvironment(String name) {
        this.name = name;
    }

    /**
     * The endpoint for the marketplace; a marketplace the environment doesn't list is an error.
     */
    public String getUrl(Marketplace marketplace) {
        final String url = getContent().get(marketplace);
        if (url == null) {
            throw new IllegalArgumentException("No URL is defined for the ServiceEnvironment " + name
                    + " in the Marketplace " + marketplace);
        }
        return url;
    }

    protected abstract Map<Marketplace, String> getContent();
}
