/*
 * Supplies the endpoint, request interceptor and the device and territory values that
 * HttpSearchSuggestionService copies into every suggest request.
 */
package com.amazon.music.search.suggestion;

import androidx.annotation.NonNull;

import com.amazon.hermes.RequestInterceptor;

import java.net.URL;

public interface SearchSuggestionServiceConfiguration {
    @NonNull
    URL getURL();

    @NonNull
    String getDeviceId();

    @NonNull
    String getDeviceType();

    @NonNull
    String getMusicTerritory();

    @NonNull
    RequestInterceptor getRequestInterceptor();
}
