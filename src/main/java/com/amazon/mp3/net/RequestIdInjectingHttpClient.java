package com.amazon.mp3.net;

import java.net.HttpURLConnection;
import java.util.UUID;

/**
 * A JSON HTTP client that gives every request a fresh request id header, so a call can be traced
 * through the service that answers it.
 */
public class RequestIdInjectingHttpClient extends JsonHttpClient {
    private static final String REQUEST_ID_HEADER = "x-amzn-RequestId";

    @Override
    protected void setConnectionOptions(final HttpURLConnection connection,
            final HttpRequestBuilder builder) {
        super.setConnectionOptions(connection, builder);
        connection.setRequestProperty(REQUEST_ID_HEADER, UUID.randomUUID().toString());
    }
}
