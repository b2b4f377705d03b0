package com.amazon.avod.ads.http;

import javax.annotation.Nonnull;

/**
 * The ad client chosen when ads use the Bolt HTTP stack; it sends the beacons like
 * {@link DefaultAdHttpClient}, leaving cookies to that stack (none are kept here).
 */
public class BoltHttpAdClient extends DefaultAdHttpClient {
    public BoltHttpAdClient(@Nonnull final HttpParameters parameters) {
        super(parameters, null);
    }
}
