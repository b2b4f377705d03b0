/*
 * Gives HttpInstantSearchSuggestionService its endpoint, its interceptor, and the identity, locale
 * and territory values it writes into each request.
 */
package com.amazon.music.search.suggestion.instantsearch;

import androidx.annotation.NonNull;

import com.amazon.hermes.RequestInterceptor;

import java.net.URL;

public interface InstantSearchSuggestionServiceConfiguration {
    /**
     * May return null, but only for requests that carry no entity spec.
     */
    String getCustomerId();

    @NonNull
    String getDeviceId();

    @NonNull
    String getDeviceType();

    String getSessionId();

    @NonNull
    String getLocale();

    @NonNull
    String getMusicTerritory();

    @NonNull
    URL getURL();

    @NonNull
    RequestInterceptor getRequestInterceptor();
}
