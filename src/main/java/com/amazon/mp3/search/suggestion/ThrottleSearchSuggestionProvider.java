/*
 * Resolves the suggestion URL once, at construction, and only when it is found builds a service
 * configuration. That configuration supplies the URL, the request interceptor passed in, the music
 * territory, and the device id and type from account credential storage.
 * getThrottleSearchSuggestion wraps the configuration in an HTTP suggestion service and builds a
 * throttled suggester from it, or returns null when the URL lookup failed.
 */
package com.amazon.mp3.search.suggestion;

import android.content.Context;

import androidx.annotation.NonNull;

import com.amazon.hermes.RequestInterceptor;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.search.SearchURLProvider;
import com.amazon.mp3.util.Log;
import com.amazon.music.search.suggestion.HttpSearchSuggestionService;
import com.amazon.music.search.suggestion.SearchSuggestionServiceConfiguration;
import com.amazon.music.search.suggestion.ThrottleSearchSuggestion;

import java.net.URL;

/**
 * Provides ThrottleSearchSuggestion Object
 *
 */
public class ThrottleSearchSuggestionProvider {

    private static final String TAG = ThrottleSearchSuggestionProvider.class.getSimpleName();
    private final Context mContext;
    /**
     * Stays null when the URL lookup fails; getThrottleSearchSuggestion relies on this to return
     * null instead of building a service with no URL.
     */
    private SearchSuggestionServiceConfiguration mSuggestionServiceConfiguration;
    private URL mSearchURL;

    /**
     * Constructor for ThrottleSearchSuggestionProvider
     */
    public ThrottleSearchSuggestionProvider(final Context context, final RequestInterceptor requestInterceptor) {
        mContext = context;
        final AccountCredentialStorage accountCredentialStorage;
        // The anonymous configuration below captures this storage, so the device id and type are
        // read from it on each getter call, not copied here.
        accountCredentialStorage = AccountCredentialStorage.get(context);
        mSearchURL = getSearchURL();

        if (mSearchURL != null) {
            mSuggestionServiceConfiguration = new SearchSuggestionServiceConfiguration() {
                @Override
                @NonNull
                public URL getURL() {
                    return mSearchURL;
                }

                @Override
                @NonNull
                public RequestInterceptor getRequestInterceptor() {
                    return requestInterceptor;
                }

                @Override
                @NonNull
                public String getMusicTerritory() {
                    // The territory is not cached in this class; it is fetched again every time
                    // the service asks for it.
                    return AccountDetailUtil.getMusicTerritoryOfResidence();
                }

                @Override
                @NonNull
                public String getDeviceId() {
                    return accountCredentialStorage.getDeviceId();

                }

                @Override
                @NonNull
                public String getDeviceType() {
                    return accountCredentialStorage.getDeviceType();
                }
            };
        }
    }

    private URL getSearchURL() {
        try {
            return SearchURLProvider.getSuggestionURL();
        } catch (Exception e) {
            Log.error(TAG, "Could not get Search suggestion URL: " + e.getMessage());
            return null;
        }
    }

    /**
     * Builder pattern customization to have a HTTP service with a custom RequestInterceptor.
     * Additionally requires a service configuration that will provide URL to backend server
     * that will serve the suggestion.
     *
     * @return {@link ThrottleSearchSuggestion}
     */
    public ThrottleSearchSuggestion getThrottleSearchSuggestion() {
        if (mSuggestionServiceConfiguration == null) {
            return null;
        }
        // No caching happens here: each call builds a new HTTP service and a new throttled
        // suggester over the same configuration.
        return ThrottleSearchSuggestion.builder(
                new HttpSearchSuggestionService(mSuggestionServiceConfiguration)
        ).build();
    }
}
