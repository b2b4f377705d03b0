package com.amazon.bolthttp;

import com.amazon.bolthttp.policy.NetworkContext;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.net.URL;

import javax.annotation.Nonnull;

import okhttp3.Headers;

/**
 * Changes what a network attempt sends, e.g. signs it: called before every attempt with the
 * request's URL and headers, which it may replace.
 */
public interface HttpInterceptor {

    void beforeExecute(@Nonnull Params params, @Nonnull NetworkContext networkContext) throws IOException;

    /** The URL and headers one attempt sends. */
    final class Params {
        private URL mUrl;
        private Headers mHeaders;

        public Params(@Nonnull final URL url, @Nonnull final Headers headers) {
            mUrl = Preconditions.checkNotNull(url, "url");
            mHeaders = Preconditions.checkNotNull(headers, "headers");
        }

        @Nonnull
        public URL getUrl() {
            return mUrl;
        }

        public void setUrl(@Nonnull final URL url) {
            mUrl = Preconditions.checkNotNull(url, "url");
        }

        @Nonnull
        public Headers getHeaders() {
            return mHeaders;
        }

        public void setHeaders(@Nonnull final Headers headers) {
            mHeaders = Preconditions.checkNotNull(headers, "headers");
        }
    }
}
