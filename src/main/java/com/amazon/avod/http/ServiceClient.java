package com.amazon.avod.http;

import android.content.Context;

import com.amazon.bolthttp.BoltConfig;
import com.amazon.bolthttp.BoltException;
import com.amazon.bolthttp.BoltHttpClient;
import com.amazon.bolthttp.Request;
import com.amazon.bolthttp.Response;

import javax.annotation.Nonnull;

/**
 * The process-wide client that service calls are sent through.
 */
public class ServiceClient {
    private static final ServiceClient INSTANCE = new ServiceClient();

    @Nonnull
    public static ServiceClient getInstance() {
        return INSTANCE;
    }

    private volatile BoltHttpClient mHttpClient;

    /** Sets up the http client; requests sent before this fail with a network error. */
    public void initialize(@Nonnull final Context context) {
        mHttpClient = new BoltHttpClient(new BoltConfig(context.getApplicationContext()));
    }

    /** Sends the request on the calling thread; @return its value or the exception it failed with */
    @Nonnull
    public <T> Response<T> executeSync(@Nonnull final Request<T> request) {
        final BoltHttpClient httpClient = mHttpClient;
        if (httpClient == null) {
            return Response.create(request, new BoltException(BoltException.Component.NETWORK, request.getUrl(),
                    new IllegalStateException("ServiceClient is not initialized")), null);
        }
        return httpClient.executeSync(request);
    }
}
