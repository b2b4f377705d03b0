/*
 * Supplies the HTTP call for each text-search request. It builds that call from the configuration
 * handed to the constructor.
 */
package com.amazon.music.search;

import com.amazon.hermes.CoralCall;
import com.amazon.tenzing.textsearch.v1_1.SearchResponse;
import com.amazon.tenzing.textsearch.v1_1.external.SearchCall;

/**
 * Sends text-search requests over HTTP to the configured text search URL.
 */
public class SearchServiceImpl extends SearchService {

    public SearchServiceImpl(final Configuration configuration) {
        super(configuration);
    }

    @Override
    protected CoralCall<com.amazon.tenzing.textsearch.v1_1.SearchRequest, SearchResponse> getSearchCall(
            final com.amazon.tenzing.textsearch.v1_1.SearchRequest searchRequest) {
        // A new SearchCall is made for every request. It carries the text search URL and the
        // request interceptor, both read from the configuration at that moment.
        return new SearchCall(getConfiguration().getTenzingTextSearchUrl(), searchRequest,
                getConfiguration().getRequestInterceptor());
    }
}
