/*
 * Static accessors that each fetch one search endpoint URL (full search, suggestions or instant
 * search) from the shared EndpointsProvider on every call.
 */
package com.amazon.mp3.search;

import com.amazon.mp3.environment.url.EndpointsProvider;
import com.amazon.music.marketplace.Marketplace;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class SearchURLProvider {
    private static final Map<Marketplace, URL> mURLMap = new HashMap<Marketplace, URL>(7);

    /**
     * Any exception from the provider reaches the caller unchanged.
     */
    public static URL getURL() throws Exception {
        EndpointsProvider endpointsProvider = EndpointsProvider.get();
        return endpointsProvider.getTenzingEndpoint();
    }

    public static URL getSuggestionURL() throws Exception {
        return EndpointsProvider.get().getTenzingSuggestionEndpoint();
    }

    public static URL getInstantSearchURL() throws Exception {
        return EndpointsProvider.get().getTenzingInstantSearchEndpoint();
    }
}
