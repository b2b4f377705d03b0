package com.amazon.music.account;

import com.amazon.hermes.RequestInterceptor;
import com.amazon.music.marketplace.Marketplace;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.Validate;

/**
 * Configuration for the StratusService. A valid instance of this class can be created using the enclosed 
 * Builder.
 */
public class StratusServiceConfiguration {

    private final StratusUrlProvider urlProvider;
    private final List<RequestInterceptor> requestInterceptors;

    /**
     * Instances come only from Builder, which guarantees a non-null URL provider and at least one
     * interceptor.
     */
    private StratusServiceConfiguration(Builder builder) {
        urlProvider = builder.urlProvider;
        requestInterceptors = builder.requestInterceptors;
    }

    URL getStratusUrl(Marketplace marketplace) {
        return urlProvider.getStratusUrl(marketplace);
    }

    URL getDefaultStratusUrl() {
        return urlProvider.getDefaultStratusUrl();
    }

    /**
     * Interceptors come back in the order they were added, with the one given to the Builder
     * constructor first.
     */
    List<RequestInterceptor> getRequestInterceptors() {
        return requestInterceptors;
    }

    /**
     * Builder for creating new instances of StratusServiceConfiguration.
     */
    public static final class Builder {

        private final StratusUrlProvider urlProvider;
        private final List<RequestInterceptor> requestInterceptors;

        /**
         * Constructor.
         *
         * @param urlProvider an instance of StratusUrlProvider
         */
        public Builder(StratusUrlProvider urlProvider, RequestInterceptor requestInterceptor) {
            this.urlProvider = Validate.notNull(urlProvider, "Stratus url provider cannot be null");
            this.requestInterceptors = new ArrayList<>();
            this.requestInterceptors.add(Validate.notNull(requestInterceptor, "RequestInterceptor cannot be null"));
        }

        /**
         * Adds a RequestInterceptor to the existing list of RequestInterceptors.
         * @see RequestInterceptor
         */
        public Builder withRequestInterceptor(RequestInterceptor requestInterceptor) {
            // A null interceptor throws NullPointerException with the given message instead of
            // being stored.
            requestInterceptors.add(Validate.notNull(requestInterceptor, "RequestInterceptor cannot be null"));
            return this;
        }

        /**
         * Returns a new instance of the StratusServiceConfiguration using this Builder.
         */
        public StratusServiceConfiguration build() {
            return new StratusServiceConfiguration(this);
        }
    }

}
