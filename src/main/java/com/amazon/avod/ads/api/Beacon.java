package com.amazon.avod.ads.api;

import com.amazon.avod.ads.http.AdHttpClient;
import com.amazon.avod.ads.parser.vast.VastTracking;
import com.amazon.avod.ads.parser.vast.VastTrackingEventType;
import com.google.common.base.Preconditions;

import java.net.URI;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A tracking event of an ad, sent as a request to its tracking URI through an {@link AdHttpClient}.
 */
public class Beacon {
    private final VastTracking mEvent;
    private final AdHttpClient mHttpClient;

    public Beacon(@Nonnull final VastTracking event, @Nonnull final AdHttpClient httpClient) {
        mEvent = Preconditions.checkNotNull(event, "event");
        mHttpClient = Preconditions.checkNotNull(httpClient, "httpClient");
    }

    @Nonnull
    public VastTracking getEvent() {
        return mEvent;
    }

    @Nonnull
    public VastTrackingEventType getEventType() {
        return mEvent.getEventType();
    }

    @Nullable
    public Offset getOffset() {
        return mEvent.getOffset();
    }

    /** Sends the tracking URI as it is. */
    public void pingEvent() throws AdNetworkException {
        mHttpClient.sendBeacon(mEvent.getUri());
    }

    /**
     * Sends the tracking URI with its VAST macros filled: [CONTENTPLAYHEAD] with the playhead,
     * [ASSETURI] with the ad's media, [CACHEBUSTING] with a random number.
     */
    public void sendEvent(@Nonnull final Duration playhead, @Nullable final String assetUri,
            @Nullable final String consumptionId) throws AdNetworkException {
        String uri = mEvent.getUri().toString()
                .replace("[CONTENTPLAYHEAD]", playhead.toString())
                .replace("[CACHEBUSTING]", String.valueOf((int) (Math.random() * 100000000)));
        if (assetUri != null) {
            uri = uri.replace("[ASSETURI]", android.net.Uri.encode(assetUri));
        }
        if (consumptionId != null) {
            uri = uri.replace("[CONSUMPTIONID]", android.net.Uri.encode(consumptionId));
        }
        mHttpClient.sendBeacon(URI.create(uri));
    }
}
