package com.amazon.music.recents;

import com.amazon.hermes.RequestInterceptor;
import com.amazon.music.ContentAccessType;
import com.amazon.music.marketplace.Marketplace;

/**
 * What recents requests need: the request interceptor that signs them, the customer's music
 * territory and the content access type of their library.
 */
public final class Configuration {
    private final RequestInterceptor requestInterceptor;
    private final Marketplace musicTerritory;
    private final ContentAccessType contentAccessType;

    public Configuration(final RequestInterceptor requestInterceptor,
                         final Marketplace musicTerritory,
                         final ContentAccessType contentAccessType) {
        this.requestInterceptor = requestInterceptor;
        this.musicTerritory = musicTerritory;
        this.contentAccessType = contentAccessType;
    }

    public RequestInterceptor getRequestInterceptor() {
        return requestInterceptor;
    }

    public Marketplace getMusicTerritory() {
        return musicTerritory;
    }

    public ContentAccessType getContentAccessType() {
        return contentAccessType;
    }
}
