/*
 * Holds the service endpoint URL and the hermes request interceptor that
 * DefaultRecommendationService reads on every call. Instances are built only through the nested
 * Builder, since the constructor is private. The builder rejects null in each setter, but build()
 * checks nothing, so a field whose with-method was never called stays null in the result. Also
 * maps the caller's explicit-filter flag to the parental-control object sent with browse requests.
 */
package com.amazon.music.recommendation;

import com.amazon.hermes.RequestInterceptor;
import com.amazon.musicensembleservice.AllowedParentalControls;

import java.net.URL;

import org.apache.commons.lang3.Validate;

public final class Configuration {

    private final RequestInterceptor requestInterceptor;
    private final URL recommendationUrl;

    private Configuration(final RequestInterceptor requestInterceptor,
                          final URL recommendationUrl) {
        this.requestInterceptor  = requestInterceptor;
        this.recommendationUrl = recommendationUrl;
    }

    RequestInterceptor getRequestInterceptor() {
        return requestInterceptor;
    }

    URL getRecommendationUrl() {
        return recommendationUrl;
    }

    /**
     * true (filter on) yields hasExplicitLanguage false; false yields true.
     */
    protected static AllowedParentalControls getParentalControls(boolean isExplicitFilterEnabled) {
        AllowedParentalControls allowedParentalControls = new AllowedParentalControls();
        allowedParentalControls.setHasExplicitLanguage(!isExplicitFilterEnabled);
        return allowedParentalControls;
    }

    /**
     * Builder class for {@link Configuration}
     */
    public final static class Builder {

        private URL recommendationUrl;
        private RequestInterceptor requestInterceptor;

        /**
         * Adds hermes request interceptor
         *
         * @param requestInterceptor hermes request interceptor, must not be null
         * @return this
         */
        public Builder withRequestInterceptor(final RequestInterceptor requestInterceptor) {
            Validate.notNull(requestInterceptor, "requestInterceptor can't be null");
            this.requestInterceptor = requestInterceptor;
            return this;
        }

        /**
         * Adds Recommendation host URL
         *
         * @param recommendationUrl Recommendation host URL
         * @return this
         */
        public Builder withRecommendationURL(final URL recommendationUrl) {
            Validate.notNull(recommendationUrl, "recommendationUrl can't be null");
            this.recommendationUrl = recommendationUrl;
            return this;
        }

        /**
         * Creates {@code Configuration} from this builder
         *
         * @return Configuration instance
         */
        public Configuration build() {
            // Without a prior withRequestInterceptor or withRecommendationURL call, the matching
            // field is passed as null.
            return new Configuration(requestInterceptor, recommendationUrl);
        }
    }

}
