/*
 * Declares the one call that sends a tracking URI; a failed delivery surfaces as
 * AdNetworkException.
 */
package com.amazon.avod.ads.http;

import com.amazon.avod.ads.api.AdNetworkException;

import java.net.URI;

import javax.annotation.Nonnull;

/**
 * Sends the ad tracking requests.
 */
public interface AdHttpClient {
    void sendBeacon(@Nonnull URI uri) throws AdNetworkException;
}
