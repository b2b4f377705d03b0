package com.amazon.music.browse;

import com.amazon.hermes.RequestInterceptor;

import java.net.URL;

import org.apache.commons.lang3.Validate;

/**
 * Configuration object for configuring the behaviour of
 * {@link com.amazon.music.browse.DefaultBrowseService} calls.
 *
 */
public final class Configuration {

    /**
     * Only requestInterceptor is required. The URLs may be null, which surfaces only when the
     * matching DefaultBrowseService operation runs: museURL for top entities and artist details,
     * trackLookupURL for lookup, getHomeURL for page calls.
     */
    private final RequestInterceptor requestInterceptor;
    private final URL trackLookupURL;
    private final URL getHomeURL;
    private final URL museURL;

    /**
     * Private, so instances come only from Builder.build().
     */
    private Configuration(final RequestInterceptor requestInterceptor,
                          final URL trackLookupURL,
                          final URL getHomeURL,
                          final URL museURL) {
        this.requestInterceptor = requestInterceptor;
        this.trackLookupURL = trackLookupURL;
        this.getHomeURL = getHomeURL;
        this.museURL = museURL;
    }

    public RequestInterceptor getRequestInterceptor() {
        return requestInterceptor;
    }

    public URL getTrackLookupURL() {
        return trackLookupURL;
    }

    public URL getHomeURL() {
        return this.getHomeURL;
    }

    public URL getMuseURL() {
        return this.museURL;
    }

    /**
     * Each with* call overwrites the previous value. build() can be called repeatedly, and each
     * call yields a new Configuration holding the values set at that moment.
     */
    public static final class Builder {

        private RequestInterceptor requestInterceptor;
        private URL trackLookupURL;
        private URL getHomeURL;
        private URL museURL;

        /**
         * Sets the request interceptor for this configuration.
         *
         * @param requestInterceptor - Webservice Request Interceptor
         * @return this builder instance
         */
        public Builder withRequestInterceptor(final RequestInterceptor requestInterceptor) {
            this.requestInterceptor = requestInterceptor;
            return this;
        }

        /**
         * Sets the track lookup URL for this configuration.
         *
         * @param trackLookupURL - Lookup service endpoint URL
         * @return this builder instance
         */
        public Builder withTrackLookupURL(final URL trackLookupURL) {
            this.trackLookupURL = trackLookupURL;
            return this;
        }

        /**
         * Sets the GetHome URL for this configuration.
         *
         * @param getHomeURL - GetHome endpoint URL
         * @return this builder instance
         */
        public Builder withGetHomeURL(final URL getHomeURL) {
            this.getHomeURL = getHomeURL;
            return this;
        }

        /**
         * Sets the Muse URL for this configuration.
         *
         * @param museURL - Muse endpoint URL
         * @return this builder instance
         */
        public Builder withMuseURL(final URL museURL) {
            this.museURL = museURL;
            return this;
        }

        /**
         * Creates a new Configuration object with all the properties set by the builder.
         *
         * @return a new Configuration object
         */
        public Configuration build() {
            // Checked at build time rather than in the setter, so the order of with* calls does
            // not matter.
            Validate.notNull(requestInterceptor, "requestInterceptor cannot be null");
            return new Configuration(requestInterceptor, trackLookupURL, getHomeURL, museURL);
        }
    }
}
