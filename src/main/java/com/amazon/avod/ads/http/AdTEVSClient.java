/*
 * Turns a TEVS endpoint into a request URL by appending the current decorator's query parameters,
 * rejects a URL that has no host, and returns an empty immutable beacon list. The decorator can be
 * replaced at any time through decorateTEVSRequest, and each getBeaconList call uses whichever
 * decorator is set at that moment.
 */
package com.amazon.avod.ads.http;

import com.amazon.avod.ads.api.Beacon;
import com.amazon.avod.ads.api.TEVSClientDecorator;
import com.amazon.avod.http.RequestBuildException;
import com.amazon.avod.http.ServiceClient;
import com.amazon.bolthttp.BoltException;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import android.net.Uri;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Plain stand-in for the client of the ad tracking-event vending service (TEVS), which isn't
 * rebuilt: it builds and checks the request URL for the endpoint and the viewer's decoration, and
 * answers that there are no beacons to track.
 */
public class AdTEVSClient {
    private final ServiceClient mServiceClient;
    /**
     * Not final because decorateTEVSRequest replaces it; null means no viewer parameters are
     * appended.
     */
    private TEVSClientDecorator mDecorator;

    public AdTEVSClient(@Nonnull final ServiceClient serviceClient, @Nullable final TEVSClientDecorator decorator) {
        mServiceClient = Preconditions.checkNotNull(serviceClient, "serviceClient");
        mDecorator = decorator;
    }

    public void decorateTEVSRequest(@Nullable final TEVSClientDecorator decorator) {
        mDecorator = decorator;
    }

    @Nonnull
    public List<Beacon> getBeaconList(@Nonnull final String endpoint, @Nonnull final AdHttpClient httpClient)
            throws BoltException, RequestBuildException, MalformedURLException {
        final Uri.Builder request = Uri.parse(Preconditions.checkNotNull(endpoint, "endpoint")).buildUpon();
        if (mDecorator != null) {
            // Parameters are appended in the map's iteration order, and ImmutableMap keeps
            // insertion order, so the query reads deviceAdId, then optOut, then consumptionId when
            // it is known.
            for (final Map.Entry<String, String> parameter : mDecorator.getQueryParameters().entrySet()) {
                request.appendQueryParameter(parameter.getKey(), parameter.getValue());
            }
        }
        // new URL throws MalformedURLException when the built string has no protocol, as with a
        // relative endpoint such as "tevs/beacons".
        final URL url = new URL(request.build().toString());
        if (url.getHost() == null || url.getHost().isEmpty()) {
            throw new RequestBuildException("No host in TEVS endpoint " + endpoint);
        }
        return ImmutableList.of();
    }
}
