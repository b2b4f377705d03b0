package com.amazon.avod.http;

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
}
