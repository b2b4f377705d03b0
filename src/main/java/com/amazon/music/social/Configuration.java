/*
 * Holds the settings that the Builder collects, which cannot change after build. getUrl puts a
 * lowercase region into the endpoint format and appends the API name. A missing marketplace or a
 * null or empty region falls back to "na". Every builder field is optional, and build checks none
 * of them.
 */
package com.amazon.music.social;

import com.amazon.hermes.RequestInterceptor;
import com.amazon.music.marketplace.Marketplace;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

/**
 * Where and how the social service is called: the customer's home marketplace picks the region,
 * and the request interceptor signs each call.
 */
public class Configuration {

    /**
     * %s takes the region, and the API name is appended straight after the trailing slash.
     */
    private static final String ENDPOINT_FORMAT = "https://music.amazon.com:443/%s/api/social/";
    private static final String DEFAULT_REGION = "na";

    private final RequestInterceptor requestInterceptor;
    private final Marketplace marketplace;

    private Configuration(final Builder builder) {
        this.requestInterceptor = builder.requestInterceptor;
        this.marketplace = builder.marketplace;
    }

    public RequestInterceptor getRequestInterceptor() {
        return requestInterceptor;
    }

    public Marketplace getMarketplace() {
        return marketplace;
    }

    /** The service URL of an API, under the marketplace's region. */
    public URL getUrl(final String apiName) {
        final String region = marketplace == null || marketplace.getRegion() == null || marketplace.getRegion().isEmpty()
                ? DEFAULT_REGION : marketplace.getRegion().toLowerCase(Locale.US);
        try {
            return new URL(String.format(Locale.US, ENDPOINT_FORMAT, region) + apiName);
        } catch (MalformedURLException e) {
            // The checked MalformedURLException is rethrown unchecked with the region in the
            // message, so callers need not declare it.
            throw new IllegalStateException("Bad social service URL for region " + region, e);
        }
    }

    public static final class Builder {
        private RequestInterceptor requestInterceptor;
        private Marketplace marketplace;

        public Builder withRequestInterceptor(final RequestInterceptor requestInterceptor) {
            this.requestInterceptor = requestInterceptor;
            return this;
        }

        public Builder withMarketplace(final Marketplace marketplace) {
            this.marketplace = marketplace;
            return this;
        }

        /**
         * Passes on whatever was set, nulls included.
         */
        public Configuration build() {
            return new Configuration(this);
        }
    }
}
