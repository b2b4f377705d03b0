/*
 * Fills a text-search request with the caller's territory, identity and locale, then sends it
 * through a call built by a subclass and decodes the reply with a shared Jackson mapper.
 * Configuration supplies every per-device value, and subclasses decide how the call is made.
 */
package com.amazon.music.search;

import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.tenzing.textsearch.v1_1.CustomerIdentity;
import com.amazon.tenzing.textsearch.v1_1.SearchResponse;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URL;
import java.util.Arrays;
import java.util.Locale;

public abstract class SearchService {
    /**
     * Shared by all instances and passed to each call's execute to decode the reply.
     */
    private static final ObjectMapper MAPPER = Mappers.getMapper();
    private final Configuration mConfiguration;

    public interface Configuration {
        String getCustomerId();

        String getDeviceId();

        String getDeviceType();

        Locale getLanguageLocale();

        String getMusicRequestIdentityContextToken();

        String getMusicTerritory();

        RequestInterceptor getRequestInterceptor();

        URL getTenzingTextSearchUrl();
    }

    protected abstract CoralCall<com.amazon.tenzing.textsearch.v1_1.SearchRequest, SearchResponse> getSearchCall(com.amazon.tenzing.textsearch.v1_1.SearchRequest searchRequest);

    public SearchService(Configuration configuration) {
        this.mConfiguration = configuration;
    }

    protected Configuration getConfiguration() {
        return this.mConfiguration;
    }

    /**
     * Overwrites any territory, identity and locale already on the request. The session id is a
     * fixed literal, while the other identity fields come from the configuration.
     * getLanguageLocale must return non-null, since toString is called on it.
     */
    protected void addDeviceInfo(com.amazon.tenzing.textsearch.v1_1.SearchRequest searchRequest) {
        searchRequest.setMusicTerritory(this.mConfiguration.getMusicTerritory());
        searchRequest.setCustomerIdentity(CustomerIdentity.builder().withDeviceId(this.mConfiguration.getDeviceId()).withDeviceType(this.mConfiguration.getDeviceType()).withSessionId("123-1234567-5555555").withCustomerId(this.mConfiguration.getCustomerId()).withMusicRequestIdentityContextToken(this.mConfiguration.getMusicRequestIdentityContextToken()).build());
        searchRequest.setLocale(this.mConfiguration.getLanguageLocale().toString());
    }

    public SearchResponse search(com.amazon.tenzing.textsearch.v1_1.SearchRequest searchRequest) throws VolleyError {
        addDeviceInfo(searchRequest);
        // Device info is added first, so the request is changed even when no call is made; with no
        // result specs an empty response is returned without contacting the service.
        if (searchRequest.getResultSpecs().isEmpty()) {
            return SearchResponse.builder().withResults(Arrays.asList(new com.amazon.tenzing.textsearch.v1_1.SearchResult[0])).build();
        }
        return getSearchCall(searchRequest).execute(MAPPER);
    }
}
