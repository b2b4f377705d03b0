package com.amazon.avod.http;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * What HTTP requests have in common when they are built.
 */
public final class HttpRequestBuilder {
    private HttpRequestBuilder() {
    }

    /**
     * @return the user agent with every character an HTTP header value can't hold (controls and
     * non-ASCII) replaced by '?'; "" for null
     */
    @Nonnull
    public static String sanitizeUserAgent(@Nullable final String userAgent) {
        if (userAgent == null) {
            return "";
        }
        final StringBuilder sanitized = new StringBuilder(userAgent.length());
        for (int i = 0; i < userAgent.length(); i++) {
            final char c = userAgent.charAt(i);
            sanitized.append(c == '\t' || (c >= ' ' && c < 0x7f) ? c : '?');
        }
        return sanitized.toString();
    }
}
