// Stand-in for the maker's client metrics SDK (com.amazon.client.metrics), which the registry doesn't serve. Events are written to the log instead of being uploaded.
package com.amazon.client.metrics.common;

/** Gives the token that authenticates metric uploads. */
public interface OAuthHelper {
    String getAccessToken() throws Exception;
}
